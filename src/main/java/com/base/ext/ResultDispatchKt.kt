/*
 * Extension functions that route a ResultState to one caller-supplied callback chosen by its case:
 * loading, success, server error or client error. The variants differ only in what they pass on:
 * bare fields, fields plus the ext meta map, or the state object itself. The Nested ones accept
 * only states that wrap a PageResponseVo. Every variant prints a client error's throwable before
 * calling back. Every callback except success defaults to a no-op, so a case the caller does not
 * handle is silently dropped.
 */
package com.base.ext

import com.base.other.PageResponseVo
import com.base.other.ResultState
import java.util.HashMap

/* 统一处理请求结果 */
fun <T> ResultState<T>.dispatchWithMeta(
    success: (data: T?, meta: HashMap<String, Any>?) -> Unit,
    error: (code: Int?, message: String?, meta: HashMap<String, Any>?) -> Unit = { _, _, _ -> },
    clientError: (code: Int?, message: String?, meta: HashMap<String, Any>?) -> Unit = { _, _, _ -> },
    loading: (meta: HashMap<String, Any>?) -> Unit = {}
) {
    // Exactly one callback runs per call, and each one receives the ext map carried by the state,
    // which may be null.
    when (this) {
        is ResultState.ResultLoading -> loading(ext)
        is ResultState.ResultSuccess -> success(data,ext)
        is ResultState.ResultError -> error(code, message,ext)
        is ResultState.ResultClientError -> {
            // The stack trace is printed before clientError runs, so it still appears when the
            // caller keeps the default no-op; a null throwable prints nothing.
            throwable?.printStackTrace()
            clientError(code, message,ext)
        }
    }
}

/**
 * Same routing as dispatchWithMeta but without the ext map, for callers that need only data, code
 * and message.
 */
fun <T> ResultState<T>.dispatch(
    success: (data: T?) -> Unit,
    error: (code: Int?, message: String?) -> Unit = { _, _->},
    clientError: (code: Int?, message: String?) -> Unit = { _, _ ->},
    loading: () -> Unit = {}
) {
    when (this) {
        is ResultState.ResultLoading -> loading()
        is ResultState.ResultSuccess -> success(data)
        is ResultState.ResultError -> error(code, message)
        is ResultState.ResultClientError -> {
            throwable?.printStackTrace()
            clientError(code, message)
        }
    }
}

/**
 * Each callback gets the typed state object rather than its fields, so callers can read anything
 * the state carries, ext included.
 */
fun <T> ResultState<PageResponseVo<T>>.dispatchNested(
    success: (resultState: ResultState.ResultSuccess<PageResponseVo<T>>) -> Unit,
    error: (resultState: ResultState.ResultError) -> Unit = {},
    clientError: (resultState: ResultState.ResultClientError) -> Unit = {},
    loading: (resultState: ResultState.ResultLoading) -> Unit = {}
) {
    when (this) {
        is ResultState.ResultLoading -> loading(this)
        is ResultState.ResultSuccess -> success(this)
        is ResultState.ResultError -> error(this)
        is ResultState.ResultClientError -> {
            throwable?.printStackTrace()
            clientError(this)
        }
    }
}

/**
 * There is no clientError parameter: client errors reach the same error callback as server errors,
 * so callers cannot tell the two apart by callback.
 */
fun <T> ResultState<T>.dispatchWithoutClient(
    success: (data: T?) -> Unit,
    error:(code: Int?, message: String?) -> Unit = { _, _->},
    loading: () -> Unit = {}
) {
    when (this) {
        is ResultState.ResultLoading -> loading()
        is ResultState.ResultSuccess -> success(data)
        is ResultState.ResultError -> error(code, message)
        is ResultState.ResultClientError -> {
            // The throwable is printed here because error receives only code and message and would
            // otherwise never see it.
            throwable?.printStackTrace()
            error(code, message)
        }
    }
}

/**
 * Mixed form: loading receives the ResultLoading object itself, while the other three callbacks
 * get unpacked fields plus the ext map.
 */
fun <T> ResultState<PageResponseVo<T>>.dispatchNestedWithMeta(
    success: (data: PageResponseVo<T>?,meta: HashMap<String, Any>?) -> Unit,
    error: (code: Int?, message: String?, meta: HashMap<String, Any>?) -> Unit = { _, _,_->},
    clientError: (code: Int?, message: String?, meta: HashMap<String, Any>?) -> Unit = { _, _,_ ->},
    loading: (loadingResultState: ResultState.ResultLoading) -> Unit = {}
) {
    when (this) {
        is ResultState.ResultLoading -> loading(this)
        is ResultState.ResultSuccess -> success(data,ext)
        is ResultState.ResultError -> error(code, message,ext)
        is ResultState.ResultClientError -> {
            throwable?.printStackTrace()
            clientError(code, message,ext)
        }
    }
}

/**
 * Same as dispatch, but the receiver type restricts it to states wrapping a PageResponseVo, so
 * success gets that page object or null.
 */
fun <T> ResultState<PageResponseVo<T>>.dispatchNestedSuccess(
    success: (data: PageResponseVo<T>?) -> Unit,
    error: (code: Int?, message: String?) -> Unit = { _, _->},
    clientError: (code: Int?, message: String?) -> Unit = { _, _ ->},
    loading: () -> Unit = {}
) {
    when (this) {
        is ResultState.ResultLoading -> loading()
        is ResultState.ResultSuccess -> success(data)
        is ResultState.ResultError -> error(code, message)
        is ResultState.ResultClientError -> {
            throwable?.printStackTrace()
            clientError(code, message)
        }
    }
}

/**
 * Paged counterpart of dispatchWithoutClient: client errors also go to error, after their stack
 * trace is printed.
 */
fun <T> ResultState<PageResponseVo<T>>.dispatchNestedWithoutClient(
    success: (data: PageResponseVo<T>?) -> Unit,
    error: (code: Int?, message: String?) -> Unit = { _, _->},
    loading: () -> Unit = {}
) {
    when (this) {
        is ResultState.ResultLoading -> loading()
        is ResultState.ResultSuccess -> success(data)
        is ResultState.ResultError -> error(code, message)
        is ResultState.ResultClientError -> {
            throwable?.printStackTrace()
            error(code, message)
        }
    }
}
