/*
 * Declares a view, typed on DataView, that receives one list value of type T.
 */
package callback;

import com.vivo.website.core.mvp.base.MvpView;

public interface LoadView<T> extends MvpView<DataView> {
    void showList(T list);
}
