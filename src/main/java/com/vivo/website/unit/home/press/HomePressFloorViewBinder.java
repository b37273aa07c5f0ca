/*
 * Renders the press floor of the home list: a titled section with a see-more link, a featured
 * press card, and a nested grid of further press entries. The outer binder only inflates the
 * layout and hands each item to PressRecyclerViewHolder. That holder's initView looks the views up
 * once, and its bindData rebuilds the grid's layout manager and HomePressItemAdapter on every
 * bind. The screen type decides whether the featured card shows and how many grid columns there
 * are. reportExposure reads the adapter from the latest bindData and does nothing before the first
 * bind.
 */
package com.vivo.website.unit.home.press;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.vivo.website.core.mvp.base.BaseItemBean;
import com.vivo.website.core.utils.DeeplinkUtils;
import com.vivo.website.core.utils.GlideUtils;
import com.vivo.website.core.utils.ScreenUtil;
import com.vivo.website.core.utils.StringUtils;
import com.vivo.website.core.widget.AccessAbilityUtils;
import com.vivo.website.core.widget.ViewUtils;
import com.vivo.website.core.widget.recyclerview.BaseRecyclerView;
import com.vivo.website.core.widget.recyclerview.BaseRecyclerViewHolder;
import com.vivo.website.module.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.stats.ReportFacade;

import me.drakeet.multitype.ItemViewBinder;

import shape.AdaptiveDimensionHelper;

