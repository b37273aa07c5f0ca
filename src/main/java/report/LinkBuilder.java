package report;

import app.stats.UtmUrlBuilder;

/**
 * Links tagged with the campaign parameters of the floor they were opened from.
 */
public class LinkBuilder {

    private LinkBuilder() {
    }

    public static String build(String url, String content, String... params) {
        return UtmUrlBuilder.buildCidUrl(url, content, params);
    }

    public static String buildLink(String url, String content, String... params) {
        return UtmUrlBuilder.buildCidUrl(url, content, params);
    }
}
