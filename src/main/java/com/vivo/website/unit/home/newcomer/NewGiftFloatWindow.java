/*
 * Hosts a draggable new-customer gift badge that the user can move inside this layout and that
 * snaps to the nearer side edge when released. ViewDragHelper drives the drag.
 * onInterceptTouchEvent and onTouchEvent feed it events, its callback clamps the badge inside the
 * padding and starts a settle animation on release, and computeScroll advances that animation.
 * Gift data set through setGiftData is read later: when the view becomes visible it loads the
 * badge image, and when the badge is tapped it opens the gift link or starts login. Closing or a
 * failed image load hides the whole layout.
 */
package com.vivo.website.unit.home.newcomer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.customview.widget.ViewDragHelper;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.vivo.website.core.utils.ActivityUtils;
import com.vivo.website.core.utils.StringUtils;
import com.vivo.website.core.utils.UrlJumper;
import com.vivo.website.core.utils.LogUtils;
import com.vivo.website.core.utils.ImageLoader;
import com.vivo.website.core.utils.userlevel.UserModelImp;
import com.vivo.website.core.widget.AccessAbilityUtils;
import com.vivo.website.core.widget.TouchFeedbackHelper;
import com.vivo.website.module.main.R;

import usermodel.UserModelManager;

import java.util.HashMap;

import account.UserInfoManager;


import report.EventReporter;

public class NewGiftFloatWindow extends FrameLayout {

    /**
     * Created once in the constructor. Only mainFloatWindow can be captured, and its settle
     * animation must be advanced from computeScroll.
     */
    private ViewDragHelper dragHelper;
    private Context context;

    private View mainFloatWindow;
    private ImageView closeButton;
    private ImageView backgroundImage;
    /**
     * Stays null until setGiftData receives a non-null bean. Both the tap handler and the image
     * load check for null.
     */
    private NewComerBean giftData;

    public NewGiftFloatWindow(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public NewGiftFloatWindow(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initDragHelper();
    }

    /**
     * A null bean is ignored, so earlier data is kept. Setting data does not load the image by
     * itself. Loading happens on the next change to VISIBLE, so the data should be set before the
     * view is shown.
     */
    public void setGiftData(NewComerBean newComerBean) {
        if (newComerBean != null) {
            giftData = newComerBean;
        }
    }

    // 判断触摸事件是否在悬浮窗内
    private boolean isTouchInsideFloat(MotionEvent event) {
        // Event coordinates are relative to this layout, which is the same frame as the child's
        // getRight and getBottom. The hit area is a square at the badge's bottom-right corner
        // whose sides equal R.dimen.qb_px_100, not the full badge. For example, with right 1000,
        // bottom 1500 and that dimension at 300 px, x must be 700..1000 and y 1200..1500.
        float x = event.getX();
        float y = event.getY();
        // 判断触摸点坐标是否在悬浮窗口范围内
        boolean isInside = x <= mainFloatWindow.getRight() && x >= (mainFloatWindow.getRight()
                - context.getResources().getDimensionPixelSize(R.dimen.qb_px_100)) && y <= mainFloatWindow.getBottom() && y >= (mainFloatWindow.getBottom()
                - context.getResources().getDimensionPixelSize(R.dimen.qb_px_100));

        // onTouchEvent returns this value, so touches outside the square are not consumed and can
        // reach views below.
        return isInside;
    }

    /**
     * 初始化拖拽帮助器并设置相关参数
     */
    private void initDragHelper() {
        // ViewDragHelper.create scales its touch slop by 1/sensitivity, so 2.0 halves the distance
        // a finger must move before a drag begins.
        dragHelper = ViewDragHelper.create(this, 2.0f, new ViewDragHelper.Callback() {

            /**
             * 根据方向简单控制下滑动范围的边界值
             * @param child 被拖拽的view
             * @param left 拖拽view距离父容器左边的距离
             * @param dx 拖拽view距离上次位置的x轴偏移量
             */
            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                int leftBound = getPaddingStart();
                // Example: width 1080, no padding and a child 200 wide give bounds 0..880. A
                // proposed left of 950 is returned as 880, and -20 is returned as 0.
                int rightBound = getMeasuredWidth() - getPaddingEnd() - child.getWidth();

                if (left < leftBound) {
                    return leftBound;
                } else if (left > rightBound) {
                    return rightBound;
                } else {
                    return left;
                }
            }

            /**
             * 根据方向简单控制下滑动范围的边界值
             * @param child 被拖拽的view
             * @param top 拖拽view距离父容器顶部的距离
             * @param dy 拖拽view距离上次位置的y轴偏移量
             */
            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                int topBound = getPaddingTop();
                // Same clamping vertically, which keeps the badge's bottom above the bottom
                // padding.
                int bottomBound = getMeasuredHeight() - getPaddingBottom() - child.getHeight();

                if (top < topBound) {
                    return topBound;
                } else if (top > bottomBound) {
                    return bottomBound;
                } else {
                    return top;
                }
            }

            /**
             * 限制view水平方向的拖拽范围
             * @param child 被拖拽的view
             */
            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                // ViewDragHelper only checks touch slop on an axis whose range is above zero, so
                // this must stay positive for a drag to start over a clickable child. The value is
                // the free travel left after padding and child width.
                return getMeasuredWidth() - getPaddingStart() - getPaddingEnd() - child.getWidth();
            }

            /**
             * 限制view垂直方向的拖拽范围
             * @param child 被拖拽的view
             */
            @Override
            public int getViewVerticalDragRange(@NonNull View child) {
                return getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - child.getHeight();
            }

            /**
             * 在触摸到需观察的子视图时调用
             * @param capturedChild 被拖拽的view
             * @param activePointerId 触摸点的ID
             */
            @Override
            public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
                super.onViewCaptured(capturedChild, activePointerId);
            }

