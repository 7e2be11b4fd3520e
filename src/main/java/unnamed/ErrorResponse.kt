/*
 * Value pairing a numeric error code with an optional message.
 */
package unnamed

data class ErrorResponse(
    val code: Int,
    val message: String?,
)
