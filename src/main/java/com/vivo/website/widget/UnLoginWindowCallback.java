package com.vivo.website.widget;

public interface UnLoginWindowCallback {
    /**
     * 处理账号登录状态浮框显示
     */
    void handleUnLoginWindowShow(boolean show, boolean change);

    /**
     * 带默认参数的调用，change 默认为 false
     */
    public final class DefaultImpls {
        /**
         * When bit 2 of mask is set, change was omitted and falls back to false. A non-null object is
         * always rejected.
         */
        public static void handleUnLoginWindowShow(UnLoginWindowCallback callback, boolean show, boolean change, int mask, Object object) {
            if (object != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: handleUnLoginWindowShow");
            }
            if ((mask & 2) != 0) {
                change = false;
            }
            callback.handleUnLoginWindowShow(show, change);
        }
    }
}
