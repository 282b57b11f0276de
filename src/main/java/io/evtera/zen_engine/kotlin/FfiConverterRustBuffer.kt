/*
 * Makes buffer-encoded converters lift and lower by delegating to liftFromRustBuffer and
 * lowerIntoRustBuffer.
 */
package io.evtera.zen_engine.kotlin

public interface FfiConverterRustBuffer<KotlinType>: FfiConverter<KotlinType, RustBuffer.ByValue> {
    override fun lift(value: RustBuffer.ByValue) = liftFromRustBuffer(value)
    override fun lower(value: KotlinType) = lowerIntoRustBuffer(value)
}
