/*
 * Reified extension functions that start an Activity of type T from a Context, an Activity or a
 * Fragment. Each passes the class and the key-value pairs to IntentStarter. The Fragment variants
 * first look up their host Activity.
 */
package com.base.ext

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment

/**
 * 以下是常用跳转逻辑
 */
@Throws(IllegalAccessException::class)
inline fun <reified T : Activity> Context.startActivity(
    vararg params: Pair<String, Any>
) {
    IntentStarter.startActivity(this, T::class.java, params)
}

@Throws(IllegalAccessException::class)
inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) {
    // requireActivity throws IllegalStateException when the Fragment is not attached, so call this
    // only while it is attached.
    IntentStarter.startActivity(this.requireActivity(), T::class.java, params)
}

@Throws(IllegalAccessException::class)
inline fun <reified T : Activity> Activity.startActivityForResult(
    requestCode: Int, vararg params: Pair<String, Any>
) =
    IntentStarter.startActivityForResult(this, T::class.java, requestCode, params)

@Throws(IllegalAccessException::class)
inline fun <reified T : Activity> Fragment.startActivityForResult(
    requestCode: Int, vararg params: Pair<String, Any?>) =
    this.startActivityForResult(IntentStarter.createIntent(this.requireActivity(), T::class.java, params), requestCode)
