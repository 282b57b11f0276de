/*
 * Describes a native byte buffer to JNA as capacity, length and data pointer, and wraps the
 * library calls that allocate and free it. Buffers come from alloc or create, are read through
 * asByteBuffer and are released with free.
 */
package io.evtera.zen_engine.kotlin

import com.sun.jna.Pointer
import com.sun.jna.Structure
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.jvm.JvmField

@Structure.FieldOrder("capacity", "len", "data")
public open class RustBuffer : Structure() {
    @JvmField
    var capacity: Long = 0

    @JvmField
    var len: Long = 0

    @JvmField
    var data: Pointer? = null

    class ByValue: RustBuffer(), Structure.ByValue
    class ByReference: RustBuffer(), Structure.ByReference

    /**
     * Copies all three fields but not the bytes, so both structs then point at the same native
     * data.
     */
    internal fun setValue(other: RustBuffer) {
        capacity = other.capacity
        len = other.len
        data = other.data
    }

    companion object {
        internal fun alloc(size: ULong = 0UL) = uniffiRustCall() { status ->
            // Note: need to convert the size to a `Long` value to make this work with JVM.
            UniffiLib.INSTANCE.ffi_zen_uniffi_rustbuffer_alloc(size.toLong(), status).also {
                // A null data pointer fails at once, with the requested size in the message,
                // rather than later when the buffer is read.
                if (it.data == null) {
                    throw RuntimeException("RustBuffer.alloc() returned null data pointer (size=${size})")
                }
            }
        }

        /**
         * Builds a struct from existing values without allocating anything, converting the
         * unsigned sizes to Long.
         */
        internal fun create(capacity: ULong, len: ULong, data: Pointer?) =
            RustBuffer.ByValue().also {
                it.capacity = capacity.toLong()
                it.len = len.toLong()
                it.data = data
            }

        internal fun free(buf: RustBuffer.ByValue) = uniffiRustCall() { status ->
            UniffiLib.INSTANCE.ffi_zen_uniffi_rustbuffer_free(buf, status)
        }
    }

    @Suppress("TooGenericExceptionThrown")
    fun asByteBuffer() =
        this.data?.getByteBuffer(0L, this.len)?.also {
            // Sets big-endian order on the view. The view covers only len bytes, and a null data
            // pointer gives null.
            it.order(ByteOrder.BIG_ENDIAN)
        }
}
