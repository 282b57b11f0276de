package io.evtera.zen_engine.kotlin

/**
 * Changes the engine-wide settings for every later evaluation.
 */
public fun overrideConfig(config: ZenConfig): Unit = uniffiRustCall { status ->
    UniffiLib.INSTANCE.uniffi_zen_uniffi_fn_func_override_config(FfiConverterTypeZenConfig.lower(config), status)
}
