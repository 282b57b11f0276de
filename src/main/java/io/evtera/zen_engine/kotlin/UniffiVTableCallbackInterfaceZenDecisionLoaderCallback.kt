package io.evtera.zen_engine.kotlin

import com.sun.jna.Structure
import kotlin.jvm.JvmField

/**
 * The table of ZenDecisionLoaderCallback's methods that the native side keeps a pointer to: the method, then free.
 */
@Structure.FieldOrder("load", "uniffiFree")
internal open class UniffiVTableCallbackInterfaceZenDecisionLoaderCallback(
    @JvmField
    internal var `load`: UniffiCallbackInterfaceZenDecisionLoaderCallbackMethod0? = null,
    @JvmField
    internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
) : Structure() {
    class UniffiByValue(
        `load`: UniffiCallbackInterfaceZenDecisionLoaderCallbackMethod0? = null,
        uniffiFree: UniffiCallbackInterfaceFree? = null,
    ): UniffiVTableCallbackInterfaceZenDecisionLoaderCallback(`load`, uniffiFree), Structure.ByValue
}
