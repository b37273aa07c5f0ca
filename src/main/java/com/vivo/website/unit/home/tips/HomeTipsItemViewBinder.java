/*
 * Shows one tip as a card in the horizontal tips list. bindData loads the picture and shows the
 * scene label only when one is present. It sizes the text block from heights stored on the bean
 * and fills the title and content text, each capped at two lines. A click opens that tip's detail
 * page and reports the title and position.
 */
package com.vivo.website.unit.home.tips;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vivo.website.core.utils.GlideUtils;
import com.vivo.website.core.widget.ViewUtils;
import com.vivo.website.core.widget.recyclerview.BaseRecyclerViewHolder;
import com.vivo.website.module.main.R;

import app.util.IntentUtil;

import java.util.HashMap;

import app.stats.ReportFacade;

import me.drakeet.multitype.ItemViewBinder;

import shape.AdaptiveDimensionHelper;

public class HomeTipsItemViewBinder extends ItemViewBinder<TipsListBean.TipsBean, HomeTipsItemViewBinder.TipsItemRecyclerViewHolder> {
    @Override
    protected void onBindViewHolder(@NonNull TipsItemRecyclerViewHolder holder, @NonNull TipsListBean.TipsBean bean) {
        holder.bind(bean);
    }

    @NonNull
    @Override
    protected TipsItemRecyclerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.main_list_item_home_tips_list, parent, false);
        return new TipsItemRecyclerViewHolder(view);
    }

    public static class TipsItemRecyclerViewHolder extends BaseRecyclerViewHolder<TipsListBean.TipsBean> {
        private Context context;
        private ConstraintLayout itemContainer;
        private ImageView itemImage;
        private TextView kindView;
        private ConstraintLayout textContent;
        private TextView titleView;
        private TextView timeView;

        public TipsItemRecyclerViewHolder(View view) {
            super(view);
        }

        /**
         * Opens the detail page with the tip's type, id, title and category. It then reports the
         * title and list position as a click.
         */
        private void onItemClick(TipsListBean.TipsBean mTipBean, View view) {
            IntentUtil.jumpToTipsDetail(context, mTipBean.mTipsType, mTipBean.mTipsId, mTipBean.mTipsTitle, mTipBean.mCategoryId);

            HashMap<String, String> reportEventData = new HashMap<>();
            reportEventData.put("title", mTipBean.mTipsTitle);
            reportEventData.put("position", String.valueOf(mTipBean.mPos));

            ReportFacade.reportAsync("005|019|01|009", ReportFacade.sSecondStatus, reportEventData);
        }

        @Override
        protected void initView(View view) {
            context = view.getContext();
            itemContainer = (ConstraintLayout) view.findViewById(R.id.cl_tips_item_container);
            itemImage = (ImageView) view.findViewById(R.id.tips_item_img);
            kindView = (TextView) view.findViewById(R.id.tips_item_kind);
            textContent = (ConstraintLayout) view.findViewById(R.id.tips_text_content);
            titleView = (TextView) view.findViewById(R.id.tips_item_title);
            timeView = (TextView) view.findViewById(R.id.tips_item_time_content);
        }

        @Override
        protected void bindData(TipsListBean.TipsBean bean) {
            if (bean == null) {
                return;
            }

            // Applies the qb_px_9 corner radius to the card on each bind.
            AdaptiveDimensionHelper.INSTANCE.applyCornerRadius(context, itemContainer, R.dimen.qb_px_9);

            GlideUtils.getRequestManager(context)
                    .load(bean.mTipsPicUrl)
                    .placeholder(R.drawable.main_home_image_loading)
                    .error(R.drawable.main_home_image_loading)
                    .into(itemImage);

            // A null or empty scene name hides the label with GONE, so it takes no space.
            if (!TextUtils.isEmpty(bean.mTipsSceneName)) {
                kindView.setVisibility(View.VISIBLE);
                kindView.setText(bean.mTipsSceneName);
            } else {
                kindView.setVisibility(View.GONE);
            }

            // The text block height is the bean's title height plus its content height plus
            // qb_px_26. For a title height of 60 px and a content height of 80 px, this is 140 px
            // plus qb_px_26. The height is written into the existing params object.
            ViewGroup.LayoutParams layoutParameter = textContent.getLayoutParams();
            int height = bean.mTitleHeight + bean.mContentHeight
                    + context.getResources().getDimensionPixelOffset(R.dimen.qb_px_26);
            layoutParameter.height = height;

            titleView.setMaxLines(2);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setText(bean.mTipsTitle);

            // This view shows the tip's content text, not a time, capped at two lines.
            timeView.setMaxLines(2);
            timeView.setEllipsize(TextUtils.TruncateAt.END);
            timeView.setText(bean.mTipsContent);

            ViewUtils.setTouchFeedback(itemContainer);
            // The lambda captures this bind's bean, and each bind installs a new listener.
            itemContainer.setOnClickListener(v->{
                onItemClick(bean, v);
            });
        }
    }
}
