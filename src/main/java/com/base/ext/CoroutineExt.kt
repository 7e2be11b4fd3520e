/*
 * Launches a block in GlobalScope and sends any uncaught failure to an onError callback. The three
 * functions differ only in their default dispatcher: Main, IO or Default. The returned Job is not
 * tied to any lifecycle, so the caller must keep it and cancel it.
 */
package com.base.ext

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun launchInGlobalScope(block: suspend CoroutineScope.() -> Unit, context: CoroutineContext = Dispatchers.Main,
                        onError: (Throwable) -> Unit = {}): Job {
    // The anonymous element registers under the CoroutineExceptionHandler key. Because the right
    // side of + wins, it replaces any handler already in context. Cancellation exceptions never
    // reach it.
    return GlobalScope.launch(context + object :
            AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
        override fun handleException(coroutineContext: CoroutineContext,
                                     exception: Throwable) {
            onError(exception)
        }
    }) { block() }
}

/**
 * Same as launchInGlobalScope, but defaults to Dispatchers.IO for blocking work.
 */
fun launchInGlobalScopeOnDispatcherB(block: suspend CoroutineScope.() -> Unit, context: CoroutineContext = Dispatchers.IO,
                                     onError: (Throwable) -> Unit = {}): Job {
    return GlobalScope.launch(context + object :
            AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
        override fun handleException(coroutineContext: CoroutineContext,
                                     exception: Throwable) {
            onError(exception)
        }
    }) { block() }
}

/**
 * Defaults to Dispatchers.Default, for CPU-bound work.
 */
fun launchInGlobalScopeOnDispatcherC(block: suspend CoroutineScope.() -> Unit, context: CoroutineContext = Dispatchers.Default,
                                     onError: (Throwable) -> Unit = {}): Job {
    return GlobalScope.launch(context + object :
            AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
        override fun handleException(coroutineContext: CoroutineContext,
                                     exception: Throwable) {
            onError(exception)
        }
    }) { block() }
}
