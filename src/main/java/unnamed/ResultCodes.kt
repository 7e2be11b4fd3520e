/*
 * Two response codes held as Strings rather than Ints.
 */
package unnamed

/**
 * 接口返回码常量
 */
object ResultCodes {
    const val code20010 = "20010"

    const val code20009 = "20009"
}
