/*
 * Declares the native zen_uniffi functions as a JNA library and loads them lazily. The first
 * access to INSTANCE loads the library twice: once as IntegrityCheckingUniffiLib to check the
 * contract version and every listed checksum, then once as UniffiLib, registering both callback
 * vtables before handing that second instance out. The declared signatures must match the native
 * ones. Synchronous calls report errors through a UniffiRustCallStatus, while the async methods
 * return a future handle that is polled, completed and freed through the rust_future functions.
 */
package io.evtera.zen_engine.kotlin

import com.sun.jna.FunctionMapper
import com.sun.jna.Library
import com.sun.jna.Native
import com.sun.jna.Pointer

// The native functions that this binding calls.
internal interface UniffiLib : Library {
    /**
     * Both values are lazy, so nothing is loaded until the first caller needs the library or the
     * cleaner.
     */
    companion object {
        /**
         * Loads the native library by its component name through JNA (so from jna.library.path
         * too), once its contract version and API checksums are checked.
         */
        internal val INSTANCE: UniffiLib by lazy {
            // Kotlin suffixes the names of functions that return unsigned types, as in -Mh2AYeg.
            val unsuffixed = FunctionMapper { _, method -> method.name.substringBefore('-') }
            // If this load fails or a check below throws, INSTANCE stays uninitialized, and the
            // lazy delegate runs the whole initializer again on the next access.
            Native.load("zen_uniffi", IntegrityCheckingUniffiLib::class.java, mapOf(Library.OPTION_FUNCTION_MAPPER to unsuffixed)).also { lib ->
                if (lib.ffi_zen_uniffi_uniffi_contract_version() != 29u) {
                    // Any version other than 29 is refused before a single API function is called.
                    throw RuntimeException("UniFFI contract version mismatch: try cleaning and rebuilding your project")
                }
                // Each pair matches the checksum the loaded library reports for a listed function,
                // method, constructor or callback method with the value expected here.
                val checksums = listOf(
                    lib.uniffi_zen_uniffi_checksum_func_evaluate_expression() to 14647,
                    lib.uniffi_zen_uniffi_checksum_func_evaluate_unary_expression() to 5920,
                    lib.uniffi_zen_uniffi_checksum_func_override_config() to 10824,
                    lib.uniffi_zen_uniffi_checksum_method_zendecision_evaluate() to 48259,
                    lib.uniffi_zen_uniffi_checksum_method_zendecision_validate() to 18546,
                    lib.uniffi_zen_uniffi_checksum_method_zenengine_create_decision() to 62504,
                    lib.uniffi_zen_uniffi_checksum_method_zenengine_evaluate() to 59161,
                    lib.uniffi_zen_uniffi_checksum_method_zenengine_get_decision() to 30326,
                    lib.uniffi_zen_uniffi_checksum_method_zenexpression_evaluate() to 16853,
                    lib.uniffi_zen_uniffi_checksum_method_zenexpressionunary_evaluate() to 54979,
                    lib.uniffi_zen_uniffi_checksum_constructor_zenengine_new() to 62598,
                    lib.uniffi_zen_uniffi_checksum_constructor_zenexpression_compile() to 36953,
                    lib.uniffi_zen_uniffi_checksum_constructor_zenexpressionunary_compile() to 16181,
                    lib.uniffi_zen_uniffi_checksum_method_zencustomnodecallback_handle() to 21044,
                    lib.uniffi_zen_uniffi_checksum_method_zendecisionloadercallback_load() to 42929,
                )
                // Each reported value is converted with toInt before comparing, and a single
                // mismatch is enough to refuse the library.
                if (checksums.any { (actual, expected) -> actual.toInt() != expected }) {
                    throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
                }
            }
            // This second load takes no function mapper; because registration runs inside the lazy
            // initializer, no caller can get the library before the callbacks are installed.
            Native.load("zen_uniffi", UniffiLib::class.java).also { lib ->
                uniffiCallbackInterfaceZenCustomNodeCallback.register(lib)
                uniffiCallbackInterfaceZenDecisionLoaderCallback.register(lib)
            }
        }

        // Frees the native side of objects that are collected without being closed.
        internal val CLEANER: UniffiCleaner by lazy { UniffiJvmCleaner() }
    }

    /**
     * FfiConverter's helpers release each RustBuffer they lift, or fail to write, through
     * RustBuffer.free.
     */
    fun ffi_zen_uniffi_rustbuffer_alloc(size: Long, status: UniffiRustCallStatus): RustBuffer.ByValue

    fun ffi_zen_uniffi_rustbuffer_free(buf: RustBuffer.ByValue, status: UniffiRustCallStatus): Unit

    /**
     * Futures use one set of functions per result type: poll registers a continuation with
     * callbackData, complete yields the result and status once the future is ready, and free
     * releases the handle.
     */
    fun ffi_zen_uniffi_rust_future_poll_rust_buffer(handle: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long): Unit

    fun ffi_zen_uniffi_rust_future_complete_rust_buffer(handle: Long, status: UniffiRustCallStatus): RustBuffer.ByValue

