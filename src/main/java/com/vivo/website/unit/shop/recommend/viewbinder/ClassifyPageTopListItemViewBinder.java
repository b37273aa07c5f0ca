/*
 * Shows one row of the classify page: a tab strip built from the first three entries of a top-list
 * bean, above a ViewPager2 whose pages are built from the full entry list, with a layered gradient
 * background sized to the selected page. The binder creates holders, and bind runs setupTabs, then
 * setupViewPager, then applyGradientBackground. Selecting a tab changes the page, updates the
 * shared subPosition and subTabName, notifies the event listener with the row position, restyles
 * the tab text, resizes the background and sends a report. Because swiping is disabled, the pager
 * follows the tabs. When the pager settles, its height is set to the current page's height and
 * that page is exposed, and onExpose and onDetach are passed on to the page holder at subPosition.
 */
package com.vivo.website.unit.shop.recommend.viewbinder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.torviria.widget.tabs.VTabLayout;
import com.torviria.widget.tabs.internal.VTabLayoutInternal;
import com.vivo.website.core.utils.AppLog;
import com.vivo.website.core.utils.MultiWindowUtils;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.shop.recommend.ClassifyPageComponentBean;
import com.vivo.website.unit.shop.recommend.adapter.ClassifyTopListViewPagerAdapter;
import com.vivo.website.unit.shop.recommend.viewholder.ClassifyTopListViewPagerAdapterItemViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.stats.ReportFacade;

import me.drakeet.multitype.ItemViewBinder;

import listener.ClassifyEventListener;
import tab.TabInfo;

/**
 * 分类页顶部列表
 */
public class ClassifyPageTopListItemViewBinder extends ItemViewBinder<ClassifyPageComponentBean.ClassifyPageTopListBean, ClassifyPageTopListItemViewBinder.ClassifyPageTopListItemHolder> {

    /**
     * Handed to every holder on bind; its getName() supplies the top-level tab name used in
     * reports, or an empty string when it is null.
     */
    private final TabInfo nameProvider;


    /**
     * Handed to every holder on bind; it receives tab-selection and tab-scroll events tagged with
     * the row's layout position.
     */
    private final ClassifyEventListener eventListener;

    public ClassifyPageTopListItemViewBinder(TabInfo nameProvider, ClassifyEventListener eventListener) {
        this.nameProvider = nameProvider;
        this.eventListener = eventListener;
    }


    @Override
    protected void onBindViewHolder(@NonNull ClassifyPageTopListItemHolder holder, @NonNull ClassifyPageComponentBean.ClassifyPageTopListBean item) {
        // The layout position is stored in the holder so that tab events can say which row they
        // came from.
        holder.bind(item, eventListener,nameProvider,holder.getLayoutPosition());
    }

