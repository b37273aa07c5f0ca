/*
 * Renders one recycler row holding up to two products side by side, each half with an image, an
 * optional corner badge, a text block and a click action. The binder only inflates the row layout
 * and forwards each item, with the CategoryProvider it was built with, to the holder's bind. bind
 * sets both halves fully on every call, so a recycled holder keeps nothing from its previous item.
 * A click builds the product link and opens it, records an attribution event, sends a statistics
 * click report carrying the provider's current category and writes a trace line.
 */
package com.vivo.website.unit.shop.recommend;

import attribution.AppsFlyUtils;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.website.core.utils.LinkOpener;
import com.vivo.website.core.utils.LogUtils;
import com.vivo.website.core.utils.ImageCache;
import com.vivo.website.core.utils.ScreenUtils;
import com.vivo.website.general.ui.widget.ViewFeedbackHelper;
import com.vivo.website.module.main.R;

import imageload.ImageLoader;

import imagetarget.SizeReadyTarget;

import java.util.HashMap;

import me.drakeet.multitype.ItemViewBinder;

import classify.CategoryProvider;

import report.LinkBuilder;
import report.StatisticsReporter;

import trace.TraceLog;

public class ClassifyAdapterRecommendDoubleItemViewBinder
        extends ItemViewBinder<ClassifyAdapterRecommendDoubleItem, ClassifyAdapterRecommendDoubleItemViewBinder.ClassifyRecommendDoubleItemHolder> {

    /**
     * Shared by every row this binder draws; its category is read only when a product is clicked,
     * so each report gets the value current at click time.
     */
    private final CategoryProvider categoryProvider;

    ClassifyAdapterRecommendDoubleItemViewBinder(CategoryProvider provider) {
        this.categoryProvider = provider;
    }

    @Override
    protected @NonNull ClassifyRecommendDoubleItemHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.main_list_item_classify_recommend_double, parent, false);
        return new ClassifyRecommendDoubleItemHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ClassifyRecommendDoubleItemHolder holder, @NonNull ClassifyAdapterRecommendDoubleItem item) {
        holder.bind(item, categoryProvider);
    }

    /**
     * Looks up the views of both halves once per inflated row, so each bind only updates them.
     */
    public static class ClassifyRecommendDoubleItemHolder extends RecyclerView.ViewHolder {
        private final LinearLayout leftLayout;

        private final ImageView leftImage;
        private final ImageView leftLabel;
        private final ClassifyAdapterRecommendTextViewOne leftTextView;

        private final LinearLayout rightLayout;
        private final ImageView rightImage;
        private final ImageView rightLabel;
        private final ClassifyAdapterRecommendTextViewOne rightTextView;

        public ClassifyRecommendDoubleItemHolder(View view) {
            super(view);

            leftLayout = (LinearLayout) view.findViewById(R.id.ll_left);
            rightLayout = (LinearLayout) view.findViewById(R.id.ll_right);

            // Lookups are scoped to leftLayout here and to rightLayout below because both halves
            // reuse the same child ids; a search from the row root could return the same view for
            // both halves.
            RelativeLayout leftImageRl = (RelativeLayout) leftLayout.findViewById(R.id.rl_img_left);
            leftImage = leftLayout.findViewById(R.id.img_left);
            leftLabel = leftLayout.findViewById(R.id.img_left_label);
            leftTextView = leftLayout.findViewById(R.id.text_type_one);

            RelativeLayout rightImageRl = (RelativeLayout) rightLayout.findViewById(R.id.rl_img_left);
            rightImage = rightLayout.findViewById(R.id.img_left);
            rightLabel = rightLayout.findViewById(R.id.img_left_label);
            rightTextView = rightLayout.findViewById(R.id.text_type_one);

            // Skipped in an IDE layout preview (isInEditMode), where the preview keeps the sizes
            // given in XML.
            if (!view.isInEditMode()) {
                //下面image根据屏幕宽度和间距宽度计算
                int maxWidth = ScreenUtils.getScreenWidth();
                float gap = (maxWidth - view.getResources().getDimensionPixelSize(R.dimen.qb_px_84)
                        - view.getResources().getDimensionPixelSize(R.dimen.qb_px_20) * 2.0F);
                // Screen width minus qb_px_84 and twice qb_px_20, halved, becomes the height of
                // each image frame, so the frames scale with the screen. For example, a 1080 px
                // screen with those dimensions at 84 px and 20 px gives 1080 - 84 - 40 = 956, and
                // 956 / 2 = 478 px.
                int imageWidth = (int) (gap / 2.0F);

                leftImageRl.getLayoutParams().height = imageWidth;
                rightImageRl.getLayoutParams().height = imageWidth;
            }
        }

        /**
         * Builds the link to open from the left product's detail url and name, tagged with the
         * fixed source "prolist". The sku id then goes to the attribution call and, with code and
         * from, to the click report.
         */
        private void onLeftClick(ClassifyAdapterRecommendDoubleItem item, CategoryProvider categoryProvider, View view) {

            String linkOriginal = item.mLeftBean.mDetailLinkUrl;
            String title = item.mLeftBean.mCommodityName;
            String source = "prolist";
            String link = LinkBuilder.build(linkOriginal, title, source);

            LinkOpener.open(itemView.getContext(), link);
            AppsFlyUtils.onProductClick(item.mLeftBean.mSkuId);

            reportClick(String.valueOf(item.mLeftBean.mSkuId),
                    String.valueOf(item.mLeftBean.mCode),
                    item.mLeftBean.mFrom, categoryProvider);

            // The trace line reads "click : <from>*<name>*<sku>", where a from value of 1 is
            // written as a fixed text label instead of the number.
            TraceLog.log("ClassifyRecommendDoubleItemHolder", "click : " + (item.mLeftBean.mFrom == 1 ? "智能排序" : item.mLeftBean.mFrom) + "*" + item.mLeftBean.mCommodityName + "*" + item.mLeftBean.mSkuId);
        }


        /**
         * Same steps as onLeftClick, reading mRightBean instead of mLeftBean.
         */
        private void onRightClick(ClassifyAdapterRecommendDoubleItem item, CategoryProvider categoryProvider, View view) {

            String linkOriginal = item.mRightBean.mDetailLinkUrl;
            String title = item.mRightBean.mCommodityName;
            String source = "prolist";
            String link = LinkBuilder.build(linkOriginal, title, source);

            LinkOpener.open(itemView.getContext(), link);
            AppsFlyUtils.onProductClick(item.mRightBean.mSkuId);
            reportClick(String.valueOf(item.mRightBean.mSkuId),
                    String.valueOf(item.mRightBean.mCode),
                    item.mRightBean.mFrom, categoryProvider);

            TraceLog.log("ClassifyRecommendDoubleItemHolder", "click : " + (item.mRightBean.mFrom == 1 ? "智能排序" : item.mRightBean.mFrom) + "*" + item.mRightBean.mCommodityName + "*" + item.mRightBean.mSkuId);
        }

        private static void onLeftCornerLoaded(int drawableWidth, int drawableHeight) {
        }

        private static void onLeftSoldOutLoaded(int drawableWidth, int drawableHeight) {
        }

        private static void onRightCornerLoaded(int drawableWidth, int drawableHeight) {
        }

        private static void onRightSoldOutLoaded(int drawableWidth, int drawableHeight) {
        }

        /**
         * Sends one click event whose map always carries skuid, code and from. category is added
         * only when a provider was given, and it is read at call time. A null id or code arrives
         * as the text "null" through String.valueOf.
         */
        private void reportClick(String skuId, String code, int from, CategoryProvider categoryProvider) {
            HashMap<String, String> map = new HashMap<>();
            map.put("skuid", skuId);
            map.put("code", code);
            map.put("from", String.valueOf(from));
            if (categoryProvider != null) {
                map.put("category", categoryProvider.getCategory());
            }
            StatisticsReporter.report("006|005|01|009", StatisticsReporter.TYPE_CLICK, map);
        }

        /**
         * Each half is handled independently, so a row with only mLeftBean still shows its left
         * product while the right half is hidden.
         */
        public void bind(ClassifyAdapterRecommendDoubleItem item, CategoryProvider categoryProvider) {
            // A null item returns before any view is touched, so the holder keeps showing whatever
            // it was last bound to.
            if (item == null) {
                LogUtils.e("ClassifyRecommendDoubleItemHolder", "bind doubleItem is null");
                return;
            }
            // Applied to both halves on every bind, whether or not they are shown afterwards.
            ViewFeedbackHelper.apply(leftLayout);
            ViewFeedbackHelper.apply(rightLayout);
            //左items
            if (item.mLeftBean == null) {
                LogUtils.e("ClassifyRecommendDoubleItemHolder", "bind doubleItem.mLeftBean == null");

                // INVISIBLE rather than GONE keeps this half's space in the row, so the other half
                // is not moved into it.
                leftLayout.setVisibility(View.INVISIBLE);
                // Removing the listener stops a recycled holder from opening the product it showed
                // before.
                leftLayout.setOnClickListener(null);

            } else {
                LogUtils.e("ClassifyRecommendDoubleItemHolder", "bind doubleItem.mLeftBean != null");

                // Needed because a recycled holder may arrive with this half still invisible from
                // an earlier item.
                leftLayout.setVisibility(View.VISIBLE);

                // A new ImageCache for this url on each bind supplies both the request listener
                // and the target wrapping leftImage.
                ImageCache imgCache = new ImageCache(item.mLeftBean.mImageUrl, itemView.getContext(), "ClassifyRecommendDoubleItemHolder");

                // The default shop drawable shows while the image loads and stays if loading
                // fails.
                ImageLoader.with(itemView.getContext())
                        .load(item.mLeftBean.mImageUrl)
                        .placeholder(R.drawable.main_shop_default)
                        .error(R.drawable.main_shop_default)
                        .listener(imgCache.getRequestListener())
                        .into(imgCache.getTarget(leftImage));

                // Badge priority: a non-empty mCornerPicUrl wins; otherwise a stock of zero or
                // below shows the built-in sold-out badge; otherwise the badge is removed. For
                // example, stock 0 together with a corner url shows the corner picture, not
                // sold-out.
                if (!TextUtils.isEmpty(item.mLeftBean.mCornerPicUrl)) {
                    leftLabel.setVisibility(View.VISIBLE);
                    ImageLoader.with(itemView.getContext())
                            .load(item.mLeftBean.mCornerPicUrl)
                            .into(new SizeReadyTarget(leftLabel, ClassifyRecommendDoubleItemHolder::onLeftCornerLoaded));
                } else if (item.mLeftBean.mStock <= 0) {
                    leftLabel.setVisibility(View.VISIBLE);
                    ImageLoader.with(itemView.getContext())
                            .load(R.drawable.main_product_corner_sold_out)
                            .into(new SizeReadyTarget(leftLabel, ClassifyRecommendDoubleItemHolder::onLeftSoldOutLoaded));
                } else {
                    // GONE clears any badge left from the previous item bound to this holder.
                    leftLabel.setVisibility(View.GONE);
                }
                leftTextView.setVisibility(View.VISIBLE);
                leftTextView.bindData(item.mLeftBean);
                // The lambda captures this item, and each rebind installs a new listener, so a
                // click always acts on the product currently shown.
                leftLayout.setOnClickListener((view) -> {
                    onLeftClick(item, categoryProvider, view);
                });
            }

            // Mirrors the left branch step for step, using the right-side views and mRightBean.
            if (item.mRightBean == null) {
                LogUtils.e("ClassifyRecommendDoubleItemHolder", "bind doubleItem.mRightBean == null");

                rightLayout.setVisibility(View.INVISIBLE);
                rightLayout.setOnClickListener(null);
            } else {
                LogUtils.e("ClassifyRecommendDoubleItemHolder", "bind doubleItem.mRightBean != null");

                rightLayout.setVisibility(View.VISIBLE);
                ImageCache imgCache = new ImageCache(item.mRightBean.mImageUrl, itemView.getContext(), "ClassifyRecommendDoubleItemHolder");
                ImageLoader.with(itemView.getContext())
                        .load(item.mRightBean.mImageUrl)
                        .placeholder(R.drawable.main_shop_default)
                        .error(R.drawable.main_shop_default)
                        .listener(imgCache.getRequestListener())
                        .into(imgCache.getTarget(rightImage));

                if (!TextUtils.isEmpty(item.mRightBean.mCornerPicUrl)) {
                    rightLabel.setVisibility(View.VISIBLE);
                    ImageLoader.with(itemView.getContext())
                            .load(item.mRightBean.mCornerPicUrl)
                            .into(new SizeReadyTarget(rightLabel, ClassifyRecommendDoubleItemHolder::onRightCornerLoaded));
                } else if (item.mRightBean.mStock <= 0) {
                    rightLabel.setVisibility(View.VISIBLE);
                    ImageLoader.with(itemView.getContext())
                            .load(R.drawable.main_product_corner_sold_out)
                            .into(new SizeReadyTarget(rightLabel, ClassifyRecommendDoubleItemHolder::onRightSoldOutLoaded));
                } else {
                    rightLabel.setVisibility(View.GONE);
                }
                rightTextView.setVisibility(View.VISIBLE);
                rightTextView.bindData(item.mRightBean);
                rightLayout.setOnClickListener((view) -> {
                    onRightClick(item, categoryProvider, view);
                });
            }
        }
    }
}
