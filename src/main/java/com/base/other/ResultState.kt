/*
 * Models the state of a request for UI observers: success with optional data, server error,
 * client-side error and loading, each with an optional ext map of extra values. The three
 * non-success cases extend ResultState<Nothing>, so with the covariant out T they fit wherever any
 * ResultState<T> is expected. BaseViewModel builds ResultSuccess and ResultError from a ResultVo,
 * and ResultClientError from local failures.
 */
package com.base.other

/**
 * request state model.
 *
 */
sealed class ResultState<out T> {

    /**
     * success state model.
     */
    data class ResultSuccess<T>(
        val data: T?,
        val ext: HashMap<String, Any>? = null
    ) : ResultState<T>() {
        /**
         * data can be null even on success, because coverResultVo2RequestState passes
         * ResultVo.data through unchanged.
         */
        override fun toString(): String {
            return "Success(data=$data, ext=$ext)"
        }
    }

    /**
     * error state model.
     */
    data class ResultError(
        val code: Int? = -1,
        val message: String? = "",
        val throwable: Throwable? = null,
        val ext: HashMap<String, Any>? = null
    ) : ResultState<Nothing>() {
        override fun toString(): String {
            return "Error(code=$code, message=$message, throwable=$throwable, ext=$ext)"
        }
    }

    /**
     * Default client error state model.
     */
    data class ResultClientError(
        val code: Int? = -100,
        val message: String? = "",
        val throwable: Throwable? = null,
        val ext: HashMap<String, Any>? = null
    ) : ResultState<Nothing>() {
        /**
         * The default code -100 matches the default in BaseViewModel.clientError, which keeps
         * client-side failures apart from ResultError, whose default code is -1.
         */
        override fun toString(): String {
            return "ClientError(code=$code, message=$message, throwable=$throwable, ext=$ext)"
        }
    }

    /**
     * loading state model.
     */
    data class ResultLoading(
        val message: String = "Loading",
        val ext: HashMap<String, Any>? = null
    ) : ResultState<Nothing>() {
        /**
         * Carries only a display message, "Loading" by default, and no data or code.
         */
        override fun toString(): String {
            return "Loading(message=$message, ext=$ext)"
        }
    }

    override fun toString(): String {
        return when (this) {
            is ResultSuccess -> "Success[data=$data, ext=$ext]"
            is ResultError -> "Error[throwable=${throwable}, ext=$ext]"
            is ResultClientError -> "ClientError[throwable=${throwable}, ext=$ext]"
            is ResultLoading -> "Loading[message=$message, ext=$ext]"
        }
    }
}
