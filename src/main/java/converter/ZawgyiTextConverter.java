package converter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Unicode Burmese to the Zawgyi font encoding: Zawgyi keeps the medials on other code points, writes
 * the asat where Unicode has the visible virama, and stores the vowel sign E and medial RA before
 * the consonant they follow in Unicode.
 */
public class ZawgyiTextConverter implements TextConverter {
    /** A consonant with its medials and the vowel sign E that Unicode stores after it. */
    private static final Pattern E_AFTER = Pattern.compile("([\u1000-\u1021\u103F])([\u103B\u103D\u103E]*)(\u103C?)([\u103B\u103D\u103E]*)(\u1031)");
    private static final Pattern RA_AFTER = Pattern.compile("([\u1000-\u1021])(\u103C)");

    private final String name;

    public ZawgyiTextConverter(String name) {
        this.name = name;
    }

    @Override
    public String convert(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        // Reorder first, on Unicode code points: E, then RA, then the consonant and other medials.
        Matcher m = E_AFTER.matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(out, Matcher.quoteReplacement(m.group(5) + m.group(3) + m.group(1) + m.group(2) + m.group(4)));
        }
        m.appendTail(out);
        text = RA_AFTER.matcher(out.toString()).replaceAll("$2$1");
        StringBuilder z = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\u103A': z.append('\u1039'); break; // asat
                case '\u103B': z.append('\u103A'); break; // medial YA
                case '\u103C': z.append('\u103B'); break; // medial RA
                case '\u103D': z.append('\u103C'); break; // medial WA
                case '\u103E': z.append('\u103D'); break; // medial HA
                default: z.append(c);
            }
        }
        return z.toString();
    }

    @Override
    public String toString() {
        return name;
    }
}
