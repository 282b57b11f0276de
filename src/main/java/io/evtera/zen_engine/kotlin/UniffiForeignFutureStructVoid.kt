package io.evtera.zen_engine.kotlin

import com.sun.jna.Structure
import kotlin.jvm.JvmField

// What a callback method with no value completes with: the call status alone.
@Structure.FieldOrder("callStatus")
public open class UniffiForeignFutureStructVoid : Structure() {
    @JvmField internal var callStatus = UniffiRustCallStatus.ByValue()

    class UniffiByValue : UniffiForeignFutureStructVoid(), Structure.ByValue
}