    @NonNull
    @Override
    protected ClassifyPageTopListItemHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // attachToRoot is false because the RecyclerView attaches the view itself.
        return new ClassifyPageTopListItemHolder(layoutInflater.inflate(R.layout.main_list_item_classify_top_list, viewGroup, false));
    }

    /**
     * One holder per top-list row; it keeps its tab strip, pager and background in step with a
     * single selection index.
     */
    public static class ClassifyPageTopListItemHolder extends ClassifyPageTraceItemViewHolder<ClassifyPageComponentBean.ClassifyPageTopListBean> {
        /**
         * Row layout position from the last bind, sent with every tab select and tab scroll event.
         */
        private int position;
        private final LinearLayout linearLayout;
        private final VTabLayout tabLayout;
        private final ViewPager2 viewPager;

        private ClassifyPageComponentBean.ClassifyPageTopListBean topListBean;

        /**
         * Kept so that a later bind can unregister the old callback before registering a new one,
         * so callbacks from earlier binds do not pile up on the same pager.
         */
        private ViewPager2.OnPageChangeCallback pageChangeCallback;
        /**
         * Kept for the same reason as the page callback: each bind removes the listener from the
         * previous bind first.
         */
        private View.OnLayoutChangeListener layoutChangeListener;

        // 保存子tab的索引和名称 供上报使用
        private int subPosition;
        /**
         * Reset to the first entry by setupTabs and updated on tab selection; read by tabInfo and
         * reportTabSelect, while subPosition also picks the page holder in the pager's inner
         * RecyclerView.
         */
        private String subTabName;

        /**
         * Reads the fields at call time, so the page adapter that receives it always sees the
         * current selection rather than a copy taken when it was built.
         */
        final TopListTabInfo tabInfo = new TopListTabInfo() {
            @Override
            public String getSubTabName() {
                return subTabName;
            }

            @Override
            public int getSubPosition() {
                return subPosition;
            }

            @Override
            public String getTabName() {
                return nameProvider==null?"":nameProvider.getName();
            }
        };

        /**
         * Returns null until a non-null bean has been bound.
         */
        public List<ClassifyPageComponentBean.ClassifyTopListBean> getTabList(){
            return topListBean==null?null:topListBean.getMDatas();
        }

        // 缓存Typeface 避免重复创建
        Typeface selectedTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        /**
         * Created once per holder and reused every time a tab is restyled on selection.
         */
        Typeface unselectedTypeface = Typeface.create("roboto-regular", Typeface.NORMAL);

        @SuppressLint("ClickableViewAccessibility")
        public ClassifyPageTopListItemHolder(View itemView) {
            super(itemView);
            // 初始化tabLayout
            linearLayout = itemView.findViewById(R.id.classify_top_list_linear_layout);
            tabLayout = itemView.findViewById(R.id.classify_top_list_navigation);
            // 初始化ViewPager2
            viewPager = itemView.findViewById(R.id.classify_top_list_view_pager);
            // Swiping is turned off, so the page only changes through tab selection or selectTab.
            viewPager.setUserInputEnabled(false);
        }

        @SuppressLint("ClickableViewAccessibility")
        private void setupTabs(ClassifyPageComponentBean.ClassifyPageTopListBean topListBean) {
            // The strip has no indicator, no divider and a transparent background, so the selected
            // tab is shown only by its typeface and colour.
            tabLayout.setIndicatorHeight(0);
            tabLayout.setBackgroundColorResId(R.color.transparent);
            tabLayout.setDividerHeight(0);
            // Clears tabs from an earlier bind so that rebinding a recycled holder does not add
            // duplicate tabs.
            tabLayout.resetTabs();
            // Only indices 0 to 2 become tabs; for example, five entries give three tabs, while
            // the pager adapter still receives all five.
            for (int i = 0; i < topListBean.getMDatas().size(); i++) {
                if (i < 3) {
                    if (i == 0) {
                        // Each bind resets the selection to the first entry before the pager and
                        // background code read subPosition.
                        subPosition = 0;
                        subTabName = topListBean.getMDatas().get(i).getMName();
                    }

                    tabLayout.addTextTab(topListBean.getMDatas().get(i).getMName(), false);

                    // getTabAt(i) matches entry i because the strip was reset and tabs are added
                    // in order; tab 0 gets the selected style and the others the unselected style.
                    View v = tabLayout.getTabAt(i).getCustomView();
                    if (v instanceof TextView) {
                        TextView tv_ = (TextView) v;
                        if (i == 0) {
                            tv_.setTypeface(selectedTypeface);
                            tv_.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.main_color_classify_tab_select));
                        } else {
                            tv_.setTypeface(unselectedTypeface);
                            tv_.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.main_color_classify_tab_unselect));
                        }
                    }
                }
            }
            tabLayout.addOnTabSelectedListener(new VTabLayoutInternal.OnTabSelectedListener() {
                @Override
                public void onTabReselected(VTabLayoutInternal.Tab tab) {

                }

                @Override
                public void onTabSelected(VTabLayoutInternal.Tab tab) {
                    // These are updated first because reportTabSelect and applyGradientBackground
                    // read them later in this callback.
                    subPosition = tab.getPosition();
                    subTabName = tab.getText().toString();
                    // Tab index and page index are the same, so tab i shows page i, with a smooth
                    // scroll.
                    viewPager.setCurrentItem(tab.getPosition(), true);
                    if (eventListener != null) {
                        // Sends the tab index and the row position.
                        eventListener.onTabSelect(tab.getPosition(), position);
                    }

                    View v = tab.getCustomView();
                    if (v instanceof TextView) {
                        TextView tv_ = (TextView) v;
                        tv_.setTypeface(selectedTypeface);
                        tv_.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.main_color_classify_tab_select));
                    }

                    // The background height depends on the newly selected page's rows, so it is
                    // recomputed on every selection.
                    applyGradientBackground();

                    reportTabSelect();
                }

                @Override
                public void onTabUnselected(VTabLayoutInternal.Tab tab) {
                    View v = tab.getCustomView();
                    if (v instanceof TextView) {
                        TextView tv_ = (TextView) v;
                        tv_.setTypeface(unselectedTypeface);
                        tv_.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.main_color_classify_tab_unselect));
                    }
                }
            });

            // Sends the strip's horizontal scroll offset and the row position to the listener;
            // scrollTabTo is the matching way to move the strip to a given x.
            tabLayout.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (eventListener != null) {
                        eventListener.onTabScroll(scrollX, position);
                    }
                }
            });
        }

        private void setupViewPager(ClassifyPageComponentBean.ClassifyPageTopListBean topListBean) {
            // A new adapter is built on every bind from all entries, with tabInfo so that pages
            // can read the current sub-tab.
            ClassifyTopListViewPagerAdapter adapter = new ClassifyTopListViewPagerAdapter(topListBean.getMDatas(), tabInfo);
            viewPager.setAdapter(adapter);
            if (pageChangeCallback != null) {
                viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
            }
            pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    // Only runs once a page change has fully settled.
                    if (state == ViewPager2.SCROLL_STATE_IDLE) {
                        // 获取当前显示的子项视图，并选择性地应用效果
                        View child = viewPager.getChildAt(0);
                        if (child instanceof RecyclerView) {
                            RecyclerView recyclerView = (RecyclerView) child;
                            if (recyclerView.getLayoutManager() != null) {
                                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                                if (layoutManager instanceof LinearLayoutManager) {
                                    // Each page fills the pager, so the first visible item is the
                                    // current page.
                                    int currentPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                                    // 当前页面按内容调整高度并曝光，其余情况解除
                                    for (int i = 0; i < adapter.getItemCount(); i++) {
                                        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                                        if (holder instanceof ClassifyTopListViewPagerAdapterItemViewHolder) {
                                            ClassifyTopListViewPagerAdapterItemViewHolder viewHolder = (ClassifyTopListViewPagerAdapterItemViewHolder) holder;
                                            if (i == currentPosition) {
                                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
                                                // The pager wraps the current page: its height
                                                // becomes the page holder's measured height.
                                                layoutParams.height = viewHolder.measureHeight();
                                                viewPager.setLayoutParams(layoutParams);
                                                viewHolder.onExpose(null,nameProvider);
                                            } else {
                                                // Pages that are not current are told to detach,
                                                // which ends their exposure.
                                                viewHolder.onDetach();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The three overrides call the ViewPager2.OnPageChangeCallback base methods;
                    // this one does so after its own height and exposure work.
                    super.onPageScrollStateChanged(state);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                }
            };
            viewPager.registerOnPageChangeCallback(pageChangeCallback);
            // 多窗口下布局变化时 按当前页内容修正ViewPager2的高度
            if (layoutChangeListener != null) {
                viewPager.removeOnLayoutChangeListener(layoutChangeListener);
            }
            layoutChangeListener = new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    Context context = itemView.getContext();
                    // Only runs when the item view's context is an Activity that is in
                    // multi-window mode.
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        if (MultiWindowUtils.INSTANCE.isInMultiWindow(activity)) {
                            View child = viewPager.getChildAt(0);
                            if (child instanceof RecyclerView) {
                                RecyclerView recyclerView = (RecyclerView) child;
                                // Posted so that the measurement runs after the current layout
                                // pass has finished.
                                recyclerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (recyclerView.getLayoutManager() != null) {
                                            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                                            if (layoutManager instanceof LinearLayoutManager) {
                                                int currentPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                                                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(currentPosition);
                                                if (holder instanceof ClassifyTopListViewPagerAdapterItemViewHolder) {
                                                    ClassifyTopListViewPagerAdapterItemViewHolder viewHolder = (ClassifyTopListViewPagerAdapterItemViewHolder) holder;
                                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
                                                    // Setting layout params triggers another layout and
                                                    // another layout-change callback, so the height is
                                                    // written only when it differs, which lets the cycle
                                                    // end.
                                                    if (layoutParams.height != viewHolder.measureHeight()) {
                                                        layoutParams.height = viewHolder.measureHeight();
                                                        viewPager.setLayoutParams(layoutParams);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            };
            viewPager.addOnLayoutChangeListener(layoutChangeListener);
        }

        private void reportTabSelect() {
            // The report carries the sub-tab index, the sub-tab name and the top-level tab name,
            // which is empty when there is no provider.
            HashMap<String, String> params = new HashMap();
            params.put("sub_position", String.valueOf(subPosition));
            params.put("sub_tab", subTabName);
            params.put("tab_name", nameProvider==null?"":nameProvider.getName());
            // Sent asynchronously under a fixed event id and ReportFacade.sSecondStatus.
            ReportFacade.reportAsync("006|011|01|009", ReportFacade.sSecondStatus, params);
        }


        private void applyGradientBackground() {
            // mutate() gives this row its own drawable state, so changing layer sizes does not
            // affect other users of the same resource.
            Drawable context = ContextCompat.getDrawable(itemView.getContext(), R.drawable.main_classify_top_list_bg);
            // Throws NullPointerException if the drawable resource cannot be loaded; the cast
            // requires the resource to be a layer list.
            LayerDrawable layerDrawable = (LayerDrawable) Objects.requireNonNull(context).mutate();
            layerDrawable.findDrawableByLayerId(R.id.classify_top_list_gradient_layer);
            View child = viewPager.getChildAt(0);
            if (child instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) child;
                // Posted so that the page holder for subPosition has been laid out before it is
                // measured.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // subPosition is used as the page index because tabs and pages share
                        // indices.
                        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(subPosition);
                        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager && holder instanceof ClassifyTopListViewPagerAdapterItemViewHolder) {
                            ClassifyTopListViewPagerAdapterItemViewHolder holder1 = (ClassifyTopListViewPagerAdapterItemViewHolder) holder;
                            // Layer 1 runs from the top for the page's row height plus the tab
                            // strip height; for example, rows of 300px and a strip of 40px give a
                            // layer 340px tall.
                            layerDrawable.setLayerHeight(1, holder1.calculateRowsHeight() + tabLayout.getHeight());
                            layerDrawable.setLayerGravity(1, Gravity.TOP);
                            // The background is replaced only when the current page holder was
                            // found, so otherwise the previous background stays.
                            linearLayout.setBackground(layerDrawable);
                        }
                    }
                });
            }
        }

        /**
         * Ends exposure for the row and also for the currently selected page holder.
         */
        @Override
        public void onDetach() {
            super.onDetach();
            View child = viewPager.getChildAt(0);
            if (child instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) child;
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(subPosition);
                if (holder instanceof ClassifyPageTraceItemViewHolder) {
                    ClassifyPageTraceItemViewHolder holder1 = (ClassifyPageTraceItemViewHolder) holder;
                    holder1.onDetach();
                }
            }
        }

        /**
         * 分类页顶部列表绑定数据
         */
        public void bind(ClassifyPageComponentBean.ClassifyPageTopListBean topListBean,
                         ClassifyEventListener eventListener, TabInfo nameProvider, int p) {
            // A null bean is logged and ignored, and whatever the previous bind set up stays in
            // place.
            if(topListBean==null) {
                AppLog.info("ClassifyPageTopListItemHolder","bind topListBean is null");
                return;
            }
            AppLog.info("ClassifyPageTopListItemHolder","bind topListBean is :" + topListBean);
            this.topListBean = topListBean;
            this.position = p;
            // These assign the base class's protected fields, which tabInfo and the listeners read
            // later.
            this.eventListener = eventListener;
            this.nameProvider = nameProvider;
            // 设置Tab标签
            setupTabs(topListBean);
            // 设置ViewPager2的适配器
            setupViewPager(topListBean);
            // 应用渐变背景
            applyGradientBackground();
        }

        @Override
        public void onExpose(ClassifyPageComponentBean.ClassifyPageTopListBean data, TabInfo nameProvider) {
            super.onExpose(data, nameProvider);
            // Posted so that the pager's inner RecyclerView has laid out the page before it is
            // looked up.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    View child = viewPager.getChildAt(0);
                    if (child instanceof RecyclerView) {
                        RecyclerView recyclerView = (RecyclerView) child;
                        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(subPosition);
                        if (holder instanceof ClassifyPageTraceItemViewHolder) {
                            ClassifyPageTraceItemViewHolder holder1 = (ClassifyPageTraceItemViewHolder) holder;
                            // The page at subPosition is exposed with null data and the provider
                            // given to this call, which shadows the field of the same name.
                            holder1.onExpose(null, nameProvider);
                        }
                    }
                }
            });
        }

        /**
         * 滚动到指定位置
         *
         * @param x 需要滚动到的位置
         */
        public void scrollTabTo(int x) {
            // Scrolls the tab strip horizontally to x and leaves the vertical offset at 0.
            if (tabLayout != null) {
                tabLayout.scrollTo(x, 0);
            }
        }

        /**
         * 设置选中的页数
         *
         * @param position 需要设置的页数
         */
        public void selectTab(int position) {
            // Any exception, for example from an index that has no tab, is logged rather than
            // thrown.
            try {
                if (tabLayout != null) {
                    tabLayout.setSelectTab(position);
                }

                if (viewPager != null) {
                    // Moves the pager to the same index so that the page matches the tab.
                    viewPager.setCurrentItem(position, true);
                }
            } catch (Exception e) {
                AppLog.error("ClassifyPageTopListItemHolder", "setSelectTab e is:" + e);
            }
        }

        /**
         * The view that tabInfo gives the page adapter: the current sub-tab name and index, plus
         * the top-level tab name.
         */
        public interface TopListTabInfo {
            String getSubTabName();

            int getSubPosition();

            String getTabName();
        }
    }
}
