// Stand-in for the maker's web view SDK (com.vivo.ic.webkit): an answer given to the page in
// place of the network, as android.webkit.WebResourceResponse.
package com.vivo.ic.webkit;

import java.io.InputStream;

public class WebResourceResponse extends android.webkit.WebResourceResponse {
    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        super(mimeType, encoding, data);
    }
}
