package com.base.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/**
 * Builds an intent for an activity class with the given extras and starts it (ActivityStarter's helper).
 */
object IntentStarter {

    /**
     * Throws IllegalAccessException on an extra of an unsupported type; the activity is then never
     * started.
     */
    @Throws(IllegalAccessException::class)
    fun startActivity(context: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
        context.startActivity(createIntent(context, activity, params))
    }

    @Throws(IllegalAccessException::class)
    fun startActivityForResult(act: Activity, activity: Class<out Activity>, requestCode: Int, params: Array<out Pair<String, Any?>>) {
        act.startActivityForResult(createIntent(act, activity, params), requestCode)
    }

    @Throws(IllegalAccessException::class)
    fun createIntent(context: Context, clazz: Class<*>, params: Array<out Pair<String, Any?>>): Intent {
        val intent = Intent(context, clazz)
        // Order matters: Int, Long and the other boxed values are Serializable, and String is both
        // CharSequence and Serializable, so they are matched first and stored as their own types.
        // Bundle is matched before Parcelable for the same reason.
        params.forEach { (key, value) ->
            when (value) {
                // The cast picks one putExtra overload; the key is still added, holding null.
                null -> intent.putExtra(key, null as Serializable?)
                is Int -> intent.putExtra(key, value)
                is Long -> intent.putExtra(key, value)
                is CharSequence -> intent.putExtra(key, value)
                is Float -> intent.putExtra(key, value)
                is Double -> intent.putExtra(key, value)
                is Char -> intent.putExtra(key, value)
                is Short -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                is Bundle -> intent.putExtra(key, value)
                is Parcelable -> intent.putExtra(key, value)
                is Serializable -> intent.putExtra(key, value)
                else -> throw IllegalAccessException("Intent extra $key has wrong type ${value.javaClass.name}")
            }
        }
        // Every pair has been added in order; a repeated key keeps the last value.
        return intent
    }
}
