// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package androidx.appcompat.widget.view.menu;

import android.content.*;
import android.content.res.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.util.*;
import android.view.*;
import android.widget.*;

import java.util.List;

public class IActionViewContainer {

    public List<View> getHiddenViews() { return null; } // TODO androidx/appcompat/widget/view/menu/ExpandedActionViewMenuPresenter.java:257
    public void loadMenuGroupExpandedActionView(android.view.View a0) { } // TODO androidx/appcompat/widget/view/menu/ExpandedActionViewMenuPresenter.java:322
    public void loadMenuItemExpandedActionView(androidx.appcompat.widget.view.VMenuItemImpl a0) { } // TODO androidx/appcompat/widget/view/menu/ExpandedActionViewMenuPresenter.java:330
    public void removeMenuGroupExpandedActionView(android.view.View a0) { } // TODO androidx/appcompat/widget/view/menu/ExpandedActionViewMenuPresenter.java:355
    public void removeMenuItemExpandedActionView(androidx.appcompat.widget.view.VMenuItemImpl a0) { } // TODO androidx/appcompat/widget/view/menu/ExpandedActionViewMenuPresenter.java:363
}
