/*
 * Fifteen mutable Long fields shared across the process through this object, each starting at 0
 * and held only in memory.
 */
package unnamed

/** 全局 long 数值存储 */
object TimeSlotStore {
    var timeSlot1: Long = 0
    var timeSlot2: Long = 0
    var timeSlot3: Long = 0
    var timeSlot4: Long = 0
    var timeSlot5: Long = 0
    var timeSlot6: Long = 0
    var timeSlot7: Long = 0
    var timeSlot8: Long = 0
    var timeSlot9: Long = 0
    var timeSlot10: Long = 0
    var timeSlot11: Long = 0
    var timeSlot12: Long = 0
    var timeSlot13: Long = 0
    var timeSlot14: Long = 0
    var timeSlot15: Long = 0
}
