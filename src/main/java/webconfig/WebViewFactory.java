package webconfig;

import android.content.Context;
import android.view.ViewGroup;

/** Makes the web views the web layer shows pages in; null when one can't be made. */
public interface WebViewFactory {
    ViewGroup create(Context context);
}
