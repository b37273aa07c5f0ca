// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.widget.vclickdrawable;

import android.content.*;
import android.content.res.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.util.*;
import android.view.*;
import android.widget.*;
import java.lang.reflect.*;
import java.util.*;

public class ClickDrawable {

    public void setCorners(int a0, boolean a1, boolean a2, boolean a3, boolean a4) { } // TODO com/torviria/widget/listitem/VListBase.java:343
}
