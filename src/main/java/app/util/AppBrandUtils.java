/*
 * Picks brand-specific resources by asking BrandUtils two brand questions in a fixed order and
 * falling back to the generic resource. The app icon, the app name and the caller-supplied icon
 * trios all resolve the same way, so the first matching check wins.
 */
package app.util;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.vivo.website.core.utils.BrandUtils;
import com.vivo.website.core.utils.StringUtils;
import com.vivo.website.module.main.R;

/**
 * app品牌差异帮助类
 * 
 */
public class AppBrandUtils {
    /**
     * 获取app icon
     **/
    public static int getAppIconRes() {
        // The first check takes priority: if both checks were true, the first brand's icon would
        // be returned.
        if (BrandUtils.isIqooFamily()) {
            return R.drawable.main_active_icon_iqoo;
        } else if (BrandUtils.isJoviApp()) {
            return R.drawable.main_active_icon_jovi;
        } else {
            return R.drawable.main_active_icon;
        }
    }

    /**
     * 根据品牌设置应用名称
     **/
    public static void setAppName(Context context, TextView textView) {
        textView.setText(StringUtils.getBrandString(context,
            R.string.website_app_name,
            R.string.website_app_name_iqoo,
            R.string.website_app_name_jovi));
    }

    /**
     * 设置品牌icon，根据不同品牌替换
     *
     * @param imageView ImageView
     * @param resId     通用资源
     * @param iqooResId IQOO资源
     * @param joviResId JOVI资源
     */
    public static void setIconByBrand(ImageView imageView, @DrawableRes int resId, @DrawableRes int iqooResId, @DrawableRes int joviResId) {
        // Mirrors getAppIconRes: iqooResId when the first check holds, joviResId when the second
        // holds, and resId otherwise.
        if (BrandUtils.isIqooFamily()) {
            imageView.setImageResource(iqooResId);
        } else if (BrandUtils.isJoviApp()) {
            imageView.setImageResource(joviResId);
        } else {
            imageView.setImageResource(resId);
        }
    }
}
