/*
 * Shows one promotion card inside a list whose width the card depends on. onCreateViewHolder
 * inflates the card and hands the parent view to the holder. bindData sets the optional leading
 * spacer, loads the picture and sets the title. It also posts adjustItemSize, which sizes the card
 * from the parent's width once layout has run. A click on the card opens the promotion link with
 * tracking parameters added and reports the click.
 */
package com.vivo.website.unit.home.promotion;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vivo.website.core.utils.DeeplinkUtils;
import com.vivo.website.core.utils.GlideUtils;
import com.vivo.website.core.utils.ImageInfo;
import com.vivo.website.core.utils.ScreenUtil;
import com.vivo.website.core.widget.ViewUtils;
import com.vivo.website.core.widget.recyclerview.BaseRecyclerViewHolder;
import com.vivo.website.module.main.R;

import java.util.HashMap;

import app.stats.ReportFacade;
import app.stats.UtmUrlBuilder;

import me.drakeet.multitype.ItemViewBinder;

import shape.AdaptiveDimensionHelper;

/**
 * 主页-楼层--推荐
 */
public class HomePromotionItemViewBinder extends ItemViewBinder<HomePromotionFloorBean.PromotionItemBean, HomePromotionItemViewBinder.HomePromotionItemRecyclerViewHolder> {
    @Override
    protected void onBindViewHolder(@NonNull HomePromotionItemRecyclerViewHolder holder, @NonNull HomePromotionFloorBean.PromotionItemBean bean) {
        holder.bind(bean);
    }

    @NonNull
    @Override
    protected HomePromotionItemRecyclerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.main_home_promotion_recyclerview_item, parent, false);
        // The parent is kept so the holder can read the list's width later when sizing the card.
        return new HomePromotionItemRecyclerViewHolder(view, parent);
    }

    /**
     * initView fills the view fields and caches the context; bindData and adjustItemSize read
     * them.
     */
    public static class HomePromotionItemRecyclerViewHolder extends BaseRecyclerViewHolder<HomePromotionFloorBean.PromotionItemBean> {
        private View parentView;
        private Context context;
        private View itemLayout;
        private ImageView itemImage;
        private TextView titleView;
        private View blankFrontView;

        public HomePromotionItemRecyclerViewHolder(View view, View parent) {
            super(view);
            parentView = parent;
        }

        /**
         * Sizes the card from a base size of qb_px_268 by qb_px_160. The image height comes from
         * passing the base width, base height and the chosen width to ScreenUtil.scaleForWidth.
         */
        private void adjustItemSize(HomePromotionFloorBean.PromotionItemBean item) {
            int width = context.getResources().getDimensionPixelOffset(R.dimen.qb_px_268);
            int height = context.getResources().getDimensionPixelOffset(R.dimen.qb_px_160);
            ViewGroup.LayoutParams layoutParams = itemLayout.getLayoutParams();
            ViewGroup.LayoutParams imgLayoutParams = itemImage.getLayoutParams();

            // A lone item takes the parent's width minus two qb_px_4 margins, one on each side.
            if (item.mOnlyOne) {
                int marginWidth = context.getResources().getDimensionPixelSize(R.dimen.qb_px_4) * 2;
                int itemWidth = parentView.getWidth() - marginWidth;
                layoutParams.width = itemWidth;
                imgLayoutParams.width = itemWidth;
                imgLayoutParams.height = ScreenUtil.scaleForWidth(width, height, itemWidth);
            } else {
                // A screen type above zero uses the fixed base size. Otherwise the card takes 82%
                // of the parent's width.
                int screenType = ScreenUtil.getScreenType(context);
                if (screenType > 0) {
                    layoutParams.width = width;
                    imgLayoutParams.width = width;
                    imgLayoutParams.height = height;
                } else {
                    // The int cast truncates: a parent 1000 px wide gives 820, and one 999 px wide
                    // gives 819 (819.18 cut down).
                    int itemWidth = (int) (parentView.getWidth() * 0.82);

                    layoutParams.width = itemWidth;
                    imgLayoutParams.width = itemWidth;
                    imgLayoutParams.height = ScreenUtil.scaleForWidth(width, height, itemWidth);
                }
            }

            // The changed params are set back on the views so a new layout is requested.
            itemLayout.setLayoutParams(layoutParams);
            itemImage.setLayoutParams(imgLayoutParams);
        }

        @Override
        protected void initView(View view) {
            context = view.getContext();
            itemLayout = view.findViewById(R.id.promotion_item_layout);
            itemImage = view.findViewById(R.id.promotion_item_img);
            titleView = view.findViewById(R.id.promotion_item_title);
            blankFrontView = view.findViewById(R.id.blank_front);
        }

        @Override
        protected void bindData(HomePromotionFloorBean.PromotionItemBean bean) {
            if (bean == null) {
                return;
            }
            // The spacer before the card shows only when the bean asks for it. It is hidden with
            // GONE so it takes no space otherwise.
            if (bean.mShowBlankView) {
                blankFrontView.setVisibility(View.VISIBLE);
            } else {
                blankFrontView.setVisibility(View.GONE);
            }

            // This is posted so it runs after the parent has been laid out. Before layout,
            // getWidth returns 0, which would give a zero-width card.
            parentView.post(() -> adjustItemSize(bean));
            AdaptiveDimensionHelper.INSTANCE.applyCornerRadius(context, itemLayout, R.dimen.qb_px_9);

            ImageInfo promotionRecorderImageInfo = new ImageInfo(bean.mPromotionPicUrl, context, "HomePromotionItemViewHolder");

            GlideUtils.getRequestManager(context)
                    .load(bean.mPromotionPicUrl)
                    .placeholder(R.drawable.main_home_image_loading)
                    .error(R.drawable.main_home_image_loading)
                    .into(itemImage);

            // A line count of zero or less falls back to one line minimum.
            if (bean.mTitleLineCount > 0) {
                titleView.setMinLines(bean.mTitleLineCount);
            } else {
                titleView.setMinLines(1);
            }
            titleView.setEllipsize(TextUtils.TruncateAt.END);

            // A null title is shown as empty text.
            titleView.setText(bean.mPromotionTitle == null ? "" : bean.mPromotionTitle);
            ViewUtils.setTouchFeedback(itemLayout);
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or empty link makes the click do nothing, with no jump and no report.
                    if (!TextUtils.isEmpty(bean.mPromotionLinkUrl)) {
                        // Tags the link with the title, "homepage", "promotion" and a slot label;
                        // position 2, for example, gives "slot2".
                        String url = UtmUrlBuilder.buildCidUrl(bean.mPromotionLinkUrl,
                                bean.mPromotionTitle, "homepage",
                                "promotion", "slot" + bean.mPos);

                        DeeplinkUtils.jumpToDeepLink(context, url);
                        HashMap<String, String> reportParams = new HashMap<>();
                        // The report carries the untagged link, not the tagged url that was
                        // opened.
                        reportParams.put("activity_id",bean.mPromotionId);
                        reportParams.put("title", bean.mPromotionTitle);
                        reportParams.put("url", bean.mPromotionLinkUrl);
                        reportParams.put("position", String.valueOf(bean.mPos));
                        ReportFacade.reportAsync("005|018|01|009", ReportFacade.sSecondStatus, reportParams);
                    }
                }
            });
        }
    }
}
