/*
 * Tracks which list positions have been reported as exposed and reports only items that newly come
 * into view. A full-screen check is posted to the main thread through postExposureCheck; it clears
 * the record and walks the visible range again. The visibility listener registered in onAttach
 * drives pauseExposure and resumeExposure, and resuming always posts such a check. The fragment
 * also keeps its own LifecycleRegistry and returns it from getLifecycle. Create, start, stop and
 * destroy come from the fragment callbacks, while pause and resume follow tab visibility.
 */
package com.vivo.website.unit.maintab;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.website.core.mvp.base.BasePresenter2;
import com.vivo.website.unit.main.MainActivity;
import com.vivo.website.unit.shop.classify.ClassifyActivity;

import java.util.HashSet;
import java.util.Iterator;

import config2.ConfigurationListener;
import visibility.VisibilityListener;

/**
 * TabExposureFragment 是一个支持 曝光统计（埋点）/Tab切换监听/生命周期感知 的Fragment 抽象基类
 *
 * <p>【功能简介】
 * 该类适用于需要支持“可见曝光埋点”的 RecyclerView 页面，提供以下核心能力：
 * - 曝光统计（同一可见区间内不重复上报）
 * - Fragment 可见性变化时暂停/恢复曝光
 * - 生命周期事件转发（LifecycleRegistry）
 *
 * <p>【使用要求】
 * - 要求子类返回 RecyclerView 的 LayoutManager（用于位置判断）
 */
public abstract class TabExposureFragment<P extends BasePresenter2> extends TabStaticsticsFragment<P> implements ConfigurationListener {
    /**
     * 已曝光的item位置集合
     */
    private final HashSet<Integer> exposedPositions = new HashSet<>(30);
    // 主线程 Handler，用于延迟执行曝光检测
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created in onAttach, so it is null before attach, and the lifecycle null checks below skip
     * forwarding in that case.
     */
    private LifecycleRegistry mLifecycleRegistry;
    /**
     * 当前 Tab是否暂停（不可见）
     */
    public boolean paused = false;
    // 整屏重新检测曝光的任务
    private final Runnable exposureRunnable = new Runnable() {
        @Override
        public void run() {
            // 在这里调用检测曝光的方法
            if (paused) return;
            // Clearing first makes every item in the visible range count as new, so a full-screen
            // check reports all of them again, not only the ones that scrolled in.
            clearExposedPositions();
            logState("整屏曝光");
            reportVisibleExposure();
        }
    };
    /**
     * 清空已曝光的item位置
     */
    private void clearExposedPositions() {
        exposedPositions.clear();
    }

    /**
     * 上报当前可见 item 的曝光情况
     */
    protected void reportVisibleExposure() {
        // 1. 准备曝光监测
        prepareExposureCheck();
        // 2. 获取 LayoutManager，如果为空则直接返回
        LinearLayoutManager layoutManager = getLayoutManager();
        // The base getLayoutManager returns null, so nothing is reported until a subclass supplies
        // its layout manager.
        if (layoutManager == null) return;
        // 3. 获取当前可见 item 范围
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        // Either end is NO_POSITION when no item is laid out, for example when the list is empty,
        // so the loops below never see a negative range.
        if (firstVisible == RecyclerView.NO_POSITION || lastVisible == RecyclerView.NO_POSITION) return;
        // 4. 清理不可见 item
        Iterator<Integer> iterator = exposedPositions.iterator();
        // Positions outside the current range are dropped so they count as new when they come
        // back. For example, with visible range 3..7 and record {1,2,3,4}, positions 1 and 2 are
        // removed, and the loop below then reports 5, 6 and 7.
        while (iterator.hasNext()) {
            Integer position = iterator.next();
            if (position < firstVisible || position > lastVisible) {
                iterator.remove();
            }
        }
        // 5. 遍历可见范围内的 item 并曝光
        for (int position = firstVisible; position <= lastVisible; position++) {
            // The set check keeps a position from being reported twice while it stays inside the
            // visible range between two checks.
            if (!exposedPositions.contains(position)) {
                exposedPositions.add(position);
                onItemExposed(position);
            }
        }
    }

    /**
     * 在主线程中延迟调度一次整屏曝光检测任务。
     *
     * @param delayMillis 延迟时间（毫秒），用于控制多长时间后执行曝光检测任务
     */
    protected void postExposureCheck(long delayMillis) {
        // Removing the pending run before posting means quick repeated calls collapse into one
        // check, which runs delayMillis after the last call.
        if (handler != null) {
            // 移除之前的回调，防止重复触发
            handler.removeCallbacks(exposureRunnable);
            // 延迟一定时间后执行
            handler.postDelayed(exposureRunnable, delayMillis);
        }
    }

