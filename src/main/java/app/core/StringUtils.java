package app.core;

/**
 * String helpers that do not throw on short input.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /**
     * Like String.substring, but start and end are clamped to the string, so ("a", 0, 2) gives "a".
     * A null string gives null.
     */
    public static String substring(String str, int start, int end) {
        if (str == null) {
            return null;
        }
        end = Math.min(end, str.length());
        start = Math.max(start, 0);
        if (start >= end) {
            return "";
        }
        return str.substring(start, end);
    }
}
