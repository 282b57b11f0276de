/*
 * Defines a closed set of error variants as a sealed exception hierarchy, so a when over
 * ZenException can be exhaustive. Variants without fields report an empty message, while the
 * others build it from their fields as name=value pairs. The ErrorHandler companion turns an error
 * buffer into a ZenException by delegating to FfiConverterTypeZenError.
 */
package io.evtera.zen_engine.kotlin

public sealed class ZenException: Exception() {
    // Each variant is a nested class
    public class Zero(
    ) : ZenException() {
        /**
         * Fieldless variants override message with an empty string, so message is non-null but
         * carries no detail and the variant's class is the only information.
         */
        override val message
            get() = ""
    }
    
    public class InvalidArgument(
    ) : ZenException() {
        override val message
            get() = ""
    }
    
    public class StringNullException(
    ) : ZenException() {
        override val message
            get() = ""
    }
    
    public class StringUtf8Exception(
    ) : ZenException() {
        override val message
            get() = ""
    }
    
    public class JsonSerializationFailed(
    ) : ZenException() {
        override val message
            get() = ""
    }
    
    public class JsonDeserializationFailed(
    ) : ZenException() {
        override val message
            get() = ""
    }
    
    public class ExecutionTaskSpawnException(
    ) : ZenException() {
        override val message
            get() = ""
    }
    
    public class IsolateException(
        val `v1`: kotlin.String
    ) : ZenException() {
        /**
         * The message shows the single field, so IsolateException("timeout") gives v1=timeout.
         */
        override val message
            get() = "v1=${ `v1` }"
    }
    
    public class EvaluationException(
        val `v1`: kotlin.String
    ) : ZenException() {
        override val message
            get() = "v1=${ `v1` }"
    }
    
    public class ValidationException(
        val `v1`: kotlin.String
    ) : ZenException() {
        override val message
            get() = "v1=${ `v1` }"
    }
    
    public class LoaderKeyNotFound(
        val `key`: kotlin.String
    ) : ZenException() {
        override val message
            get() = "key=${ `key` }"
    }
    
    public class LoaderInternalException(
        val `key`: kotlin.String, 
        val `details`: kotlin.String
    ) : ZenException() {
        /**
         * Two fields are joined with a comma, so key "a" and details "b" yield key=a, details=b.
         */
        override val message
            get() = "key=${ `key` }, details=${ `details` }"
    }
    
    public class TemplateEngineException(
        val `template`: kotlin.String, 
        val `details`: kotlin.String
    ) : ZenException() {
        override val message
            get() = "template=${ `template` }, details=${ `details` }"
    }
    

    

    // Get the ErrorHandler object for ZenError
    public companion object ErrorHandler: UniffiRustCallStatusErrorHandler<ZenException> {
        /**
         * Called with an error buffer to produce the exception, and the decoding is left entirely
         * to FfiConverterTypeZenError.
         */
        override fun lift(error_buf: RustBuffer.ByValue): ZenException = FfiConverterTypeZenError.lift(error_buf)
    }

}
