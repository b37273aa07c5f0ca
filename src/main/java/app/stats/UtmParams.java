/*
 * Lists the four utm query names in the order UtmUrlBuilder fills them.
 */
package app.stats;

public interface UtmParams {
    String[] utmParamNames = new String[]{"utm_source", "utm_medium", "utm_campaign", "utm_term"};
}
