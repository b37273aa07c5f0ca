/*
 * Shows a single banner image as one row of the classify page list and reports its clicks and
 * exposures. The outer binder inflates the banner layout and passes each bean, with the binder's
 * tab info, to bindBanner. Binding loads the image with a rounded background, sets a click handler
 * that reports the click and opens the jump URL as a deep link, and sets the accessibility text.
 * onExpose is called on the holder separately and reports the banner once it is at least 30%
 * visible. The shared views collection stops repeat reports until the banner leaves the screen,
 * and onDetach empties it.
 */
package com.vivo.website.unit.shop.recommend.viewbinder;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.RequestOptions;
import com.vivo.website.core.utils.DeeplinkUtils;
import com.vivo.website.core.utils.GlideUtils;
import com.vivo.website.core.utils.StringUtils;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.core.widget.ViewUtils;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.shop.recommend.ClassifyPageComponentBean;

import java.util.HashMap;

import me.drakeet.multitype.ItemViewBinder;

import tab.TabInfo;

import app.stats.ReportFacade;
import app.stats.UtmUrlBuilder;
import shape.AdaptiveDimensionHelper;

public class ClassifyPageBannerItemViewBinder extends ItemViewBinder<ClassifyPageComponentBean.ClassifyPageBannerBean, ClassifyPageBannerItemViewBinder.ClassifyPageBannerItemHolder> {

    /**
     * Handed to the holder on every bind, so every banner this binder produces reports under the
     * same tab.
     */
    private final TabInfo tabInfo;

    public ClassifyPageBannerItemViewBinder(TabInfo tabInfo) {
        this.tabInfo = tabInfo;
    }

    @Override
    protected void onBindViewHolder(@NonNull ClassifyPageBannerItemViewBinder.ClassifyPageBannerItemHolder holder, @NonNull ClassifyPageComponentBean.ClassifyPageBannerBean bannerBean) {
        holder.bindBanner(bannerBean, tabInfo);
    }

    @NonNull
    @Override
    protected ClassifyPageBannerItemViewBinder.ClassifyPageBannerItemHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself, while
        // layout params still come from the parent.
        View v = layoutInflater.inflate(R.layout.main_list_item_classify_banner, viewGroup, false);
        return new ClassifyPageBannerItemHolder(v);
    }

    public static class ClassifyPageBannerItemHolder extends ClassifyPageTraceItemViewHolder<ClassifyPageComponentBean.ClassifyPageBannerBean> {

        // 控件声明
        private final ImageView bannerImage;
        public ClassifyPageBannerItemHolder(@NonNull View itemView) {
            super(itemView);
            bannerImage = itemView.findViewById(R.id.classify_banner_image);
            ViewUtils.initView(bannerImage);
        }

        @Override
        public void onDetach() {
            super.onDetach();
            // Emptying views on detach means a banner that later comes back on screen is reported
            // as exposed again.
            views.clear();
        }

        protected void bindBanner(ClassifyPageComponentBean.ClassifyPageBannerBean bannerBean, TabInfo tabInfo) {
            // setData runs before the null check, so the base holder records the tab info even
            // when the bean is null.
            super.setData(bannerBean, tabInfo);
            if (bannerBean == null) {
                WebSiteLog.info("ClassifyPageBannerItemHolder", "bind bannerBean is null");
                return;
            }
            WebSiteLog.info("ClassifyPageBannerItemHolder", "bind bannerBean is : " + bannerBean);

            // The same rounded drawable serves as placeholder and error image, so a slow or failed
            // load shows the same background.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ui_common_image_bg_with_corner)
                    .error(R.drawable.ui_common_image_bg_with_corner);

            GlideUtils.getRequestManager(itemView.getContext())
                    .load(bannerBean.getMImageUrl())
                    .apply(options)
                    .dontAnimate()
                    .into(bannerImage);

            // 自适应尺寸
            AdaptiveDimensionHelper.INSTANCE.applyCornerRadius(itemView.getContext(), bannerImage, R.dimen.qb_px_12);

            // A banner without a jump URL gets its listener cleared in the else branch, so a
            // recycled holder does not keep the previous banner's click handler.
            if (!bannerBean.getMJumpUrl().isEmpty()) {
                bannerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("banner_name", bannerBean.getMName());
                        map.put("tab_name", nameProvider.getName());
                        // The click is reported before navigating, with the banner name and the
                        // current tab name.
                        ReportFacade.reportAsync("006|002|01|009", ReportFacade.sSecondStatus, map);
                        // The jump URL is passed through buildCidUrl with the banner name and the
                        // prolist tag before the deep link opens.
                        String urlJump = UtmUrlBuilder.buildCidUrl(bannerBean.getMJumpUrl(), bannerBean.getMName(), "prolist");
                        WebSiteLog.info("ClassifyPageBannerItemHolder", "bind bannerBean is click : " + bannerBean.getMName() + "* url is:" + urlJump + ", map is :" + map);
                        DeeplinkUtils.jumpToDeepLink(itemView.getContext(), urlJump);
                    }
                });
            } else {
                bannerImage.setOnClickListener(null);
            }

            // The description takes priority over the name, and when both are empty the node keeps
            // its default text and class. Setting an empty class name leaves only the given text
            // in the node.
            bannerImage.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    if (!StringUtils.isEmpty(bannerBean.getDesc())) {
                        info.setContentDescription(bannerBean.getDesc());
                        info.setClassName("");
                    } else if (!StringUtils.isEmpty(bannerBean.getMName())) {
                        info.setContentDescription(bannerBean.getMName());
                        info.setClassName("");
                    }
                }
            });
        }

        @Override
        public void onExpose(ClassifyPageComponentBean.ClassifyPageBannerBean bannerBean, TabInfo tabInfo) {
            super.onExpose(bannerBean, tabInfo);

            Rect rect = new Rect();

            if (null == bannerImage) {
                return;
            }
            // An off-screen banner is dropped from views so that its return counts as a new
            // exposure.
            if (!bannerImage.getGlobalVisibleRect(rect)) {
                // 如果ban not visible, 从 日志容器views中移除他
                views.remove(bannerImage);
                return;
            }
            if (views.contains(bannerImage)) {
                return;
            }
            // Example: a 1000x400 banner with 1000x150 visible gives 150000/400000 = 0.375 and is
            // reported, while 1000x100 visible gives 0.25 and is not.
            float exposureArea = rect.width() * rect.height();
            float totalArea = bannerImage.getWidth() * bannerImage.getHeight();

            double ratio = exposureArea / totalArea;
            if (ratio >= 0.3) {

                // Recording the banner before reporting it makes each exposure report once, until
                // the banner leaves view or the holder detaches.
                views.add(bannerImage);

                HashMap<String, String> map = new HashMap<>();
                // A null bean or tab still sends the report, with empty strings in place of the
                // names.
                final String bannerName = bannerBean == null ? "" : bannerBean.getMName();
                map.put("banner_name", bannerName);

                final String tabName = tabInfo == null ? "" : tabInfo.getName();
                map.put("tab_name", tabName);
                ReportFacade.reportAsync("006|002|02|009", ReportFacade.sFirstStatus, map);
            }
        }

    }
}
