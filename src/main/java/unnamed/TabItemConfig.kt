package unnamed

import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment

/**
 * @Describe 底部导航栏item配置封装类
 */
class TabItemConfig(
    /** TAB标识 */
    var tag: String = "",
    /** TAB文字*/
    var text: String? = null,
    /** 未选中图标id*/
    @param:DrawableRes var normalIcon: Int = 0,
    /** 未选中图标url*/
    var normalIconUrl: String = "",
    /** 选中图标id*/
    @param:DrawableRes var focusIcon: Int = 0,
    /** 选中图标url*/
    var focusIconUrl: String = "",
    /** 未选中文本颜色*/
    @param:ColorInt var normalTextColor: Int = 0,
    /** 选中文本颜色*/
    @param:ColorInt var focusTextColor: Int = 0,
    /** 对应Fragment*/
    var fragment: Fragment? = null,
    /** 底部占用空间*/
    var bottomSpace: Int = 0,
    /** 图标大小 默认包含内容*/
    var iconSize: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    /** 自定义Lottie动画 json格式*/
    var lotteJson: String? = null
)
