/*
 * Open base class that gives response models mutable status, code and message fields.
 */
package com.common.game.data.model

open class ResponseData(var status:Int=0, var code:Int=0, var message:String="")
