package io.evtera.zen_engine.kotlin

/**
 * Turns the error buffer of a failed call into the exception to throw.
 */
public interface UniffiRustCallStatusErrorHandler<E> {
    fun lift(error_buf: RustBuffer.ByValue): E
}
