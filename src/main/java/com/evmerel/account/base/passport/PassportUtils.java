/*
 * Static helpers for the passport flows. The preference writers store the switch config and Google
 * flag that the OAuth classes save. The other helpers serve the UI: reading night mode, dimming
 * the popup window, turning URL spans into clickable spans, debouncing clicks and detecting
 * accessibility. The only state that changes is the static lastClickTime, so the debounce is
 * shared by every caller in the process.
 */
package com.evmerel.account.base.passport;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import com.evmerel.account.base.common.AccountBaseLib;
import com.evmerel.account.base.passport.activity.VerifyPopupActivity;

public final class PassportUtils {
    public static float dimAmount = -1.0f;
    /**
     * Time of the last isClickAllowed call in epoch milliseconds. It starts at 0, so the first
     * call passes.
     */
    public static long lastClickTime;

    public static void saveString(Context context, String str, String str2) {
        // Mode 0 is MODE_PRIVATE. apply updates the in-memory preferences at once and writes to
        // disk later, so a read right after sees the new value.
        SharedPreferences.Editor edit = context.getSharedPreferences("accountsp", 0).edit();
        edit.putString(str, str2);
        edit.apply();
    }

    public static void saveBoolean(Context context, String str, boolean z) {
        SharedPreferences.Editor edit = context.getSharedPreferences("accountsp", 0).edit();
        edit.putBoolean(str, z);
        edit.apply();
    }

    public static boolean isNightMode2() {
        boolean z = false;
        try {
            String string = Settings.System.getString(AccountBaseLib.getContext().getContentResolver(), "vivo_nightmode_used");
            // Only the exact string "1" counts as night mode. A missing setting, any other value
            // or an exception returns false.
            if (!TextUtils.isEmpty(string) && string.equals("1")) {
                z = true;
            }
            PassportLog.logInfo("FunctionUtils", "isNightMode(), value=" + string + ",isNigthMode=" + z);
        } catch (Exception e) {
            PassportLog.logErrorWithThrowable("FunctionUtils", "", e);
        }
        return z;
    }

    public static void applyDimAmount(VerifyPopupActivity verifyPopupActivity) {
        // getWindow is null before the activity has a window, and then nothing is dimmed.
        if (verifyPopupActivity.getWindow() == null) {
            PassportLog.logDebug("FunctionUtils", "activity is null");
            return;
        }
        verifyPopupActivity.getWindow().setDimAmount(0.4f);
    }

    public static void applyClickableLinks(Spanned spanned, TextView textView, SpanClickListener spanClickListener, LinkClickHandler linkClickHandler) {
        // The work is done on a copy, so the given Spanned is left as it is and the rebuilt text
        // goes to the view.
        Spannable newSpannable = Spannable.Factory.getInstance().newSpannable(spanned);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(newSpannable);
        try {
            int length = spannableStringBuilder.length();
            for (URLSpan uRLSpan : (URLSpan[]) spannableStringBuilder.getSpans(0, length, URLSpan.class)) {
                int spanStart = spannableStringBuilder.getSpanStart(uRLSpan);
                int spanEnd = spannableStringBuilder.getSpanEnd(uRLSpan);
                // Each URLSpan is removed and replaced over the same range by a ClickableUrlSpan.
                // That span wraps the original URLSpan, both listeners and the theme color
                // resource.
                spannableStringBuilder.removeSpan(uRLSpan);
                ClickableUrlSpan clickableUrlSpan = new ClickableUrlSpan(linkClickHandler, uRLSpan, spanClickListener, R.color.accountsdk_vivo_theme_blue_color);
                // A span whose start is -1 or whose range is empty is not re-added. 33 is
                // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge does not extend
                // the link.
                if (spanStart > -1 && spanStart < spanEnd) {
                    spannableStringBuilder.setSpan(clickableUrlSpan, spanStart, spanEnd, 33);
                }
            }
            // Clickable spans respond to taps only when the view has LinkMovementMethod. If
            // anything throws before setText, the view keeps its old text.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spannableStringBuilder);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static boolean isClickAllowed() {
        long currentTimeMillis = System.currentTimeMillis();
        // Example: with calls at 1000 ms and 1300 ms, the second returns false because 300 is less
        // than 500. Every call resets lastClickTime, even a blocked one, so taps every 300 ms are
        // all blocked after the first.
        boolean z = currentTimeMillis - lastClickTime >= 500;
        lastClickTime = currentTimeMillis;
        return z;
    }

    public static boolean isTalkBackEnabled() {
        try {
            // This returns true as soon as any accessibility service is on, not only a screen
            // reader. A null manager or any other exception is logged and leads to false.
            AccessibilityManager accessibilityManager = (AccessibilityManager) AccountBaseLib.getContext().getSystemService("accessibility");
            if (accessibilityManager.isEnabled()) {
                PassportLog.logInfo("FunctionUtils", "accessibility isEnable");
                return true;
            }
            TextUtils.SimpleStringSplitter simpleStringSplitter = new TextUtils.SimpleStringSplitter(':');
            ComponentName componentName = new ComponentName("com.google.android.marvin.talkback", "com.google.android.marvin.talkback.TalkBackService");
            while (simpleStringSplitter.hasNext()) {
                ComponentName unflattenFromString = ComponentName.unflattenFromString(simpleStringSplitter.next());
                if (unflattenFromString != null && unflattenFromString.compareTo(componentName) == 0) {
                    PassportLog.logInfo("FunctionUtils", "talkback====enabledService");
                    return true;
                }
            }
        } catch (Exception e) {
            PassportLog.logErrorWithThrowable("FunctionUtils", "", e);
        }
        PassportLog.logInfo("FunctionUtils", "talkback====false");
        return false;
    }
}
