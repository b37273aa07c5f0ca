/*
 * Declares a callback that reports a failure as a code, a message and a detail string.
 */
package callback;

import com.vivo.website.core.mvp.base.BaseModel;

public interface ErrorView<T> extends BaseModel {
    void showError(String code, String message, String detail);
}
