package app.main;

import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torviria.widget.navigation.VBottomNavigationView;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.unit.maintab.TabExposureFragment;

import java.util.ArrayList;

/**
 * The main screen's tabs: one fragment a tab in one container, switched by the bottom navigation.
 * Tabs are known by fixed ids (0 home, 1 product, 2 support, 3 community) and stand in the bar in
 * the order they were added, so a position is always looked up by id. A tab's fragment is made
 * when it is first selected and then only hidden and shown again.
 */
public class TabManager {
    private static final String TAG = "TabManager";
    private static final String FRAGMENT_TAG = "main_tab_";

    /** One tab: its id, title, fragment class and, once selected, its fragment. */
    public static class TabInfo {
        public final int tabId;
        public final Class<? extends TabExposureFragment> fragmentClass;
        public String title;
        public TabExposureFragment fragment;

        TabInfo(int tabId, Class<? extends TabExposureFragment> fragmentClass, String title) {
            this.tabId = tabId;
            this.fragmentClass = fragmentClass;
            this.title = title;
        }

        public int getId() {
            return tabId;
        }
    }

    /** Told the id of the tab whose fragment is now shown, however it was selected. */
    public interface OnTabIdSelectedListener {
        void onTabIdSelected(int tabId);
    }

    /** Told the tab the user tapped in the bottom navigation, before it is shown. */
    public interface OnTabChangedListener {
        void onTabChanged(TabInfo tabInfo);
    }

    private final FragmentActivity activity;
    private final int containerId;
    private final VBottomNavigationView navigation;
    private final ArrayList<TabInfo> tabs = new ArrayList<>();
    private TabInfo currentTab;
    private OnTabIdSelectedListener tabIdListener;
    private OnTabChangedListener tabChangeListener;

    public TabManager(FragmentActivity activity, int containerId, VBottomNavigationView navigation) {
        this.activity = activity;
        this.containerId = containerId;
        this.navigation = navigation;
        navigation.setOnItemSelectedListener(new VBottomNavigationView.ItemSelectedListener() {
            @Override
            public void onItemSelected(MenuItem item) {
                onNavigationSelected(TabManager.this.navigation.getSelectedIndex());
            }
        });
    }

    private void onNavigationSelected(int index) {
        if (index < 0 || index >= tabs.size() || tabs.get(index) == currentTab) {
            return;
        }
        if (tabChangeListener != null) {
            tabChangeListener.onTabChanged(tabs.get(index));
        }
        selectTab(index);
    }

    /**
     * Adds a tab after the others. A fragment of this tab that the activity restored from saved
     * state is taken over, hidden until the tab is selected.
     */
    public void addTab(Class<? extends TabExposureFragment> fragmentClass, int tabId, String title) {
        TabInfo tab = new TabInfo(tabId, fragmentClass, title);
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment restored = manager.findFragmentByTag(FRAGMENT_TAG + tabId);
        if (fragmentClass.isInstance(restored)) {
            tab.fragment = (TabExposureFragment) restored;
            if (!restored.isHidden()) {
                manager.beginTransaction().hide(restored).commitNowAllowingStateLoss();
            }
        }
        tabs.add(tab);
    }

    /** The position of the tab with this id in the bar, or -1 when there is no such tab. */
    public int getTabIndexByTabId(int tabId) {
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).tabId == tabId) {
                return i;
            }
        }
        return -1;
    }

    public TabInfo getCurrentTab() {
        return currentTab;
    }

    /** The id of the shown tab, or -1 before any is shown. */
    public int getCurrentTabId() {
        return currentTab == null ? -1 : currentTab.tabId;
    }

    /**
     * Shows the tab with this id. An id with no tab (an optional tab that is off) leaves the shown
     * tab as it is, or shows the first tab when none is shown yet.
     */
    public void selectTabById(int tabId) {
        int index = getTabIndexByTabId(tabId);
        if (index < 0) {
            WebSiteLog.info(TAG, "selectTabById, no tab " + tabId);
            if (currentTab != null || tabs.isEmpty()) {
                return;
            }
            index = 0;
        }
        selectTab(index);
    }

    private void selectTab(int index) {
        TabInfo tab = tabs.get(index);
        navigation.select(index);
        if (tab == currentTab) {
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (currentTab != null && currentTab.fragment != null) {
            transaction.hide(currentTab.fragment);
        }
        if (tab.fragment == null) {
            tab.fragment = (TabExposureFragment) manager.getFragmentFactory()
                    .instantiate(activity.getClassLoader(), tab.fragmentClass.getName());
            transaction.add(containerId, tab.fragment, FRAGMENT_TAG + tab.tabId);
        } else {
            transaction.show(tab.fragment);
        }
        transaction.commitNowAllowingStateLoss();
        currentTab = tab;
        tab.fragment.onTabSelected(index);
        if (tabIdListener != null) {
            tabIdListener.onTabIdSelected(tab.tabId);
        }
    }

    /** Sets the title of the tab at this position again (the bar's item is set by the caller). */
    public void updateTab(int index, int tabId, String title) {
        if (index >= 0 && index < tabs.size() && tabs.get(index).tabId == tabId) {
            tabs.get(index).title = title;
        }
    }

    public void setTabIdListener(OnTabIdSelectedListener listener) {
        tabIdListener = listener;
    }

    public void setTabChangeListener(OnTabChangedListener listener) {
        tabChangeListener = listener;
    }

    public void clearTabIdListener() {
        tabIdListener = null;
    }

    public void clearTabChangeListener() {
        tabChangeListener = null;
    }
}
