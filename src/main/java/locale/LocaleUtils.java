package locale;

import android.content.Context;

import java.util.Locale;

/**
 * The locale of a context as a tag.
 */
public final class LocaleUtils {
    private LocaleUtils() {
    }

    /** language_COUNTRY of the context's first locale, e.g. "my_ZG"; just the language without a country. */
    public static String getLocaleTag(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        String country = locale.getCountry();
        return country.isEmpty() ? locale.getLanguage() : locale.getLanguage() + "_" + country;
    }
}
