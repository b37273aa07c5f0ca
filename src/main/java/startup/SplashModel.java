/*
 * Model contract for the splash screen: load() starts loading and getSplashInfo() exposes the info
 * that was loaded.
 */
package startup;

import com.vivo.website.core.mvp.base.BaseModel;
import com.vivo.website.unit.splash.SplashInfoBean;

public interface SplashModel extends BaseModel {
    void load();

    SplashInfoBean getSplashInfo();
}
