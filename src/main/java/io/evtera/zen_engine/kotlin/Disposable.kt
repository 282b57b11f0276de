package io.evtera.zen_engine.kotlin

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * A native object. Each call runs on a clone of its pointer; the pointer itself is freed once the
 * object is closed, or collected, and no call still holds it.
 */
public abstract class Disposable internal constructor(
    private val pointer: Pointer,
    private val clone: (Pointer, UniffiRustCallStatus) -> Pointer,
    free: (Pointer, UniffiRustCallStatus) -> Unit,
) : AutoCloseable {
    // The task holds only the pointer, so it never keeps this object reachable.
    private val cleanable = UniffiLib.CLEANER.register(this) { uniffiRustCall { status -> free(pointer, status) } }
    private val wasDestroyed = AtomicBoolean(false)
    private val callCounter = AtomicLong(1)

    public fun destroy() {
        if (wasDestroyed.compareAndSet(false, true) && callCounter.decrementAndGet() == 0L) {
            cleanable.clean()
        }
    }

    override fun close(): Unit = destroy()

    // Fails here, before any native call, once the object is destroyed.
    internal fun <R> callWithPointer(block: (Pointer) -> R): R {
        do {
            val count = callCounter.get()
            check(count > 0L) { "${javaClass.simpleName} object has already been destroyed" }
        } while (!callCounter.compareAndSet(count, count + 1L))
        try {
            return block(uniffiClonePointer())
        } finally {
            if (callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    internal fun uniffiClonePointer(): Pointer = uniffiRustCall { status -> clone(pointer, status) }
}
