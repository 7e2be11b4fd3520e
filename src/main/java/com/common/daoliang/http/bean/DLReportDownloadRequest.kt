/*
 * Request body with an id, serialized by Gson alongside inherited DLBaseRequestData fields.
 */
package com.common.daoliang.http.bean

import com.common.daoliang.http.header.DLBaseRequestData

internal class DLReportDownloadRequest(private var id: Long) : DLBaseRequestData()
