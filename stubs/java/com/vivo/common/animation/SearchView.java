// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.vivo.common.animation;

import android.content.*;
import android.content.res.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.util.*;
import android.view.*;
import android.widget.*;
import java.lang.reflect.*;
import java.util.*;

public class SearchView {

    public void getSearchControl() { } // TODO com/torviria/widget/search/SearchBarView.java:1405
    public String getSearchText() { return null; } // TODO com/torviria/widget/search/SearchBarView.java:1448
    public void setClearMarkImage(android.graphics.drawable.Drawable a0) { } // TODO com/torviria/widget/search/SearchBarView.java:1673
    public void setEnabled(boolean a0) { } // TODO com/torviria/widget/search/SearchBarView.java:1690
    public void setSearchContentBackground(android.graphics.drawable.Drawable a0) { } // TODO com/torviria/widget/search/SearchBarView.java:1763
    public void setSearchHint(java.lang.String a0) { } // TODO com/torviria/widget/search/SearchBarView.java:1945
    public void setSearchHintTextColor(int a0) { } // TODO com/torviria/widget/search/SearchBarView.java:1954
    public void setFindMarkImage(android.graphics.drawable.Drawable a0) { } // TODO com/torviria/widget/search/SearchBarView.java:1968
    public void setSoftInputType(int a0) { } // TODO com/torviria/widget/search/SearchBarView.java:1981
    public void setSearchResoultBackground(android.graphics.drawable.Drawable a0) { } // TODO com/torviria/widget/search/SearchBarView.java:1995
    public void setQuery(java.lang.CharSequence a0) { } // TODO com/torviria/widget/search/SearchBarView.java:2070
    public void setTextColor(int a0) { } // TODO com/torviria/widget/search/SearchBarView.java:2086
    public void setDisableShadowProgess(float a0) { } // TODO com/torviria/widget/search/SearchBarView.java:2111
    public void setEnableInnerButtonClickProcess(boolean a0) { } // TODO com/torviria/widget/search/SearchBarView.java:2118
    public void setAnimatorDuration(int a0) { } // TODO com/torviria/widget/search/SearchBarView.java:2132
    public void setDisableShadow(android.graphics.drawable.Drawable a0) { } // TODO com/torviria/widget/search/SearchBarView.java:2139
    public void a(boolean a0) { } // TODO com/torviria/widget/search/SearchBarView.java:2146
    public void setSearchMarginLeft(int a0) { } // TODO com/torviria/widget/search/SearchBarView.java:2160
    public void setSearchMarginRight(int a0) { } // TODO com/torviria/widget/search/SearchBarView.java:2167
}
