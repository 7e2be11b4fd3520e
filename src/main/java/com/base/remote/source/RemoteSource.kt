/*
 * Calls UploadGtApi.uploadGt. Only on ApiResponse.Success does it store the current time under
 * key_upload_gt_time in KvStorage; any other response is returned unchanged and keeps the previous
 * timestamp.
 */
package com.base.remote.source

import com.base.net.NetEngine
import com.base.net.sandwich.handler.ApiResponse
import com.base.util.KvStorage
import unnamed.UploadGtApi

class RemoteSource {

    private val commonApi = NetEngine.instance.getCallShowRetrofit().create(UploadGtApi::class.java)

    // 上传成功后记录本次上传时间
    suspend fun uploadAndRecord(): ApiResponse<*> {
        val result = commonApi.uploadGt()
        if (result is ApiResponse.Success)
            KvStorage.putLong("key_upload_gt_time", System.currentTimeMillis())
        return result
    }
}
