/*
 * Shows a horizontal strip of navigation entries as one row of the classify page list and reports
 * their clicks and exposures. The outer binder inflates the row and passes the parent RecyclerView
 * to the holder. Touches on the inner strip use it to stop that list's container from intercepting
 * horizontal drags. bindNavigation installs a horizontal layout manager, a NavigationAdapter over
 * the bean's items and a new scroll listener. trackNavigationExposure runs when the strip comes to
 * rest and whenever onExpose is called. It checks each visible child against a 30% area rule and
 * reports each one once, using the shared views collection that onDetach clears.
 */
package com.vivo.website.unit.shop.recommend.viewbinder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.components.divider.VDivider;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;
import com.vivo.website.core.utils.DeeplinkUtils;
import com.vivo.website.core.utils.GlideUtils;
import com.vivo.website.core.utils.ImageInfo;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.core.widget.ViewUtils;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.shop.recommend.ClassifyPageComponentBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

import app.stats.ReportFacade;
import app.stats.UtmUrlBuilder;
import tab.TabInfo;
import shape.AdaptiveDimensionHelper;

public class ClassifyPageNavigationItemViewBinder extends ItemViewBinder<ClassifyPageComponentBean.ClassifyPageNavigationBean, ClassifyPageNavigationItemViewBinder.ClassifyPageNavigationItemHolder> {

    /**
     * Passed on every bind and, through it, to each new NavigationAdapter and the scroll listener.
     */
    private final TabInfo tabInfo;

    public ClassifyPageNavigationItemViewBinder(TabInfo tabInfo) {
        this.tabInfo = tabInfo;
    }

    @Override
    protected void onBindViewHolder(@NonNull ClassifyPageNavigationItemViewBinder.ClassifyPageNavigationItemHolder holder, @NonNull ClassifyPageComponentBean.ClassifyPageNavigationBean navigationBean) {
        holder.bindNavigation(navigationBean, tabInfo);
    }

