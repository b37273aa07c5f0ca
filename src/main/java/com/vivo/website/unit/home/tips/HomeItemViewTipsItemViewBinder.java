/*
 * Binds each tips entry of the home feed to a card. The binder inflates the card layout and hands
 * every item to its holder. The holder looks up its child views once in initView and fills them
 * per item in bindData. Binding gives the card a rounded white background and shows or hides the
 * top spacer and the scene label. It also loads the picture with top-rounded corners through
 * Glide, sizes the text block from heights carried in the bean, and sets a click that opens the
 * tip detail and reports a click event.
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

import helper.TipsJumpHelper;
import helper.TopRoundedCornerTransform;

import com.torviria.core.utils.RoundRectDrawable;
import com.vivo.website.core.utils.ImageInfo;
import com.vivo.website.general.ui.widget.RoundedBackgroundHelper;
import com.vivo.website.core.widget.ViewUtils;
import com.vivo.website.core.widget.recyclerview.BaseRecyclerViewHolder;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.home.HomeBean;

import com.bumptech.glide.Glide;

import java.util.HashMap;

import me.drakeet.multitype.ItemViewBinder;

import report.StatisticsReporter;

public class HomeItemViewTipsItemViewBinder extends ItemViewBinder<HomeBean.TipsListBean.TipsBean, HomeItemViewTipsItemViewBinder.TipsItemViewHolder> {
    @Override
    protected void onBindViewHolder(@NonNull TipsItemViewHolder holder, @NonNull HomeBean.TipsListBean.TipsBean item) {
        // All per-item work is left to the holder.
        holder.bind(item);
    }

    @Override
    @NonNull
    protected TipsItemViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing the parent with attachToRoot false gives the view the parent's layout params but
        // lets RecyclerView add it itself.
        View view = inflater.inflate(R.layout.main_list_item_home_tips_list, parent, false);
        return new TipsItemViewHolder(view);
    }

    public static class TipsItemViewHolder extends BaseRecyclerViewHolder<HomeBean.TipsListBean.TipsBean> {
        private Context context;
        private TextView title;
        private TextView timeContent;
        private View itemLayout;
        private ImageView image;
        private View blankView;
        private TextView kindView;
        private View textContent;

        public TipsItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View v) {
            // The context is kept for resource lookups, Glide and the click handler.
            context = v.getContext();
            itemLayout = v.findViewById(R.id.tips_item_layout);
            image = (ImageView) v.findViewById(R.id.tips_item_img);
            title = (TextView) v.findViewById(R.id.tips_item_title);
            timeContent = (TextView) v.findViewById(R.id.tips_item_time_content);
            blankView = v.findViewById(R.id.tips_item_blank);
            kindView = (TextView) v.findViewById(R.id.tips_item_kind);
            textContent = v.findViewById(R.id.tips_text_content);
        }

        @Override
        protected void bindData(final HomeBean.TipsListBean.TipsBean tipsBean) {
            // A null bean returns early, so a recycled holder keeps showing whatever it was last
            // bound to.
            if (tipsBean == null) {
                return;
            }

            RoundRectDrawable drawable = RoundedBackgroundHelper.INSTANCE.createRoundedBackground(context, R.dimen.qb_px_12, R.color.white);

            itemLayout.setBackground(drawable);

            if (tipsBean.mIsShowBlankView) {
                blankView.setVisibility(View.VISIBLE);
            } else {
                blankView.setVisibility(View.GONE);
            }
            // One ImageInfo instance supplies both the load listener and the target for this
            // request.
            ImageInfo imageCache = new ImageInfo(tipsBean.mTipsPicUrl, context, "HomeItemViewTipsItemViewBinder");
            Glide.with(context)
                    .load(tipsBean.mTipsPicUrl)
                    .transform(new TopRoundedCornerTransform(context.getResources().getDimensionPixelOffset(R.dimen.qb_px_12)))
                    .placeholder(R.drawable.ui_common_image_bg_with_top_corner)
                    .error(R.drawable.ui_common_image_bg_with_top_corner)
                    .listener(imageCache.getLoadListener())
                    .into(imageCache.getTarget(image));

            // A null or empty scene name hides the label with GONE, so it takes no space in the
            // card.
            if (!TextUtils.isEmpty(tipsBean.mTipsSceneName)) {
                kindView.setVisibility(View.VISIBLE);
                kindView.setText(tipsBean.mTipsSceneName);
            } else {
                kindView.setVisibility(View.GONE);
            }

            // The text block gets a fixed height from the heights carried in the bean plus a small
            // gap. For example, title 48 px, content 40 px and a gap that resolves to 4 px give 92
            // px.
            textContent.getLayoutParams().height = tipsBean.mTitleHeight + tipsBean.mContentHeight + context.getResources().getDimensionPixelOffset(R.dimen.qb_px_4);

            // Both texts are capped at two lines with a trailing ellipsis, and this is reset on
            // every bind.
            title.setMaxLines(2);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setText(tipsBean.mTipsTitle);

            timeContent.setMaxLines(2);
            timeContent.setEllipsize(TextUtils.TruncateAt.END);
            timeContent.setText(tipsBean.mTipsContent);

            ViewUtils.addPressEffect(itemLayout);
            // Each bind installs a new listener over the old one, so a click always uses the bean
            // bound most recently.
            itemLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    TipsJumpHelper.jumpToTipsDetail(context, tipsBean.mTipsType, tipsBean.mTipsId, tipsBean.mTipsTitle, tipsBean.mCategoryId);

                    HashMap<String, String> map = new HashMap<>();
                    map.put("title", tipsBean.mTipsTitle);
                    // The position reported is the bean's own mPos, not the adapter position.
                    map.put("position", String.valueOf(tipsBean.mPos));
                    StatisticsReporter.reportEvent("005|019|01|009", StatisticsReporter.TYPE_CLICK, map);
                }
            });
        }
    }
}
