/*
 * Reports whether the app is outside the channel by negating ChannelStore.natureFlag.
 */
package com.base.util

import com.base.channel.ChannelStore

object ChannelCheck {

    fun isNotInChannel(): Boolean {
        return !ChannelStore.natureFlag
    }

}
