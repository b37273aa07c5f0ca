/*
 * Builds an https URL by joining subdomain, domain name and top-level domain with dots, each taken
 * from its own overridable getter.
 */
package app.url;

public class FaqUrlBuilder {

    public FaqUrlBuilder() {
    }

    public String getTld() {
        return "example";
    }

    public String getSubdomain() {
        return "faq";
    }

    public String buildUrl() {
        return "https://" + getSubdomain() + "." + getDomainName() + "." + getTld();
    }

    public String getDomainName() {
        return "sample";
    }
}
