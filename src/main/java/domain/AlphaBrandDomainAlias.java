/*
 * Overrides nothing, so it returns the same URL parts and base URL as AlphaBrandDomain.
 */
package domain;

public class AlphaBrandDomainAlias extends AlphaBrandDomain {
    public AlphaBrandDomainAlias() {
    }
}
