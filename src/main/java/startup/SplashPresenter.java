/*
 * Connects a SplashView to a SplashModelImpl. start() triggers model loading, and image URLs
 * reported by the model are forwarded to the view until detachView() clears it, after which they
 * are dropped.
 */
package startup;

import com.vivo.website.unit.splash.SplashInfoBean;

public class SplashPresenter implements SplashModelCallback {
    private SplashView view;
    private SplashModel model;

    public SplashPresenter(SplashView splashView) {
        view = splashView;
        model = new SplashModelImpl(this);
    }

    @Override
    public SplashInfoBean getSplashInfo() {
        return model.getSplashInfo();
    }

    @Override
    public void onImageReady(String imagePath) {
        if (view != null) {
            view.showImage(imagePath);
        }
    }

    @Override
    public void detachView() {
        // After this call, late callbacks from the model's background work reach no view.
        view = null;
    }

    @Override
    public void start() {
        model.load();
    }
}
