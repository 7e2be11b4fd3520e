/*
 * Sends JSON POST requests through one shared Retrofit client and delivers parsed results on the
 * Android main thread. getRetrofit builds Retrofit once from the base URL and the okHttpClient
 * getter, and the lazy service wraps it. request serializes the object with Gson, posts it on the
 * IO scheduler, parses the body into the consumer's type and turns listed result codes into
 * errors. Errors are passed to DLExceptionHandle, shown as a toast when it yields a message, then
 * forwarded to the optional throwable consumer.
 */
package com.common.daoliang.http

import android.widget.Toast
import com.common.daoliang.DLSdk
import com.common.daoliang.common.DLUrlMgr
import com.common.daoliang.http.api.DLApiService
import com.common.daoliang.http.bean.IHttpResult
import com.common.daoliang.http.rx.DLExceptionHandle
import com.common.daoliang.http.rx.DLGsonConsumer
import com.google.gson.Gson
import com.ihsanbal.logging.Level
import com.ihsanbal.logging.LoggingInterceptor
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.internal.platform.Platform
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

object DLRetrofitHelper {
    /**
     * In seconds; each of the connect, read and write timeouts uses it.
     */
    private const val DEFAULT_TIMEOUT: Long = 60

    private var retrofit: Retrofit? = null

    /**
     * Created on first use, so DLUrlMgr.getBaseUrl() is read only once; later changes to it are not
     * picked up.
     */
    private val service: DLApiService by lazy { getRetrofit()!!.create(DLApiService::class.java) }

    /**
     * 获取OkHttpClient实例
     */
    private val okHttpClient: OkHttpClient
        get() {
            // The getter builds a new client on every access, but only getRetrofit reads it, once,
            // while creating the shared Retrofit.
            val builder = OkHttpClient().newBuilder()

            // Logs only when DLSdk.isTestMode() is set at the moment the client is built.
            val logingInterceptor = LoggingInterceptor.Builder()
                .tag("DL_HttpLog")
                .loggable(DLSdk.isTestMode())
                .setLevel(Level.BASIC)
                .log(Platform.INFO)
                .build()
            builder.addInterceptor(logingInterceptor)
            /*
             *连接，读写最长等待多久时间后返回错误
             */
            builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            builder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            builder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            //设置错误重联
            builder.retryOnConnectionFailure(true)

            return builder.build()
        }

    /**
     * 获取 Retrofit
     */
    internal fun getRetrofit(): Retrofit? {
        if (retrofit == null) {
            synchronized(DLRetrofitHelper::class.java) {
                // This second check inside the lock stops two threads that both passed the first
                // check from each building a Retrofit.
                if (retrofit == null) {
                    // No converter factory is added, so service calls return a raw ResponseBody
                    // and request parses it with Gson itself.
                    retrofit = Retrofit.Builder()
                        .baseUrl(DLUrlMgr.getBaseUrl())
                        .client(okHttpClient)
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build()
                }
            }
        }
        return retrofit
    }

    /**
     * Callers keep the returned Disposable to cancel the call; the consumer's mType tells Gson
     * which type to build from the body.
     */
    private fun <T> request(
        url: String,
        json: String,
        consumer: DLGsonConsumer<T>,
        throwableConsumer: Consumer<Throwable>? = null
    ): Disposable = service.post(
        url,
        json.toRequestBody("application/json; charset=utf-8".toMediaType())
    )
            .subscribeOn(Schedulers.io())
            .map { Gson().fromJson<T>(it.string(), consumer.mType) }
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                // Only IHttpResult types are checked; other parsed types pass through unchanged.
                // For example, code 500 throws with the server message, which skips onSuccess and
                // runs the error branch.
                if (it is IHttpResult<*>) {
                    with(it as IHttpResult<T>) {
                        // 这些返回码视为请求失败
                        when (code) {
                            -1,
                            500,
                            10001,
                            20003 -> {
                                throw Exception(message)
                            }
                        }
                    }
                }
                it
            }
            .subscribe({
                consumer.onSuccess(it)
            }, {
                // handleException may return null, or an object without a message; in either case
                // no toast is shown.
                DLExceptionHandle.handleException(it)?.apply {
                    message?.apply {
                        Toast.makeText(DLSdk.getApplication(), this, Toast.LENGTH_SHORT).show()
                    }
                }
                // This runs for every error, including failed result codes, whether or not a toast
                // appeared.
                throwableConsumer?.accept(it)
            })

    fun <T> request(
        url: String,
        requestObject: Any,
        consumer: DLGsonConsumer<T>,
        throwableConsumer: Consumer<Throwable>? = null
    ): Disposable = request(
        url,
        Gson().toJson(requestObject),
        consumer,
        throwableConsumer
    )

    /**
     * The response body is ignored; failures are only reported by toast.
     */
    fun requestNoCallBack(
        url: String,
        requestObject: Any
    ): Disposable = service.post(
        url,
        Gson().toJson(requestObject).toRequestBody("application/json; charset=utf-8".toMediaType())
    )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            }, {
                DLExceptionHandle.handleException(it)?.apply {
                    message?.apply {
                        Toast.makeText(DLSdk.getApplication(), this, Toast.LENGTH_SHORT).show()
                    }
                }
            })

    /**
     * Gives callers the same JSON body that request sends, for use with other service calls.
     */
    fun toBody(
        requestObject: Any
    ): RequestBody = Gson().toJson(requestObject).toRequestBody("application/json; charset=utf-8".toMediaType())
}