    fun ffi_zen_uniffi_rust_future_free_rust_buffer(handle: Long): Unit

    /**
     * The same set of functions for futures whose result is an object pointer.
     */
    fun ffi_zen_uniffi_rust_future_poll_pointer(handle: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long): Unit

    fun ffi_zen_uniffi_rust_future_complete_pointer(handle: Long, status: UniffiRustCallStatus): Pointer

    fun ffi_zen_uniffi_rust_future_free_pointer(handle: Long): Unit

    /**
     * These take the vtables through which the native side calls ZenCustomNodeCallback and
     * ZenDecisionLoaderCallback implementations.
     */
    fun uniffi_zen_uniffi_fn_init_callback_vtable_zencustomnodecallback(vtable: UniffiVTableCallbackInterfaceZenCustomNodeCallback): Unit

    fun uniffi_zen_uniffi_fn_init_callback_vtable_zendecisionloadercallback(vtable: UniffiVTableCallbackInterfaceZenDecisionLoaderCallback): Unit

    /**
     * Free functions that take the expression and context lowered into RustBuffers; the unary form
     * returns a single Byte.
     */
    fun uniffi_zen_uniffi_fn_func_evaluate_expression(expression: RustBuffer.ByValue, context: RustBuffer.ByValue, status: UniffiRustCallStatus): RustBuffer.ByValue

    fun uniffi_zen_uniffi_fn_func_evaluate_unary_expression(expression: RustBuffer.ByValue, context: RustBuffer.ByValue, status: UniffiRustCallStatus): Byte

    fun uniffi_zen_uniffi_fn_func_override_config(config: RustBuffer.ByValue, status: UniffiRustCallStatus): Unit

    /**
     * Each object type has a clone and free pair whose shape matches the clone and free parameters
     * of Disposable.
     */
    fun uniffi_zen_uniffi_fn_clone_zendecision(ptr: Pointer, status: UniffiRustCallStatus): Pointer

    fun uniffi_zen_uniffi_fn_free_zendecision(ptr: Pointer, status: UniffiRustCallStatus): Unit

    /**
     * Async: it returns a future handle and takes no status, so the result and any error arrive
     * only when the future completes.
     */
    fun uniffi_zen_uniffi_fn_method_zendecision_evaluate(ptr: Pointer, context: RustBuffer.ByValue, options: RustBuffer.ByValue): Long

    fun uniffi_zen_uniffi_fn_method_zendecision_validate(ptr: Pointer, status: UniffiRustCallStatus): Unit

    fun uniffi_zen_uniffi_fn_clone_zenengine(ptr: Pointer, status: UniffiRustCallStatus): Pointer

    fun uniffi_zen_uniffi_fn_free_zenengine(ptr: Pointer, status: UniffiRustCallStatus): Unit

    fun uniffi_zen_uniffi_fn_constructor_zenengine_new(loader: RustBuffer.ByValue, customNode: RustBuffer.ByValue, status: UniffiRustCallStatus): Pointer

    /**
     * Returns the new decision's pointer directly, whereas get_decision is async.
     */
    fun uniffi_zen_uniffi_fn_method_zenengine_create_decision(ptr: Pointer, content: RustBuffer.ByValue, status: UniffiRustCallStatus): Pointer

    fun uniffi_zen_uniffi_fn_method_zenengine_evaluate(ptr: Pointer, key: RustBuffer.ByValue, context: RustBuffer.ByValue, options: RustBuffer.ByValue): Long

    fun uniffi_zen_uniffi_fn_method_zenengine_get_decision(ptr: Pointer, key: RustBuffer.ByValue): Long

    fun uniffi_zen_uniffi_fn_clone_zenexpression(ptr: Pointer, status: UniffiRustCallStatus): Pointer

    fun uniffi_zen_uniffi_fn_free_zenexpression(ptr: Pointer, status: UniffiRustCallStatus): Unit

    /**
     * The compile constructors return the pointer to a new native object and report failures
     * through status.
     */
    fun uniffi_zen_uniffi_fn_constructor_zenexpression_compile(expression: RustBuffer.ByValue, status: UniffiRustCallStatus): Pointer

    fun uniffi_zen_uniffi_fn_method_zenexpression_evaluate(ptr: Pointer, context: RustBuffer.ByValue, status: UniffiRustCallStatus): RustBuffer.ByValue

    fun uniffi_zen_uniffi_fn_clone_zenexpressionunary(ptr: Pointer, status: UniffiRustCallStatus): Pointer

    fun uniffi_zen_uniffi_fn_free_zenexpressionunary(ptr: Pointer, status: UniffiRustCallStatus): Unit

    fun uniffi_zen_uniffi_fn_constructor_zenexpressionunary_compile(expression: RustBuffer.ByValue, status: UniffiRustCallStatus): Pointer

    /**
     * Takes the same arguments as evaluate_unary_expression, except that the expression is already
     * compiled behind ptr.
     */
    fun uniffi_zen_uniffi_fn_method_zenexpressionunary_evaluate(ptr: Pointer, context: RustBuffer.ByValue, status: UniffiRustCallStatus): Byte
}
