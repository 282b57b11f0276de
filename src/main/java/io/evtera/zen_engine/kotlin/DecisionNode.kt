package io.evtera.zen_engine.kotlin

/**
 * The custom node being run: kind and config come from the node's content.
 */
public data class DecisionNode (
    public val id: String,
    public val name: String,
    public val kind: String,
    public val config: JsonBuffer
)
{

    public companion object
}
