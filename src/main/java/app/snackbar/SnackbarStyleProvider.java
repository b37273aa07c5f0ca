/*
 * Chooses snackbar layout and style resource ids from device checks. The layout id is fixed, while
 * the two style methods branch on FeatureUtils2 and DeviceUtils results at each call and keep no
 * stored state.
 */
package app.snackbar;

import android.content.Context;

import com.torviria.core.utils.DeviceUtils;
import com.torviria.core.utils.FeatureUtils2;
import com.torviria.widget.snackbar.R;

public class SnackbarStyleProvider {

    public int getLayoutId(Context context) {
        return R.layout.torviria_snackbar_mtrl_layout_snackbar_include_rom13_5;
    }

    public int getStyleId(Context context) {
        if (FeatureUtils2.isRom16Style(context)) {
            // Within the isRom16Style branch, an overseas device that is not a tablet gets the
            // Vos7_0 variant; overseas tablets and domestic devices fall back to Rom16_0.
            if (FeatureUtils2.isOverseas(context) && !DeviceUtils.isTablet()) {
                return R.style.VSnackbarStyleCommon_Overseas_Vos7_0;
            }
            return R.style.VSnackbarStyleCommon_Domestic_Rom16_0;
        } else {
            return R.style.VSnackbarStyleCommon_Domestic_Rom15_0;
        }
    }

    public int getContentStyleId(Context context) {
        if (FeatureUtils2.isRom16Style(context)) {
            if (FeatureUtils2.isOverseas(context) && !DeviceUtils.isTablet()) {
                return R.style.VSnackbarContentLayoutStyle_Vos7_0;
            }
            return R.style.VSnackbarContentLayoutStyle_Rom16_0;
        } else {
            return R.style.VSnackbarContentLayoutStyle_Rom15_0;
        }
    }

}
