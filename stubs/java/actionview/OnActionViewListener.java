// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package actionview;

import android.content.*;
import android.content.res.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.util.*;
import android.view.*;
import android.widget.*;
import java.lang.reflect.*;
import java.util.*;

public class OnActionViewListener {

    public void onItemActionViewCollapsed(androidx.appcompat.widget.view.VMenuItemImpl a0, android.view.View a1, boolean a2) { } // TODO androidx/appcompat/widget/view/menu/ExpandedActionViewMenuPresenter.java:81
    public void onItemActionViewExpanded(androidx.appcompat.widget.view.VMenuItemImpl a0, android.view.View a1, boolean a2) { } // TODO androidx/appcompat/widget/view/menu/ExpandedActionViewMenuPresenter.java:90
}
