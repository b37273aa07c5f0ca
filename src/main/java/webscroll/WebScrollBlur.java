/*
 * Converts a web view's scroll position into top and bottom blur fractions from 0 to 1 and reports
 * them to a listener. The top fraction grows with the distance scrolled from the top, and the
 * bottom fraction grows with the content still left below the visible area. Both are linear within
 * blurRange and then fixed at 1. On ROM 15 or later the reported values are snapped to 0 or 1. The
 * fractions are kept in fields between calls but are reported only when a listener is given.
 */
package webscroll;

import android.view.View;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VRomUtils;
import com.vivo.ic.multiwebview.CommonWebView;

import blur.ScrollBlurListener;

/**
 * 网页滑动模糊处理
 **/
public class WebScrollBlur {
    /**
     * Width in pixels of the band in which blur changes gradually, set from 6dp in the
     * initializer; at a density of 3 it is 18.
     */
    private float blurRange;
    private final boolean snapEdges;
    private float topBlur = 0;
    private float bottomBlur = 1.0f;

    {
        blurRange = VPixelUtils.dp2Px(6);// 模糊渐变距离 dp
        snapEdges = VRomUtils.isRom15OrLater(VRomUtils.getRomVersion());
    }

    public void updateBlur(CommonWebView commonWebView, View topView, View bottomView, ScrollBlurListener scrollListener) {
        applyBlur(commonWebView, topView, bottomView, false, scrollListener);
    }

    public void applyBlur(CommonWebView commonWebView, View topView, View bottomView, boolean allowNegative, ScrollBlurListener scrollListener) {
        if (commonWebView == null) {
            return;
        }
        if (commonWebView.getWebView() == null) {
            return;
        }
        int scrollY = commonWebView.getWebView().getScrollY();
        int viewHeight = commonWebView.getHeight();
        int paddingTop = commonWebView.getPaddingTop();
        int paddingBottom = commonWebView.getPaddingBottom();
        // Content height without padding, times the scale, gives the scaled height compared with
        // scroll positions. For example, content 1000 with zero padding at scale 2.5 gives 2500.
        int webViewCompoundHeight = (int) Math.floor((commonWebView.getContentHeight() - paddingTop - paddingBottom) * commonWebView.getScale());
        // 顶部逻辑
        if (topView != null) {
            if (scrollY == 0) {
                // 初始化位置时，不处理
                topBlur = 0;
                if (VLogUtils.DEBUG) {
                    VLogUtils.d("VWebViewScrollBlur", "ScrollView 处于初始化位置，不做模糊处理");
                }
            } else if (Math.abs(scrollY) <= blurRange) {
                topBlur = (float) (Math.round((Math.abs(scrollY) / blurRange) * 100.0) / 100.0);
                if (VLogUtils.DEBUG) {
                    VLogUtils.d("VWebViewScrollBlur", "此时 ScrollView 顶部滑动介于0-16dp，模糊百分比：" + topBlur);
                }
            } else {
                topBlur = 1.0f;
                if (VLogUtils.DEBUG) {
                    VLogUtils.d("VWebViewScrollBlur", "此时 ScrollView 顶部滑动超过16dp，顶部模糊百分比为：" + topBlur);
                }
            }
            if (scrollListener != null) {
                topBlur = Math.min(topBlur, 1.0f);
                // With snapping, any partial value becomes 0, so only a full blur is ever shown;
                // 0.5 is reported as 0.
                if (snapEdges) {
                    topBlur = topBlur < 1.0f ? 0 : 1f;
                }
                scrollListener.onTopBlurChanged(topBlur);
            }
        }
        // 底部逻辑
        if (bottomView != null) {
            // 内容底部与可视区域底部之间的距离
            int bottomHeightToHide = webViewCompoundHeight - (scrollY + viewHeight);
            // A distance beyond the band, or a negative one such as content shorter than the view,
            // counts as full blur.
            if (bottomHeightToHide < 0 || bottomHeightToHide > blurRange) {
                // 超出模糊渐变范围，完全模糊
                bottomBlur = 1.0f;
                if (VLogUtils.DEBUG) {
                    VLogUtils.e("VWebViewScrollBlur", "此时 ScrollView 底部与底部导航栏重合部分大于16dp，完全模糊，模糊百分比：" + bottomBlur);
                }
            } else {
                //正常的底部模糊逻辑
                bottomBlur = (float) (Math.round((Math.abs(bottomHeightToHide) / blurRange) * 100.0) / 100.0);
                if (VLogUtils.DEBUG) {
                    VLogUtils.e("VWebViewScrollBlur", "此时 ScrollView 底部与底部导航栏重合部分介于0-16dp，模糊百分比：" + bottomBlur);
                }
            }
            if (scrollListener != null) {
                bottomBlur = Math.min(bottomBlur, 1.0f);
                if (snapEdges) {
                    bottomBlur = bottomBlur < 1.0f ? 0 : 1f;
                }
                scrollListener.onBottomBlurChanged(bottomBlur);
            }
        }
    }


}
