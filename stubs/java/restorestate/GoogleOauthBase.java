// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package restorestate;

import android.content.*;
import android.content.res.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.util.*;
import android.view.*;
import android.widget.*;
import java.lang.reflect.*;
import java.util.*;

public class GoogleOauthBase {

    public void restore() { } // TODO androidx/appcompat/widget/view/menu/ExpandedActionViewMenuPresenter.java:148
    public void save(Object a0, android.view.View a1) { } // TODO androidx/appcompat/widget/view/menu/ExpandedActionViewMenuPresenter.java:217
}
