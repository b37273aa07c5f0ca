/*
 * Binds a new-arrival entry that shows two images side by side in one RecyclerView row. Each image
 * has its own picture, link and accessibility text, while both share the bean's title and type.
 * The holder sizes both images once in onInitView. Each bind loads the left image from imageUrl
 * and the right one from rightImageUrl with Glide, and gives each a click that opens its own link
 * and reports an event. The left image reports position minus one and the right image reports the
 * bean's position, so the two clicks report adjacent positions.
 */
package com.vivo.website.unit.home.newarrival;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.vivo.website.core.utils.ImageInfo;
import com.vivo.website.core.utils.JumpUtils;
import com.vivo.website.core.utils.ScreenUtils;
import com.vivo.website.core.utils.StringUtils;
import com.vivo.website.general.ui.widget.ImageStyleHelper;
import com.vivo.website.core.widget.recyclerview.BaseRecyclerViewHolder;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.home.HomeBean;

import com.bumptech.glide.Glide;

import java.util.HashMap;

import me.drakeet.multitype.ItemViewBinder;

import report.DataReporter;
import report.ReportUrlUtils;

public class SmallImgViewBinder extends ItemViewBinder<HomeBean.NewArrivalBean.SmallImgBean,SmallImgViewBinder.ViewHolder> {
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View parentView = layoutInflater.inflate(
                R.layout.main_new_arrival_type_small, viewGroup, false);
        return new ViewHolder(parentView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull HomeBean.NewArrivalBean.SmallImgBean smallImgBean) {
        viewHolder.bind(smallImgBean);
    }

    public static class ViewHolder extends BaseRecyclerViewHolder<HomeBean.NewArrivalBean.SmallImgBean> {
        private ImageView  leftImage,rightImage;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
        @Override
        protected void onInitView(View parentView) {
            this.context = parentView.getContext();
            leftImage = parentView.findViewById(R.id.new_arrival_style_three_left);
            rightImage = parentView.findViewById(R.id.new_arrival_style_three_right);
            int screenWidth = ScreenUtils.getScreenWidth();
            int margin = parentView.getResources().getDimensionPixelSize(R.dimen.qb_px_25);
            // Each image gets half the screen width less the qb_px_25 margin; with a 1080 px
            // screen and a 30 px margin that is 540 - 30 = 510 px. Integer division drops the half
            // pixel of an odd screen width.
            int size = screenWidth / 2  - margin;
            // The height comes from that size and the 155 by 100 pair, and both images share it.
            int height = ScreenUtils.getScaledHeight(155,100,size);
            // The chained assignments give both images the same width, and the next statement does
            // the same for height, so the two halves stay the same size.
            leftImage.getLayoutParams().width =
                    rightImage.getLayoutParams().width = size;
            leftImage.getLayoutParams().height =
                    rightImage.getLayoutParams().height = height;

        }

        @Override
        protected void bindData(HomeBean.NewArrivalBean.SmallImgBean item) {
            // A null bean returns at once, so both images keep the pictures and listeners from the
            // previous bind.
            if(item == null){
                return;
            }
            // Each image gets its own ImageInfo built from its own URL, so each Glide request
            // carries a listener for its own image.
            ImageInfo urlHelper = new ImageInfo(item.imageUrl,context,SmallImgViewBinder.class.getSimpleName());

            // The same corner drawable serves as placeholder and error image, and the bitmap is
            // rounded with the qb_px_12 radius; the right image repeats this setup.
            Glide.with(context).load(item.imageUrl).transform(new RoundedCorners(context.getResources().getDimensionPixelOffset(R.dimen.qb_px_12))).listener(urlHelper.getListener()).placeholder(R.drawable.ui_common_image_bg_with_corner).error(R.drawable.ui_common_image_bg_with_corner).into(leftImage);
            ImageStyleHelper.apply(leftImage);
            leftImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The left click opens linkUrl, labeled with the shared title and the fixed
                    // page and section labels.
                    String url = ReportUrlUtils.buildUrl(item.linkUrl, item.title, "homepage", "newarrival");
                    JumpUtils.jump(context,url);
                    HashMap<String,String> params = new HashMap<>();
                    params.put("title", item.title);
                    params.put("type", String.valueOf(item.type));
                    // The left image reports one less than the bean's position; a bean at position
                    // 4 reports 3 here and 4 from the right image.
                    params.put("pos", String.valueOf(item.position -1) );
                    DataReporter.report("005|011|01|009", DataReporter.EVENT_TYPE, params);
                }
            });

            ImageInfo urlHelper1 = new ImageInfo(item.rightImageUrl,context,SmallImgViewBinder.class.getSimpleName());

            Glide.with(context).load(item.rightImageUrl).transform(new RoundedCorners(context.getResources().getDimensionPixelOffset(R.dimen.qb_px_12))).listener(urlHelper1.getListener()).placeholder(R.drawable.ui_common_image_bg_with_corner).error(R.drawable.ui_common_image_bg_with_corner).into(rightImage);
            ImageStyleHelper.apply(rightImage);
            rightImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The right click opens rightLinkUrl but still labels it with the shared
                    // title.
                    String url = ReportUrlUtils.buildUrl(item.rightLinkUrl, item.title, "homepage", "newarrival");
                    JumpUtils.jump(context,url);
                    HashMap<String,String> params = new HashMap<>();
                    params.put("title", item.title);
                    params.put("type", String.valueOf(item.type));
                    params.put("pos", String.valueOf(item.position));
                    DataReporter.report("005|011|01|009", DataReporter.EVENT_TYPE, params);
                }
            });
            leftImage.setAccessibilityDelegate(new View.AccessibilityDelegate(){
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    // The left image reads description and falls back to title; if both are empty,
                    // the values from super stay. An empty class name drops the widget type the
                    // node would report.
                    if (!StringUtils.isEmpty(item.description)) {
                        info.setContentDescription(item.description);
                        info.setClassName("");
                    } else if (!StringUtils.isEmpty(item.title)) {
                        info.setContentDescription(item.title);
                        info.setClassName("");
                    }
                }

            });
            rightImage.setAccessibilityDelegate(new View.AccessibilityDelegate(){
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    // The right image reads rightDescription and falls back to the same shared
                    // title, so with neither description set both images announce the same text.
                    if (!StringUtils.isEmpty(item.rightDescription)) {
                        info.setContentDescription(item.rightDescription);
                        info.setClassName("");
                    } else if (!StringUtils.isEmpty(item.title)) {
                        info.setContentDescription(item.title);
                        info.setClassName("");
                    }
                }

            });
        }
    }
}
