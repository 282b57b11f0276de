package io.evtera.zen_engine.kotlin

import com.sun.jna.Structure
import kotlin.jvm.JvmField

/**
 * The table of ZenCustomNodeCallback's methods that the native side keeps a pointer to: the method, then free.
 */
@Structure.FieldOrder("handle", "uniffiFree")
internal open class UniffiVTableCallbackInterfaceZenCustomNodeCallback(
    @JvmField
    internal var `handle`: UniffiCallbackInterfaceZenCustomNodeCallbackMethod0? = null,
    @JvmField
    internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
) : Structure() {
    class UniffiByValue(
        `handle`: UniffiCallbackInterfaceZenCustomNodeCallbackMethod0? = null,
        uniffiFree: UniffiCallbackInterfaceFree? = null,
    ): UniffiVTableCallbackInterfaceZenCustomNodeCallback(`handle`, uniffiFree), Structure.ByValue
}
