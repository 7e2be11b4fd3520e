package com.base.base

/**
 * Visibility callbacks default to empty; implementers must supply isVisibleToUser.
 */
interface VisibleAware {
    fun onVisible() {
    }

    fun onInvisible() {
    }

    fun onVisibleFirst() {
    }

    fun onVisibleExceptFirst() {
    }

    fun isVisibleToUser(): Boolean
}
