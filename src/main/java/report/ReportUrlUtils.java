package report;

import app.stats.UtmUrlBuilder;

/**
 * Links tagged with the campaign parameters of the floor they were opened from.
 */
public class ReportUrlUtils {

    private ReportUrlUtils() {
    }

    public static String buildUrl(String url, String content, String... params) {
        return UtmUrlBuilder.buildCidUrl(url, content, params);
    }
}
