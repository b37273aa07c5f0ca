/*
 * Shows a product information sheet link and an energy level image, and each one opens its own
 * download URL in a browser when tapped. The constructor reads two layout attributes and inflates
 * either a vertical or a horizontal layout. bind then shows or hides the root and each of the two
 * parts, using the bean's validity checks. The bean comes from EnergyLabelParser.
 */
package com.vivo.website.widget.energylabel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.vivo.website.core.mvp.base.BaseBean;
import com.vivo.website.core.utils.PackageUtils;
import com.vivo.website.core.utils.ResourcesUtil;
import com.vivo.website.core.utils.StringUtils;
import com.vivo.website.core.widget.AccessAbilityUtils;
import com.vivo.website.core.widget.ViewUtils;
import com.vivo.website.module.main.R;

import image.svg.SvgImageLoader;

public class EnergyLabelWidget extends LinearLayout {

    private TextView mProductInfoView;
    private ImageView mEnergyLevelView;
    /**
     * The default of 5 applies when no attributes are given; otherwise the layout attribute
     * replaces it. It is applied to the sheet text on each bind.
     */
    private int mMaxLines = 5;
    private LinearLayout root;

    public EnergyLabelWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnergyLabelWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        boolean isVerticalStyle = false;
        // With null attrs, the horizontal layout and the default line limit are used.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.EnergyLabelWidget);
            isVerticalStyle = array.getBoolean(R.styleable.EnergyLabelWidget_is_vertical_style, false);
            mMaxLines = array.getInt(R.styleable.EnergyLabelWidget_product_info_sheet_text_max_lines, 5);
            // Recycling returns the TypedArray for reuse; it must not be read after this.
            array.recycle();
        }
        if (isVerticalStyle) {
            LayoutInflater.from(context).inflate(R.layout.main_energy_label_vertical, this, true);
        } else {
            LayoutInflater.from(context).inflate(R.layout.main_energy_label_horizontal, this, true);
        }
        // Both layouts must contain these three IDs, otherwise the fields stay null and bind
        // throws.
        root = findViewById(R.id.energyLabelRoot);
        mProductInfoView = findViewById(R.id.productInfoSheet);
        mEnergyLevelView = findViewById(R.id.energyLevel);
    }

    public void bind(@NonNull EnergyLabelBean bean, @ColorRes int colorRes) {
        // The child views are left untouched here, so listeners from an earlier bind remain on
        // them while the root is hidden.
        if (!bean.isValid()) {
            root.setVisibility(GONE);
            return;
        }
        // The root is made visible again because an earlier bind with an invalid bean may have
        // hidden it.
        root.setVisibility(VISIBLE);
        if (bean.isValidProductInfo()) {
            mProductInfoView.setVisibility(VISIBLE);
            mProductInfoView.setMaxLines(mMaxLines);
            mProductInfoView.setText(bean.mProductInfoContent);
            mProductInfoView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
            int textSize = getResources().getDimensionPixelSize(R.dimen.sp_px_9);
            // The result is applied in COMPLEX_UNIT_PX, so TextView does not scale the size a
            // second time by the font scale.
            mProductInfoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesUtil.getMinScaledSize(getContext(), textSize, 2.0f));
            Paint paint = mProductInfoView.getPaint();
            // Underlining is set on the view's own paint, so it marks the sheet text as a link
            // until the paint is changed.
            paint.setUnderlineText(true);
            paint.setAntiAlias(true);
            mProductInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is read from the bean when the view is tapped, not when bind runs,
                    // so later changes to the public field take effect.
                    PackageUtils.getInstance().openInBrowser(bean.mProductInfoDownloadUrl, v.getContext());
                }
            });
            ViewUtils.refreshAccessibility(mProductInfoView);
            AccessAbilityUtils.setAccessibilityDescription(mProductInfoView, bean.mProductInfoContent);
        } else {
            mProductInfoView.setVisibility(GONE);
        }
        if (bean.isValidEnergyLevel()) {
            mEnergyLevelView.setVisibility(VISIBLE);
            SvgImageLoader.load(getContext(), R.drawable.main_home_image_loading_corner3, bean.mEnergyLevelImageUrl, mEnergyLevelView);
            mEnergyLevelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PackageUtils.getInstance().openInBrowser(bean.mEnergyDownloadUrl, v.getContext());
                }
            });
            ViewUtils.refreshAccessibility(mEnergyLevelView);
            // The image has no text of its own, so the description string serves as its spoken
            // label.
            mEnergyLevelView.setContentDescription(bean.mEnergyLevelDescription);
        } else {
            mEnergyLevelView.setVisibility(GONE);
        }
    }

    public static class EnergyLabelBean extends BaseBean {
        public String mProductInfoContent;
        public String mProductInfoDownloadUrl;
        public String mEnergyLevelImageUrl;
        public String mEnergyLevelDescription;
        public String mEnergyDownloadUrl;

        /**
         * Each part is checked on its own. For example, content and a download URL with no image
         * URL shows only the sheet link, and bind still keeps the root visible.
         */
        public boolean isValid() {
            return isValidProductInfo() || isValidEnergyLevel();
        }

        public boolean isValidEnergyLevel() {
            // All three strings are needed. If only the description is empty, the image is hidden
            // even though its URLs are set.
            return !StringUtils.isEmpty(mEnergyLevelImageUrl) &&
                    !StringUtils.isEmpty(mEnergyLevelDescription) &&
                    !StringUtils.isEmpty(mEnergyDownloadUrl);
        }

        public boolean isValidProductInfo() {
            return !StringUtils.isEmpty(mProductInfoContent) &&
                    !StringUtils.isEmpty(mProductInfoDownloadUrl);
        }
    }
}
