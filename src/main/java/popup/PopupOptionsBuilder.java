/*
 * Fluent holder of popup options, including touch-outside dismissal, whose setters return the same
 * builder for chaining; create hands the builder to a RemoteDownLoadDialog for the given context
 * and view.
 */
package popup;

import android.content.Context;
import android.view.View;

public class PopupOptionsBuilder {
    /**
     * Public fields are read directly; defaults are false, empty strings and 0, so text that is
     * never set stays empty rather than null.
     */
    public boolean cancelable = false;
    public String message = "";
    public String positiveText = "";
    public int style = 0;
    public String title = "";
    public boolean dismissOnTouchOutside = false;

    public PopupController create(Context context, View view) {
        return new RemoteDownLoadDialog(context, view, this);
    }

    public PopupOptionsBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public PopupOptionsBuilder setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public PopupOptionsBuilder setStyle(int style) {
        this.style = style;
        return this;
    }

    public PopupOptionsBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public PopupOptionsBuilder setDismissOnTouchOutside(boolean dismissOnTouchOutside) {
        this.dismissOnTouchOutside = dismissOnTouchOutside;
        return this;
    }

    public PopupOptionsBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

}
