package io.evtera.zen_engine.kotlin

/**
 * Tests the context's `$` against a unary expression such as "> 10".
 */
@Throws(ZenException::class)
public fun evaluateUnaryExpression(expression: String, context: JsonBuffer): Boolean =
    FfiConverterBoolean.lift(uniffiRustCallWithError(ZenException) { status ->
        UniffiLib.INSTANCE.uniffi_zen_uniffi_fn_func_evaluate_unary_expression(
            FfiConverterString.lower(expression), FfiConverterTypeJsonBuffer.lower(context), status)
    })
