/*
 * Retrofit interface that takes each endpoint through @Url and returns the raw ResponseBody as an
 * RxJava Observable. DLRetrofitHelper calls only post and parses the body itself.
 */
package com.common.daoliang.http.api

import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

internal interface DLApiService {
    @GET
    @Streaming
    fun download(
        @Url url: String
    ): Observable<ResponseBody>

    /**
     * The Range header lets a download resume from a byte offset, for example "bytes=1024-".
     */
    @GET
    @Streaming
    fun download(
        @Header("Range") range: String,
        @Url url: String
    ): Observable<ResponseBody>

    @GET
    fun get(
        @HeaderMap head: MutableMap<String, String>,
        @Url url: String
    ): Observable<ResponseBody>

    @POST
    fun post(
        @Url url: String,
        @Body body: RequestBody
    ): Observable<ResponseBody>
}
