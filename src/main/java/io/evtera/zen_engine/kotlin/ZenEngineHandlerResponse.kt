package io.evtera.zen_engine.kotlin

/**
 * output becomes the node's output; traceData, if any, goes into the node's trace.
 */
public data class ZenEngineHandlerResponse (
    public val output: JsonBuffer,
    public val traceData: JsonBuffer?
)
{

    public companion object
}
