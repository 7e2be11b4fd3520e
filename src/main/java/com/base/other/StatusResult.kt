/*
 * Pairs optional data with a mutable status that is 0 unless given, and the companion holds
 * constants 1 through 6.
 */
package com.base.other

class StatusResult<T>(
  var status: Int = 0,
  val data: T? = null
)
{
  
  companion object
  {
    val STATE_1 = 1
    val STATE_2 = 2
    val STATE_3 = 3
    val STATE_4 = 4
    val STATE_5 = 5
    val STATE_6 = 6
  }
}
