/*
 * JNA struct of a byte count followed by a data pointer, in FieldOrder order; ByValue passes it by
 * value.
 */
package io.evtera.zen_engine.kotlin

import com.sun.jna.Pointer
import com.sun.jna.Structure
import kotlin.jvm.JvmField

@Structure.FieldOrder("len", "data")
public open class ForeignBytes: Structure() {
    @JvmField
    public var len: Int = 0

    @JvmField
    public var data: Pointer? = null

    class ByValue: ForeignBytes(), Structure.ByValue
}
