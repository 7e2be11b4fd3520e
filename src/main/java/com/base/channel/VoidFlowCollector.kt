/*
 * Discards every emitted value, so collecting a flow runs it only for its side effects.
 */
package com.base.channel

import kotlinx.coroutines.flow.FlowCollector

class VoidFlowCollector : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // No operation
    }
}
