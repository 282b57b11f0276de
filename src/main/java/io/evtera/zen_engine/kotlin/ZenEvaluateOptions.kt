/*
 * Two nullable settings: an unsigned-byte maxDepth and a trace flag.
 */
package io.evtera.zen_engine.kotlin

public data class ZenEvaluateOptions (
    public val maxDepth: kotlin.UByte?,
    public val trace: kotlin.Boolean?
)
{

    public companion object
}
