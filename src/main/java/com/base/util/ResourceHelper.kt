/*
 * Reads strings, colors, bitmaps, drawables and dimensions through the application context held by
 * AppManager, so AppManager.appContext must be set before any of these calls. Only copyToClipboard
 * uses the Context it is given.
 */
package com.base.util

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

import com.base.AppManager

object ResourceHelper {
    
    fun getStringArray2(resId: Int): Array<String> {
        return AppManager.appContext.resources.getStringArray(resId)
    }
    
    fun getFormattedString(stringId: Int, vararg formatArgs: Any): String {
        // formatArgs is spread with *, so each argument fills its own placeholder rather than the
        // whole array filling one.
        return AppManager.appContext.resources.getString(stringId, *formatArgs)
    }
    
    
    fun getColor(colorId: Int): Int {
        return ContextCompat.getColor(AppManager.appContext, colorId)
    }
    
    fun getBitmap(bitmapId: Int): Bitmap {
        return BitmapFactory.decodeResource(AppManager.appContext.resources, bitmapId)
    }
    
    @JvmStatic
    fun getDrawable2(drawableId: Int): Drawable {
        return ContextCompat.getDrawable(AppManager.appContext, drawableId)!!
    }
    
    fun getDimensionPixelSize2(id: Int): Int {
        return AppManager.appContext.resources.getDimensionPixelSize(id)
    }
    
    
    fun copyToClipboard(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setText(text)
    }
}
