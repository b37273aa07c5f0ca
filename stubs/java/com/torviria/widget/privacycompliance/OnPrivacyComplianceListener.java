// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.widget.privacycompliance;

/** The listener the consent screen hands in (see VPrivacyComplianceView.setOnPrivacyComplianceListener). */
public interface OnPrivacyComplianceListener extends OnPrivacyCheckChangeListener {
}
