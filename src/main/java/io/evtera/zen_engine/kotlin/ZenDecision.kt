/*
 * Wraps a native decision handle: the Disposable base gets its clone and free functions, and
 * callWithPointer hands the raw pointer to each native call. evaluate lowers its arguments, starts
 * a native future and suspends in uniffiRustCallAsync until the result buffer can be lifted into a
 * ZenEngineResponse. validate runs synchronously and returns nothing on success.
 */
package io.evtera.zen_engine.kotlin

import com.sun.jna.Pointer

/**
 * A parsed decision graph, bound to the engine that made it and to that engine's callbacks.
 */
public class ZenDecision internal constructor(pointer: Pointer) : Disposable(
    pointer,
    UniffiLib.INSTANCE::uniffi_zen_uniffi_fn_clone_zendecision,
    UniffiLib.INSTANCE::uniffi_zen_uniffi_fn_free_zendecision,
) {
    /**
     * A null options is lowered as absent, and an error the future reports is thrown as a
     * ZenException.
     */
    @Throws(ZenException::class)
    public suspend fun evaluate(context: JsonBuffer, options: ZenEvaluateOptions?): ZenEngineResponse = uniffiRustCallAsync(
        callWithPointer { ptr ->
            UniffiLib.INSTANCE.uniffi_zen_uniffi_fn_method_zendecision_evaluate(
                ptr, FfiConverterTypeJsonBuffer.lower(context), FfiConverterOptionalTypeZenEvaluateOptions.lower(options))
        },
        UniffiLib.INSTANCE::ffi_zen_uniffi_rust_future_poll_rust_buffer,
        UniffiLib.INSTANCE::ffi_zen_uniffi_rust_future_complete_rust_buffer,
        UniffiLib.INSTANCE::ffi_zen_uniffi_rust_future_free_rust_buffer,
        FfiConverterTypeZenEngineResponse::lift,
        ZenException,
    )

    /**
     * Throws a ZenException when the graph is invalid, for example when an edge points to a node
     * that does not exist.
     */
    @Throws(ZenException::class)
    public fun validate(): Unit = callWithPointer { ptr ->
        uniffiRustCallWithError(ZenException) { status ->
            UniffiLib.INSTANCE.uniffi_zen_uniffi_fn_method_zendecision_validate(ptr, status)
        }
    }
}
