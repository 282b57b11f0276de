/*
 * Stateless singleton marker object with no members.
 */
package io.evtera.zen_engine.kotlin

internal object NoPointer
