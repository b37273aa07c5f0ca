// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package responsive.grid;

import android.content.res.Configuration;

/** The window a layout is in: its status, screen type, orientation and the column grid of its width. */
public class ResponsiveState {
    // window status
    public static final int STATUS_PORTRAIT = 1, STATUS_LANDSCAPE = 2, STATUS_SPLIT = 4, STATUS_FLIP_OUTER = 16, STATUS_FREEFORM = 256;
    // screen type
    public static final int SCREEN_PHONE = 1, SCREEN_PAD = 2, SCREEN_FOLDABLE = 4;
    // device type: a phone (or a folded foldable), a tablet, an unfolded foldable
    public static final int DEVICE_PHONE = 1, DEVICE_TABLET = 2, DEVICE_UNFOLDED = 8;

    /** The window mode, as the window status gives it. */
    public static class WindowStatus {
        private final int mode;
        WindowStatus(int mode) { this.mode = mode; }
        public int getWindowMode() { return mode; }
    }

    public int screenType;
    public int orientation;
    public int deviceType;
    public int windowStatus;
    public int mWindowStatus;
    private final IndentConfig indentConfig;

    public ResponsiveState(int windowStatus, int screenType, int orientation, int deviceType, IndentConfig indentConfig) {
        this.windowStatus = this.mWindowStatus = windowStatus;
        this.screenType = screenType;
        this.orientation = orientation;
        this.deviceType = deviceType;
        this.indentConfig = indentConfig;
    }

    /** The state of a configuration: a smallest width of 600dp makes a pad, split or multi-window shows as split. */
    public static ResponsiveState of(Configuration config, float density, boolean inMultiWindow) {
        boolean pad = config.smallestScreenWidthDp >= 600;
        float ratio = (float) Math.max(config.screenWidthDp, config.screenHeightDp) / Math.max(1, Math.min(config.screenWidthDp, config.screenHeightDp));
        int device = !pad ? DEVICE_PHONE : ratio < 1.4f ? DEVICE_UNFOLDED : DEVICE_TABLET;
        int status = inMultiWindow ? STATUS_SPLIT
                : config.orientation == Configuration.ORIENTATION_LANDSCAPE ? STATUS_LANDSCAPE : STATUS_PORTRAIT;
        return new ResponsiveState(status, pad ? SCREEN_PAD : SCREEN_PHONE, config.orientation, device,
                new IndentConfig(config.screenWidthDp, density));
    }

    public IndentConfig getIndentConfig() { return indentConfig; }
    public void setOrientation(int orientation) { this.orientation = orientation; }
    public int getDeviceType() { return deviceType; }
    public WindowStatus getWindowStatus() { return new WindowStatus(windowStatus); }
}
