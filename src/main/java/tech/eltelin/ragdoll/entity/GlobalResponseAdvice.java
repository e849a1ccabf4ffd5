/*
 * A generic response envelope with a status code, a success flag, a message and a typed payload,
 * used as the body of wrapped and error responses. The fields start at 200, true and a fixed
 * success message, so each constructor overrides only the fields it takes. The setters return this
 * so calls can be chained.
 */
package tech.eltelin.ragdoll.entity;

public class GlobalResponseAdvice<T> {

    private Integer statusCode = 200;
    private boolean success = true;
    private String message = "调用接口成功";
    private T data;

    public GlobalResponseAdvice() {
    }

    public GlobalResponseAdvice(final boolean success, final String message) {
        this.success = success;
        this.message = message;
    }

    /**
     * This keeps the default status 200 and the success message even when success is false, so a
     * failure built here still reads as the success text unless setMessage follows.
     */
    public GlobalResponseAdvice(final boolean success, final T data) {
        this.success = success;
        this.data = data;
    }

    public GlobalResponseAdvice(final String message, final T data) {
        this.message = message;
        this.data = data;
    }

    public GlobalResponseAdvice(boolean success, String message, T data) {
        this.success = success;
        this.message = message;
        this.data = data;
    }
    
    public Integer getStatusCode() {
        return statusCode;
    }
    
    public boolean isSuccess() {
        return success;
    }
    
    public String getMessage() {
        return message;
    }
    
    public T getData() {
        return data;
    }
    
    public GlobalResponseAdvice<T> setStatusCode(final Integer statusCode) {
        this.statusCode = statusCode;
        return this;
    }
    
    public GlobalResponseAdvice<T> setSuccess(final boolean success) {
        this.success = success;
        return this;
    }
    
    public GlobalResponseAdvice<T> setMessage(final String message) {
        this.message = message;
        return this;
    }
    
    public GlobalResponseAdvice<T> setData(final T data) {
        this.data = data;
        return this;
    }
    
}
