/*
 * Shows one page of a top-list pager as a grid of product cards and reports which cards the user
 * has seen. bindTopList must run first: it stores the tab listener and the product list, and
 * builds the grid from them. onExpose uses the same product list by index to report cards that are
 * at least partly on screen, and it tracks reported views in the inherited views set until
 * onDetach clears it. calculateRowsHeight and measureHeight give the grid height from its laid-out
 * children, or by measuring the whole content.
 */
package com.vivo.website.unit.shop.recommend.viewholder;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.website.core.utils.ScreenUtil;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.shop.recommend.ClassifyPageComponentBean;
import com.vivo.website.unit.shop.recommend.adapter.ClassifyPageTopListProductAdapter;
import com.vivo.website.unit.shop.recommend.viewbinder.ClassifyPageTopListItemViewBinder;
import com.vivo.website.unit.shop.recommend.viewbinder.ClassifyPageTraceItemViewHolder;
import com.vivo.website.widget.GridSideAndInnerSpacingDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.stats.ReportFacade;

import tab.TabInfo;

public class ClassifyTopListViewPagerAdapterItemViewHolder extends ClassifyPageTraceItemViewHolder<ClassifyPageComponentBean> {
    private final RecyclerView recyclerView;
    /**
     * Supplies sub position, sub tab name and tab name for exposure reports, and is handed to the
     * product adapter; set only by bindTopList.
     */
    private ClassifyPageTopListItemViewBinder.ClassifyPageTopListItemHolder.TopListTabInfo listener;
    /**
     * Replaced by bindTopList with the component's list; onExpose pairs child index i with
     * products.get(i).
     */
    private List<ClassifyPageComponentBean.ClassifyProductBean> products = new ArrayList<>();
    /**
     * Created once per holder, so the remove-then-add in bindTopList keeps exactly one copy
     * attached across rebinds.
     */
    private GridSideAndInnerSpacingDecoration itemDecoration;

    public ClassifyTopListViewPagerAdapterItemViewHolder(@NonNull View itemView) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.classify_top_list_recycler_view);
        int innerItemSpacing = itemView.getResources().getDimensionPixelSize(R.dimen.qb_px_10);
        itemDecoration = new GridSideAndInnerSpacingDecoration(
                0, 0, innerItemSpacing);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Forgetting the reported views lets cards be reported again once the page is attached and
        // exposed anew.
        views.clear();
    }

    @Override
    public void onExpose(ClassifyPageComponentBean element, TabInfo tabInfo) {
        super.onExpose(element, tabInfo);
        // Posting defers the check until pending layout has run, so children have real sizes and
        // screen positions.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    // More children than products would make products.get(i) go out of range, so
                    // the loop stops at the list size.
                    if (i >= products.size()) {
                        break;
                    }
                    Rect visibleRect = new Rect();
                    View view = recyclerView.getChildAt(i);
                    if (view != null) {
                        // Ratio example: a 300x400 card with 300x120 visible gives 36000/120000 =
                        // 0.3, so it is reported.
                        if (view.getGlobalVisibleRect(visibleRect)) {
                            // report each product once, when at least 30% of it is visible
                            if (!views.contains(view)
                                    && ((float) visibleRect.width() * visibleRect.height() / (view.getWidth() * view.getHeight())) >= 0.3f) {
                                views.add(view);
                                HashMap<String, String> map = new HashMap<>();
                                map.put("sub_position", String.valueOf(listener.getSubPosition()));
                                map.put("sub_tab", listener.getSubTabName());
                                map.put("tab_name", listener.getTabName());
                                map.put("spu_id", products.get(i).getMSpuId());
                                map.put("position", String.valueOf(i));
                                // 1 when the product has a non-empty promotion price, else 0.
                                map.put("isno_promotion", products.get(i).getMPromotionPrice().isEmpty() ? "0" : "1");
                                ReportFacade.reportAsync(
                                        "006|010|02|009",
                                        ReportFacade.sSecondStatus, map);
                            }
                        } else {
                            // A card wholly off screen is dropped from the set, so scrolling it
                            // back in reports it again.
                            views.remove(view);
                        }
                    }
                }
            }
        });
    }

    public void bindTopList(ClassifyPageComponentBean.ClassifyTopListBean topListBean,
                            ClassifyPageTopListItemViewBinder.ClassifyPageTopListItemHolder.TopListTabInfo listener) {
        this.listener = listener;
        ClassifyPageComponentBean.ClassifyTopListProductComponent productComponent = topListBean.getMProductComponent();
        if (productComponent != null) {
            products = productComponent.getMProducts();
            ClassifyPageTopListProductAdapter productAdapter = new ClassifyPageTopListProductAdapter(products,
                    listener, topListBean.getMShowOrderNum());
            // The column count comes from the screen's grid level and is read again on every bind.
            int gridLevel = ScreenUtil.getGridLevel(recyclerView.getContext());
            GridLayoutManager productLayoutManager = new GridLayoutManager(itemView.getContext(), gridLevel);
            recyclerView.setLayoutManager(productLayoutManager);
            recyclerView.removeItemDecoration(itemDecoration);
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setAdapter(productAdapter);
        }
    }

    /**
     * Walks children in row-major order in groups of gridLevel, adds each row's tallest child, and
     * counts a trailing partial row. Example: gridLevel 2 with heights 100, 120, 90 gives
     * max(100,120)=120 plus 90 = 210.
     */
    public int calculateRowsHeight() {
        int gridLevel = ScreenUtil.getGridLevel(recyclerView.getContext());
        int horizontalSum = 0;
        int maxHorizontal = 0;

        int childCount = recyclerView.getChildCount();
        // No children are laid out yet, for instance before the first layout pass.
        if (childCount <= 0) {
            return 0;
        }
        int count = 0;

        // 限制最大为三行的高度
        int limitCount = Math.min(childCount, gridLevel * 3);
        for (int i = 0; i < limitCount; i++) {
            View childAt = recyclerView.getChildAt(i);
            int layoutHeight = childAt.getHeight();
            if (layoutHeight > maxHorizontal) {
                maxHorizontal = layoutHeight;
            }
            count++;
            if (count == gridLevel) {
                horizontalSum += maxHorizontal;
                count = 0;
                maxHorizontal = 0;
            }
        }
        // Adds the last row when it holds fewer than gridLevel cards.
        if (count > 0) {
            horizontalSum += maxHorizontal;
        }
        return horizontalSum;
    }

    /**
     * Measures with the current width fixed and the height unbounded, so the result is the full
     * content height and not the current bounds; a view that has not been laid out yet has width
     * 0.
     */
    public int measureHeight() {
        int width = View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        recyclerView.measure(width, height);
        return recyclerView.getMeasuredHeight();
    }
}
