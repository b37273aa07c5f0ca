/*
 * Binds a single best-selling product into one card of a RecyclerView list using the multitype
 * library. The binder inflates the card layout and passes each item to the holder. In the holder,
 * initViews caches the context and views, and bindData sets the background, loads the image with
 * Glide, and sets visibility from the bean's empty flags. Price visibility is driven by the bean's
 * mIsEmptyAll flags rather than by comparing against a partner item. A click opens the product
 * link and sends reports only when the link is non-empty.
 */
package com.vivo.website.unit.home.bestseller;

import ab.SkuReporter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.torviria.core.utils.RoundRectDrawable;
import com.vivo.website.core.utils.LogUtils;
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

import me.drakeet.multitype.ItemViewBinder;

import report.LinkBuilder;
import report.StatisticsReporter;

public class HomeItemViewBestSellersItemViewBinder extends ItemViewBinder<HomeBean.BestSellerListBean.BestSellerItemBean, HomeItemViewBestSellersItemViewBinder.BestSellersViewItemHolder> {

    @Override
    protected void onBindViewHolder(@NonNull BestSellersViewItemHolder holder, @NonNull HomeBean.BestSellerListBean.BestSellerItemBean item) {
        holder.bind(item);
    }

    @Override
    @NonNull
    protected BestSellersViewItemHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the view itself; passing the parent
        // still applies the XML layout params.
        View root = inflater.inflate(R.layout.main_list_item_home_best_seller_item, parent, false);
        return new BestSellersViewItemHolder(root);
    }

    protected static class BestSellersViewItemHolder extends BaseRecyclerViewHolder<HomeBean.BestSellerListBean.BestSellerItemBean> {
        private ImageView image;
        private VivoTextView name;
        private VivoTextView price;
        private VivoTextView scribePrice;
        private View content;
        /**
         * The holder keeps its own context taken from the root view; bindData and the click
         * handler both read it.
         */
        private Context context;
        private View blankView;

        public BestSellersViewItemHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View root) {
            // bindData uses this context for the background, ImageInfo, Glide and link opening.
            context = root.getContext();
            image = root.findViewById(R.id.lane_seller_img);
            name = root.findViewById(R.id.lane_seller_name);
            price = root.findViewById(R.id.lane_seller_price);
            scribePrice = root.findViewById(R.id.lane_seller_scribe_price);
            content = root.findViewById(R.id.lane_seller_content);
            blankView = root.findViewById(R.id.seller_item_blank);
            // setFlags replaces all paint flags with strike-through plus anti-aliasing, and does
            // so once per view.
            scribePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        @Override
        protected void bindData(HomeBean.BestSellerListBean.BestSellerItemBean item) {
            // With a null item, the previous bind's content and listener stay in place.
            if (item == null){
                return;
            }
            // A new white drawable with a qb_px_12 corner radius is built on every bind.
            RoundRectDrawable spec = RoundedBackgroundHelper.INSTANCE.createBackground(context, R.dimen.qb_px_12, R.color.white);
            content.setBackground(spec);

            ImageInfo cache = new ImageInfo(item.mCommodityPicUrl,context,"BestSellersViewHolder");

            // The image is requested before the empty check below, so it loads even when the card
            // ends up GONE.
            Glide.with(context)
                    .load(item.mCommodityPicUrl)
                    .placeholder(R.drawable.main_home_best_seller_default)
                    .error(R.drawable.main_home_best_seller_default)
                    .options(cache.options())
                    .listener(cache.listener(image))
                    .into(image);
            // An empty item collapses the card with GONE. The else branch sets the card, image and
            // name back to VISIBLE, so a recycled holder does not keep an earlier hidden state.
            if (item.mIsEmptyData){
                LogUtils.log("BestSellersViewHolder", "bestSellerLaneBean.mIsEmptyData");
                content.setVisibility(View.GONE);
            }else {
                content.setVisibility(View.VISIBLE);
                image.setVisibility(View.VISIBLE);
                name.setVisibility(View.VISIBLE);
                name.setText(item.mCommodityName);
            }

            // The blank spacer view is shown or hidden purely from mIsShowBlank, whatever the
            // empty state is.
            if (item.mIsShowBlank){
                blankView.setVisibility(View.VISIBLE);
            }else {
                blankView.setVisibility(View.GONE);
            }

            // When mIsEmptyAllPrice is true, the price is GONE and its space collapses. When it is
            // false, a missing mPrice becomes INVISIBLE and keeps its height. For example, mPrice
            // "" with the flag false leaves a blank gap.
            if (!item.mIsEmptyAllPrice) {
                if (!TextUtils.isEmpty(item.mPrice)) {
                    price.setVisibility(View.VISIBLE);
                    price.setText(item.mPrice);
                } else {
                    price.setVisibility(View.INVISIBLE);
                }
            }else {
                price.setVisibility(View.GONE);
            }

            // Same three-way rule for the struck-through price, driven by mIsEmptyAllScribePrice.
            if (!item.mIsEmptyAllScribePrice) {
                if (!TextUtils.isEmpty(item.mScribePrice)) {
                    scribePrice.setVisibility(View.VISIBLE);
                    scribePrice.setText(item.mScribePrice);
                } else {
                    scribePrice.setVisibility(View.INVISIBLE);
                }
            }else {
                scribePrice.setVisibility(View.GONE);
            }

            ViewUtils.applyFeedback(content);
            // The listener captures this bind's item, and rebinding replaces it.
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty or null link makes the click do nothing: no navigation, no SKU
                    // report and no statistics event.
                    if (!TextUtils.isEmpty(item.mCommodityLinkUrl)) {
                        String url = LinkBuilder.build(item.mCommodityLinkUrl, item.mCommodityName, "homepage", "bestsellers");
                        LinkOpener.openLink(context, url);
                        SkuReporter.report(item.mCommoditySkuid);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("title", item.mCommodityName);
                        map.put("position", String.valueOf(item.mPosition));
                        map.put("from", String.valueOf(item.mFrom));
                        StatisticsReporter.report("005|012|01|009", StatisticsReporter.channel, map);
                    }
                }
            });
        }
    }
}
