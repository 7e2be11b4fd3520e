package unnamed

import com.base.channel.ChannelConfig
import com.base.util.DebugUtils

/**
 * 接口地址常量
 */
object ApiUrls {
    /** 基础地址 */
    val baseUrl: String
        get() = System.getProperty("server.url")
            ?: if (DebugUtils.isDebugModeEnabled) "https://testapi.appvendor.example" else "https://api.appvendor.example"

    /** 微信登录 - 测试环境 */
    val testWeChatLoginUrl get() = (System.getProperty("server.url") ?: "https://testapi.appvendor.example") + "/cdhunt-account/api/user/login/weChat"
    /** 微信登录 - 正式环境 */
    val weChatLoginUrl get() = (System.getProperty("server.url") ?: "https://cdapi.appvendor.example") + "/cdhunt-account/api/user/login/weChat"
    /** 广告统计上报 */
    val adStatUrl get() = (System.getProperty("server.url") ?: "https://cdapi.appvendor.example/") + "/cdhunt-account/api/watchAdVideo/adStat"
    /** 广告统计上报 - 测试环境 */
    val testAdStatUrl get() = (System.getProperty("server.url") ?: "https://testapi.appvendor.example/") + "/cdhunt-account/api/watchAdVideo/adStat"
    /** 应用更新接口 */
    const val appUpdatePath = "/callshow-account/api/sys/app/update"
    /** 开屏 ECPM 上报 */
    const val openScreenEcpmPath = "/callshow-account/api/user/openScreenECPM"
    /** 设置设备信息 */
    const val setDeviceInfoPath = "/callshow-account/api/user/middleGround/setDeviceInfo"
    /** 屏蔽配置 */
    const val shieldConfigPath = "/callshow-account/api/feature/shieldConfig"
    /** 系统配置 */
    const val confListPath = "/callshow-account/api/sys/confList"
    /** ECPM 统计 */
    const val ecpmStatPath = "/callshow-account/api/user/stat/ECPM"
    /** 更新推送状态 */
    const val updatePushStatusPath = "/callshow-account/api/user/updatePushStatus"
    /** 意见反馈接口 */
    const val feedbackPath = "/callshow-account/api/user/feedback"

    /** 成语游戏地址 */
    val idiomUrl: String
        get() = if (DebugUtils.isDebugModeEnabled) {
            "https://finevideo.appvendor.example/game/newIdiom/${ChannelConfig.channelCode}/index.html"
        } else {
            "http://idiomstatic.appvendor.example/idiom/${ChannelConfig.channelCode}/index.html"
        }

    /** review 首页地址 */
    val reviewHomeUrl: String
        get() = if (DebugUtils.isDebugModeEnabled) {
            "https://testgame.partner-b.example/idiom-frontend/review9/home"
        } else {
            "https://game.partner-c.example/idiom-frontend/review9/home"
        }

    /** 隐私政策 */
    val policyUrl: String
        get() = "https://commerce.partner-d.example/scenead-frontend/qa/policy?prdid=${ChannelConfig.channelCode}"

    /** 用户协议 */
    val agreementUrl: String
        get() = "https://commerce.partner-d.example/scenead-frontend/qa/agreement?prdid=${ChannelConfig.channelCode}"

    /** 规则页地址 */
    val redChatRuleUrl: String
        get() = "http://redchatstatic.appvendor.example/tchbqwithdraw/rule.html"
}
