/*
 * Turns exceptions thrown by controllers into GlobalResponseAdvice failure bodies. Spring calls
 * the handler whose declared type is closest to the thrown exception's class, so a GlobalException
 * goes to its own handler and not the RuntimeException one, and Exception catches whatever none of
 * the others match. Each handler prints the stack trace and builds the body with
 * generateResponseTMP. It uses the exception's message when that is not blank and the matching
 * ExceptionCode message otherwise. The showRealErrorMessage flag decides whether the
 * RuntimeException handler and the Exception fallback expose the real text.
 */
package tech.eltelin.ragdoll.processor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestControllerAdvice;
import org.springframework.web.servlet.mvc.method.annotation.ResponseEntityExceptionHandler;

import tech.eltelin.ragdoll.config.PrintMode;
import tech.eltelin.ragdoll.entity.GlobalException;
import tech.eltelin.ragdoll.entity.GlobalResponseAdvice;

import static tech.eltelin.ragdoll.constant.ExceptionCode.*;
import static tech.eltelin.ragdoll.utils.StringUtils.isBlank;

@RestControllerAdvice
public class ExceptionProcessor extends ResponseEntityExceptionHandler {

    private static final Logger log = LoggerFactory.getLogger(ExceptionProcessor.class);

    /**
     * Only runtimeExceptionHandler and exceptionHandler read this flag. When it is true their
     * bodies carry the exception's own message, and when it is false they carry the generic
     * UNEXPECTED message.
     */
    private Boolean showRealErrorMessage;
    private PrintMode mode;
    
    @ExceptionHandler(GlobalException.class)
    @ResponseBody
    public GlobalResponseAdvice<Object> globalExceptionHandler(final GlobalException ex) {
        showError(ex);
        return generateResponseTMPWithData(ex.getErrorCode(), ex.getLocalizedMessage(), ex.getData());
    }
    
    @ExceptionHandler(ArithmeticException.class)
    @ResponseBody
    public GlobalResponseAdvice<Object> arithmeticExceptionHandler(final ArithmeticException ex) {
        showError(ex);
        return generateResponseTMP(ARITHMETIC.getErrorCode(),
                isBlank(ex.getLocalizedMessage()) ? ARITHMETIC.getMessage() : ex.getLocalizedMessage());
    }
    
    @ExceptionHandler(ArrayIndexOutOfBoundsException.class)
    @ResponseBody
    public GlobalResponseAdvice<Object> arrayIndexOutOfBoundsExceptionHandler(final ArrayIndexOutOfBoundsException ex) {
        showError(ex);
        return generateResponseTMP(ARRAY_INDEX_OUT_OF_BOUNDS.getErrorCode(),
                isBlank(ex.getLocalizedMessage()) ? ARRAY_INDEX_OUT_OF_BOUNDS.getMessage() : ex.getLocalizedMessage());
    }
    
    @ExceptionHandler(ArrayStoreException.class)
    @ResponseBody
    public GlobalResponseAdvice<Object> arrayStoreExceptionHandler(final ArrayStoreException ex) {
        showError(ex);
        return generateResponseTMP(ARRAY_STORE.getErrorCode(),
                isBlank(ex.getLocalizedMessage()) ? ARRAY_STORE.getMessage() : ex.getLocalizedMessage());
    }
    
    @ExceptionHandler(ClassCastException.class)
    @ResponseBody
    public GlobalResponseAdvice<Object> classCastExceptionHandler(final ClassCastException ex) {
        showError(ex);
        return generateResponseTMP(CLASS_CAST.getErrorCode(),
                isBlank(ex.getLocalizedMessage()) ? CLASS_CAST.getMessage() : ex.getLocalizedMessage());
    }
    
    @ExceptionHandler(ClassNotFoundException.class)
    @ResponseBody
    public GlobalResponseAdvice<Object> classNotFoundExceptionHandler(final ClassNotFoundException ex) {
        showError(ex);
        return generateResponseTMP(CLASS_NOT_FOUND.getErrorCode(),
                isBlank(ex.getLocalizedMessage()) ? CLASS_NOT_FOUND.getMessage() : ex.getLocalizedMessage());
    }
    
