package io.evtera.zen_engine.kotlin

/**
 * What a custom-node handler gets: the node's input and the node itself.
 */
public data class ZenEngineHandlerRequest (
    public val input: JsonBuffer,
    public val node: DecisionNode
)
{

    public companion object
}
