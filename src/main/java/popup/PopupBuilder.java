/*
 * Fluent holder of popup options: setters store a value and return the same builder for chaining,
 * and create passes the builder to a PopupControllerImpl for the given context and view.
 */
package popup;

import android.content.Context;
import android.view.View;

public class PopupBuilder {
    /**
     * Defaults are empty strings, false and 0 until a setter or a direct assignment changes them.
     */
    public String message = "";
    public boolean cancelable = false;
    public String negativeText = "";
    public String positiveText = "";
    public int style = 0;
    public String title = "";

    public PopupController create(Context context, View view) {
        return new PopupControllerImpl(context, view, this);
    }

    public PopupBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public PopupBuilder setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public PopupBuilder setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public PopupBuilder setStyle(int style) {
        this.style = style;
        return this;
    }

    public PopupBuilder setTitle(String title) {
        this.title = title;
        return this;
    }
}
