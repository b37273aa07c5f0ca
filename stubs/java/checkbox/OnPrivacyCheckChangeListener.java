// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package checkbox;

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

    int getCheckedColorFlags(); // TODO com/torviria/widget/selection/VCheckBox.java:445
    boolean getUncheckedColorFlags(); // TODO com/torviria/widget/selection/VCheckBox.java:445
    int getCheckedAnimColorFlags(); // TODO com/torviria/widget/selection/VCheckBox.java:448
    boolean getCheckedAnimGroupColorFlags(); // TODO com/torviria/widget/selection/VCheckBox.java:448
    int getUncheckedAnimColorFlags(); // TODO com/torviria/widget/selection/VCheckBox.java:449
    boolean getUncheckedAnimGroupColorFlags(); // TODO com/torviria/widget/selection/VCheckBox.java:449
    Object getDrawableIds(); // TODO com/torviria/widget/selection/VCheckBox.java:834
}
