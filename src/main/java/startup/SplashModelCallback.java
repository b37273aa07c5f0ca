/*
 * Callback the splash model uses to read splash info and to hand a ready image URL to the
 * presenter.
 */
package startup;

import com.vivo.website.core.mvp.base.BasePresenter;
import com.vivo.website.unit.splash.SplashInfoBean;

public interface SplashModelCallback extends BasePresenter {
    SplashInfoBean getSplashInfo();
    void onImageReady(String imagePath);
}
