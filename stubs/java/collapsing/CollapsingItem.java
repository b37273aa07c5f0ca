// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package collapsing;

import android.content.*;
import android.content.res.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.util.*;
import android.view.*;
import android.widget.*;
import java.lang.reflect.*;
import java.util.*;

public class CollapsingItem {

    public void setScaleMode(int a0) { } // TODO androidx/appcompat/widget/view/VToolbarMultiNavigationView.java:85
    public void setScaleEnabled(boolean a0) { } // TODO androidx/appcompat/widget/view/VToolbarMultiNavigationView.java:89
    public void setView(android.view.View a0) { } // TODO androidx/appcompat/widget/view/VToolbarMultiNavigationView.java:169
    public void setOffset(int a0) { } // TODO androidx/appcompat/widget/view/VToolbarMultiNavigationView.java:175
    public Object getTarget() { return null; } // TODO androidx/appcompat/widget/view/VToolbarMultiNavigationView.java:245
    public Object getScale() { return null; } // TODO androidx/appcompat/widget/view/VToolbarMultiNavigationView.java:249
    public float[] getPivot() { return null; } // TODO androidx/appcompat/widget/view/VToolbarMultiNavigationView.java:251
    public boolean hasSize() { return false; } // TODO androidx/appcompat/widget/view/VToolbarMultiNavigationView.java:287
    public boolean getSize() { return false; } // TODO androidx/appcompat/widget/view/VToolbarMultiNavigationView.java:287
    public Object getSizes() { return null; } // TODO androidx/appcompat/widget/view/VToolbarMultiNavigationView.java:287
    public void setStartSizes(float[] a0) { } // TODO androidx/appcompat/widget/view/VToolbarMultiNavigationView.java:418
    public void setEndSizes(float[] a0) { } // TODO androidx/appcompat/widget/view/VToolbarMultiNavigationView.java:420
}
