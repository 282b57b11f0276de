/*
 * Carries a performance string, JSON result and optional traces keyed by string.
 */
package io.evtera.zen_engine.kotlin

public data class ZenEngineResponse (
    public val performance: String,
    public val result: JsonBuffer,
    public val trace: Map<String, ZenEngineTrace>?
)
{

    public companion object
}
