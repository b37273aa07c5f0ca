/*
 * Opens the privacy screens and the main activity with consent set through
 * UserModelManager.switchModel and agreement versions through PrefsHelper, then checks what each
 * click starts, what stays stored and which consent model results. Intents the pages start are
 * taken from the shadow activity and passed into new Robolectric activities by hand, because
 * Robolectric records started activities without launching them. Confirmation dialogs come from
 * ShadowDialog and are clicked directly, with idle afterwards so posted work runs before the
 * assertions.
 */
package com.vivo.website.unit.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.torviria.widget.dialog.OriginDialog;
import com.vivo.website.InfoActivity;
import com.vivo.website.StubServerTest;
import com.vivo.website.TestWebSiteApplication;
import com.vivo.website.core.utils.userlevel.UserModelImp.ModelStrategy;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import preferences.DataPreferences;
import preferences.PrefsHelper;
import usermodel.UserModelManager;

/** The privacy screens as the settings page opens them, the re-consent dialog, deregister and the debug page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestWebSiteApplication.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PrivacyScreensTest extends StubServerTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches depth-first from the given view and returns the first WebView found, or null if
     * none is in the tree.
     */
    private static WebView findWebView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void privacyTermsOpenTheDetailPageWithTheLatestContent() {
        // Full consent, so the content page offers its entries.
        UserModelManager.INSTANCE.switchModel(ModelStrategy.FULL, false, null);
        PrivacyContentActivity content = Robolectric.buildActivity(PrivacyContentActivity.class).setup().get();
        content.findViewById(R.id.privacy_activity_privacy_terms_layout).performClick();
        Intent detail = shadowOf(content).getNextStartedActivity();
        assertEquals(PrivacyDetailActivity.class.getName(), detail.getComponent().getClassName());

        PrivacyDetailActivity page = Robolectric.buildActivity(PrivacyDetailActivity.class, detail).setup().get();
        idle();
        // The shadow records the URL of the last load call, which is checked without a real page
        // load.
        String url = shadowOf(findWebView(page.getWindow().getDecorView())).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://" + host + "/api/privacy/query/latestContent?"));
        // privacyType=0 is what the terms entry asks for.
        assertTrue(url, url.endsWith("privacyType=0"));
        // The terms page offers no cookie choice.
        assertFalse(page.findViewById(R.id.activity_privacy_detail_privacy_agree_btn).isShown());
        assertFalse(page.findViewById(R.id.activity_privacy_detail_privacy_disagree_btn).isShown());
    }

    @Test
    public void deregisterWipesTheDataAndTheMainScreenExits() {
        UserModelManager.INSTANCE.switchModel(ModelStrategy.FULL, false, null);
        // A marker value whose loss shows that deregistering wiped the stored data.
        DataPreferences.getInstance().putString("kept", "x");
        // The main screen is kept running so it can receive the new intent later.
        ActivityController<MainActivity> running = Robolectric.buildActivity(MainActivity.class).setup();
        PrivacyContentActivity content = Robolectric.buildActivity(PrivacyContentActivity.class).setup().get();
        content.findViewById(R.id.privacy_activity_deregister_service_layout).performClick();
        ((OriginDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // Deregistering drops consent to DISABLED.
        assertEquals(ModelStrategy.DISABLED, UserModelManager.INSTANCE.getModelStrategy());
        // The "" default comes back because the marker is gone.
        assertEquals("", DataPreferences.getInstance().getString("kept", ""));
        assertTrue(content.isFinishing());
        Intent main = shadowOf(content).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // the main screen (single task) gets it as a new intent and closes
        running.newIntent(main);
        assertTrue(running.get().isFinishing());
    }

    @Test
    public void aRisenAgreementVersionAsksAgainOnHome() {
        // agreed to version 3; the server now has 4
        PrefsHelper.setUserAgreementStatusNewVersion(3);
        // Consent is given while 3 is the stored version; 4 is then stored as the new version.
        UserModelManager.INSTANCE.switchModel(ModelStrategy.FULL, false, null);
        PrefsHelper.setUserAgreementStatusNewVersion(4);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // the Home tab opens the re-consent screen when it shows
        Intent next;
        // Skips other activities the main screen started until it reaches the re-consent one.
        do {
            next = shadowOf(main).getNextStartedActivity();
        } while (next != null && !PrivacyUpdateActivity.class.getName().equals(next.getComponent().getClassName()));
        assertTrue("no re-consent screen", next != null);

        // the dialog takes the consent back until the user agrees again
        Robolectric.buildActivity(PrivacyUpdateActivity.class, next).setup();
        OriginDialog dialog = (OriginDialog) ShadowDialog.getLatestDialog();
        // Opening the update screen alone drops consent to DISABLED.
        assertEquals(ModelStrategy.DISABLED, UserModelManager.INSTANCE.getModelStrategy());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(ModelStrategy.FULL, UserModelManager.INSTANCE.getModelStrategy());
        // Agreeing restores FULL consent and clears the pending-update flag.
        assertFalse(PrefsHelper.isUserAgreementUpdated());

        // declining wipes the data and tells the main screen to exit
        PrefsHelper.setUserAgreementStatusVersion(3);
        // With the agreed version reset to 3, opening the screen again shows the dialog once more.
        PrivacyUpdateActivity again = Robolectric.buildActivity(PrivacyUpdateActivity.class, next).setup().get();
        ((OriginDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        Intent exit = shadowOf(again).getNextStartedActivity();
        assertTrue(exit.getBooleanExtra("exit", false));
        // After declining, the stored new version reads -1.
        assertEquals(-1, PrefsHelper.getUserAgreementStatusNewVersion());
    }

    @Test
    public void debugPageListsItsInfoAndItsButtonsOpenTheirScreens() {
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        idle();
        // Walks the layout by position: the content view's first child, its first column, then the
        // column's third child for the buttons and its fourth for the log text.
        ViewGroup container = (ViewGroup) ((ViewGroup) info.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup column = (ViewGroup) container.getChildAt(0);
        ViewGroup buttons = (ViewGroup) column.getChildAt(2);
        // The debug page holds six buttons.
        assertEquals(6, buttons.getChildCount());
        String log = ((android.widget.TextView) ((ViewGroup) column.getChildAt(3)).getChildAt(0)).getText().toString();
        assertTrue(log, log.contains("5.31.0.1"));
        // the display scale: the display as it started, at the default size
        assertTrue(log, log.contains("显示缩放：1.0\n"));
        // its second button: the hot questions (FAQ) page
        buttons.getChildAt(1).performClick();
        assertEquals("com.vivo.website.faq.unit.question.hot.HotQuestionActivity",
                shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }
}
