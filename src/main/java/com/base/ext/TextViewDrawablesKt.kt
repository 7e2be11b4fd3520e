/*
 * Extensions that put one drawable resource on a single side of an AppCompatTextView at its
 * intrinsic size, with optional padding between the drawable and the text.
 */
package com.base.ext

import androidx.appcompat.widget.AppCompatTextView

//表情文字靠左展示
fun AppCompatTextView.setDrawableLeft(resId: Int,padding:Int = 0){
    // Passing 0 for a side means no drawable there, so each call also clears the other three
    // sides. A padding of 0 or less keeps the existing compoundDrawablePadding, which is in
    // pixels.
    this.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0)
    if (padding>0)this.compoundDrawablePadding = padding
}
//表情文字在上展示
fun AppCompatTextView.setDrawableTop(resId: Int,padding:Int = 0){
    this.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0)
    if (padding>0)this.compoundDrawablePadding = padding
}
//表情文字在下展示
fun AppCompatTextView.setDrawableBottom(resId: Int,padding:Int = 0){
    this.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, resId)
    if (padding>0)this.compoundDrawablePadding = padding
}
//表情文字靠右展示
fun AppCompatTextView.setDrawableRight(resId: Int,padding:Int = 0){
    this.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0)
    if (padding>0)this.compoundDrawablePadding = padding
}
