// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.widget.navigation.navigation;

import android.content.*;
import android.content.res.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.util.*;
import android.view.*;
import android.widget.*;
import java.lang.reflect.*;
import java.util.*;

public class MenuItemImpl {

    public void setItemId(int a0) { } // TODO com/torviria/widget/navigation/VMenuViewLayout.java:152
    public void setTitle(java.lang.CharSequence a0) { } // TODO com/torviria/widget/navigation/VMenuViewLayout.java:153
}
