/*
 * Sets up the app's HTTP stack as a lazily created singleton. Chained setters collect the context,
 * debug flag, base URL, timeouts, optional SSL config and hostname verifier. On first use, one
 * OkHttpClient is built from these settings, and Retrofit instances are created over it. The
 * Retrofit instances are cached in a concurrent map, keyed by base URL, with one extra "callShow"
 * entry that adds a coroutine call adapter. Setters only take effect if called before the first
 * service or Retrofit request, because the client and the Retrofit objects are built once and then
 * reused.
 */
package com.base.net

import android.content.Context
import com.base.AppManager
import com.base.net.interceptor.NetHeaderInterceptor
import com.base.net.interceptor.NetParamInterceptor
import com.base.net.sandwich.coroutines.CoroutinesCallAdapterFactory
import com.ihsanbal.logging.Level
import com.ihsanbal.logging.LoggingInterceptor
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier

class NetEngine private constructor() {

    companion object {
        /**
         * Synchronized lazy init means the first caller on any thread constructs the single
         * instance, and every later access returns that same object.
         */
        val instance: NetEngine by lazy (LazyThreadSafetyMode.SYNCHRONIZED){
            NetEngine()
        }

        /**
         * Shared client that is independent of the singleton's settings: it has only a 10-second
         * connect timeout, with no cache, interceptors or SSL configuration.
         */
        val downOkHttp:OkHttpClient by lazy {
            OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .build()
        }

    }

    private lateinit var context: Context
    private var debug: Boolean = false
    /**
     * Created when the singleton is constructed, so AppManager.app must already be available by
     * then; responses are cached up to 100 MiB under the app cache directory.
     */
    private val cache: Cache = Cache(File(AppManager.app.cacheDir, ".netCache"), 100 * 1024 * 1024L)

    private var okHttpClient: OkHttpClient? = null

    private val interceptors = ArrayList<Interceptor>()
    private var connectTimeout: Long = 60
    private var writeTimeout: Long = 60
    private var readTimeout: Long = 60

    /**
     * Used by both createService and getCallShowRetrofit unless setBaseUrl replaces it first.
     */
    private var baseUrl = "https://www.jidiandian.cn"

    private var hostnameVerifier: HostnameVerifier? = null
    private var sslConfig: SslConfig? = null

    fun setContextAndDebug(context:Context, debug: Boolean = false):NetEngine{
        this.context = context
        this.debug = debug
        return this
    }
    fun setBaseUrl(baseUrl: String):NetEngine {
        this.baseUrl = baseUrl
        return this
    }

    fun setTimeouts(connectSeconds: Long = 60, writeSeconds: Long = 60, readSeconds: Long = 60):NetEngine {
        this.connectTimeout = connectSeconds
        this.writeTimeout = writeSeconds
        this.readTimeout = readSeconds
        return this
    }

    /**
     * Builds the SSL setup immediately. This setter returns nothing, so it cannot be chained, and
     * it only affects a client built after the call.
     */
    fun setSslCertificates(bksFile:InputStream?, storePassword: String?, vararg certificates: InputStream) {
        sslConfig = SslConfig(bksFile, storePassword, *certificates)
    }

    fun setHostnameVerifier(verifier: HostnameVerifier) {
        this.hostnameVerifier = verifier
    }

    /**
     * Returns the stored client if one exists; otherwise it builds and stores a new one.
     */
    private fun getOkHttpClient(): OkHttpClient {
        return okHttpClient ?: buildOkHttpClient()
    }

    private fun buildOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(connectTimeout, TimeUnit.SECONDS)
            .writeTimeout(writeTimeout, TimeUnit.SECONDS)
            .readTimeout(readTimeout, TimeUnit.SECONDS)
            .cache(cache)

        try {
            // Clearing first keeps a rebuild from adding the header and parameter interceptors
            // twice.
            interceptors.clear()
            interceptors.add(NetHeaderInterceptor(context))
            interceptors.add(NetParamInterceptor(context))
            interceptors.forEach { builder.addInterceptor(it) }
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }

        // Logging is switched on by SceneAdSdk.isTest(), not by the debug flag set here.
        val interceptor: Interceptor = LoggingInterceptor
            .Builder()
            .tag("HttpLog")
            .loggable(SceneAdSdk.isTest())
            .setLevel(Level.BASIC)
            .log(4)
            .build()
        builder.addInterceptor(interceptor)
        // SSL 证书配置
        sslConfig?.let { sslConfig ->
            builder.sslSocketFactory(sslConfig.sslSocketFactory, sslConfig.trustManager)
        }

        // 自定义 hostname verifier
        hostnameVerifier?.let { builder.hostnameVerifier(it) }

        // Stored so that getOkHttpClient reuses this client from now on.
        okHttpClient = builder.build()
        return okHttpClient!!
    }

    private val retrofitMap = ConcurrentHashMap<String, Retrofit>()
    private fun getRetrofit(baseUrl: String): Retrofit {
        val tag = baseUrl
        return if (retrofitMap.containsKey(tag)) {
            retrofitMap[tag]!!
        } else {
            val retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            retrofitMap[tag] = retrofit
            retrofit
        }
    }

    fun <T> createService(service: Class<T>): T {
        // Reads baseUrl at call time, so the Retrofit used depends on the latest setBaseUrl.
        return getRetrofit(baseUrl).create(service)
    }


    /**
     * Uses the fixed key "callShow", so this instance keeps whatever baseUrl was current on its
     * first call, even if setBaseUrl changes it afterwards.
     */
    fun getCallShowRetrofit(): Retrofit {
        return if (retrofitMap.containsKey("callShow")) {
            retrofitMap["callShow"]!!
        } else {
            val retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(CoroutinesCallAdapterFactory())
                .build()
            retrofitMap["callShow"] = retrofit
            retrofit
        }
    }

    fun isDebug() = debug

}
