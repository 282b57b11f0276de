/*
 * Describes one trace entry with id, name, JSON input and output, optional performance and trace
 * data, and an unsigned order.
 */
package io.evtera.zen_engine.kotlin

public data class ZenEngineTrace (
    public val id: String,
    public val name: String,
    public val input: JsonBuffer,
    public val output: JsonBuffer,
    public val performance: String?,
    public val traceData: JsonBuffer?,
    public val order: kotlin.UInt
)
{

    public companion object
}
