// Stand-in for the maker's web view SDK (com.vivo.ic.webkit): the page client, an
// android.webkit.WebViewClient.
package com.vivo.ic.webkit;

public class WebViewClient extends android.webkit.WebViewClient {
}
