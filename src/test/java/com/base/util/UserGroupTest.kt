package com.base.util

import android.provider.Settings
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserGroupTest {
    @Test
    fun groupsComeFromTheLastCharOfTheAndroidId() {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "9774c0e1f")
        // 'f' is 102, even: group B; as a hex digit it is 15, and 15 % 8 = 7.
        assertEquals("B", UserGroup.getUserGroup(app))
        assertEquals(7, UserGroup.getEightUserGroup(app))
        // Cached after the first success.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "9774c0e17")
        assertEquals("B", UserGroup.getUserGroup(app))
    }
}
