@file:JvmName("break_")

package io.reactivex.rxkotlin

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource

/**
 * Each value must be an R, or the result signals ClassCastException.
 */
private inline fun <reified R: Any> do__3(single: Single<Any>) : Single<R> = single.cast(R::class.java)

/** REACTIVE EXTENSION FUNCTIONS */

/** Flatten a [Flowable] of [Single] into one [Flowable] sequence of values. */
fun <T> Flowable<Single<T>>.do__5() : Flowable<T> = flatMapSingle { it }

/** Flatten an [Observable] of [Single] into one [Observable] sequence of values. */
fun <T> Observable<Single<T>>.do__4() : Observable<T> = flatMapSingle { it }

/** Flatten an [Iterable] of [SingleSource] into one [Flowable] sequence of values. */
fun <T> Iterable<SingleSource<T>>.do__6() : Flowable<T> = Single.merge(this)
