// Stand-in for the maker's web view SDK (com.vivo.ic.webkit): hears of downloads, as
// android.webkit.DownloadListener.
package com.vivo.ic.webkit;

public interface DownloadListener extends android.webkit.DownloadListener {
}
