package popup2;

import androidx.fragment.app.FragmentActivity;

import com.vivo.website.unit.home.popup.model.HomePopBean;

/**
 * For recommend popup show.
 */
public interface HomePopupManager {

    /**
     * 显示推荐弹窗;
     */
    boolean show(FragmentActivity activity, HomePopBean popBean);

    /**
     * 位置
     */
    void setPosition(int position);

    /**
     * 是否显示中。
     * @return true 显示中;false 非显示;
     */
    boolean isShowing();

    /**
     * 弹窗消失;
     */
    void dismiss();

    /**
     * 释放资源;
     */
    void release();

    /**
     * 弹窗消失监听;
     */
    boolean register(FloatingListener listener);
}
