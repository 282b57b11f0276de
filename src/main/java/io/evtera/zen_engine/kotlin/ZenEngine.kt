/*
 * Wraps a native engine handle that is built from an optional loader and an optional custom-node
 * callback, each lowered so native code can call back into Kotlin. evaluate and getDecision start
 * native futures and suspend in uniffiRustCallAsync; evaluate's buffer is lifted into a
 * ZenEngineResponse and getDecision's pointer into a ZenDecision. createDecision parses content
 * synchronously. Each call reaches the handle through callWithPointer.
 */
package io.evtera.zen_engine.kotlin

import com.sun.jna.Pointer

/**
 * Evaluates decisions: those it loads by key through the loader, and those made from content.
 * customNode runs the decisions' custom nodes.
 */
public class ZenEngine internal constructor(pointer: Pointer) : Disposable(
    pointer,
    UniffiLib.INSTANCE::uniffi_zen_uniffi_fn_clone_zenengine,
    UniffiLib.INSTANCE::uniffi_zen_uniffi_fn_free_zenengine,
) {
    /**
     * Either callback may be null; uniffiRustCall treats any declared error from the constructor
     * as unexpected and throws InternalException.
     */
    public constructor(loader: ZenDecisionLoaderCallback?, customNode: ZenCustomNodeCallback?) : this(
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_zen_uniffi_fn_constructor_zenengine_new(
                FfiConverterOptionalTypeZenDecisionLoaderCallback.lower(loader),
                FfiConverterOptionalTypeZenCustomNodeCallback.lower(customNode),
                status,
            )
        })

    /**
     * The decision is found through the loader by key; when the loader returns null the call fails
     * with ZenException.LoaderKeyNotFound.
     */
    @Throws(ZenException::class)
    public suspend fun evaluate(key: String, context: JsonBuffer, options: ZenEvaluateOptions?): ZenEngineResponse = uniffiRustCallAsync(
        callWithPointer { ptr ->
            UniffiLib.INSTANCE.uniffi_zen_uniffi_fn_method_zenengine_evaluate(
                ptr,
                FfiConverterString.lower(key),
                FfiConverterTypeJsonBuffer.lower(context),
                FfiConverterOptionalTypeZenEvaluateOptions.lower(options),
            )
        },
        UniffiLib.INSTANCE::ffi_zen_uniffi_rust_future_poll_rust_buffer,
        UniffiLib.INSTANCE::ffi_zen_uniffi_rust_future_complete_rust_buffer,
        UniffiLib.INSTANCE::ffi_zen_uniffi_rust_future_free_rust_buffer,
        FfiConverterTypeZenEngineResponse::lift,
        ZenException,
    )

    /**
     * Content that isn't valid JSON throws ZenException.JsonDeserializationFailed here, before any
     * evaluation.
     */
    @Throws(ZenException::class)
    public fun createDecision(content: JsonBuffer): ZenDecision = FfiConverterTypeZenDecision.lift(callWithPointer { ptr ->
        uniffiRustCallWithError(ZenException) { status ->
            UniffiLib.INSTANCE.uniffi_zen_uniffi_fn_method_zenengine_create_decision(ptr, FfiConverterTypeJsonBuffer.lower(content), status)
        }
    })

    /**
     * Follows the same loading path as evaluate, but the future yields a pointer, so it uses the
     * pointer poll, complete and free functions.
     */
    @Throws(ZenException::class)
    public suspend fun getDecision(key: String): ZenDecision = uniffiRustCallAsync(
        callWithPointer { ptr -> UniffiLib.INSTANCE.uniffi_zen_uniffi_fn_method_zenengine_get_decision(ptr, FfiConverterString.lower(key)) },
        UniffiLib.INSTANCE::ffi_zen_uniffi_rust_future_poll_pointer,
        UniffiLib.INSTANCE::ffi_zen_uniffi_rust_future_complete_pointer,
        UniffiLib.INSTANCE::ffi_zen_uniffi_rust_future_free_pointer,
        FfiConverterTypeZenDecision::lift,
        ZenException,
    )
}
