package tech.eltelin.ragdoll.utils;

/**
 * String checks used by the exception handlers.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * Returns true for null, an empty string or one of whitespace only.
     */
    public static boolean isBlank(final String str) {
        return str == null || str.isBlank();
    }
}
