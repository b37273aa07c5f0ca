/*
 * Presenter that passes search requests to a SearchResultModel held as ErrorView, which is created
 * with this presenter and reports back through showData; results reach the LoadView until
 * detachView clears it.
 */
package manual.presenter;

import com.vivo.website.manual.mvp.model.bean.SearchResultBean;

import app.manual.model.SearchResultModel;
import callback.DataView;
import callback.ErrorView;
import callback.LoadView;

public class ManualSearchPresenter implements DataView<SearchResultBean> {
    private LoadView view;
    private ErrorView model;

    public ManualSearchPresenter(LoadView view) {
        this.view = view;
        model = new SearchResultModel(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void showData(SearchResultBean result) {
        // The local copy keeps the null check and the call on the same reference.
        LoadView currentView = view;
        if (currentView != null) {
            currentView.showList(result);
        }
    }

    public void requestSearch(String keyword, String searchUrl, String currentCountry) {
        model.showError(keyword, searchUrl, currentCountry);
    }

}
