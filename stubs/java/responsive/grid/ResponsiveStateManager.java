// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package responsive.grid;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Works out the responsive state of a configuration and tells the subjects bound to it. */
public class ResponsiveStateManager {
    private final List<GridIndentDelegate> subjects = new ArrayList<>();
    private ResponsiveState state;

    private static ResponsiveState stateOf(Context context, Configuration config) {
        Activity activity = context instanceof Activity ? (Activity) context : null;
        boolean multiWindow = activity != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N && activity.isInMultiWindowMode();
        return ResponsiveState.of(config, context.getResources().getDisplayMetrics().density, multiWindow);
    }
    private static Context contextOf(GridIndentDelegate subject) {
        if (subject instanceof View) return ((View) subject).getContext();
        return subject.getResponsiveContext();
    }

    public ResponsiveState getState() { return state; }

    /** Binds a subject and gives it the state of its current configuration. */
    public void dispatchResponsiveState(GridIndentDelegate subject) {
        Context context = contextOf(subject);
        if (context == null) return;
        if (!subjects.contains(subject)) subjects.add(subject);
        state = stateOf(context, context.getResources().getConfiguration());
        subject.onBindResponsive(state);
        subject.onStateUpdated(state);
    }
    public void dispatchResponsiveState(Object subject) {
        if (subject instanceof GridIndentDelegate) dispatchResponsiveState((GridIndentDelegate) subject);
    }

    /** Tells every bound subject the state of a new configuration. */
    public void onConfigurationChanged(Configuration config) {
        for (GridIndentDelegate subject : new ArrayList<>(subjects)) {
            Context context = contextOf(subject);
            if (context == null) continue;
            state = stateOf(context, config);
            subject.onResponsiveLayout(config, state, false);
            subject.updateResponsiveState(config, state, false);
        }
    }
}
