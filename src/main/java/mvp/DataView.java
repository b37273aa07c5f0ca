package mvp;

import android.content.Context;

/**
 * A page that a data loader fills: it takes the loaded data and says whether it still shows.
 */
public interface DataView<T> {
    Context getContext();

    boolean isActive();

    void refreshView(T data);
}