    @ExceptionHandler(CloneNotSupportedException.class)
    @ResponseBody
    public GlobalResponseAdvice<Object> cloneNotSupportedExceptionHandler(final CloneNotSupportedException ex) {
        showError(ex);
        return generateResponseTMP(CLONE_NOT_SUPPORTED.getErrorCode(),
                isBlank(ex.getLocalizedMessage()) ? CLONE_NOT_SUPPORTED.getMessage() : ex.getLocalizedMessage());
    }
    
    @ExceptionHandler(EnumConstantNotPresentException.class)
    @ResponseBody
    public GlobalResponseAdvice<Object> enumConstantNotPresentExceptionHandler(final EnumConstantNotPresentException ex) {
        showError(ex);
        return generateResponseTMP(ENUM_CONSTANT_NOT_PRESENT.getErrorCode(),
                isBlank(ex.getLocalizedMessage()) ? ENUM_CONSTANT_NOT_PRESENT.getMessage() : ex.getLocalizedMessage());
    }
    
    @ExceptionHandler(IllegalAccessException.class)
    @ResponseBody
    public GlobalResponseAdvice<Object> illegalAccessExceptionHandler(final IllegalAccessException ex) {
        showError(ex);
        return generateResponseTMP(ILLEGAL_ACCESS.getErrorCode(),
                isBlank(ex.getLocalizedMessage()) ? ILLEGAL_ACCESS.getMessage() : ex.getLocalizedMessage());
    }
    
    @ExceptionHandler(IllegalArgumentException.class)
    @ResponseBody
    public GlobalResponseAdvice<Object> illegalArgumentExceptionHandler(final IllegalArgumentException ex) {
        showError(ex);
        return generateResponseTMP(ILLEGAL_ARGUMENT.getErrorCode(),
                isBlank(ex.getLocalizedMessage()) ? ILLEGAL_ARGUMENT.getMessage() : ex.getLocalizedMessage());
    }
    
    @ExceptionHandler(IllegalMonitorStateException.class)
    @ResponseBody
    public GlobalResponseAdvice<Object> illegalMonitorStateExceptionHandler(final IllegalMonitorStateException ex) {
        showError(ex);
        return generateResponseTMP(ILLEGAL_MONITOR.getErrorCode(),
                isBlank(ex.getLocalizedMessage()) ? ILLEGAL_MONITOR.getMessage() : ex.getLocalizedMessage());
    }
    
    @ExceptionHandler(IllegalStateException.class)
    @ResponseBody
    public GlobalResponseAdvice<Object> illegalStateExceptionHandler(final IllegalStateException ex) {
        showError(ex);
        return generateResponseTMP(ILLEGAL_STATE.getErrorCode(),
                isBlank(ex.getLocalizedMessage()) ? ILLEGAL_STATE.getMessage() : ex.getLocalizedMessage());
    }
    
    @ExceptionHandler(IllegalThreadStateException.class)
    @ResponseBody
    public GlobalResponseAdvice<Object> illegalThreadStateExceptionHandler(final IllegalThreadStateException ex) {
        showError(ex);
        return generateResponseTMP(ILLEGAL_THREAD_STATE.getErrorCode(),
                isBlank(ex.getLocalizedMessage()) ? ILLEGAL_THREAD_STATE.getMessage() : ex.getLocalizedMessage());
    }
    
    @ExceptionHandler(IndexOutOfBoundsException.class)
    @ResponseBody
    public GlobalResponseAdvice<Object> indexOutOfBoundsExceptionHandler(final IndexOutOfBoundsException ex) {
        showError(ex);
        return generateResponseTMP(INDEX_OUT_OF_BOUNDS.getErrorCode(),
                isBlank(ex.getLocalizedMessage()) ? INDEX_OUT_OF_BOUNDS.getMessage() : ex.getLocalizedMessage());
    }
    
