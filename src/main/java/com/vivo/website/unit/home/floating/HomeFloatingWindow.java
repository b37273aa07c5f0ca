/*
 * Floating image overlay on the home page with a close button. onFinishInflate finds both views
 * and wires their taps, and setFloatingBean only stores the data. Each time the view becomes
 * visible, onVisibilityChanged loads the image, sets its accessibility text and, on the home page,
 * reports an exposure. A failed load hides the whole window, and a successful one reveals the
 * close button. Tapping the image jumps to the link or starts login, and the close button hides
 * the window; both report a click event with the shared parameters.
 */
package com.vivo.website.unit.home.floating;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.vivo.website.core.utils.ActivityUtils;
import com.vivo.website.core.utils.DeeplinkUtils;
import com.vivo.website.core.utils.GlideUtils;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.core.utils.userlevel.UserModelImp;
import com.vivo.website.core.widget.AccessAbilityUtils;
import com.vivo.website.core.widget.ViewUtils;
import com.vivo.website.module.main.R;

import account.UserInfoManager;

import com.bumptech.glide.request.target.Target;

import java.util.HashMap;

import app.stats.ReportFacade;

import usermodel.UserModelManager;

import home.HomePageCheckKt;

/**
 * 首页 - 悬浮窗
 */
public class HomeFloatingWindow extends FrameLayout {

    // 背景View
    private ImageView backgroundImage;
    // 关闭按钮
    private ImageView closeButton;
    // floatingBean
    private HomeFloatingBean floatingBean;
    // 上下文
    private Context context;

    /**
     * Delegates with defStyleAttr 0.
     */
    public HomeFloatingWindow(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public HomeFloatingWindow(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child views exist only after inflation, so the two view fields stay null until this
        // runs; onVisibilityChanged checks backgroundImage for that reason.
        closeButton = findViewById(R.id.iv_floating_close);
        ViewUtils.addPressEffect(closeButton);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                trackButtonEvent("2");
                // Hiding the window calls onVisibilityChanged with GONE, which loads and reports
                // nothing.
                setVisibility(View.GONE);
            }
        });
        backgroundImage = findViewById(R.id.iv_floating_bg);
        ViewUtils.addPressEffect(backgroundImage);
        backgroundImage.setOnClickListener(this::onBackgroundClick);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // This also runs when an ancestor's visibility changes, so every return to VISIBLE reloads
        // the image and may report another exposure.
        if (visibility == View.VISIBLE && context != null && backgroundImage != null) {
            // Without a bean or image URL nothing is loaded and the close button keeps its layout
            // visibility.
            if (floatingBean != null && !TextUtils.isEmpty(floatingBean.getMFloatingPicUrl())) {
                if (HomePageCheckKt.isHomePage(context)) {
                    trackExposure();
                }
                // 设置无障碍描述
                String contentDescription = TextUtils.isEmpty(floatingBean.getMFloatingDesc()) ? "" : floatingBean.getMFloatingDesc();
                AccessAbilityUtils.INSTANCE.setContentDescription(backgroundImage, contentDescription);
                // 加载图片
                GlideUtils.getRequestManager(context)
                    .load(floatingBean.getMFloatingPicUrl())
                    .dontAnimate()
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            WebSiteLog.info("HomeFloatingWindow", "onLoadFailed");
                            // A failed load hides the whole window. Returning false lets Glide
                            // continue its usual failure handling on the target.
                            setVisibility(GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            WebSiteLog.info("HomeFloatingWindow", "onResourceReady");
                            // The close button is only revealed once the image has loaded, so the
                            // user is never shown a close button over a blank frame.
                            closeButton.setVisibility(VISIBLE);
                            return false;
                        }
                    })
                    .into(backgroundImage);
            }
        }
    }

    /**
     * 设置数据源
     *
     * @param floatingBean floatingBean
     */
    public void setFloatingBean(HomeFloatingBean floatingBean) {
        // No reload happens here; the new data is used the next time the view becomes visible.
        this.floatingBean = floatingBean;
    }

    /**
     * With no bean the keys are still sent as empty strings. With a bean, homepage_pop_type may
     * still be null, since that field has no default.
     */
    private void addFloatingParams(HashMap<String, String> params) {
        if (floatingBean != null) {
            params.put("deeplink", floatingBean.getMFloatingJumpUrl());
            params.put("title", floatingBean.getMFloatingName());
            params.put("homepage_pop_type", floatingBean.getMFloatingType());
        } else {
            params.put("deeplink", "");
            params.put("title", "");
            params.put("homepage_pop_type", "");
        }
    }

    /**
     * 背景的点击事件
     *
     * @param view view
     */
    private void onBackgroundClick(View view) {
        // 上报图片点击埋点
        trackButtonEvent("1");
        // 完整模式且已登录，或访客模式，有跳转链接时直接跳转
        boolean caseSingle = UserModelManager.instance.getModelStrategy() == UserModelImp.ModelStrategy.FULL && UserInfoManager.getInstance().isLogin();
        boolean caseDouble = UserModelManager.instance.getModelStrategy() == UserModelImp.ModelStrategy.VISITOR;
        if (caseSingle || caseDouble) {
            if (floatingBean != null && !TextUtils.isEmpty(floatingBean.getMFloatingJumpUrl())) {
                DeeplinkUtils.jumpToDeepLink(context, floatingBean.getMFloatingJumpUrl());
                return;
            }
        }
        // 其它情况，做登录处理
        UserInfoManager.getInstance().login(context.getPackageName(), "website_support_login", "1", ActivityUtils.getActivity(context));
    }

    /**
     * 记录单击事件button:1	Banner 2	关闭按钮
     *
     * @param button 按钮
     */
    private void trackButtonEvent(String button) {
        // button is "1" for an image tap and "2" for the close button.
        HashMap<String, String> params = new HashMap<>();
        params.put("button", button);
        addFloatingParams(params);
        ReportFacade.reportAsync("005|027|01|009", ReportFacade.sSecondStatus, params);
    }

    /**
     * 记录曝光埋点数据
     */
    private void trackExposure() {
        HashMap<String, String> params = new HashMap<>();
        addFloatingParams(params);
        // Exposure is reported with sFirstStatus, while clicks use sSecondStatus.
        ReportFacade.reportAsync("005|027|02|009", ReportFacade.sFirstStatus, params);
    }
}
