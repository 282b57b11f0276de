package io.evtera.zen_engine.kotlin

// For calls that declare no error: one still reported is unexpected.
internal fun <U> uniffiRustCall(callback: (UniffiRustCallStatus) -> U): U =
    uniffiRustCallWithError(object : UniffiRustCallStatusErrorHandler<InternalException> {
        override fun lift(error_buf: RustBuffer.ByValue): InternalException {
            RustBuffer.free(error_buf)
            return InternalException("Unexpected CALL_ERROR")
        }
    }, callback)
