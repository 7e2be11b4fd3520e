/*
 * Integer constants for the four drawable shape kinds, with an IntDef annotation that lets lint
 * flag other integers passed where ShapeType is applied.
 */
package com.base.widget.shape

import androidx.annotation.IntDef

@IntDef(ShapeType.RECTANGLE, ShapeType.OVAL, ShapeType.LINE, ShapeType.RING)
@Target(
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION
)
/**
 * SOURCE retention keeps the annotation only for compile-time checks, so it does not appear in the
 * built classes.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class ShapeType {
    companion object {
        const val RECTANGLE = 1
        const val OVAL = 2
        const val LINE = 3
        const val RING = 4
    }
}
