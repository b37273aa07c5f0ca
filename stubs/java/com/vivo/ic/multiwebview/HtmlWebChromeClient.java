// Stand-in for the maker's web container SDK (com.vivo.ic.multiwebview): the browser-side client;
// hands progress and title on to the view's WebCallBack and picks a file (or a photo) for a page's
// upload field.
package com.vivo.ic.multiwebview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;

import com.vivo.ic.webkit.WebView;

import java.io.File;

public class HtmlWebChromeClient extends com.vivo.ic.webkit.WebChromeClient {
    protected Context mContext;
    private CommonWebView pendingView;

    public HtmlWebChromeClient(Context context) {
        mContext = context;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        WebCallBack callBack = view instanceof CommonWebView ? ((CommonWebView) view).getWebCallBack() : null;
        if (callBack != null) {
            callBack.onProgressChanged(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        WebCallBack callBack = view instanceof CommonWebView ? ((CommonWebView) view).getWebCallBack() : null;
        if (callBack != null) {
            callBack.onReceivedTitle(title);
        }
    }

    /** True when the camera permission is being asked for; the chooser then opens on grant. */
    protected boolean checkCameraPermission() {
        return false;
    }

    /** The content uri a photo taken for the page is written to. */
    protected Uri generateFileUri(File file) {
        return Uri.fromFile(file);
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
            android.webkit.WebChromeClient.FileChooserParams params) {
        if (!(view instanceof CommonWebView) || !(mContext instanceof Activity)) {
            return false;
        }
        pendingView = (CommonWebView) view;
        pendingView.setFileChooser(this, filePathCallback);
        if (!checkCameraPermission()) {
            openChooser();
        }
        return true;
    }

    /** Opens the picker, with taking a photo as a choice. */
    void openChooser() {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
        Intent chooser = Intent.createChooser(pick, null);
        try {
            File photo = File.createTempFile("upload", ".jpg", mContext.getCacheDir());
            Uri photoUri = generateFileUri(photo);
            pendingView.setCameraUri(photoUri);
            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{capture});
        } catch (Exception e) {
            pendingView.setCameraUri(null);
        }
        ((Activity) mContext).startActivityForResult(chooser, CommonWebView.FILE_CHOOSER_REQUEST_CODE);
    }
}
