/*
 * Wraps a native compiled expression: compile lifts the new pointer into a ZenExpression, and
 * evaluate lifts the result buffer back into JSON. Both run synchronously and throw ZenException
 * when the status reports a failure.
 */
package io.evtera.zen_engine.kotlin

import com.sun.jna.Pointer

/**
 * An expression compiled once, then evaluated against any number of JSON contexts.
 */
public class ZenExpression internal constructor(pointer: Pointer) : Disposable(
    pointer,
    UniffiLib.INSTANCE::uniffi_zen_uniffi_fn_clone_zenexpression,
    UniffiLib.INSTANCE::uniffi_zen_uniffi_fn_free_zenexpression,
) {
    /**
     * Numbers come back as floats: price 2 and qty 3 under price * qty give 6.0.
     */
    @Throws(ZenException::class)
    public fun evaluate(context: JsonBuffer): JsonBuffer = FfiConverterTypeJsonBuffer.lift(callWithPointer { ptr ->
        uniffiRustCallWithError(ZenException) { status ->
            UniffiLib.INSTANCE.uniffi_zen_uniffi_fn_method_zenexpression_evaluate(ptr, FfiConverterTypeJsonBuffer.lower(context), status)
        }
    })

    public companion object {
        // A syntax error such as "price *" throws here, at compile time, rather than in evaluate.
        @Throws(ZenException::class)
        public fun compile(expression: String): ZenExpression = FfiConverterTypeZenExpression.lift(
            uniffiRustCallWithError(ZenException) { status ->
                UniffiLib.INSTANCE.uniffi_zen_uniffi_fn_constructor_zenexpression_compile(FfiConverterString.lower(expression), status)
            })
    }
}
