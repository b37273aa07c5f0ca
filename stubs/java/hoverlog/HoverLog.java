// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package hoverlog;

import android.content.*;
import android.content.res.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.util.*;
import android.view.*;
import android.widget.*;
import java.lang.reflect.*;
import java.util.*;

public class HoverLog {

    public static boolean isLoggable() { return false; } // TODO app/hover/animation/HoverScaleAnimator.java:31
    public static void log(java.lang.String a0) { } // TODO app/hover/animation/HoverScaleAnimator.java:32
}