    @ExceptionHandler(InstantiationException.class)
    @ResponseBody
    public GlobalResponseAdvice<Object> instantiationExceptionHandler(final InstantiationException ex) {
        showError(ex);
        return generateResponseTMP(INSTANTIATION.getErrorCode(),
                isBlank(ex.getLocalizedMessage()) ? INSTANTIATION.getMessage() : ex.getLocalizedMessage());
    }
    
    @ExceptionHandler(InterruptedException.class)
    @ResponseBody
    public GlobalResponseAdvice<Object> interruptedExceptionHandler(final InterruptedException ex) {
        showError(ex);
        return generateResponseTMP(INTERRUPTED.getErrorCode(),
                isBlank(ex.getLocalizedMessage()) ? INTERRUPTED.getMessage() : ex.getLocalizedMessage());
    }
    
    @ExceptionHandler(NegativeArraySizeException.class)
    @ResponseBody
    public GlobalResponseAdvice<Object> negativeArraySizeExceptionHandler(final NegativeArraySizeException ex) {
        showError(ex);
        return generateResponseTMP(NEGATIVE_ARRAY_SIZE.getErrorCode(),
                isBlank(ex.getLocalizedMessage()) ? NEGATIVE_ARRAY_SIZE.getMessage() : ex.getLocalizedMessage());
    }
    
    @ExceptionHandler(NoSuchFieldException.class)
    @ResponseBody
    public GlobalResponseAdvice<Object> noSuchFieldExceptionHandler(final NoSuchFieldException ex) {
        showError(ex);
        return generateResponseTMP(NO_SUCH_FIELD.getErrorCode(),
                isBlank(ex.getLocalizedMessage()) ? NO_SUCH_FIELD.getMessage() : ex.getLocalizedMessage());
    }
    
    @ExceptionHandler(NoSuchMethodException.class)
    @ResponseBody
    public GlobalResponseAdvice<Object> noSuchMethodExceptionHandler(final NoSuchMethodException ex) {
        showError(ex);
        return generateResponseTMP(NO_SUCH_METHOD.getErrorCode(),
                isBlank(ex.getLocalizedMessage()) ? NO_SUCH_METHOD.getMessage() : ex.getLocalizedMessage());
    }
    
    @ExceptionHandler(NullPointerException.class)
    @ResponseBody
    public GlobalResponseAdvice<Object> nullPointerExceptionHandler(final NullPointerException ex) {
        showError(ex);
        return generateResponseTMP(NULL_POINTER.getErrorCode(),
                isBlank(ex.getLocalizedMessage()) ? NULL_POINTER.getMessage() : ex.getLocalizedMessage());
    }
    
    @ExceptionHandler(NumberFormatException.class)
    @ResponseBody
    public GlobalResponseAdvice<Object> numberFormatExceptionHandler(final NumberFormatException ex) {
        showError(ex);
        return generateResponseTMP(NUMBER_FORMAT.getErrorCode(),
                isBlank(ex.getLocalizedMessage()) ? NUMBER_FORMAT.getMessage() : ex.getLocalizedMessage());
    }
    
    @ExceptionHandler(ReflectiveOperationException.class)
    @ResponseBody
    public GlobalResponseAdvice<Object> reflectiveOperationExceptionHandler(final ReflectiveOperationException ex) {
        showError(ex);
        return generateResponseTMP(REFLECTIVE_OPERATION.getErrorCode(),
                isBlank(ex.getLocalizedMessage()) ? REFLECTIVE_OPERATION.getMessage() : ex.getLocalizedMessage());
    }
    
    @ExceptionHandler(RuntimeException.class)
    @ResponseBody
    public GlobalResponseAdvice<Object> runtimeExceptionHandler(final RuntimeException ex) {
        // With the flag on, the caller sees the RUNTIME code and the real message. With it off,
        // the stack trace is still printed, but the body carries only the UNEXPECTED code and
        // message and hides the exception's text.
        if (showRealErrorMessage) {
            showError(ex);
            return generateResponseTMP(RUNTIME.getErrorCode(),
                    isBlank(ex.getLocalizedMessage()) ? RUNTIME.getMessage() : ex.getLocalizedMessage());
        }
        ex.printStackTrace();
        return generateResponseTMP(UNEXPECTED.getErrorCode(), UNEXPECTED.getMessage());
    }
    
