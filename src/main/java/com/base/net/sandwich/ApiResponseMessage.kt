package com.base.net.sandwich

import com.base.net.sandwich.handler.ApiResponse

/**
 * A readable message of an error response: its status and the server's response.
 */
fun ApiResponse.Failure.Error<*>.message(): String = toString()
