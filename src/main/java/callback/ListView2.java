/*
 * Declares a view, typed on ResultView, that receives one results value of type T.
 */
package callback;

import com.vivo.website.core.mvp.base.MvpView;

public interface ListView2<T> extends MvpView<ResultView> {
    void showResults(T results);
}