public class HomePressFloorViewBinder extends ItemViewBinder<HomePressFloorBean,
        HomePressFloorViewBinder.PressRecyclerViewHolder>{
    @Override
    @NonNull
    protected PressRecyclerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                    @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View root = inflater.inflate(R.layout.main_list_item_home_press, parent, false);
        return new PressRecyclerViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull PressRecyclerViewHolder holder, @NonNull HomePressFloorBean item) {
        holder.bind(item);
    }

    public static class PressRecyclerViewHolder extends BaseRecyclerViewHolder<HomePressFloorBean> {
        private static final String tag = "PressViewHolder";
        private Context context;
        private TextView title;
        private LinearLayout seeMoreWrapper;
        private TextView seeMore;
        private BaseRecyclerView recyclerView;
        private ImageView firstPressImage;
        private TextView firstPressTitle;
        private TextView firstPressTime;
        private View firstPressContent;
        private View pressContent;
        private View content;
        private GridLayoutManager layoutManager;
        private HomePressItemAdapter adapter;

        public PressRecyclerViewHolder(View view) {
            super(view);
        }

        @Override
        protected void initView(View view) {
            context = view.getContext();
            content = view.findViewById(R.id.content);
            title = view.findViewById(R.id.home_floor_title);
            title.setText(R.string.homepage_press_title);
            // setAccessibilityHeading exists only from API 28, so older devices skip marking the
            // title as a heading.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                title.setAccessibilityHeading(true);
            }

            seeMoreWrapper = view.findViewById(R.id.home_floor_title_see_more_wrapper);
            seeMore = view.findViewById(R.id.home_floor_title_see_more);

            firstPressImage = view.findViewById(R.id.firstpress_iv);
            firstPressTitle = view.findViewById(R.id.firstpress_title);
            firstPressTime = view.findViewById(R.id.firstpress_time);

            pressContent = view.findViewById(R.id.press_content);
            firstPressContent = view.findViewById(R.id.firstpress_content);

            recyclerView = view.findViewById(R.id.press_vertical_recyclerview);
        }

        /**
         * Sends one exposure event for each entry now in the grid adapter, with its title and mPos
         * as position. On narrow screens, the entry that bindData drops is not in the adapter, so
         * it is not reported here. The featured card is never reported by this method.
         */
        public void reportExposure() {
            if (recyclerView == null || layoutManager == null || adapter == null) {
                return;
            }

            for (int i = 0; i < adapter.countItems(); i++) {
                BaseItemBean bean = adapter.getItem(i);
                if (bean instanceof HomePressFloorBean.PressItemBean) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("title", ((HomePressFloorBean.PressItemBean) bean).mPressTitle);
                    params.put("position", String.valueOf(((HomePressFloorBean.PressItemBean) bean)
                            .mPos));
                    ReportFacade.reportAsync("005|008|02|009",
                            ReportFacade.sFirstStatus, params);
                }
            }

        }

        @Override
        protected void bindData(HomePressFloorBean item) {
            if(null == item) {
                return;
            }
            // Screen type 2 and above gets a two-column grid with the featured card hidden. Below
            // 2, the grid has one column and the card shows above it; for example, screen type 1
            // gives spanCount 1 and a visible card.
            int screenType = ScreenUtil.getScreenType(context);
            int spanCount;
            if (screenType >= 2) {
                spanCount = 2;
                firstPressContent.setVisibility(View.GONE);
            } else {
                spanCount = 1;
                firstPressContent.setVisibility(View.VISIBLE);
            }
            // Each bind creates a fresh layout manager and adapter, so the span count follows the
            // current screen type and reportExposure sees only this bind's entries.
            layoutManager = new GridLayoutManager(context, spanCount);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new HomePressItemAdapter(recyclerView);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            recyclerView.setAdapter(adapter);

            // Copies the see-more label onto the tappable wrapper as its accessibility
            // description.
            AccessAbilityUtils.INSTANCE.setAccessibilityDescription(seeMoreWrapper, seeMore.getText());

            AdaptiveDimensionHelper.INSTANCE.applyCornerRadius(context, pressContent, R.dimen.qb_px_9);

            // Posted so it runs after pressContent has been laid out, when getWidth returns the
            // measured width rather than 0.
            pressContent.post(() -> adjustImageHeight());

            GlideUtils.getRequestManager(context)
                    .load(item.mPressPicUrl)
                    .placeholder(R.drawable.main_home_image_loading)
                    .error(R.drawable.main_home_image_loading)
                    .dontAnimate()
                    .into(firstPressImage);

            // A null title or time becomes an empty string; a non-null title is passed through
            // StringUtils.toDisplayText first.
            firstPressTitle.setText(item.mPressTitle == null ? "" :
                    StringUtils.toDisplayText(item.mPressTitle));
            firstPressTime.setText(item.mPressTime == null ? "" : item.mPressTime);
            ViewUtils.applyClickFeedback(firstPressContent);
            // The listener captures this bind's item. If the link is empty, a tap does nothing
            // beyond the click feedback; otherwise it opens the deep link and then reports the
            // click with the title and mPos.
            firstPressContent.setOnClickListener(new View.OnClickListener() {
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
            // This method always makes the see-more entry visible. It navigates and reports only
            // when mPressHomeLinkUrl is non-empty.
            seeMoreWrapper.setVisibility(View.VISIBLE);
            ViewUtils.applyClickFeedback(seeMoreWrapper);
            seeMoreWrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StringUtils.isEmpty(item.mPressHomeLinkUrl)) {
                        DeeplinkUtils.jumpToDeepLink(context,
                                item.mPressHomeLinkUrl);
                        HashMap<String, String> params = new HashMap<>();
                        params.put("module", "7");
                        ReportFacade.reportAsync("005|034|01|009",
                                ReportFacade.sSecondStatus, params);
                    }
                }
            });
            // Copies mPressItemBeans so that removing an entry leaves the bean's own list
            // unchanged. For example, five entries on a type-1 screen give four grid rows below
            // the featured card.
            List<HomePressFloorBean.PressItemBean> list = new ArrayList<>(item.mPressItemBeans);
            if (screenType < 2) {
                //滤去第一个item
                list.remove(0);
            }
            adapter.updateItems(list);
        }

        /**
         * Sizes the featured image to the full width of pressContent and derives its height from
         * that width. By the stated ratio, a 1080 px wide card gets a 648 px tall image. It relies
         * on running after layout, which the post in bindData ensures.
         */
        private void adjustImageHeight() {
            //宽高比是 960:576
            ViewGroup.LayoutParams layoutParams = firstPressImage.getLayoutParams();
            layoutParams.width = pressContent.getWidth();
            layoutParams.height = ScreenUtil.scaleForWidth(960.0F, 576.0F, layoutParams.width);
            firstPressImage.setLayoutParams(layoutParams);
        }
    }
}
