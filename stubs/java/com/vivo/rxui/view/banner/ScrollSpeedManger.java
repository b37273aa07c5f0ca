// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.vivo.rxui.view.banner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Tunes the banner pager's scrolling: its inner RecyclerView loses the edge glow and keeps no item cache beyond
 * the pages beside the shown one. The page-change speed stays ViewPager2's own.
 */
public class ScrollSpeedManger {
    public static void reflectLayoutManager(Banners<?, ?> banners) {
        ViewPager2 pager = banners.getViewPager2();
        View inner = pager == null ? null : pager.getChildAt(0);
        if (inner instanceof RecyclerView) {
            inner.setOverScrollMode(View.OVER_SCROLL_NEVER);
            ((RecyclerView) inner).setItemViewCacheSize(2);
        }
    }
}
