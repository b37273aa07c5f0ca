/*
 * Binds one press entry in the press floor grid: an image loaded through Glide, a title, a time
 * text, and a tap target that opens the entry's link. HomePressItemAdapter registers this binder,
 * so each PressItemBean in the grid passes through onBindViewHolder to PressItemHolder.bindData.
 * initView finds the views once per holder, and bindData fills them for each entry.
 */
package com.vivo.website.unit.home.press;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vivo.website.core.utils.DeeplinkUtils;
import com.vivo.website.core.utils.GlideUtils;
import com.vivo.website.core.utils.StringUtils;
import com.vivo.website.core.widget.ViewUtils;
import com.vivo.website.core.widget.recyclerview.BaseRecyclerViewHolder;
import com.vivo.website.module.main.R;

import java.util.HashMap;

import app.stats.ReportFacade;

import me.drakeet.multitype.ItemViewBinder;

public class HomePressItemViewBinder extends ItemViewBinder<HomePressFloorBean.PressItemBean,
        HomePressItemViewBinder.PressItemHolder> {
    @Override
    @NonNull
    protected PressItemHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.main_list_item_home_press_item, parent, false);
        return new PressItemHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull PressItemHolder holder, @NonNull HomePressFloorBean.PressItemBean item) {
        holder.bind(item);
    }

    public static class PressItemHolder extends BaseRecyclerViewHolder<HomePressFloorBean.PressItemBean> {
        private Context context;
        private ImageView image;
        private TextView title;
        private TextView time;
        private View pressItem;

        public PressItemHolder(View view) {
            super(view);
        }

        @Override
        protected void initView(View view) {
            context = view.getContext();
            image = view.findViewById(R.id.press_content_item_image);
            title = view.findViewById(R.id.press_content_item_title);
            time = view.findViewById(R.id.press_content_item_time);
            pressItem = view.findViewById(R.id.item_press);
        }

        @Override
        protected void bindData(HomePressFloorBean.PressItemBean item) {
            // The corner-style placeholder also serves as the error image, so a failed or missing
            // picture still leaves a placeholder in the slot.
            GlideUtils.getRequestManager(context)
                    .load(item.mPressPicUrl)
                    .placeholder(R.drawable.main_home_image_loading_corner)
                    .error(R.drawable.main_home_image_loading_corner)
                    .into(image);
            // An empty title shows as empty text; any other title goes through
            // StringUtils.toDisplayText.
            title.setText(StringUtils.isEmpty(item.mPressTitle) ? "" :
                    StringUtils.toDisplayText(item.mPressTitle));
            time.setText(item.mPressTime == null ? "" : item.mPressTime);
            ViewUtils.applyClickFeedback(pressItem);
            // Holders are recycled, so each bind replaces the listener and a tap always acts on
            // the entry now shown. With an empty link the tap only gives feedback. Otherwise it
            // opens the deep link and reports the same click event as the featured card, with the
            // title and mPos.
            pressItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StringUtils.isEmpty(item.mPressLinkUrl)) {
                        DeeplinkUtils.jumpToDeepLink(context, item.mPressLinkUrl);
                        HashMap<String, String> params = new HashMap<>();
                        params.put("title", item.mPressTitle);
                        params.put("position", String.valueOf(item.mPos));
                        ReportFacade.reportAsync("005|008|01|009",
                                ReportFacade.sSecondStatus, params);
                    }
                }
            });
        }
    }
}
