/*
 * Sends its stored result to either a success callback or an error callback.
 */
package com.base.other

class ResultDispatcher<T>(
    val code: Int = 0,
    val message: String = "",
    val data: T? = null
)
{
    fun dispatch(
        success: (T?) -> Unit = {

        },
        error: (Int, String) -> Unit = { _, _ ->

        }
    )
    {
        // Only 200 succeeds, so the default code 0 calls error.
        if (code == 200)
        {
            success(data)
        }
            else error(code, message)
    }
}