    /**
     * 获取 RecyclerView 的 LayoutManager
     */
    protected LinearLayoutManager getLayoutManager() {
        // Subclasses override this to return their list's LinearLayoutManager; only first and last
        // visible positions are read from it.
        return null;
    }


    /**
     * 每次曝光检测前由子类做准备工作
     */
    protected abstract void prepareExposureCheck();

    /**
     * 曝光回调：当某个索引被曝光（即第一次进入可见区域）
     */
    protected void onItemExposed(int position) {

    }

    /**
     * The tab shell (TabManager) selected this tab; index is its position in the bottom bar.
     */
    public void onTabSelected(int index) {
    }

    /**
     * 暂停曝光监听（Fragment 不可见时）
     */
    public void pauseExposure() {
        // Only sets the flag and forwards ON_PAUSE. A check already posted by postExposureCheck
        // does nothing while paused.
        paused = true;
        // ON_PAUSE reaches lifecycle observers from here, not from onPause, so observers see the
        // tab hidden when it loses visibility, even while the activity stays resumed.
        if (mLifecycleRegistry != null) {
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        }
    }

    /**
     * 恢复曝光监听（当Fragment可见时）
     *
     * @param mainTab  MainTab
     * @param tabFloor 楼层
     */
    public void resumeExposure(int mainTab, int tabFloor) {
        paused = false;
        if (mLifecycleRegistry != null) {
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        }
        // A zero delay still goes through the handler, so the check runs after the current
        // main-thread work, once the list has laid out.
        postExposureCheck(0);
    }

    @Override
    public void onConfigurationChanged2(Configuration newConfig) {
    }

    @Override
    public void onUiModeChanged(int newUiMode) {
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        // Before onAttach creates the registry, callers get the fragment's normal lifecycle.
        return mLifecycleRegistry != null ? mLifecycleRegistry : super.getLifecycle();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A new registry is created on each attach, so observers added to an earlier one get no
        // further events.
        mLifecycleRegistry = new LifecycleRegistry(this);
        addListener(new VisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                logState("FragmentVisibility变化" + visible);
                // 更新当前 Tab 的可见状态
                if (visible) {
                    // When the host is the main screen, its pending jump-target source and floor
                    // go to resumeExposure and are then cleared, so only the first visibility
                    // after a jump carries them.
                    if (getActivity() instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) getActivity();
                        // 调用 resumeExposure监听
                        resumeExposure(mainActivity.getJumpTargetTabSource(), mainActivity.getJumpTargetTabFloor());
                        // 使用完后清除 跳转tab跳转楼层数据
                        mainActivity.clearJumpTargetTabSource();
                        mainActivity.clearJumpTargetTabFloor();
                    } else if (getActivity() instanceof ClassifyActivity) {
                        ClassifyActivity classifyActivity = (ClassifyActivity) getActivity();
                        // 调用 resumeExposure监听
                        resumeExposure(classifyActivity.mJumpTargetSource, classifyActivity.mJumpTargetFloor);
                        // 使用完后清除 跳转tab跳转楼层数据
                        classifyActivity.mJumpTargetSource = -1;
                        // -1 marks "no jump target" here, the same value passed for any other host
                        // activity below.
                        classifyActivity.mJumpTargetFloor = -1;
                    } else {
                        // 调用 resumeExposure监听
                        resumeExposure(-1, -1);
                    }
                } else {
                    // A hidden tab stops reacting to exposure checks: the runnable returns early
                    // while paused is true.
                    pauseExposure();
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (mLifecycleRegistry != null) {
            // Registry events follow the fragment callbacks, and onCreate runs after onAttach,
            // where the registry was created.
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the pending check keeps exposureRunnable from running after the fragment is
        // destroyed.
        handler.removeCallbacks(exposureRunnable);
        if (mLifecycleRegistry != null) {
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only logs here. ON_PAUSE and ON_RESUME reach the registry from pauseExposure and
        // resumeExposure instead.
        logState("onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        logState("onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mLifecycleRegistry != null) {
            // ON_START and ON_STOP follow the fragment itself, unlike pause and resume, which
            // follow tab visibility.
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mLifecycleRegistry != null) {
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
    }
}
