package io.evtera.zen_engine.kotlin

/**
 * Engine-wide settings; a null field leaves the setting as it is by default.
 */
public data class ZenConfig (
    public val nodesInContext: kotlin.Boolean?
)
{

    public companion object
}
