// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package blur;

import android.content.*;
import android.content.res.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.util.*;
import android.view.*;
import android.widget.*;
import java.lang.reflect.*;
import java.util.*;

public class ScrollListener {

    public void onTopBlurChanged(float a0) { } // TODO webscroll/WebScrollBlur.java:77
    public void onBottomBlurChanged(float a0) { } // TODO webscroll/WebScrollBlur.java:104
}
