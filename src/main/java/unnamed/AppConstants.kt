package unnamed

import com.base.channel.ChannelConfig

/**
 * 应用常量
 */
object AppConstants {
    /** 接口签名密钥，首次使用时取出后缓存 */
    val cachedValue: String by lazy { ChannelConfig.appSecret }
}
