package upgrade;

/** Whether the last upgrade check found a newer version, for the screens that show it. */
public class UpgradeStateStore {
    private static final UpgradeStateStore INSTANCE = new UpgradeStateStore();
    private volatile boolean upgradeChecked;

    public static UpgradeStateStore getInstance() {
        return INSTANCE;
    }

    public void setUpgradeChecked(boolean checked) {
        upgradeChecked = checked;
    }
}
