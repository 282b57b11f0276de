/*
 * Serializes a handler request as its input JsonBuffer followed by its DecisionNode, so the node's
 * fields begin immediately after the input's bytes.
 */
package io.evtera.zen_engine.kotlin

import java.nio.ByteBuffer

public object FfiConverterTypeZenEngineHandlerRequest: FfiConverterRustBuffer<ZenEngineHandlerRequest> {
    override fun read(buf: ByteBuffer): ZenEngineHandlerRequest {
        return ZenEngineHandlerRequest(
            input = FfiConverterTypeJsonBuffer.read(buf),
            node = FfiConverterTypeDecisionNode.read(buf),
        )
    }

    override fun allocationSize(value: ZenEngineHandlerRequest): ULong = (
            FfiConverterTypeJsonBuffer.allocationSize(value.input) +
            FfiConverterTypeDecisionNode.allocationSize(value.node) )

    /**
     * Field order here must match read, which takes input before node; swapping either side would
     * misparse the bytes.
     */
    override fun write(value: ZenEngineHandlerRequest, buf: ByteBuffer) {
        FfiConverterTypeJsonBuffer.write(value.input, buf)
        FfiConverterTypeDecisionNode.write(value.node, buf)
    }
}