            /**
             * 视图释放产生位移的时候调用
             * @param releasedChild 释放手指的view
             * @param xvel 释放时view是x轴方向的速度，向右为+，反之为-
             * @param yvel 释放时view是y轴方向的速度，向下为+，反之为-
             */
            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                super.onViewReleased(releasedChild, xvel, yvel);
                // Snaps by the badge's left edge, not its centre. With width 1080 the threshold is
                // 540. A left of 300 settles at the start padding; a left of 600 settles flush
                // with the end padding, for example 1080 - 0 - 200 = 880. The vertical position is
                // kept.
                int areProtection = getMeasuredWidth() / 2;
                int left = releasedChild.getLeft();
                int top = releasedChild.getTop();
                if (left < areProtection) {
                    dragHelper.settleCapturedViewAt(getPaddingStart(), top);
                } else {
                    left = getMeasuredWidth() - getPaddingEnd() - releasedChild.getWidth();
                    dragHelper.settleCapturedViewAt(left, top);
                }
                // 触发重绘
                invalidate();
            }

            /**
             * 判断当前是否可以使用这个方法来捕捉子view,才能使用后续方法
             * @param child 被拖拽的view
             * @param pointId 触摸点的ID
             */
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointId) {
                // Any other child returns false and is never moved by the helper.
                return child == mainFloatWindow;
            }
        });
    }

    /**
     * All button taps share one event id. The argument tells them apart: "1" for the badge image
     * and "2" for close.
     */
    private void reportButtonEvent(String id) {
        HashMap<String, String> params = new HashMap();
        params.put("button", id);
        EventReporter.report("005|027|01|009", EventReporter.TYPE_CLICK, params);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        //不断的移动更改child的位置
        if (dragHelper != null) {
            // continueSettling(true) moves the captured view one step and returns true while
            // settling is unfinished. Invalidating schedules the next call, so the loop ends once
            // the badge arrives.
            if (dragHelper.continueSettling(true)) {
                invalidate();
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mainFloatWindow = findViewById(R.id.main_float_window);
        closeButton = (ImageView)findViewById(R.id.iv_floating_close);
        TouchFeedbackHelper.apply(closeButton);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reportButtonEvent("2");
                // Hides the whole layout, not just the badge. onVisibilityChanged loads and
                // reports again only if the layout is later made visible.
                setVisibility(View.GONE);
            }
        });

        backgroundImage = (ImageView)findViewById(R.id.iv_floating_bg);
        TouchFeedbackHelper.apply(backgroundImage);
        backgroundImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reportButtonEvent("1");
                // The link opens only when a gift with a non-empty link is set and the user is
                // either logged in under the FULL strategy or in VISITOR mode. Any other case,
                // including a missing gift or an empty link, starts the login flow instead.
                if (((UserModelManager.INSTANCE.getModelStrategy() == UserModelImp.ModelStrategy.FULL && UserInfoManager.getInstance().isLogin())
                        || UserModelManager.INSTANCE.getModelStrategy() == UserModelImp.ModelStrategy.VISITOR) && giftData != null
                        && !StringUtils.isEmpty(giftData.mGitBagLinkUrl)){
                    UrlJumper.jump(context, giftData.mGitBagLinkUrl);
                } else {
                    UserInfoManager.getInstance().login(context.getPackageName(), "website_support_login", "1", ActivityUtils.getActivity(context));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Letting the helper decide means a drag on the badge is taken away from its clickable
        // children, while a plain tap still reaches their click listeners.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 将触摸事件传给dragHelper
        dragHelper.processTouchEvent(event);
        return isTouchInsideFloat(event);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // onVisibilityChanged also fires when an ancestor changes, so changedView may not be this
        // view. Only the new visibility value is checked here.
        if (visibility == VISIBLE) {
            // Guards against calls that arrive before onFinishInflate has found the views.
            if (context == null || backgroundImage == null) {
                return;
            }
            // The exposure is reported on every change to VISIBLE, even when there is no gift data
            // to show.
            EventReporter.report("005|027|02|009", EventReporter.TYPE_EXPOSURE, new HashMap<>());
            // Without a small image URL nothing is loaded, and the close button keeps whatever
            // visibility the layout gave it.
            if (giftData != null && !StringUtils.isEmpty(giftData.mGitBagSmallImgUrl)) {
                AccessAbilityUtils.INSTANCE.setContentDescription(backgroundImage, giftData.getmFloatingWindowPicDescription());
                ImageLoader.with(context).I(giftData.mGitBagSmallImgUrl)
                    .U0(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // A failed load hides the whole window. Returning false lets Glide
                            // still run its default failure handling on the target.
                            LogUtils.log("NewGiftFloatWindow", "onLoadFailed");
                            setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            LogUtils.log("NewGiftFloatWindow", "onResourceReady");
                            // The close button appears only once an image is ready. Returning
                            // false lets Glide set the drawable on the target as usual.
                            closeButton.setVisibility(VISIBLE);
                            return false;
                        }
                    }).i1(backgroundImage);
            }
        }
    }
}
