/*
 * Both checks share one test, so NotEmpty is exactly its negation; a string of spaces counts as
 * not empty.
 */
package cc.zuv.lang;

/**
 * Null-safe emptiness checks: a string is empty when it is null or has no characters.
 */
public class StringUtils {

    public static boolean IsEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean NotEmpty(CharSequence text) {
        return !IsEmpty(text);
    }
}
