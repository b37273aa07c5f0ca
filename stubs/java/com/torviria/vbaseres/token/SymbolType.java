// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.vbaseres.token;

import android.content.*;
import android.content.res.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.util.*;
import android.view.*;
import android.widget.*;
import java.lang.reflect.*;
import java.util.*;

public class SymbolType {

    public static int VLISTITEM_ARROW; // TODO com/torviria/widget/listitem/VListBase.java:317
    public static int VBANNERTIP_CLOSE; // TODO com/torviria/widget/tipscard/TipsCard.java:1055
}
