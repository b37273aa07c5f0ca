package popup2;

import com.vivo.website.unit.home.floating.HomeFloatingBean;

public interface FloatingListener {
    /**
     * 显示首页悬浮窗;
     */
    void showFloatingWindow(boolean show, HomeFloatingBean homeFloatingBean);
    /**
     *隐藏首页悬浮窗
     */
    void hideFloatingWindow();
    /**
     * 推荐弹窗消失回调;
     */
    void onDismiss();

    /**
     * Static form of showFloatingWindow for callers that may omit arguments.
     */
    final class DefaultImpls {
        // Bridge for Kotlin default arguments: bit 2 of the mask means the bean was omitted.
        public static void showFloatingWindow(FloatingListener instance, boolean layer, HomeFloatingBean bean, int mask, Object handler) {
            // A non-null handler marks a super call, which this form refuses.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onShowFloatingWindow");
            }
            instance.showFloatingWindow(layer, (mask & 2) != 0 ? null : bean);
        }
    }
}
