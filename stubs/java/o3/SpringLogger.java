// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package o3;

import android.content.*;
import android.content.res.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.util.*;
import android.view.*;
import android.widget.*;
import java.lang.reflect.*;
import java.util.*;

public class SpringLogger {

    public static void debug(java.lang.String a0, java.lang.String a1) { } // TODO app/spring/SpringReverseInterpolator.java:143
    public static void error(java.lang.String a0, java.lang.String a1) { } // TODO app/spring/SpringReverseInterpolator.java:176
    public static void info(java.lang.String a0, java.lang.String a1) { } // TODO app/spring/SpringReverseInterpolator.java:192
}
