/*
 * A vertical compound view that inflates its text layout into itself and shows a product's short
 * name, selling point, promotion price, original price and discount. bindData sets all five texts
 * on every call, hiding and emptying any whose source field is empty, so a reused view never keeps
 * text from an earlier product.
 */
package com.vivo.website.unit.shop.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.vivo.website.core.utils.LogUtils;
import com.vivo.website.module.main.R;

public class ClassifyAdapterRecommendTextViewOne extends LinearLayout {
    private TextView nameText;
    private TextView summaryText;
    private TextView priceText;
    private TextView originalPriceText;
    private TextView discountText;

    /**
     * Delegates to the three-argument constructor, which builds the child views at construction
     * time.
     */
    public ClassifyAdapterRecommendTextViewOne(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ClassifyAdapterRecommendTextViewOne(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.VERTICAL);
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the layout's views as children of this LinearLayout,
        // so the findViewById calls below find them.
        inflate(getContext(), R.layout.main_list_item_classify_recommend_type_text_one, this);
        nameText = findViewById(R.id.tv_pick_name_one);
        summaryText = findViewById(R.id.tv_pick_summary_one);
        priceText = findViewById(R.id.tv_pick_price_one);
        originalPriceText = findViewById(R.id.tv_pick_org_price_one);
        discountText = findViewById(R.id.tv_pick_off_one);
        if (!isInEditMode()) {
            // 16 is Paint.STRIKE_THRU_TEXT_FLAG, so the original price is drawn struck through;
            // this is skipped in the IDE layout preview.
            originalPriceText.getPaint().setFlags(16);
        }
    }

    /**
     * A null bean returns early and leaves the previous texts on screen.
     */
    public void bindData(ClassifyAdapterRecommendDoubleItem.Bean bean) {
        if (bean == null) {
            LogUtils.e("ClassifyAdapterRecommendTextViewOne", "onBindView item == null");
            return;
        }
        LogUtils.e("ClassifyAdapterRecommendTextViewOne", "onBindView start");
        if (!TextUtils.isEmpty(bean.mCommodityShortName)) {
            nameText.setVisibility(View.VISIBLE);
            nameText.setText(bean.mCommodityShortName);
        } else {
            // Each hidden field is also emptied, so no old value reappears if the view is made
            // visible elsewhere.
            nameText.setVisibility(View.GONE);
            nameText.setText("");
        }

        if (!TextUtils.isEmpty(bean.mSellerPoint)) {
            summaryText.setVisibility(View.VISIBLE);
            summaryText.setText(bean.mSellerPoint);
        } else {
            summaryText.setVisibility(View.GONE);
            summaryText.setText("");
        }

        if (!TextUtils.isEmpty(bean.mPromotionPrice)) {
            priceText.setVisibility(View.VISIBLE);
            priceText.setText(bean.mPromotionPrice);
        } else {
            priceText.setVisibility(View.GONE);
            priceText.setText("");
        }

        if (!TextUtils.isEmpty(bean.mSalePrice)) {
            originalPriceText.setVisibility(View.VISIBLE);
            originalPriceText.setText(bean.mSalePrice);
        } else {
            originalPriceText.setVisibility(View.GONE);
            originalPriceText.setText("");
        }

        if (!TextUtils.isEmpty(bean.mDiscount)) {
            discountText.setVisibility(View.VISIBLE);
            discountText.setText(bean.mDiscount);
        } else {
            discountText.setVisibility(View.GONE);
            discountText.setText("");
        }
        // The promotion price color is reapplied on every bind, even when that text is hidden.
        priceText.setTextColor(ContextCompat.getColor(getContext(), R.color.common_color_f41222));
    }
}
