/*
 * Response model holding a nullable access token alongside ResponseData's status fields.
 */
package com.common.game.data.model

class AuthResponse(
    val accessToken: String?
) : ResponseData()
