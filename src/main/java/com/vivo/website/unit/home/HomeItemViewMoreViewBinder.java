/*
 * Binds the home feed's view-more row. The holder looks up its child views once. Each bind sets
 * the blank spacers, corner radius and background from the constructor flag, and the divider from
 * the bean, then forwards clicks to the ClickListener.
 */
package com.vivo.website.unit.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.website.core.ui.base.BaseApplication;
import com.vivo.website.core.widget.AccessAbilityUtils;
import com.vivo.website.core.widget.ViewUtils;
import com.vivo.website.module.main.R;

import shape.AdaptiveDimensionHelper;

public class HomeItemViewMoreViewBinder extends me.drakeet.multitype.ItemViewBinder<HomeBean.MoreBean, HomeItemViewMoreViewBinder.HomeItemViewMoreHolder> {
    private final ClickListener clickListener;
    /**
     * Fixed per binder instance, so every row it binds shares the same blank-view styling.
     */
    private boolean showBlankViews;

    public interface ClickListener {
        void onViewMoreClick();
    }

    public HomeItemViewMoreViewBinder(ClickListener listener, boolean showBlankViews) {
        this.clickListener = listener;
        this.showBlankViews = showBlankViews;
    }

    /**
     * A null listener turns clicks into no-ops instead of failing.
     */
    private void onMoreClicked(View view) {
        if (this.clickListener != null) {
            this.clickListener.onViewMoreClick();
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull HomeItemViewMoreHolder holder, @NonNull HomeBean.MoreBean bean) {
        // With blank views on, the row gets rounded corners and the floor background color; with
        // them off, only the spacers are hidden, and the corner and background from the layout
        // stay.
        if (this.showBlankViews) {
            AdaptiveDimensionHelper.INSTANCE.applyCornerRadius(
                    BaseApplication.getInstance(), holder.moreItemLayout, R.dimen.qb_px_9);
            holder.moreItemLayout.setBackgroundColor(ContextCompat.getColor(
                    BaseApplication.getInstance(), R.color.main_home_floor_item_bg));
            holder.blankFront.setVisibility(View.VISIBLE);
            holder.blankBack.setVisibility(View.VISIBLE);
        } else {
            holder.blankFront.setVisibility(View.GONE);
            holder.blankBack.setVisibility(View.GONE);
        }

        // Per-item flag, set in both directions so a recycled holder never keeps the previous
        // row's divider state.
        if (bean.mShowDividerLine) {
            holder.dividerLine.setVisibility(View.VISIBLE);
        } else {
            holder.dividerLine.setVisibility(View.GONE);
        }

        ViewUtils.applyPressEffect(holder.moreItemLayout);
        // The listener is set again on each bind; it reads no bean data, so every row triggers the
        // same onViewMoreClick.
        holder.moreItemLayout.setOnClickListener(view -> {
            HomeItemViewMoreViewBinder.this.onMoreClicked(view);
        });

        // Accessibility text of the "more" item
        AccessAbilityUtils.INSTANCE.setContentDescription(holder.moreItemLayout, holder.moreTextView.getText());
    }

    @Override
    @NonNull
    protected HomeItemViewMoreHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // Inflated with attachToRoot false, because RecyclerView attaches the item view itself.
        View moreFloorView = inflater.inflate(R.layout.main_home_more_item, container, false);
        return new HomeItemViewMoreHolder(moreFloorView);
    }

    public static class HomeItemViewMoreHolder extends RecyclerView.ViewHolder {
        View blankBack;
        View blankFront;
        View dividerLine;
        ConstraintLayout moreItemLayout;
        private final TextView moreTextView;

        public HomeItemViewMoreHolder(View itemView) {
            super(itemView);
            dividerLine = itemView.findViewById(R.id.v_divider_line);
            blankFront = itemView.findViewById(R.id.blank_front);
            blankBack = itemView.findViewById(R.id.blank_back);
            moreItemLayout = itemView.findViewById(R.id.cl_view_more_item);
            moreTextView = itemView.findViewById(R.id.tv_view_more);
        }
    }
}
