package io.evtera.zen_engine.kotlin

import com.sun.jna.Structure
import kotlin.jvm.JvmField

// What a callback method's future completes with: its value, then the call status.
@Structure.FieldOrder("returnValue", "callStatus")
public open class UniffiForeignFutureStructI8 : Structure() {
    @JvmField internal var returnValue: Byte = 0
    @JvmField internal var callStatus = UniffiRustCallStatus.ByValue()

    class UniffiByValue : UniffiForeignFutureStructI8(), Structure.ByValue
}
