package unnamed

/**
 * 统计事件名称常量
 */
object EventNames {
    /** ECPM 事件 */
    const val ecpmNc = "ecpm_nc"

    /**
     * Unlike the plain val names below, this is const, so it can be used as an annotation
     * argument.
     */
    const val needTimeCy = "need_time_cy"

    /** 点击事件 */
    const val appClick = "AppClick"

    /** 启动流程追踪事件 */
    const val launcherTrace = "launcher_trace"

    /** 分享事件 */
    const val appShare = "AppShare"

    /** 弹窗展示事件 */
    const val popupShow = "TanChuangZhanShi"

    /** 弹窗点击事件 */
    const val popupClick = "TanChuangDianJi"

    /** 登录事件 */
    val login = "Login"

    /** 购买商品弹窗事件 */
    val appBuyProductDialog = "AppBuyProductDialog"

    /** 弹窗点击事件 */
    val appDialogClick = "AppDialogClick"

    /** 推送触达事件 */
    val appPushTouchup = "AppPushTouchup"

    /** 推送点击事件 */
    val appPushClick = "AppPushClick"

    /** 推送开关事件 */
    val appPushSwitch = "AppPushSwitch"

    /** 曝光展示事件 */
    val appExposure = "AppExposure"

    /** 页面浏览事件 */
    val appPageView = "AppPageView"

    /** 曝光点击事件 */
    val appExposureClick = "AppExposureClick"

    /** 场景广告结果事件 */
    val appSceneAdResult = "AppSceneAdResult"

    /** 页面浏览事件 */
    val appViewScreen = "AppViewScreen"

    /** 回到前台事件 */
    val appBackToForeground = "AppBackToForeground"

    /** 常驻通知事件 */
    val residentInform = "resident_inform"

    /** 进入游戏事件 */
    val intoGame = "Into_Game"

    /** 漏斗事件 */
    val newOneFunnel = "NewOne_Funnel"

    /** 用户行为事件 */
    val cdUserBehavior = "cd_user_behavior"

    /** AE 曝光展示事件 */
    val aeAppExposure = "AEAppExposure"

    /** AE 曝光点击事件 */
    val aeAppExposureClick = "AEAppExposureClick"

    /** AE 场景广告结果事件 */
    val aeAppSceneAdResult = "AEAppSceneAdResult"
}
