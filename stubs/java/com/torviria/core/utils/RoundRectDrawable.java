// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.core.utils;

import android.content.*;
import android.content.res.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.util.*;
import android.view.*;
import android.widget.*;
import java.lang.reflect.*;
import java.util.*;

public class RoundRectDrawable {

    public void setFillColor(int a0) { } // TODO com/torviria/widget/tipscard/TipsCard.java:521
    public void setStroke(int a0, int a1) { } // TODO com/torviria/widget/tipscard/TipsCard.java:583
    public void setRadius(int a0) { } // TODO com/torviria/widget/tipscard/TipsCard.java:610
}
