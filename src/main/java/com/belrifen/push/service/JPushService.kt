/*
 * Subclasses JPush's JCommonService with no body, so every behavior is inherited unchanged.
 */
package com.belrifen.push.service

import cn.jpush.android.service.JCommonService

class JPushService : JCommonService()
