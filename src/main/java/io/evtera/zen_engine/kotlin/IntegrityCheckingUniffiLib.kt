package io.evtera.zen_engine.kotlin

import com.sun.jna.Library

// Checksum functions and the contract version of the native library.
internal interface IntegrityCheckingUniffiLib: Library {
    /**
     * Each function is declared with no arguments and bound by its symbol name (UniffiLib drops the
     * suffix Kotlin gives its JVM name), so a renamed native export fails only when it is called.
     */
    fun uniffi_zen_uniffi_checksum_func_evaluate_expression(
    ): UShort

    fun uniffi_zen_uniffi_checksum_func_evaluate_unary_expression(
    ): UShort

    fun uniffi_zen_uniffi_checksum_func_override_config(
    ): UShort

    fun uniffi_zen_uniffi_checksum_method_zendecision_evaluate(
    ): UShort

    fun uniffi_zen_uniffi_checksum_method_zendecision_validate(
    ): UShort

    fun uniffi_zen_uniffi_checksum_method_zenengine_create_decision(
    ): UShort

    fun uniffi_zen_uniffi_checksum_method_zenengine_evaluate(
    ): UShort

    fun uniffi_zen_uniffi_checksum_method_zenengine_get_decision(
    ): UShort

    fun uniffi_zen_uniffi_checksum_method_zenexpression_evaluate(
    ): UShort

    fun uniffi_zen_uniffi_checksum_method_zenexpressionunary_evaluate(
    ): UShort

    fun uniffi_zen_uniffi_checksum_constructor_zenengine_new(
    ): UShort

    fun uniffi_zen_uniffi_checksum_constructor_zenexpression_compile(
    ): UShort

    fun uniffi_zen_uniffi_checksum_constructor_zenexpressionunary_compile(
    ): UShort

    fun uniffi_zen_uniffi_checksum_method_zencustomnodecallback_handle(
    ): UShort

    fun uniffi_zen_uniffi_checksum_method_zendecisionloadercallback_load(
    ): UShort

    /**
     * Returns a 32-bit UInt, unlike the 16-bit checksum functions above.
     */
    fun ffi_zen_uniffi_uniffi_contract_version(
    ): UInt

}
