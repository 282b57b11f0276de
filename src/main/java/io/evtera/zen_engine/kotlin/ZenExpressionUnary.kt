package io.evtera.zen_engine.kotlin

import com.sun.jna.Pointer

/**
 * A unary expression such as ">= 5" compiled once, then tested against the `$` of each context.
 */
public class ZenExpressionUnary internal constructor(pointer: Pointer) : Disposable(
    pointer,
    UniffiLib.INSTANCE::uniffi_zen_uniffi_fn_clone_zenexpressionunary,
    UniffiLib.INSTANCE::uniffi_zen_uniffi_fn_free_zenexpressionunary,
) {
    @Throws(ZenException::class)
    public fun evaluate(context: JsonBuffer): Boolean = FfiConverterBoolean.lift(callWithPointer { ptr ->
        uniffiRustCallWithError(ZenException) { status ->
            UniffiLib.INSTANCE.uniffi_zen_uniffi_fn_method_zenexpressionunary_evaluate(ptr, FfiConverterTypeJsonBuffer.lower(context), status)
        }
    })

    public companion object {
        @Throws(ZenException::class)
        public fun compile(expression: String): ZenExpressionUnary = FfiConverterTypeZenExpressionUnary.lift(
            uniffiRustCallWithError(ZenException) { status ->
                UniffiLib.INSTANCE.uniffi_zen_uniffi_fn_constructor_zenexpressionunary_compile(FfiConverterString.lower(expression), status)
            })
    }
}
