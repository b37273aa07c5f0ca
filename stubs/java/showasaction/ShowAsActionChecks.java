// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package showasaction;

import android.content.*;
import android.content.res.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.util.*;
import android.view.*;
import android.widget.*;
import java.lang.reflect.*;
import java.util.*;

public class ShowAsActionChecks {

    public static boolean isToolbarFlag(int a0) { return false; } // TODO androidx/appcompat/widget/view/menu/ExpandedActionViewMenuPresenter.java:60
    public static boolean isMenuLayoutFlag(int a0) { return false; } // TODO androidx/appcompat/widget/view/menu/ExpandedActionViewMenuPresenter.java:63
}
