/*
 * Adapts the footer widget to the load-more interface. show and hide change visibility, onLoading
 * starts the widget's loading state, onComplete calls setFooterViewLoadMore(false), and the footer
 * returns itself as its view.
 */
package ui.footer;

import android.content.Context;
import android.view.View;

import com.vivo.website.core.widget.FooterView;

import loadmore.LoadMoreView;

public class LoadMoreFooter extends FooterView implements LoadMoreView {

    public LoadMoreFooter(Context context) {
        super(context);
    }


    @Override
    public void show() {
        this.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        // GONE, rather than INVISIBLE, means the hidden footer takes no layout space.
        this.setVisibility(View.GONE);
    }

    @Override
    public void onLoading() {
        startLoading();
    }

    @Override
    public View getFootView() {
        return this;
    }

    @Override
    public void onComplete() {
        setFooterViewLoadMore(false);
    }
}
