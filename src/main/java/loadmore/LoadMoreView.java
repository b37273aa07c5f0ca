package loadmore;

import android.view.View;

/** A list's load-more footer as a paged list drives it. */
public interface LoadMoreView {
    void show();

    void hide();

    /** The next page is loading. */
    void onLoading();

    /** The next page came. */
    void onComplete();

    /** The footer's view, to add under the list. */
    View getFootView();
}
