package io.evtera.zen_engine.kotlin

// Call status code of a panic or other unexpected error; its buffer holds a message, if any.
internal const val UNIFFI_CALL_UNEXPECTED_ERROR = 2.toByte()
