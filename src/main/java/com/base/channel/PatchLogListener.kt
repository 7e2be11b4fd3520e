/*
 * Logs Bugly patch lifecycle events at warning level under the "tinkle" tag. Each log line is
 * fixed text and does not include msg. Download progress and rollback produce no log.
 */
package com.base.channel

import android.util.Log
import com.tencent.bugly.beta.interfaces.BetaPatchListener

class PatchLogListener : BetaPatchListener {

    override fun onApplyFailure(msg: String) {
        Log.w("tinkle", "补丁应用失败")
    }

    override fun onApplySuccess(msg: String) {
        Log.w("tinkle", "补丁更新成功,重启生效")
    }

    override fun onDownloadFailure(msg: String) {
        Log.w("tinkle", "补丁下载失败")
    }

    override fun onDownloadReceived(savedLength: Long, totalLength: Long) {
    }

    override fun onDownloadSuccess(msg: String) {
        Log.w("tinkle", "补丁下载完成")
    }

    override fun onPatchReceived(patchFile: String) {
        Log.w("tinkle", "开始下载补丁")
    }

    override fun onPatchRollback() {
    }
}
