package io.evtera.zen_engine.kotlin

// Call status code of an error the call declares; its buffer holds the lowered error.
internal const val UNIFFI_CALL_ERROR = 1.toByte()
