/*
 * Binds main_scan_qr_code_activity, a RelativeLayout that holds a barcode scanner view and a close
 * TextView. The single inflate creates the tree with no parent and passes it to the private
 * constructor, which looks up both children by id.
 */
package com.vivo.website.module.main.databinding;

import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.vivo.website.module.main.R;

/**
 * Binding for main_scan_qr_code_activity: the scanner view and the close button.
 */
public final class MainScanQrCodeActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DecoratedBarcodeView barcodeScannerView;

  @NonNull
  public final TextView btnClose;

  private MainScanQrCodeActivityBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
    // Both children are looked up once here, and the fields keep those references for the
    // binding's life.
    this.barcodeScannerView = rootView.findViewById(R.id.barcode_scanner_view);
    this.btnClose = rootView.findViewById(R.id.btn_close);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScanQrCodeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent no container supplies layout params and nothing is attached. The root
    // must be a RelativeLayout, or the cast throws.
    return new MainScanQrCodeActivityBinding(
        (RelativeLayout) inflater.inflate(R.layout.main_scan_qr_code_activity, null, false));
  }
}
