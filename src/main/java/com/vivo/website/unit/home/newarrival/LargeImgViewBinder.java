/*
 * Binds a new-arrival entry that shows one wide image to a RecyclerView row. onCreateViewHolder
 * inflates the row layout, and onBindViewHolder hands the bean to the holder's bind, which reaches
 * bindData. The holder sizes its image once in onInitView from the screen width. On every bind it
 * loads the picture with Glide, sets a click that opens the entry's link and reports an event, and
 * sets what accessibility services read for the image.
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

public class LargeImgViewBinder extends ItemViewBinder<HomeBean.NewArrivalBean.LargeImgBean,LargeImgViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // Inflating with attachToRoot false leaves attaching the row to the RecyclerView, which
        // adds item views itself.
        View parentView = layoutInflater.inflate(
                R.layout.main_new_arrival_type_large, viewGroup, false);
        return new ViewHolder(parentView);
    }
    @Override
    protected void onBindViewHolder( @NonNull ViewHolder viewHolder, @NonNull final HomeBean.NewArrivalBean.LargeImgBean largeImgBean) {
        viewHolder.bind(largeImgBean);
    }
    public static class ViewHolder extends BaseRecyclerViewHolder<HomeBean.NewArrivalBean.LargeImgBean> {
        private ImageView image;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        protected void onInitView(View parentView) {
            // context is a field of the base holder; bindData and the click and accessibility
            // listeners read it.
            this.context = parentView.getContext();
            image = parentView.findViewById(R.id.new_arrival_style_large);
            int screenWidth = ScreenUtils.getScreenWidth();
            int margin = parentView.getResources().getDimensionPixelSize(R.dimen.qb_px_20);
            // The image width is the screen width minus one margin on each side; with a 1080 px
            // screen and a 40 px margin it is 1000 px.
            int width = screenWidth - margin * 2;
            // Only the height is set here, from that width and the 320 by 180 pair; the width
            // stays as the layout defines it.
            image.getLayoutParams().height = ScreenUtils.getScaledHeight(320,180,width);

        }

        @Override
        protected void bindData(HomeBean.NewArrivalBean.LargeImgBean item) {
            // A null bean returns at once, so the image and its listeners keep whatever the
            // previous bind set.
            if(item == null){
                return;
            }
            // A new ImageInfo is built on each bind from the image URL and this holder's class
            // name, and only its listener is used, attached to the Glide request.
            ImageInfo urlHelper = new ImageInfo(item.imageUrl,context,ViewHolder.class.getSimpleName());

            // The same corner drawable serves as the placeholder while loading and as the error
            // image, and RoundedCorners rounds the loaded bitmap with the qb_px_12 radius.
            Glide.with(context).load(item.imageUrl).placeholder(R.drawable.ui_common_image_bg_with_corner).transform(new RoundedCorners(context.getResources().getDimensionPixelOffset(R.dimen.qb_px_12))).listener(urlHelper.getListener()).error(R.drawable.ui_common_image_bg_with_corner).into(image);
            ImageStyleHelper.apply(image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click builds the target URL from the bean's link and title plus fixed
                    // page and section labels, opens it, then reports the title, type and
                    // position.
                    String url = ReportUrlUtils.buildUrl(item.linkUrl, item.title, "homepage", "newarrival");
                    JumpUtils.jump(context,url);
                    HashMap<String,String> params = new HashMap<>();
                    params.put("title", item.title);
                    params.put("type", String.valueOf(item.type));
                    params.put("pos", String.valueOf(item.position));
                    DataReporter.report("005|011|01|009", DataReporter.EVENT_TYPE, params);
                }
            });
            image.setAccessibilityDelegate(new View.AccessibilityDelegate(){
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    // The description wins over the title; when both are empty the node keeps the
                    // values from super. An empty class name drops the widget type the node would
                    // otherwise report.
                    if (!StringUtils.isEmpty(item.description)) {
                        info.setContentDescription(item.description);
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
