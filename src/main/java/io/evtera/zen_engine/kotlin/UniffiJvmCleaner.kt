package io.evtera.zen_engine.kotlin

import java.lang.ref.Cleaner

/**
 * UniffiCleaner on java.lang.ref.Cleaner: each task runs once, on clean() or after its value is
 * collected.
 */
internal class UniffiJvmCleaner : UniffiCleaner {
    private val cleaner = Cleaner.create()

    override fun register(value: Any, cleanUpTask: Runnable): UniffiCleaner.Cleanable {
        val cleanable = cleaner.register(value, cleanUpTask)
        return object : UniffiCleaner.Cleanable {
            override fun clean() = cleanable.clean()
        }
    }
}
