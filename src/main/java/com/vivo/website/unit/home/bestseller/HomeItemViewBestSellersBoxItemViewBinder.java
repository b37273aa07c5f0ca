/*
 * Binds an item holding two best-selling products, left and right, into one two-card row of a
 * multitype RecyclerView list. The binder inflates the row layout and passes each item to the
 * holder. In the holder, initViews caches the views and sets the strike-through paint once.
 * bindData then sets the card backgrounds, loads both images with Glide, attaches click handlers,
 * and fills in names and prices. Each side's price visibility also depends on the other side's
 * data, so that the two cards keep matching rows.
 */
package com.vivo.website.unit.home.bestseller;

import ab.SkuReporter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torviria.core.utils.RoundRectDrawable;
import com.vivo.website.core.utils.LinkOpener;
import com.vivo.website.core.utils.ImageInfo;
import com.vivo.website.core.widget.VivoTextView;
import com.vivo.website.core.widget.ViewUtils;
import com.vivo.website.general.ui.widget.RoundedBackgroundHelper;
import com.vivo.website.core.widget.recyclerview.BaseRecyclerViewHolder;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.home.HomeBean;

import com.bumptech.glide.Glide;

import java.util.HashMap;

import k6.LogHelper;

import me.drakeet.multitype.ItemViewBinder;

import report.LinkBuilder;
import report.StatisticsReporter;

/**
 * The item type is the paired left/right bean, so one list row shows two products side by side.
 */
public class HomeItemViewBestSellersBoxItemViewBinder extends ItemViewBinder<HomeBean.BestSellerBean.BestSellerItemBean, HomeItemViewBestSellersBoxItemViewBinder.BestSellersViewItemHolder> {

    @Override
    protected void onBindViewHolder(@NonNull HomeItemViewBestSellersBoxItemViewBinder.BestSellersViewItemHolder holder, @NonNull HomeBean.BestSellerBean.BestSellerItemBean item) {
        // All per-item work is in the holder, so the binder holds no state of its own.
        holder.bind(item);
    }

