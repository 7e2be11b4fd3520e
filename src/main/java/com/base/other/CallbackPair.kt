/*
 * Holds success and error callbacks, each defaulting to a no-op.
 */
package com.base.other

class CallbackPair<T>(val success: (T) -> Unit = {

}, val error: (Int, String?) -> Unit = { _, _ ->

})
