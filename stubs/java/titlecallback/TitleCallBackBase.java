// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package titlecallback;

import android.content.*;
import android.content.res.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.util.*;
import android.view.*;
import android.widget.*;
import java.lang.reflect.*;
import java.util.*;

/** The toolbar's blur and background events that a title callback may take. */
public interface TitleCallBackBase {

    /** The view whose content the toolbar blurs, and the blur's largest radius. */
    default void callbacksetBlurParentView(View parent, float maxBlurRadius) {
    }

    /** The view the toolbar blurs, or null for none. */
    default View callbackGetBlurParentView() {
        return null;
    }

    default void callbackUpdateVToolbarBackgroundAlpha(float alpha) {
    }

    /** True when the callback drew the toolbar's background itself. */
    default boolean callbackUpdateVToolbarBackground(Drawable drawable) {
        return false;
    }
}
