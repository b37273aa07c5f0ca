// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.widget.privacycompliance;

/** The name under which the consent screen hands its listener in (see VPrivacyComplianceView.G). */
public interface d_2 extends OnPrivacyCheckChangeListener {
}
