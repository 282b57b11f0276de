package io.evtera.zen_engine.kotlin

import com.sun.jna.Pointer
import com.sun.jna.Structure
import kotlin.jvm.JvmField

// What a callback method's future completes with: its value, then the call status.
@Structure.FieldOrder("returnValue", "callStatus")
public open class UniffiForeignFutureStructPointer : Structure() {
    @JvmField internal var returnValue: Pointer? = null
    @JvmField internal var callStatus = UniffiRustCallStatus.ByValue()

    class UniffiByValue : UniffiForeignFutureStructPointer(), Structure.ByValue
}
