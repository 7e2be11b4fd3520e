package com.base.util

import android.content.pm.ApplicationInfo
import org.robolectric.RuntimeEnvironment
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DebugUtilsTest {
    @Test
    fun storedFlagSwitchesDebugModeOffOnlyInADebuggableBuild() {
        val app = RuntimeEnvironment.getApplication()
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        Utils.init(app)
        MMKV.initialize(app)
        assertTrue(DebugUtils.isDebuggable())
        assertTrue(DebugUtils.isDebugModeEnabled)
        DebugUtils.setDebugMode(true)
        assertFalse(DebugUtils.isDebugModeEnabled)
        DebugUtils.setDebugMode(false)
        assertTrue(DebugUtils.isDebugModeEnabled)
    }
}
