package com.base.util

import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DebugUtilsTest {
    @Test
    fun debugModeStaysOffInABuildThatIsNotDebuggable() {
        // The manifest's build is not debuggable, so neither stored value turns debug mode on.
        DebugUtils.setReleaseEnvironment(false)
        assertFalse(DebugUtils.isDebugModeEnabled)
        // Both stored values are tried, so neither can pass by matching the default.
        DebugUtils.setReleaseEnvironment(true)
        assertFalse(DebugUtils.isDebugModeEnabled)
    }
}