    @Override
    @NonNull
    protected HomeItemViewBestSellersBoxItemViewBinder.BestSellersViewItemHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing the parent with attachToRoot false lets the XML layout params apply, while
        // RecyclerView stays the one that attaches the view.
        View root = inflater.inflate(R.layout.main_list_item_home_best_sellers_box_item, parent, false);
        return new HomeItemViewBestSellersBoxItemViewBinder.BestSellersViewItemHolder(root);
    }

    /**
     * The left and right field groups mirror each other; bindData fills each group from the
     * matching left or right fields of the bean.
     */
    public static class BestSellersViewItemHolder extends BaseRecyclerViewHolder<HomeBean.BestSellerBean.BestSellerItemBean> {
        private ImageView leftImage;
        private TextView leftName;
        private TextView leftPrice;
        private TextView leftScribePrice;
        private View leftContent;
        private ImageView rightImage;
        private VivoTextView rightName;
        private VivoTextView rightPrice;
        private VivoTextView rightScribePrice;
        private View rightContent;

        public BestSellersViewItemHolder(View root) {
            super(root);
        }

        @Override
        protected void initViews(View root) {
            leftImage = root.findViewById(R.id.img_left);
            leftName = root.findViewById(R.id.left_seller_name);
            leftPrice = root.findViewById(R.id.left_seller_price);
            leftScribePrice = root.findViewById(R.id.left_seller_scribe_price);
            leftContent = root.findViewById(R.id.left_seller_content);

            rightImage = root.findViewById(R.id.img_right);
            rightName = root.findViewById(R.id.right_seller_name);
            rightPrice = root.findViewById(R.id.right_seller_price);
            rightScribePrice = root.findViewById(R.id.right_seller_scribe_price);
            rightContent = root.findViewById(R.id.right_seller_content);
            // setFlags replaces the paint's whole flag set with just these two, so the original
            // price is drawn struck through. Doing this in initViews means it happens once per
            // view, not on every bind.
            leftScribePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            rightScribePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        @Override
        protected void bindData(HomeBean.BestSellerBean.BestSellerItemBean item) {
            // With a null item, the views keep whatever the previous bind gave them.
            if (item == null){
                return;
            }
            // Each side gets its own new white drawable with a qb_px_12 corner radius, built again
            // on every bind.
            RoundRectDrawable leftBg = RoundedBackgroundHelper.INSTANCE.createBackground(context, R.dimen.qb_px_12, R.color.white);
            leftContent.setBackground(leftBg);

            RoundRectDrawable rightBg = RoundedBackgroundHelper.INSTANCE.createBackground(context, R.dimen.qb_px_12, R.color.white);
            rightContent.setBackground(rightBg);

            // INVISIBLE rather than GONE keeps the right card's space in the layout, so the left
            // card stays in the same place when it has no partner.
            if (item.mIsRightEmptyData){
                rightContent.setVisibility(View.INVISIBLE);
            }else{
                rightContent.setVisibility(View.VISIBLE);
            }

            // Each image goes through its own ImageInfo, and the same default drawable is shown
            // while loading and on error.
            ImageInfo cacheLeft = new ImageInfo(item.mLeftCommodityPicUrl, context, "BestSellersViewItemHolder");
            // The ImageInfo built for this URL supplies both the request options and the listener
            // for leftImage.
            Glide.with(context)
                    .load(item.mLeftCommodityPicUrl)
                    .placeholder(R.drawable.main_home_best_seller_default)
                    .error(R.drawable.main_home_best_seller_default)
                    .options(cacheLeft.options())
                    .listener(cacheLeft.listener(leftImage))
                    .into(leftImage);
            // Both cards get touch feedback on every bind, even when the right card is hidden.
            ViewUtils.applyFeedback(leftContent);
            ViewUtils.applyFeedback(rightContent);
            // The listener captures this bind's item. Rebinding a recycled row replaces it, so a
            // click always uses the current item's fields.
            leftContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty or null link makes the click do nothing at all: no navigation, no
                    // SKU report and no statistics event.
                    if (!TextUtils.isEmpty(item.mLeftCommodityLinkUrl)) {
                        // The link is combined with the product name and two fixed source labels
                        // before it is opened.
                        String url = LinkBuilder.build(item.mLeftCommodityLinkUrl, item.mLeftCommodityName, "homepage", "bestsellers");
                        LinkOpener.openLink(context, url);
                        SkuReporter.report(item.mLeftCommoditySkuid);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("title", item.mLeftCommodityName);
                        // String.valueOf turns the numeric position and source fields into text
                        // for the event map.
                        map.put("position", String.valueOf(item.mPosLeft));
                        map.put("from", String.valueOf(item.mLeftFrom));
                        StatisticsReporter.report("005|012|01|009", StatisticsReporter.channel, map);
                    }
                }
            });

            // The right image is loaded even when the right card is INVISIBLE, so the hidden card
            // still holds current content.
            ImageInfo cacheRight = new ImageInfo(item.mRightCommodityPicUrl, context, "BestSellersViewItemHolder");
            Glide.with(context)
                    .load(item.mRightCommodityPicUrl)
                    .placeholder(R.drawable.main_home_best_seller_default)
                    .error(R.drawable.main_home_best_seller_default)
                    .options(cacheRight.options())
                    .listener(cacheRight.listener(rightImage))
                    .into(rightImage);
            // Mirrors the left handler, but uses the right-side link, name, SKU, position and
            // source.
            rightContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(item.mRightCommodityLinkUrl)) {
                        String url = LinkBuilder.build(item.mRightCommodityLinkUrl, item.mRightCommodityName, "homepage", "bestsellers");
                        LinkOpener.openLink(context, url);
                        SkuReporter.report(item.mRightCommoditySkuid);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("title", item.mRightCommodityName);
                        map.put("position", String.valueOf(item.mPosRight));
                        map.put("from", String.valueOf(item.mRightFrom));
                        StatisticsReporter.report("005|012|01|009", StatisticsReporter.channel, map);
                    }
                }
            });
            leftName.setText(item.mLeftCommodityName);
            rightName.setText(item.mRightCommodityName);
            // When the source value is 1, a fixed label is logged instead of the number. The
            // source, name and SKU are joined with '*'.
            LogHelper.log("HomeItemViewBestSellersBoxItemViewBinder", "onBindViewHolder: " + (item.mLeftFrom == 1 ? "智能推荐" : item.mLeftFrom) + "*" + item.mLeftCommodityName + "*" + item.mLeftCommoditySkuid);
            LogHelper.log("HomeItemViewBestSellersBoxItemViewBinder", "onBindViewHolder: " + (item.mRightFrom == 1 ? "智能推荐" : item.mRightFrom) + "*" + item.mRightCommodityName + "*" + item.mRightCommoditySkuid);
            // A missing price becomes INVISIBLE if the other side has that price, keeping both
            // cards' rows aligned, and GONE if neither side has it. For example, left "" and right
            // "$199" leave the left view blank but still taking up space.
            if (!TextUtils.isEmpty(item.mLeftScribePrice)) {
                leftScribePrice.setVisibility(View.VISIBLE);
                leftScribePrice.setText(item.mLeftScribePrice);
            } else {
                if (!TextUtils.isEmpty(item.mRightScribePrice)) {
                    leftScribePrice.setVisibility(View.INVISIBLE);
                } else {
                    leftScribePrice.setVisibility(View.GONE);
                }
            }

            // Same rule for the current price. If both mLeftPrice and mRightPrice are empty, both
            // price views end up GONE.
            if (!TextUtils.isEmpty(item.mLeftPrice)) {
                leftPrice.setVisibility(View.VISIBLE);
                leftPrice.setText(item.mLeftPrice);
            } else {
                if (!TextUtils.isEmpty(item.mRightPrice)) {
                    leftPrice.setVisibility(View.INVISIBLE);
                } else {
                    leftPrice.setVisibility(View.GONE);
                }
            }

            // Mirror of the left scribe-price rule, checking mLeftScribePrice for the
            // INVISIBLE-or-GONE choice.
            if (!TextUtils.isEmpty(item.mRightScribePrice)) {
                rightScribePrice.setVisibility(View.VISIBLE);
                rightScribePrice.setText(item.mRightScribePrice);
            } else {
                if (!TextUtils.isEmpty(item.mLeftScribePrice)) {
                    rightScribePrice.setVisibility(View.INVISIBLE);
                } else {
                    rightScribePrice.setVisibility(View.GONE);
                }
            }

            // Mirror of the left price rule. With right "" and left "$99", the right price becomes
            // INVISIBLE.
            if (!TextUtils.isEmpty(item.mRightPrice)) {
                rightPrice.setVisibility(View.VISIBLE);
                rightPrice.setText(item.mRightPrice);
            } else {
                if (!TextUtils.isEmpty(item.mLeftPrice)) {
                    rightPrice.setVisibility(View.INVISIBLE);
                } else {
                    rightPrice.setVisibility(View.GONE);
                }
            }
        }
    }
}
