/*
 * View contract for the splash screen, whose one action is to show an image.
 */
package startup;

import com.vivo.website.core.mvp.base.MvpView;

public interface SplashView extends MvpView<SplashModelCallback> {

    void showImage(String imagePath);

}
