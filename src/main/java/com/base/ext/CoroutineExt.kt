package com.base.ext

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.j
import kotlinx.coroutines.launch

fun launchInGlobalScope(block: suspend CoroutineScope.() -> Unit, context: CoroutineContext = j.int__3(),
                        onError: (Throwable) -> Unit = {}): Job {
    // The handler is added after context, so it replaces any CoroutineExceptionHandler already in
    // context, because the right side of plus wins for the same key.
    return GlobalScope.launch(context + object :
            AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
        override fun handleException(coroutineContext: CoroutineContext,
                                     exception: Throwable) {
            // Uncaught failures of block end here instead of the default handler, and the default
            // onError drops them silently. Cancellation exceptions never reach this handler.
            onError(exception)
        }
    }) { block() }
}

/**
 * Same as launchInGlobalScope, with only a different default context.
 */
fun launchInGlobalScopeOnDispatcherB(block: suspend CoroutineScope.() -> Unit, context: CoroutineContext = j.case__2(),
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
 * Same as launchInGlobalScope, with only a different default context.
 */
fun launchInGlobalScopeOnDispatcherC(block: suspend CoroutineScope.() -> Unit, context: CoroutineContext = j.if__3(),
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
