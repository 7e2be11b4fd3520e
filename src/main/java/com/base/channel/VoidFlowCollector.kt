package com.base.channel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects a flow only to make it run; every emitted value is discarded.
 */
class VoidFlowCollector : FlowCollector<Void?> {
    override suspend fun emit(value: Void?) {
        // No operation
    }
}