    @ExceptionHandler(SecurityException.class)
    @ResponseBody
    public GlobalResponseAdvice<Object> securityExceptionHandler(final SecurityException ex) {
        showError(ex);
        return generateResponseTMP(SECURITY.getErrorCode(),
                isBlank(ex.getLocalizedMessage()) ? SECURITY.getMessage() : ex.getLocalizedMessage());
    }
    
    @ExceptionHandler(StringIndexOutOfBoundsException.class)
    @ResponseBody
    public GlobalResponseAdvice<Object> stringIndexOutOfBoundsExceptionHandler(final StringIndexOutOfBoundsException ex) {
        showError(ex);
        return generateResponseTMP(STRING_INDEX_OUT_OF_BOUNDS.getErrorCode(),
                isBlank(ex.getLocalizedMessage()) ? STRING_INDEX_OUT_OF_BOUNDS.getMessage() : ex.getLocalizedMessage());
    }
    
    @ExceptionHandler(TypeNotPresentException.class)
    @ResponseBody
    public GlobalResponseAdvice<Object> typeNotPresentExceptionHandler(final TypeNotPresentException ex) {
        showError(ex);
        return generateResponseTMP(TYPE_NOT_PRESENT.getErrorCode(),
                isBlank(ex.getLocalizedMessage()) ? TYPE_NOT_PRESENT.getMessage() : ex.getLocalizedMessage());
    }
    
    @ExceptionHandler(UnsupportedOperationException.class)
    @ResponseBody
    public GlobalResponseAdvice<Object> unsupportedOperationExceptionHandler(final UnsupportedOperationException ex) {
        showError(ex);
        return generateResponseTMP(UNSUPPORTED_OPERATION.getErrorCode(),
                isBlank(ex.getLocalizedMessage()) ? UNSUPPORTED_OPERATION.getMessage() : ex.getLocalizedMessage());
    }
    
    @ExceptionHandler(Exception.class)
    @ResponseBody
    public GlobalResponseAdvice<Object> exceptionHandler(final Throwable ex) {
        // Unlike runtimeExceptionHandler, this prints the trace before the flag check, and both
        // branches use the UNEXPECTED code. The flag only chooses between the real message and the
        // generic one.
        showError(ex);
        if (showRealErrorMessage) {
            return generateResponseTMP(UNEXPECTED.getErrorCode(),
                    isBlank(ex.getLocalizedMessage()) ? UNEXPECTED.getMessage() : ex.getLocalizedMessage());
        }
        return generateResponseTMP(UNEXPECTED.getErrorCode(), UNEXPECTED.getMessage());
    }
    
    /**
     * Shorthand for failure bodies without a payload. Every handler except the GlobalException one
     * goes through it.
     */
    private GlobalResponseAdvice<Object> generateResponseTMP(final Integer code, final String msg) {
        return generateResponseTMPWithData(code, msg, null);
    }
    
    private GlobalResponseAdvice<Object> generateResponseTMPWithData(final Integer code, final String msg, final Object data) {
        // Builds the failure envelope: success becomes false and the error code replaces the
        // default 200 in the body's statusCode field. Nothing here sets the HTTP status of the
        // response itself.
        return new GlobalResponseAdvice<>().setSuccess(false).setStatusCode(code).setMessage(msg).setData(data);
    }

    private void showError(final Throwable e) {
        // Writes the full stack trace to standard error.
        e.printStackTrace();
    }
    
    public Boolean getShowRealErrorMessage() {
        return showRealErrorMessage;
    }
    
    public void setShowRealErrorMessage(final Boolean showRealErrorMessage) {
        this.showRealErrorMessage = showRealErrorMessage;
    }
    
    public PrintMode getMode() {
        return mode;
    }
    
    public void setMode(final PrintMode mode) {
        this.mode = mode;
    }
}
