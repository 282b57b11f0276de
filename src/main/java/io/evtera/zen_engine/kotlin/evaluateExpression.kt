package io.evtera.zen_engine.kotlin

/**
 * Evaluates an expression against a JSON context and returns the value as JSON.
 */
@Throws(ZenException::class)
public fun evaluateExpression(expression: String, context: JsonBuffer): JsonBuffer =
    FfiConverterTypeJsonBuffer.lift(uniffiRustCallWithError(ZenException) { status ->
        UniffiLib.INSTANCE.uniffi_zen_uniffi_fn_func_evaluate_expression(
            FfiConverterString.lower(expression), FfiConverterTypeJsonBuffer.lower(context), status)
    })
