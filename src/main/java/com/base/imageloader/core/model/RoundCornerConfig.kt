/*
 * Bundles the radius, margin and corner type for a rounded-corner transformation, defaulting to
 * zero radius on all corners.
 */
package com.base.imageloader.core.model

import jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType

data class RoundCornerConfig(
    var radius: Int = 0,//圆角大小
    var margin: Int = 0,//边大小
    var cornerType: CornerType = CornerType.ALL,//圆角类型
)
