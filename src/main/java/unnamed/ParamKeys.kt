/*
 * Holds the string keys used for event parameters, some fixed Chinese label values, and a few Int
 * constants. Only the values matter to whatever reads them; the Kotlin names need not match them,
 * for example ecpmPosition holds "ecpm_position_nc". Members declared const val are inlined into
 * the code that uses them. Plain val members are read from the object at runtime and cannot appear
 * in annotation arguments.
 */
package unnamed

/**
 * 事件参数键名和常量标签
 */
object ParamKeys {
    /**
     * The value's case differs from the name, so search by the string value rather than by the
     * constant name.
     */
    const val newSdkShowDoc = "New_Sdk_showdoc"

    /** 广告位 */
    const val adPlace = "ad_place"
    /** 广告类型 */
    const val appAdType = "app_ad_type"
    /** 广告ID */
    const val appAdId = "app_ad_id"
    /** 页面标题 */
    val appPageTitle = "app_page_title"
    /** 页面 */
    val appPage = "app_page"
    /**
     * This group is plain val rather than const, so each read goes through the ParamKeys instance.
     */
    val ckModule = "ck_module"
    val appContentId = "app_contentid"
    val dialogPage = "dialog_page"
    val dialogName = "dialog_name"
    val activity = "activity"
    val cdUser = "cd_user"
    /** 广告状态 */
    const val appAdStatus = "app_adstatus"

    /** 同意 */
    const val agreeText = "同意"
    /** 不同意 */
    const val disagreeText = "不同意"

    /** 失败类型 */
    const val appFailType = "app_fail_type"

    /** 立即更新 */
    const val updateNowText = "立即更新"

    /** 曝光名称 */
    const val appExposureName = "app_exposure_name"
    /** 曝光类型 */
    const val appExposureType = "app_exposure_type"
    /** 活动状态 */
    const val activityStatus = "activity_status"

    /** 广告位置 */
    const val ecpmPosition = "ecpm_position_nc"
    /** 弹窗按钮元素 */
    const val dialogButtonElement = "dialog_button_element_cy"
    /** 关闭 */
    const val closeText = "关闭"
    /** 广告类型 */
    const val ecpmType = "ecpm_type_nc"
    /** 曝光跳转类型 */
    const val appExposureTurnType = "app_exposure_turn_type"
    /** ECPM 数值 */
    const val ecpmNumber = "ecpm_number_nc"
    /** 曝光下标 */
    const val appExposureIndex = "app_exposure_index"
    /** 首页 */
    const val homePageText = "首页"
    /** 启动页 */
    const val splashPageText = "启动页"
    /** 启动流程场景 */
    const val launcherTraceScene = "launcher_trace_scene"
    /**
     * An Int among String keys; the name spells out the value, so changing one without the other
     * makes them disagree.
     */
    const val codeSixteen = 16
    /** 广告名称 */
    const val appAdName = "app_ad_name"
    /** 启动流程时长 */
    const val launcherTraceDuration = "launcher_trace_duration"
    /**
     * Same pattern as codeSixteen, with the value 17.
     */
    const val codeSeventeen = 17
    /** 是否第一次展示 */
    const val isFirstShow = "is_first_show"
    /** 次数 */
    const val numberOfTimeNc = "number_of_time_nc"
    /** 常驻通知展示 */
    const val residentInformShow = "resident_inform_show"
    /** 常驻通知点击 */
    const val residentInformClick = "resident_inform_ck"
    /** 曝光跳转地址 */
    const val appExposureTurnAddress = "app_exposure_turn_address"
    /**
     * An Int whose name spells its value, like flagTwo below.
     */
    const val flagOne = 1
    /**
     * Ends in "_cy", like dialogButtonElement and dialogNameCy, unlike the "_nc" keys.
     */
    const val timeCy = "time_cy"
    /** 曝光地址 */
    const val appExposureAddress = "app_exposure_address"
    const val flagTwo = 2
    /** 场景广告 id */
    const val appSceneAddId = "app_sceneadd_id"
    /** 弹窗名称 */
    const val dialogNameCy = "dialog_name_cy"
    /** JPush 页面展示 */
    const val jPushPageShown = "JPushPageShown"
    /**
     * The last of the three code constants, set to 18.
     */
    const val codeEighteen = 18
    /** 弹窗类型 */
    const val dialogTypeCy = "dialog_type_cy"

    /** 推送状态 */
    val appPushState = "app_push_state"
    /** 推送是否打开 */
    val appPushIsOpen = "app_push_is_open"
    /** 推送ID */
    val appPushId = "app_push_id"
    /** 推送标题 */
    val appPushTitle = "app_push_title"
    /** 推送标签 */
    val appLabel = "app_label"
    /** 推送来源 */
    val appPushSource = "app_push_source"
    /** 是否启动app */
    val appLaunchBool = "app_launch_bool"
}
