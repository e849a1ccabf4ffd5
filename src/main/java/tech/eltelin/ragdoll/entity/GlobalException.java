/*
 * An unchecked exception that carries a numeric error code, a message and an optional payload for
 * the error response. Each constructor takes the code and message from an ExceptionCode constant
 * or from the caller, and falls back to COMMON for whatever is not given. The payload stays null
 * unless it is passed in. The handler in ExceptionProcessor reads all three through the getters to
 * build the failure envelope.
 */
package tech.eltelin.ragdoll.entity;

import tech.eltelin.ragdoll.constant.ExceptionCode;

import static tech.eltelin.ragdoll.constant.ExceptionCode.COMMON;

public class GlobalException extends RuntimeException {
    
    private Integer errorCode;
    /**
     * The message is kept in its own field and not passed to super, so Throwable's own detail
     * message stays null and getMessage below is the only source of the text. getLocalizedMessage,
     * which by default calls getMessage, therefore returns this field as well.
     */
    private String message;
    private Object data;
    
    public GlobalException() {
        this.errorCode = COMMON.getErrorCode();
        this.message = COMMON.getMessage();
    }
    
    public GlobalException(final ExceptionCode error) {
        this.errorCode = error.getErrorCode();
        this.message = error.getMessage();
    }
    
    public GlobalException(final String message) {
        this.errorCode = COMMON.getErrorCode();
        this.message = message;
    }
    
    public GlobalException(final Object data) {
        this.errorCode = COMMON.getErrorCode();
        this.message = COMMON.getMessage();
        this.data = data;
    }
    
    public GlobalException(final String message, final Object data) {
        this.errorCode = COMMON.getErrorCode();
        this.message = message;
        this.data = data;
    }
    
    public GlobalException(final ExceptionCode error, final String message) {
        this.errorCode = error.getErrorCode();
        this.message = message;
    }
    
    public GlobalException(final Integer customErrorCode, final String message) {
        this.errorCode = customErrorCode;
        this.message = message;
    }
    
    public GlobalException(final ExceptionCode error, final String message, final Object data) {
        this.errorCode = error.getErrorCode();
        this.message = message;
        this.data = data;
    }
    
    public GlobalException(final Integer customErrorCode, final String message, final Object data) {
        this.errorCode = customErrorCode;
        this.message = message;
        this.data = data;
    }
    
    public Integer getErrorCode() {
        return errorCode;
    }
    
    @Override
    public String getMessage() {
        return message;
    }
    
    public Object getData() {
        return data;
    }
    
    public void setErrorCode(final Integer errorCode) {
        this.errorCode = errorCode;
    }
    
    public void setMessage(final String message) {
        this.message = message;
    }
    
    public void setData(final Object data) {
        this.data = data;
    }
}
