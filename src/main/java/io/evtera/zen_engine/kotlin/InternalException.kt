/*
 * Plain exception type that carries only a message.
 */
package io.evtera.zen_engine.kotlin

public class InternalException(message: String) : kotlin.Exception(message)
