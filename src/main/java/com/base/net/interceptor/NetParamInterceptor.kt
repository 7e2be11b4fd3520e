package com.base.net.interceptor

import android.content.Context
import com.base.channel.ChannelConfig
import com.base.channel.ChannelStore
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 公共请求参数：产品 id 与渠道
 */
class NetParamInterceptor(context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // addQueryParameter appends, so a url already holding prdid or channel ends up with two
        // values for it.
        val url = request.url.newBuilder()
            .addQueryParameter("prdid", ChannelConfig.channelCode)
            .addQueryParameter("channel", ChannelStore.getChannel())
            .build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
