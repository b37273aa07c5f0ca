// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package selectionconfig;

import android.content.*;
import android.content.res.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.util.*;
import android.view.*;
import android.widget.*;
import java.lang.reflect.*;
import java.util.*;

public interface OnPrivacyCheckChangeListener {

    Object getDrawableResIds(); // TODO com/torviria/widget/selection/VRadioButton.java:292
    int getFirstAnimColorFlags(); // TODO com/torviria/widget/selection/VRadioButton.java:352
    boolean getFirstAnimPairFlags(); // TODO com/torviria/widget/selection/VRadioButton.java:352
    boolean getSecondAnimColorFlags(); // TODO com/torviria/widget/selection/VRadioButton.java:352
    boolean getSecondAnimPairFlags(); // TODO com/torviria/widget/selection/VRadioButton.java:352
    Object getFirstDrawableFlags(); // TODO com/torviria/widget/selection/VRadioButton.java:551
    boolean getSecondDrawableFlags(); // TODO com/torviria/widget/selection/VRadioButton.java:551
}
