/*
 * Declares a callback that hands one value of type T to its receiver.
 */
package callback;

import com.vivo.website.core.mvp.base.BasePresenter;

public interface DataView<T> extends BasePresenter {
    void showData(T data);
}
