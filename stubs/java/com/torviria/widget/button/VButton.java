// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.widget.button;

import android.content.*;
import android.content.res.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.util.*;
import android.view.*;
import android.widget.*;
import java.lang.reflect.*;
import java.util.*;

public class VButton {

    public void setFollowColor(boolean a0) { } // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:809
    public void setFollowFillet(boolean a0) { } // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:810
    public void setTextColor(int a0) { } // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:837
    public void s() { } // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:838
    public void setOnClickListener(int a0) { } // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:842
    public void setStrokeColor(int a0) { } // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:865
    public Object getButtonTextView() { return null; } // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:867
    public void p(int a0, float a1) { } // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:877
    public void setFillColor(int a0) { } // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:1220
    public void setText(java.lang.String a0) { } // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:1226
    public Object getLayoutParams() { return null; } // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:1612
    public void setLayoutParams(android.widget.LinearLayout.LayoutParams a0) { } // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:1615
    public void setDrawType(int a0) { } // TODO com/torviria/widget/search/SearchViewLegacyImpl.java:512
    public void setAutoAdjustRow(boolean a0) { } // TODO com/torviria/widget/tipscard/TipsCard.java:1074
    public void setAutoAdjustMultiLine(boolean a0) { } // TODO com/torviria/widget/tipscard/TipsCard.java:1075
    public void setOnClickListener(android.view.View.OnClickListener a0) { } // TODO com/torviria/widget/tipscard/TipsCard.java:1076
    public void setButtonTextSize(int a0, int a1) { } // TODO com/torviria/widget/tipscard/TipsCard.java:1086
    public void setAnimType(int a0) { } // TODO com/torviria/widget/tipscard/TipsCard.java:1092
    public void setMaxLines(int a0) { } // TODO com/torviria/widget/tipscard/TipsCard.java:1096
    public void setMinWidth(int a0) { } // TODO com/torviria/widget/search/SearchViewLegacyImpl.java:515
    public void setMinHeight(int a0) { } // TODO com/torviria/widget/search/SearchViewLegacyImpl.java:516
    public void setButtonIconMargin(int a0) { } // TODO com/torviria/widget/search/SearchViewLegacyImpl.java:519
    public void setIconSize(int a0) { } // TODO com/torviria/widget/search/SearchViewLegacyImpl.java:520
    public void setStrokeWidth(java.lang.Object a0) { } // TODO com/torviria/widget/privacycompliance/VBasePrivacyComplianceView.java:866
    public void setId(int a0) { } // TODO com/torviria/widget/search/SearchViewLegacyImpl.java:511
}
