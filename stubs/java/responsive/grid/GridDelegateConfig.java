// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package responsive.grid;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/** Switches of the grid delegate: it is on, and split screen is the activity's multi-window mode. */
public class GridDelegateConfig {
    public static boolean isGridDelegateEnabled() { return true; }
    public static boolean isSplitScreenSupported(Context context) { return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N; }
    public static boolean isSplitScreen(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        return context instanceof Activity && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N && ((Activity) context).isInMultiWindowMode();
    }
}
