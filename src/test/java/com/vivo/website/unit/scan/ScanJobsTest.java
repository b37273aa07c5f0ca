package com.vivo.website.unit.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.vivo.website.core.utils.DeeplinkUtils;
import com.vivo.website.StubServerTest;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.contact.ContactUsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * The scan page (deep link /app/scan_qr_code): ZXing decodes a QR code in a camera frame with the decoder the
 * page set, the frame's result comes back to the page as the scanner's decode thread hands it on, and only a
 * scheme://host that the served settings list (scanCodeLink, fetched by the start) opens its target.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanJobsTest extends StubServerTest {

    /** The scan page, the app's first screen: the start fetches the links it opens (the served scanCodeLink). */
    private static ScanQrCodeActivity openScanPage() throws InterruptedException {
        Intent intent = DeeplinkUtils.resolveDeepLinkIntent(RuntimeEnvironment.getApplication(),
                "website://com.vivo.website/app/scan_qr_code", false);
        ScanQrCodeActivity page = Robolectric.buildActivity(ScanQrCodeActivity.class, intent).setup().get();
        awaitSettings();
        return page;
    }

    /** A grey camera frame (its luminance plane) holding the QR code of {@code text}. */
    private static PlanarYUVLuminanceSource frameWithCode(String text) throws Exception {
        int size = 240;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 160, 160);
        byte[] luminance = new byte[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                boolean dark = x >= 40 && y >= 40 && x < 200 && y < 200 && code.get(x - 40, y - 40);
                luminance[y * size + x] = (byte) (dark ? 20 : 230);
            }
        }
        return new PlanarYUVLuminanceSource(luminance, size, size, 0, 0, size, size, false);
    }

    private static void scan(ScanQrCodeActivity page, String text) throws Exception {
        BarcodeView scanner = page.findViewById(R.id.zxing_barcode_surface);
        BarcodeResult result = new BarcodeResult(
                scanner.getDecoderFactory().createDecoder(new HashMap<>()).decode(frameWithCode(text)), null);
        Field handler = BarcodeView.class.getDeclaredField("resultHandler");
        handler.setAccessible(true);
        ((Handler) handler.get(scanner)).obtainMessage(com.google.zxing.client.android.R.id.zxing_decode_succeeded, result)
                .sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next page started, past the camera permission prompt the page asks for. */
    private static Intent nextPage(ScanQrCodeActivity page) {
        Intent next = shadowOf(page).getNextStartedActivity();
        while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            next = shadowOf(page).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void whitelistedCodeOpensItsTargetAndCloses() throws Exception {
        ScanQrCodeActivity page = openScanPage();
        scan(page, "website://com.vivo.website/app/contact_us");
        Intent opened = nextPage(page);
        assertEquals(ContactUsActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void otherCodeShowsTheDialogAndScanningGoesOn() throws Exception {
        ScanQrCodeActivity page = openScanPage();
        scan(page, "https://example.com/website");
        assertNull(nextPage(page));
        assertFalse(page.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        // dismissed: the scanner decodes again, so the next code is handled
        scan(page, "website://com.vivo.website/app/contact_us");
        assertTrue(page.isFinishing());
    }
}
