/*
 * Converts ZenException to and from a RustBuffer: a variant number selects the subclass, and that
 * variant's string fields follow it. read maps each number to a constructor. write and
 * allocationSize share fields(), so the strings they size and the strings they emit are always the
 * same list.
 */
package io.evtera.zen_engine.kotlin

import java.nio.ByteBuffer

/**
 * A 4-byte variant number counted from 1 in ZenException's order, then the variant's fields.
 */
public object FfiConverterTypeZenError : FfiConverterRustBuffer<ZenException> {
    override fun read(buf: ByteBuffer): ZenException {
        // Numbers 1 to 7 carry no fields, 8 to 11 read one string each, and 12 and 13 read two;
        // any other number throws.
        return when (buf.getInt()) {
            1 -> ZenException.Zero()
            2 -> ZenException.InvalidArgument()
            3 -> ZenException.StringNullException()
            4 -> ZenException.StringUtf8Exception()
            5 -> ZenException.JsonSerializationFailed()
            6 -> ZenException.JsonDeserializationFailed()
            7 -> ZenException.ExecutionTaskSpawnException()
            8 -> ZenException.IsolateException(FfiConverterString.read(buf))
            9 -> ZenException.EvaluationException(FfiConverterString.read(buf))
            10 -> ZenException.ValidationException(FfiConverterString.read(buf))
            11 -> ZenException.LoaderKeyNotFound(FfiConverterString.read(buf))
            // Arguments are evaluated left to right, so key is read before details, the same order
            // fields() gives write.
            12 -> ZenException.LoaderInternalException(FfiConverterString.read(buf), FfiConverterString.read(buf))
            // template is read before details, matching fields().
            13 -> ZenException.TemplateEngineException(FfiConverterString.read(buf), FfiConverterString.read(buf))
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
    }

    // The strings after the variant number, in the order write puts them.
    private fun fields(value: ZenException): List<String> = when (value) {
        is ZenException.IsolateException -> listOf(value.v1)
        is ZenException.EvaluationException -> listOf(value.v1)
        is ZenException.ValidationException -> listOf(value.v1)
        is ZenException.LoaderKeyNotFound -> listOf(value.key)
        is ZenException.LoaderInternalException -> listOf(value.key, value.details)
        is ZenException.TemplateEngineException -> listOf(value.template, value.details)
        else -> emptyList()
    }

    /**
     * Example: Zero needs only the 4-byte number, while LoaderKeyNotFound adds the encoded size of
     * its key string.
     */
    override fun allocationSize(value: ZenException): ULong =
        4UL + fields(value).sumOf { FfiConverterString.allocationSize(it) }

    override fun write(value: ZenException, buf: ByteBuffer) {
        // Because this when is used as a value and has no else branch, it must cover every
        // subclass; a new variant needs a number here that matches its case in read.
        val variant = when (value) {
            is ZenException.Zero -> 1
            is ZenException.InvalidArgument -> 2
            is ZenException.StringNullException -> 3
            is ZenException.StringUtf8Exception -> 4
            is ZenException.JsonSerializationFailed -> 5
            is ZenException.JsonDeserializationFailed -> 6
            is ZenException.ExecutionTaskSpawnException -> 7
            is ZenException.IsolateException -> 8
            is ZenException.EvaluationException -> 9
            is ZenException.ValidationException -> 10
            is ZenException.LoaderKeyNotFound -> 11
            is ZenException.LoaderInternalException -> 12
            is ZenException.TemplateEngineException -> 13
        }
        buf.putInt(variant)
        fields(value).forEach { FfiConverterString.write(it, buf) }
    }
}
