/*
 * Gives subclasses helpers that turn request outcomes into ResultState values, or into
 * ResultDispatcher updates posted to a MutableLiveData.
 */
package com.base.other

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel() {
    /**
     * javaClass is evaluated on the runtime instance, so this holds the subclass name, not
     * BaseViewModel.
     */
    protected var TAG: String = javaClass.getSimpleName()

    protected fun clientError(throwable: Throwable? = null
        , message: String? = ""
        , code: Int? = -100
        , ext: HashMap<String, Any>? = null): ResultState.ResultClientError {
        // A null or empty message falls back to the throwable's message, so
        // clientError(IOException("timeout")) gives message "timeout" with code -100.
        val m = if (TextUtils.isEmpty(message)) throwable?.message else message
        return ResultState.ResultClientError(code, m, throwable, ext)
    }

    /**
     * convert result vo to request state model.
     */

    protected fun <T> coverResultVo2RequestState(resultVo: ResultVo<out T>
        , ext: HashMap<String, Any>? = null): ResultState<T> {
        return if (resultVo.isSuccess) {
            ResultState.ResultSuccess(resultVo.data, ext)
        } else {
            ResultState.ResultError(code = resultVo.code, message = resultVo.message, ext = ext)
        }
    }

    /**
     * Success posts code 0 with the data, and error posts the given code with error.toString();
     * because setValue is used, both callbacks must run on the main thread.
     */
    fun <T> response(liveData: MutableLiveData<ResultDispatcher<T>>): CallbackPair<T> {
        return CallbackPair<T>(success = { liveData.value = ResultDispatcher(0, data = it)
        }, error = { code, error ->
            liveData.value = ResultDispatcher(code, error.toString())

        })
    }
}
