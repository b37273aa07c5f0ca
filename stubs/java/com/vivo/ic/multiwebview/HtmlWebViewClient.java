// Stand-in for the maker's web container SDK (com.vivo.ic.multiwebview): the page client, handing
// on to android.webkit.WebViewClient; members as the app calls them.
package com.vivo.ic.multiwebview;

import com.vivo.ic.multiwebview.model.FontMultipleModel;

public class HtmlWebViewClient extends com.vivo.ic.webkit.WebViewClient {
    /** Font scaling the page asked for; null until it asks. */
    protected FontMultipleModel fontMultipleModel;

    public FontMultipleModel getFontMultipleModel() {
        return fontMultipleModel;
    }
}
