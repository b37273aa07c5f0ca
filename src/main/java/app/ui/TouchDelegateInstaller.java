package app.ui;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;

// 为 owner 安装 TouchDelegate，把扩展区域内的触摸交给 child
public class TouchDelegateInstaller {

    // group 用于计算触摸区域底部的扩展量
    public static void install(final ViewGroup group, final View child, final View owner) {
        // 延迟到 UI 进行布局计算后的队列里执行
        child.post(new Runnable() {
            // Posted so that it runs after layout. Otherwise getHitRect and the heights below
            // would still be 0.
            @Override
            public void run() {
                // 获取 Child 控件的基本区域
                Rect bounds = new Rect();
                child.getHitRect(bounds);
                // 触摸区域是子控件基本区域放大
                Rect touchArea = new Rect(bounds);
                // 触摸区域顶部拓展到 0
                touchArea.top = 0;
                // 触摸区域底部为 owner 底部加上 group 与 owner 高度差的一半
                int radius = (group.getHeight() - owner.getHeight()) / 2;
                touchArea.bottom = (owner.getBottom() + radius);
                // 区域有效时才安装
                if (touchArea.width() > 0 && touchArea.height() > 0) {
                    // bounds is the child's hit rect in its parent. It is kept as the mapping
                    // rectangle.
                    TouchDelegate delegate = new ChildTouchDelegate(touchArea, child, bounds);
                    owner.setTouchDelegate(delegate);
                }
            }
        });
    }
}
