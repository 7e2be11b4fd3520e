/*
 * Activity extensions that fetch a ViewModel scoped to the activity, or run a block only while the
 * activity is alive.
 */
package com.base.ext

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Reified VM lets callers omit the class argument.
 */
inline fun <reified VM : ViewModel> AppCompatActivity.getViewModel(): VM =
    ViewModelProvider(this)[VM::class.java]

fun Activity.checkActivityAlive() {
    if (!this.isDestroyed && this.isFinishing) {
        return
    }
}

/**
 * Returns the receiver whether or not the block ran, so calls can chain.
 */
fun Activity.runIfAlive(doInSafe: () -> Unit): Activity {

    if (!this.isDestroyed && !this.isFinishing) {
        doInSafe.invoke()
    }
    return this
}