    @NonNull
    @Override
    protected ClassifyPageNavigationItemViewBinder.ClassifyPageNavigationItemHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View v = layoutInflater.inflate(R.layout.main_list_item_classify_navigation, viewGroup, false);
        // The cast requires the parent handed in to be a RecyclerView, and the holder keeps that
        // parent for touch handling.
        return new ClassifyPageNavigationItemHolder(v, (RecyclerView) viewGroup);
    }

    public static class ClassifyPageNavigationItemHolder extends ClassifyPageTraceItemViewHolder<ClassifyPageComponentBean.ClassifyPageNavigationBean> {

        // 成员变量
        private final NestedScrollLayout horizontalScrollView;
        private final RecyclerView navigationRecycler;
        private final RecyclerView parentRecycler;
        /**
         * Kept so the previous listener can be removed on rebind. Without this, each bind of a
         * recycled holder would add another listener that reports for an older bean.
         */
        private RecyclerView.OnScrollListener scrollListener;

        @SuppressLint("ClickableViewAccessibility")
        public ClassifyPageNavigationItemHolder(@NonNull View itemView, RecyclerView itemRecycler) {
            super(itemView);
            this.parentRecycler = itemRecycler;
            horizontalScrollView = itemView.findViewById(R.id.classify_navigation_horizontal_scroll_view);
            navigationRecycler = itemView.findViewById(R.id.classify_navigation_recycler_view);

            // On down and move, the parent list's container is asked not to intercept, so
            // horizontal drags stay with the strip, and up lets it intercept again.
            navigationRecycler.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_MOVE:
                            // When the parent list is not attached, getParent is null and no
                            // request is made.
                            if (parentRecycler != null && parentRecycler.getParent() != null) {
                                parentRecycler.getParent().requestDisallowInterceptTouchEvent(true);
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            if (parentRecycler != null && parentRecycler.getParent() != null) {
                                parentRecycler.getParent().requestDisallowInterceptTouchEvent(false);
                            }
                            break;
                    }
                    // Returning false leaves the event to the strip's own scrolling and click
                    // handling.
                    return false;
                }
            });
        }

        /**
         * Adapter over the bean's navigation items. It keeps the list it is given rather than a
         * copy, so the initial empty list is replaced on construction.
         */
        private static class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.NavigationItemHolder> {

            private List<ClassifyPageComponentBean.ClassifyNavigationBean> items = new ArrayList<>();
            TabInfo tabInfo;

            public NavigationAdapter(List<ClassifyPageComponentBean.ClassifyNavigationBean> items, TabInfo tabInfo) {
                this.items = items;
                this.tabInfo = tabInfo;
            }

            class NavigationItemHolder extends RecyclerView.ViewHolder {

                // 成员变量
                private final LinearLayout linearLayout;
                private final ImageView simpleImage;
                private final TextView simpleText;
                private final VDivider divider;

                public NavigationItemHolder(@NonNull View itemView) {
                    super(itemView);
                    linearLayout = itemView.findViewById(R.id.classify_navigation_item_linear_layout);
                    simpleImage = itemView.findViewById(R.id.classify_navigation_item_simple_image);
                    simpleText = itemView.findViewById(R.id.classify_navigation_item_simple_text);
                    divider = itemView.findViewById(R.id.classify_navigation_item_divider);
                    ViewUtils.initView(linearLayout);
                }

                public void bindItem(int pos, ClassifyPageComponentBean.ClassifyNavigationBean itemBean) {

                    // Only the last entry hides its divider, so dividers sit between entries: with
                    // 4 items, positions 0 to 2 show one and position 3 does not.
                    divider.setVisibility(pos == getItemCount() - 1 ? View.GONE : View.VISIBLE);

                    new ImageInfo(itemBean.getMImageUrl(), itemView.getContext(), "ClassifyNavigationAdapter");

                    // The same rounded drawable is used as placeholder and error image.
                    GlideUtils.getRequestManager(itemView.getContext())
                            .load(itemBean.getMImageUrl())
                            .placeholder(R.drawable.ui_common_image_bg_with_corner)
                            .error(R.drawable.ui_common_image_bg_with_corner)
                            .into(simpleImage);
                    simpleText.setText(itemBean.getMName());
                }
            }

            @NonNull
            @Override
            public NavigationAdapter.NavigationItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.main_list_item_classify_navigation_item, viewGroup, false);
                return new NavigationItemHolder(itemView);
            }

            @Override
            public void onBindViewHolder(@NonNull NavigationAdapter.NavigationItemHolder navigationItemHolder, int i) {
                final ClassifyPageComponentBean.ClassifyNavigationBean itemBean = items.get(i);
                navigationItemHolder.bindItem(i, itemBean);
                navigationItemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 数据
                        HashMap<String, String> map = new HashMap<>();
                        // The position is read when the click happens, so it reflects the entry's
                        // current adapter position rather than the index i captured at bind.
                        map.put("position", String.valueOf(navigationItemHolder.getBindingAdapterPosition()));
                        map.put("tab_name", NavigationAdapter.this.tabInfo.getName());
                        map.put("button_name", itemBean.getMName());
                        ReportFacade.reportAsync("006|009|01|009", ReportFacade.sSecondStatus, map);
                        // The item's jump URL gets the item name and the prolist tag through
                        // buildCidUrl before the deep link opens.
                        String urlJump = UtmUrlBuilder.buildCidUrl(itemBean.getMJumpUrl(), itemBean.getMName(), "prolist");
                        DeeplinkUtils.jumpToDeepLink(v.getContext(), urlJump);
                    }
                });
            }

            @Override
            public int getItemCount() {
                // A null list counts as empty, so the strip shows no entries.
                return items == null ? 0 : items.size();
            }
        }

        /**
         * While scrollable keeps its starting value of true, horizontal scrolling behaves as in
         * the base LinearLayoutManager.
         */
        static class NonScrollableLayoutManager extends LinearLayoutManager {
            private boolean scrollable = true;

            public NonScrollableLayoutManager(Context context, int orientation, boolean reverseLayout) {
                super(context, orientation, reverseLayout);
            }

            @Override
            public boolean canScrollHorizontally() {
                // 仅当 scrollable 为 true 且水平滚动属性为 true 时允许滚动
                return scrollable && super.canScrollHorizontally();
            }
        }

        /**
         * Each child is matched with the item at its adapter position, which is reported. The bean and its item
         * list must not be null.
         */
        private void trackNavigationExposure(ClassifyPageComponentBean.ClassifyPageNavigationBean navigationBean, TabInfo tabInfo) {

            List<ClassifyPageComponentBean.ClassifyNavigationBean> items = navigationBean.getMDatas();

            if (navigationRecycler == null) {
                return;
            }
            // Checking the adapter position against the item count keeps items.get from overrunning.
            for (int i = 0; i < navigationRecycler.getChildCount(); i++) {
                Rect rect = new Rect();
                View exposeView = navigationRecycler.getChildAt(i);
                if (null == exposeView) {
                    continue;
                }
                int pos = navigationRecycler.getChildAdapterPosition(exposeView);
                // NO_POSITION is returned for children that are being removed or are not yet
                // bound, and these are skipped.
                if (pos == RecyclerView.NO_POSITION || pos >= items.size()) {
                    continue;
                }
                ClassifyPageComponentBean.ClassifyNavigationBean navigationItemBean = items.get(pos);
                // Children that scrolled out of view are removed from views, so scrolling them
                // back in reports them again.
                if (!exposeView.getGlobalVisibleRect(rect)) {
                    // 不可见时从日志容器views中移除
                    views.remove(exposeView);
                    continue;
                }

                if (views.contains(exposeView)) {
                    continue;
                }

                // Example: a 200x240 entry half off the edge with 100x240 visible gives 0.5 and is
                // reported, while 50x240 visible gives about 0.21 and waits for a later pass.
                float exposureArea = rect.width() * rect.height();
                float totalArea = exposeView.getWidth() * exposeView.getHeight();

                double ratio = exposureArea / totalArea;

                if (ratio < 0.3f) {
                    continue;
                }

                // Recorded before reporting so that the idle listener and onExpose, which both run
                // this method, report a child only once while it stays visible.
                views.add(exposeView);
                HashMap<String, String> map = new HashMap<>();
                map.put("position", String.valueOf(pos));
                map.put("tab_name", tabInfo.getName());
                map.put("button_name", navigationItemBean.getMName());
                ReportFacade.reportAsync("006|009|02|009", ReportFacade.sFirstStatus, map);
            }
        }

        /**
         * Static bridge that the scroll listener uses to run the private tracking on a given
         * holder.
         */
        static void trackExposureOnIdle(ClassifyPageNavigationItemHolder holder, ClassifyPageComponentBean.ClassifyPageNavigationBean bean, TabInfo tabInfo) {
            // 用holder在外部调内部方法
            holder.trackNavigationExposure(bean, tabInfo);
        }

        @Override
        public void onDetach() {
            super.onDetach();
            views.clear();
        }

        protected void bindNavigation(ClassifyPageComponentBean.ClassifyPageNavigationBean navigationBean, TabInfo tabInfo) {
            // setData runs before the null check, so the base holder records the tab even for a
            // null bean.
            super.setData(navigationBean, tabInfo);
            if (navigationBean == null) {
                WebSiteLog.info("ClassifyPageNavigationItemHolder", "bind navigationBean is null");
                return;
            }
            WebSiteLog.info("ClassifyPageNavigationItemHolder", "bind navigationBean is :" + navigationBean);

            // 初始化适配器
            navigationRecycler.setLayoutManager(new NonScrollableLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            // A new layout manager and adapter are set on every bind, so a recycled holder drops
            // the previous bean's entries.
            navigationRecycler.setAdapter(new ClassifyPageNavigationItemHolder.NavigationAdapter(navigationBean.getMDatas(), tabInfo));
            if (scrollListener != null) {
                navigationRecycler.removeOnScrollListener(scrollListener);
            }
            // The listener captures this bind's bean and tab, which is why it is replaced on each
            // bind. Reporting happens only when scrolling settles, not on every scroll frame.
            scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // 滑动停止，上报曝光
                        ClassifyPageNavigationItemHolder.trackExposureOnIdle(ClassifyPageNavigationItemHolder.this, navigationBean, tabInfo);
                    }
                }
            };
            navigationRecycler.addOnScrollListener(scrollListener);

            // 去黑化处理
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // setForceDarkAllowed exists from API 29 (Q) on; turning it off keeps the system's
                // forced dark mode from recolouring the strip.
                horizontalScrollView.setForceDarkAllowed(false);
            }

            // 自适应尺寸
            AdaptiveDimensionHelper.INSTANCE.applyCornerRadius(itemView.getContext(), horizontalScrollView, R.dimen.qb_px_12);
        }

        @Override
        public void onExpose(ClassifyPageComponentBean.ClassifyPageNavigationBean navigationBean, TabInfo tabInfo) {
            super.onExpose(navigationBean, tabInfo);
            // After the base handling, the entries are checked with the bean the caller passes.
            // Per the tracking method's rule, that bean must not be null.
            this.trackNavigationExposure(navigationBean, tabInfo);
        }
    }
}
