/*
 * Base RecyclerView adapter for a banner: subclasses create holders and bind items through
 * onCreateHolder and onBindView, while this class maps adapter positions to list indexes, routes
 * item clicks to a BannerPageListener and rounds the corners of new item views. With infinite
 * looping on, the adapter reports a large fixed count and wraps each position with a modulo over
 * the real list size, so paging can run past the last item. Only setData calls
 * notifyDataSetChanged; the other setters apply on the next create, bind or count query.
 */
package com.vivo.rxui.view.banner;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.LogUtils;
import com.torviria.core.utils.CompatUtils;
import com.torviria.core.utils.FeatureUtils2;
import com.torviria.core.utils.ViewCornerUtils;

import java.util.ArrayList;
import java.util.List;

import v7.IViewHolder;
import v7.BannerPageListener;

public abstract class BannerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements IViewHolder<T, VH> {
    protected List<T> data;
    private boolean dynamicTheme;
    private boolean infiniteLoop;
    private BannerPageListener itemClickListener;
    /**
     * Only mode 0 gets rounded corners in onCreateViewHolder.
     */
    private int viewMode;
    private int initialPosition = 1;
    /**
     * Set on each bind and read only within that same bind call.
     */
    private VH boundHolder = null;

    public BannerAdapter(List<T> list) {
        ArrayList arrayList = new ArrayList();
        this.data = arrayList;
        this.infiniteLoop = false;
        this.dynamicTheme = true;
        this.viewMode = 0;
        setData(list);
    }

    private void applyRoundedCorners(final View view) {
        if (view == null) {
            return;
        }
        // Radius defaults to 18dp. ROMs without corner support get 8dp below version 6.0 and 17dp
        // otherwise. System corner support uses the theme radius. Dynamic theming maps corner
        // levels 0, 2 and 3 to 12, 24 and 32dp, and any other level keeps 18dp.
        float b2 = CompatUtils.dp2Px(18);
        if (!FeatureUtils2.isRomCornerSupported(view.getContext())) {
            b2 = FeatureUtils2.getRomVersion(view.getContext()) < 6.0f ? CompatUtils.dp2Px(8) : CompatUtils.dp2Px(17);
        } else if (FeatureUtils2.isSystemCornerSupported(view.getContext())) {
            b2 = VThemeIconUtils.getCornerRadius(view.getContext(), 101, this.dynamicTheme);
        } else if (this.dynamicTheme) {
            int m = VThemeIconUtils.getCornerLevel();
            b2 = m != 0 ? m != 2 ? m != 3 ? CompatUtils.dp2Px(18) : CompatUtils.dp2Px(32) : CompatUtils.dp2Px(24) : CompatUtils.dp2Px(12);
        }
        final float f = b2;
        // Deferred with post, so the radius is set from the view's message queue rather than
        // during holder creation.
        view.post(new Runnable() {
            @Override
            public void run() {
                ViewCornerUtils.setCornerRadius(view, f);
            }
        });
    }

    public int getRealCount() {
        List<T> list = this.data;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public void setItemClickListener(BannerPageListener bannerPageListener) {
        this.itemClickListener = bannerPageListener;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    @Override
    public int getItemCount() {
        // With looping on, the count is 1000000 whatever the list holds, so an empty list still
        // reports it; binds then return early.
        return this.infiniteLoop ? 1000000 : getRealCount();
    }

    /**
     * A null list becomes an empty one, so the count and bind code never see null; a non-null list
     * is stored by reference.
     */
    public void setData(List<T> list) {
        if (list == null) {
            this.data = new ArrayList();
        } else {
            this.data = list;
        }
        notifyDataSetChanged();
    }

    public void setDynamicTheme(boolean dynamicTheme) {
        this.dynamicTheme = dynamicTheme;
    }

    public void setInfiniteLoop(boolean infiniteLoop) {
        this.infiniteLoop = infiniteLoop;
    }

    @Override
    public final void onBindViewHolder(@NonNull VH vh, int position) {
        this.boundHolder = vh;
        LogUtils.debug("BannerAdapter", "onBindViewHolder:" + position + "," + vh.getLayoutPosition());
        // Nothing is bound or wired for an empty list, which also keeps the modulo below from
        // dividing by zero.
        if (getRealCount() <= 0) {
            return;
        }
        if (this.infiniteLoop) {
            // Example: with 4 items, adapter position 10 binds item 10 % 4 = 2, and clicks on it
            // report 2.
            position %= getRealCount();
        }
        onBindView(vh, this.data.get(position), position, getRealCount());
        final int realPosition = position;
        // The listener field is read at click time, so a listener set after binding still receives
        // clicks.
        this.boundHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BannerAdapter.this.itemClickListener != null) {
                    BannerAdapter.this.itemClickListener.onItemClick(realPosition);
                }
            }
        });
    }

    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        VH holder = onCreateHolder(viewGroup, viewType);
        if (this.viewMode == 0) {
            applyRoundedCorners(holder.itemView);
        }
        return holder;
    }
}
