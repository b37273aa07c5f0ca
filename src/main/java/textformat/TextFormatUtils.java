package textformat;

/**
 * Formats display names for lists: the first letter is upper case, as a title in a list shows it.
 */
public final class TextFormatUtils {
    private TextFormatUtils() {
    }

    public static String format(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        int first = text.codePointAt(0);
        return new String(Character.toChars(Character.toTitleCase(first))) + text.substring(Character.charCount(first));
    }
}
