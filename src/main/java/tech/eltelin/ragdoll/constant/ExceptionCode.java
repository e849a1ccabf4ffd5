/*
 * Pairs each exception kind with a numeric error code and a default message. Each code is written
 * out as a literal, from 1000 for COMMON to 1027 for UNEXPECTED, so reordering or inserting
 * constants changes no existing code. The tests compare response status codes with getErrorCode,
 * so changing a number changes what clients receive.
 */
package tech.eltelin.ragdoll.constant;

/**
 * Error codes and default messages, one for each exception type that ExceptionProcessor handles.
 */
public enum ExceptionCode {

    COMMON(1000, "业务处理失败"),
    ARITHMETIC(1001, "算术运算异常"),
    ARRAY_INDEX_OUT_OF_BOUNDS(1002, "数组下标越界"),
    ARRAY_STORE(1003, "数组存储类型不匹配"),
    CLASS_CAST(1004, "类型转换异常"),
    CLASS_NOT_FOUND(1005, "找不到指定的类"),
    CLONE_NOT_SUPPORTED(1006, "对象不支持克隆"),
    ENUM_CONSTANT_NOT_PRESENT(1007, "枚举常量不存在"),
    ILLEGAL_ACCESS(1008, "非法访问"),
    ILLEGAL_ARGUMENT(1009, "非法参数"),
    ILLEGAL_MONITOR(1010, "非法的监视器状态"),
    ILLEGAL_STATE(1011, "非法状态"),
    ILLEGAL_THREAD_STATE(1012, "非法的线程状态"),
    INDEX_OUT_OF_BOUNDS(1013, "索引越界"),
    INSTANTIATION(1014, "实例化失败"),
    INTERRUPTED(1015, "线程被中断"),
    NEGATIVE_ARRAY_SIZE(1016, "数组长度为负数"),
    NO_SUCH_FIELD(1017, "找不到指定的字段"),
    NO_SUCH_METHOD(1018, "找不到指定的方法"),
    NULL_POINTER(1019, "空指针异常"),
    NUMBER_FORMAT(1020, "数字格式错误"),
    REFLECTIVE_OPERATION(1021, "反射操作失败"),
    RUNTIME(1022, "运行时异常"),
    SECURITY(1023, "安全检查未通过"),
    STRING_INDEX_OUT_OF_BOUNDS(1024, "字符串下标越界"),
    TYPE_NOT_PRESENT(1025, "类型不存在"),
    UNSUPPORTED_OPERATION(1026, "不支持的操作"),
    /**
     * UNEXPECTED is the fallback. The tests expect it for exceptions with no constant of their
     * own, such as IOException, and, under default settings, for a RuntimeException whose real
     * message is hidden.
     */
    UNEXPECTED(1027, "系统繁忙，请稍后再试");

    private final Integer errorCode;
    private final String message;

    ExceptionCode(final Integer errorCode, final String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
