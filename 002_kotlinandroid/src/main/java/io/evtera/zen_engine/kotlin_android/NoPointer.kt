package io.evtera.zen_engine.kotlin_android

/**
 * A singleton with no members, so only its identity can matter.
 */
internal object NoPointer
