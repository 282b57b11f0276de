/*
 * Serializes a DecisionNode record as three length-prefixed UTF-8 strings (id, name, kind)
 * followed by a JsonBuffer config, with write using the same field order as read so bytes
 * round-trip.
 */
package io.evtera.zen_engine.kotlin

import java.nio.ByteBuffer

public object FfiConverterTypeDecisionNode: FfiConverterRustBuffer<DecisionNode> {
    override fun read(buf: ByteBuffer): DecisionNode {
        return DecisionNode(
            id = FfiConverterString.read(buf),
            name = FfiConverterString.read(buf),
            kind = FfiConverterString.read(buf),
            config = FfiConverterTypeJsonBuffer.read(buf),
        )
    }

    /**
     * Sums worst-case field sizes; with id "a", name "b" and kind "c", each string reserves 4 +
     * 1×3 = 7 bytes, giving 21 plus config's size.
     */
    override fun allocationSize(value: DecisionNode): ULong = (
            FfiConverterString.allocationSize(value.id) +
            FfiConverterString.allocationSize(value.name) +
            FfiConverterString.allocationSize(value.kind) +
            FfiConverterTypeJsonBuffer.allocationSize(value.config) )

    override fun write(value: DecisionNode, buf: ByteBuffer) {
        FfiConverterString.write(value.id, buf)
        FfiConverterString.write(value.name, buf)
        FfiConverterString.write(value.kind, buf)
        FfiConverterTypeJsonBuffer.write(value.config, buf)
    }
}
