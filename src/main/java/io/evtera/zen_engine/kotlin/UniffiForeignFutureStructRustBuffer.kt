/*
 * JNA structure that a callback method's future completes with when its value is a RustBuffer;
 * unlike the other such structures, it takes both fields as defaulted constructor parameters, so a
 * filled one can be built in one step.
 */
package io.evtera.zen_engine.kotlin

import com.sun.jna.Structure
import kotlin.jvm.JvmField

// What a callback method's future completes with: its value, then the call status.
@Structure.FieldOrder("returnValue", "callStatus")
public open class UniffiForeignFutureStructRustBuffer(
    @JvmField internal var returnValue: RustBuffer.ByValue = RustBuffer.ByValue(),
    @JvmField internal var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    /**
     * The by-value form passes both values on to the parent constructor.
     */
    class UniffiByValue(returnValue: RustBuffer.ByValue = RustBuffer.ByValue(), callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue()):
        UniffiForeignFutureStructRustBuffer(returnValue, callStatus), Structure.ByValue
}
