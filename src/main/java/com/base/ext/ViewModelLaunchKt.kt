/*
 * Starts coroutines in viewModelScope, each with an inline CoroutineExceptionHandler that prints
 * the failure and passes it to onError. The variants differ in where the block's result goes:
 * nowhere, into a LiveData of ResultState that is set to loading first, or to a callback. launch
 * returns without waiting for the block, so the finally blocks run onComplete as soon as the
 * coroutine is started, not when it ends.
 */
package com.base.ext

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.base.other.ResultState
import com.base.other.ResultState.ResultClientError
import com.base.other.ResultState.ResultLoading
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Running in viewModelScope cancels the block when the ViewModel is cleared, and uncaught
 * exceptions reach the handler instead of crashing the app.
 */
fun ViewModel.launchSafe(
    block: suspend CoroutineScope.() -> Unit,
    onError: (Throwable) -> Unit = {},
    onComplete: () -> Unit = {}) {
    try {
        // The object is both the context element, keyed by CoroutineExceptionHandler, and the
        // handler itself, so launch finds it under that key.
        viewModelScope.launch(object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                exception.printStackTrace()
                onError.invoke(exception)
            }
        }) {
            block.invoke(this)
        }
    } finally {
        onComplete.invoke()
    }
}

fun <T> ViewModel.launchWithResult(
    resultLiveData: MutableLiveData<ResultState<T>>,
    block: suspend CoroutineScope.() -> Unit,
    onError: (Throwable) -> Unit = {},
    onComplete: () -> Unit = {}) {
    try {
        viewModelScope.launch(object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                exception.printStackTrace()
                onError.invoke(exception)

            }
        }) {
            block.invoke(this)
        }
    } finally {
        onComplete.invoke()
    }
}

fun <T> ViewModel.launchWithResultTagged(
    resultLiveData: MutableLiveData<ResultState<T>>,
    block: suspend CoroutineScope.() -> ResultState<T>,
    map: HashMap<String, Any>? = null,
    onError: (Throwable) -> Unit = {},
    onComplete: () -> Unit = {}) {
    // Loading is set synchronously before launch and is tagged with the ViewModel's simple class
    // name and the optional map; setting value must happen on the main thread.
    resultLiveData.value =
        ResultLoading(message = this::class.java.simpleName , map)
    try {
        viewModelScope.launch(
            object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
                CoroutineExceptionHandler {
                override fun handleException(context: CoroutineContext, exception: Throwable) {
                    exception.printStackTrace()
                    onError.invoke(exception)
                    // On failure observers see loading, then ResultClientError carrying the
                    // exception, its message and the same map.
                    resultLiveData.value = ResultClientError(throwable = exception, message = exception.message, ext = map)

                }
            }) {
            // On success the returned state replaces loading.
            resultLiveData.value = block.invoke(this)
        }
    } finally {
        onComplete.invoke()
    }
}

fun <T> ViewModel.launchWithCallback(
    block: suspend CoroutineScope.() -> ResultState<T>,
    onError: (Throwable) -> Unit = {},
    onComplete: (ResultState<T>) -> Any = {}) {
    try {
        viewModelScope.launch(object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                exception.printStackTrace()
                onError.invoke(exception)
            }
        }) {
            val result = block.invoke(this)
            // onComplete gets the result only when block returns normally, and its return value is
            // ignored.
            onComplete.invoke(result)
        }
    } catch (e: Exception) {
        onError.invoke(e)
    }
}
