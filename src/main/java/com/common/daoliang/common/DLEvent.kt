package com.common.daoliang.common

/**
 * An EventBus message of the module; what 1: a download finished, the list refreshes.
 */
class DLEvent(val what: Int)
