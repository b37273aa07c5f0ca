// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package androidx.appcompat.widget;

import android.content.*;
import android.content.res.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.util.*;
import android.view.*;
import android.widget.*;
import java.lang.reflect.*;
import java.util.*;

public class VActionMenuViewInternal {

    public int getChildCount() { return 0; } // TODO androidx/appcompat/widget/view/menu/ExpandedActionViewMenuPresenter.java:242
    public int getItem(int a0) { return 0; } // TODO androidx/appcompat/widget/view/menu/ExpandedActionViewMenuPresenter.java:243
    public void collapseItemActionView(androidx.appcompat.widget.view.VMenuItemImpl a0) { } // TODO androidx/appcompat/widget/view/menu/ExpandedActionViewMenuPresenter.java:305
    public void setMenuPresenter(Object a0) { } // TODO androidx/appcompat/widget/view/menu/ExpandedActionViewMenuPresenter.java:309
}
