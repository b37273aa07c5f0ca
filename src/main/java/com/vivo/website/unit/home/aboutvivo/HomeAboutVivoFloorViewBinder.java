/*
 * Binds the home page floor that shows a fixed title above one wide image, with the image's height
 * fitted to the screen width and the image loaded from the bean's picture URL. onCreateViewHolder
 * inflates the layout into an AboutVivoHolder, and onBindViewHolder passes each bean to the
 * holder's bind. initView finds the views and sets the title, and bindData does the per-bean work.
 * Tapping the image opens the bean's link and reports a click event.
 */
package com.vivo.website.unit.home.aboutvivo;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.stats.ReportFacade;

import com.vivo.website.core.utils.DeeplinkUtils;
import com.vivo.website.core.utils.GlideUtils;
import com.vivo.website.core.utils.ScreenUtil;
import com.vivo.website.core.utils.StringUtils;
import com.vivo.website.core.widget.AccessAbilityUtils;
import com.vivo.website.core.widget.ViewUtils;
import com.vivo.website.core.widget.recyclerview.BaseRecyclerViewHolder;
import com.vivo.website.module.main.R;

import java.util.HashMap;

import me.drakeet.multitype.ItemViewBinder;

public class HomeAboutVivoFloorViewBinder
        extends ItemViewBinder<HomeAboutVivoFloorBean, HomeAboutVivoFloorViewBinder.AboutVivoHolder> {

    @Override
    @NonNull
    protected AboutVivoHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.main_list_item_home_about_vivo, parent, false);
        return new AboutVivoHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull AboutVivoHolder holder, @NonNull HomeAboutVivoFloorBean item) {
        holder.bind(item);
    }

    protected static class AboutVivoHolder extends BaseRecyclerViewHolder<HomeAboutVivoFloorBean> {
        private final String tag = "AboutVivoHolder";
        private Context mContext;
        private ImageView mAboutVivoImage;
        private TextView mTitleTv;

        public AboutVivoHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            // The context kept here is used by bindData for resources, image loading and the deep
            // link jump, so bindData depends on initView having set it.
            mContext = itemView.getContext();
            mTitleTv = (TextView) itemView.findViewById(R.id.home_floor_title);
            StringUtils.setTextById(mContext.getResources(), mTitleTv, R.string.main_home_about_tips);
            // setAccessibilityHeading exists only from API 28 (P), so older devices skip the
            // heading flag.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                mTitleTv.setAccessibilityHeading(true);
            }
            mAboutVivoImage = (ImageView) itemView.findViewById(R.id.about_vivo_img);
        }

        @Override
        protected void bindData(HomeAboutVivoFloorBean item) {
            // A null bean returns early, which leaves the previous image, click listener and
            // description on a recycled holder.
            if (item == null) {
                return;
            }

            int imgHeight;
            int imgWidth;

            int paddingH = mContext.getResources().getDimensionPixelSize(R.dimen.qb_px_20);
            // The image spans the screen minus the padding on both sides; for example, a 1080 px
            // screen with 60 px padding gives a width of 960.
            imgWidth = ScreenUtil.getScreenWidth() - paddingH * 2;

            // The 320-by-160 reference size and the computed width go to ScreenUtil.scaleForWidth,
            // and its result is written straight into the view's layout height before the image
            // load starts.
            imgHeight = ScreenUtil.scaleForWidth(320.0F, 160.0F, imgWidth);
            mAboutVivoImage.getLayoutParams().height = imgHeight;

            GlideUtils.getRequestManager(mContext).load(item.mAboutVivoPicUrl)
                    .placeholder(R.drawable.main_home_image_loading_corner)
                    .error(R.drawable.main_home_image_loading_corner)
                    .into(mAboutVivoImage);

            ViewUtils.setTouchFeedback(mAboutVivoImage);

            // The listener is replaced on every bind and captures this bean, so a tap always uses
            // the link of the bean bound last.
            mAboutVivoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With an empty link a tap does nothing: no navigation and no report. The
                    // reported map is always empty.
                    if (!TextUtils.isEmpty(item.mAboutVivoLinkUrl)) {
                        DeeplinkUtils.jumpToDeepLink(mContext, item.mAboutVivoLinkUrl);

                        HashMap<String, String> map = new HashMap<String, String>();
                        ReportFacade.reportAsync("005|010|01|009",
                                ReportFacade.sSecondStatus, map);
                    }
                }
            });

            CharSequence title = mTitleTv.getText();
            // The bean's description is used when it is not empty; otherwise the title text
            // becomes the image's accessibility description.
            CharSequence desc = TextUtils.isEmpty(item.mDescription)? title:item.mDescription;
            AccessAbilityUtils.INSTANCE.setDescription(mAboutVivoImage, desc);

        }
    }
}
