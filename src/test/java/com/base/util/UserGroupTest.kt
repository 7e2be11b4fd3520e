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
        // The groups are cached for the process, and the app's start has already asked for them;
        // a device id override (the debug panel's) would stand in for the Android id.
        KvStorage.remove("key_device_id")
        // An empty group and -1 are what the getters take as not yet computed.
        UserGroup::class.java.getDeclaredField("sUserGroup").apply { isAccessible = true }.set(UserGroup, "")
        UserGroup::class.java.getDeclaredField("sEightUserGroup").apply { isAccessible = true }.set(UserGroup, -1)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "9774c0e1f")
        // 'f' is 102, even: group B; as a hex digit it is 15, and 15 % 8 = 7.
        assertEquals("B", UserGroup.getUserGroup(app))
        assertEquals(7, UserGroup.getEightUserGroup(app))
        // Cached after the first success.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "9774c0e17")
        assertEquals("B", UserGroup.getUserGroup(app))
    }
}
