/*
 * Provides the snackbar layout and style through one shared instance. It overrides the base
 * provider only when FeatureUtils2.isRom13Style reports false; a fixed alternative layout and the
 * VSnackbarStyleOverseas style are then used instead of the base choices.
 */
package app.snackbar;

import android.content.Context;

import com.torviria.core.utils.FeatureUtils2;
import com.torviria.widget.snackbar.R;

public class SingletonSnackbarStyleProvider extends SnackbarStyleProvider {

    private static volatile SingletonSnackbarStyleProvider INSTANCE = null;

    private SingletonSnackbarStyleProvider() {
    }

    public static SingletonSnackbarStyleProvider getInstance() {
        // The instance is created lazily, and every call takes the class lock, so at most one
        // instance is built.
        synchronized (SingletonSnackbarStyleProvider.class) {
            if (INSTANCE == null) {
                synchronized (SingletonSnackbarStyleProvider.class) {
                    INSTANCE = new SingletonSnackbarStyleProvider();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public int getLayoutId(Context context) {
        if (FeatureUtils2.isRom13Style(context)) {
            return super.getLayoutId(context);
        } else {
            return R.layout.torviria_snackbar_mtrl_layout_snackbar_include_vos6_0;
        }
    }

    @Override
    public int getStyleId(Context context) {
        if (FeatureUtils2.isRom13Style(context)) {
            return super.getStyleId(context);
        } else {
            return R.style.VSnackbarStyleOverseas;
        }
    }

}
