package io.evtera.zen_engine.kotlin

/**
 * Raw JSON bytes, handed to and from the engine without parsing.
 */
public class JsonBuffer(public val data: ByteArray)
