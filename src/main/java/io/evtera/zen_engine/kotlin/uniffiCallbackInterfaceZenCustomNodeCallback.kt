/*
 * Bridges calls from the native library into a Kotlin ZenCustomNodeCallback implementation. When
 * native code invokes the handle entry, the Kotlin object registered under the given handle is
 * looked up and its suspend handle method runs in a coroutine. The outcome is reported back
 * through the supplied future callback. Meanwhile the launched job is returned to the caller as a
 * foreign future handle. The free entry drops registered objects, and register passes both entries
 * to the library as one vtable.
 */
package io.evtera.zen_engine.kotlin

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

public object uniffiCallbackInterfaceZenCustomNodeCallback {
    internal object `handle` : UniffiCallbackInterfaceZenCustomNodeCallbackMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `request`: RustBuffer.ByValue,
            uniffiFutureCallback: UniffiForeignFutureCompleteRustBuffer,
            uniffiCallbackData: Long,
            uniffiOutReturn: UniffiForeignFuture,
        ) {
            // Finds the Kotlin callback object that was stored under the handle the native side
            // passes in.
            val uniffiObj = FfiConverterTypeZenCustomNodeCallback.handleMap.get(uniffiHandle)
            // Wrapping the call in a suspend lambda defers lifting the request and invoking the
            // method until the coroutine runs.
            val makeCall = suspend {
                uniffiObj.`handle`(
                    FfiConverterTypeZenEngineHandlerRequest.lift(`request`),
                )
            }

            // Lowers the response into a buffer with a default call status, writes the struct to
            // native memory, then completes the future.
            val uniffiHandleSuccess = { returnValue: ZenEngineHandlerResponse ->
                val uniffiResult =
                    UniffiForeignFutureStructRustBuffer.UniffiByValue(
                        FfiConverterTypeZenEngineHandlerResponse.lower(
                            returnValue,
                        ),
                        UniffiRustCallStatus.ByValue(),
                    )
                uniffiResult.write()
                uniffiFutureCallback.callback(uniffiCallbackData, uniffiResult)
            }

            // Completes the future with an empty buffer and the given error status.
            val uniffiHandleError = { callStatus: UniffiRustCallStatus.ByValue ->
                uniffiFutureCallback.callback(
                    uniffiCallbackData,
                    UniffiForeignFutureStructRustBuffer.UniffiByValue(
                        RustBuffer.ByValue(),
                        callStatus,
                    ),
                )
            }

            // Because launch returns at once, the native caller receives its future handle before
            // the call finishes.
            val job =
                GlobalScope.launch {
                    // Only the call itself is guarded; reporting the result happens outside the try
                    val callResult =
                        try {
                            makeCall()
                        } catch (e: kotlin.Exception) {
                            // A ZenException is lowered as a declared error, while any other
                            // exception is reported as unexpected using its string form.
                            when (e) {
                                is ZenException -> uniffiHandleError(UniffiRustCallStatus.create(UNIFFI_CALL_ERROR, FfiConverterTypeZenError.lower(e)))
                                else -> uniffiHandleError(UniffiRustCallStatus.create(UNIFFI_CALL_UNEXPECTED_ERROR, FfiConverterString.lower(e.toString())))
                            }
                            // Returning here keeps the success path from completing the same
                            // future a second time.
                            return@launch
                        }
                    uniffiHandleSuccess(callResult)
                }
            // The job is stored under a handle so that native code can later release it through
            // the free function.
            val foreignFuture = uniffiForeignFutureHandleMap.insert(job)
            uniffiOutReturn.uniffiSetValue(
                UniffiForeignFuture(
                    handle = foreignFuture,
                    free = uniffiForeignFutureFreeImpl,
                ),
            )
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(`handle`: Long) {
            // Removes the object when the native side releases its handle.
            FfiConverterTypeZenCustomNodeCallback.handleMap.remove(handle)
        }
    }

    internal var vtable =
        UniffiVTableCallbackInterfaceZenCustomNodeCallback.UniffiByValue(
            `handle`,
            `uniffiFree`,
        )

    internal fun register(lib: UniffiLib) {
        // Passes the vtable to the native library so it can dispatch calls to the two objects
        // above.
        lib.uniffi_zen_uniffi_fn_init_callback_vtable_zencustomnodecallback(vtable)
    }
}
