/*
 * Lets Rust call a Kotlin ZenDecisionLoaderCallback through a vtable holding an async load entry
 * and a free entry. When Rust calls load with an object handle and a key buffer, the Kotlin object
 * is looked up and its suspend load runs in a GlobalScope coroutine. The result or error goes back
 * through the completion callback Rust supplied. The launched job is stored in a handle map and
 * returned as a foreign future so Rust can later release it. register must run first so that Rust
 * holds the vtable before it calls in.
 */
package io.evtera.zen_engine.kotlin

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Suppress("ASSIGNED_VALUE_IS_NEVER_READ")
internal object uniffiCallbackInterfaceZenDecisionLoaderCallback {
    internal object load : UniffiCallbackInterfaceZenDecisionLoaderCallbackMethod0 {
        override fun callback(
            uniffiHandle: Long,
            key: RustBuffer.ByValue,
            uniffiFutureCallback: UniffiForeignFutureCompleteRustBuffer,
            uniffiCallbackData: Long,
            uniffiOutReturn: UniffiForeignFuture,
        ) {
            // The handle resolves to the registered Kotlin object, while the key is only lifted to
            // a String once the coroutine invokes makeCall.
            val uniffiObj =
                FfiConverterTypeZenDecisionLoaderCallback.handleMap.get(uniffiHandle)
            val makeCall = suspend { ->
                uniffiObj.load(
                    FfiConverterString.lift(key)
                )
            }

            // On success the optional JSON result is lowered into a buffer next to a default call
            // status, and the struct is written out before being handed to Rust.
            val uniffiHandleSuccess = { returnValue: JsonBuffer? ->
                val uniffiResult =
                    UniffiForeignFutureStructRustBuffer.UniffiByValue(
                        FfiConverterOptionalTypeJsonBuffer.lower(returnValue),
                        UniffiRustCallStatus.ByValue(),
                    )
                uniffiResult.write()
                uniffiFutureCallback.callback(uniffiCallbackData, uniffiResult)
            }

            // On error an empty buffer is sent, so Rust must read the outcome from callStatus.
            val uniffiHandleError = { callStatus: UniffiRustCallStatus.ByValue ->
                uniffiFutureCallback.callback(
                    uniffiCallbackData,
                    UniffiForeignFutureStructRustBuffer.UniffiByValue(
                        RustBuffer.ByValue(),
                        callStatus,
                    ),
                )
            }

            val job = GlobalScope.launch {
                val returnValue = try {
                    makeCall()
                } catch (e: Exception) {
                    // A ZenException is sent as UNIFFI_CALL_ERROR with a serialized ZenError; any
                    // other exception becomes UNIFFI_CALL_UNEXPECTED_ERROR carrying only its
                    // toString text.
                    when (e) {
                        // Expected error, serialize it into a `UniffiRustCallStatus`
                        is ZenException -> uniffiHandleError(
                            UniffiRustCallStatus.create(
                                UNIFFI_CALL_ERROR,
                                FfiConverterTypeZenError.lower(e),
                            ),
                        )

                        // Unexpected error
                        else -> uniffiHandleError(
                            UniffiRustCallStatus.create(
                                UNIFFI_CALL_UNEXPECTED_ERROR,
                                FfiConverterString.lower(e.toString()),
                            ),
                        )
                    }
                    // Leaving here stops the completion callback from also being called with a
                    // success value.
                    return@launch
                }
                uniffiHandleSuccess(returnValue)
            }
            // The job's handle goes back inside the foreign future, paired with the free routine
            // that cancels the job if it is unfinished.
            val handle = uniffiForeignFutureHandleMap.insert(job)
            uniffiOutReturn.uniffiSetValue(
                UniffiForeignFuture(handle, uniffiForeignFutureFreeImpl),
            )
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // Rust calls this when it drops its reference, which removes the Kotlin object from
            // the handle map.
            FfiConverterTypeZenDecisionLoaderCallback.handleMap.remove(handle)
        }
    }

    internal var vtable =
        UniffiVTableCallbackInterfaceZenDecisionLoaderCallback.UniffiByValue(
            load,
            uniffiFree,
        )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_zen_uniffi_fn_init_callback_vtable_zendecisionloadercallback(vtable)
    }
}
