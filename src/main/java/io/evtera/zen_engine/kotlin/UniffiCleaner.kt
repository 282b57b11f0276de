/*
 * Registers a cleanup task for an object and returns a Cleanable handle that has a clean method.
 */
package io.evtera.zen_engine.kotlin

interface UniffiCleaner {
    interface Cleanable {
        fun clean()
    }

    fun register(value: Any, cleanUpTask: Runnable): UniffiCleaner.Cleanable

    companion object
}
