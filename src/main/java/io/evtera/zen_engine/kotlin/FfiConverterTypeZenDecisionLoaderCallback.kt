/*
 * Converter for ZenDecisionLoaderCallback objects; all behavior is inherited from
 * FfiConverterCallbackInterface.
 */
package io.evtera.zen_engine.kotlin

public object FfiConverterTypeZenDecisionLoaderCallback: FfiConverterCallbackInterface<ZenDecisionLoaderCallback>()
