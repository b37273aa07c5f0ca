/*
 * Presenter that forwards detail requests to ManualDetailModel, which is built with this presenter
 * and reports back through showResult; results reach the ListView2 view until detachView clears
 * it.
 */
package manual.presenter;

import com.vivo.website.manual.mvp.model.bean.ManualDetailBean;

import app.manual.model.ManualDetailModel;
import callback.ListView2;
import callback.ResultView;

public class ManualDetailPresenter implements ResultView<ManualDetailBean> {

    private ListView2 view;
    private ManualDetailModel model = new ManualDetailModel(this);

    public ManualDetailPresenter(ListView2 view) {
        this.view = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void showResult(ManualDetailBean result) {
        // Copied to a local so a detach between the null check and the call cannot cause a null
        // dereference.
        ListView2 currentView = view;
        if (currentView != null) {
            currentView.showResults(result);
        }
    }

    public void requestDetail(String currentCountry, String currentLanguage, String oldNum, String oldColor, String oldVer) {
        model.loadManualDetail(currentCountry, currentLanguage, oldNum, oldColor, oldVer);
    }
}
