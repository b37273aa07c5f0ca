/*
 * Shows a reminder dialog over an activity whose own window is made invisible, so only the dialog
 * appears to the user. The positive button reports a click and opens the branotro page through a
 * deep link, while cancelling posts a local activation notification instead. Each way out, whether
 * the button, a cancel or the home key, dismisses the dialog if it is still showing and then
 * finishes the activity. The home-key receiver is registered at the end of onCreate and
 * unregistered in onDestroy, so those two calls must stay paired.
 */
package com.vivo.website.unit.support.branotro;

import app.dialog.CommonMaterialDialogBuilder;
import app.main.LocalNotificationManager;
import report.RxReportHelper;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.vivo.website.core.ui.base.BaseActivity;
import com.vivo.website.core.utils.NetworkUtils;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.module.main.R;

import java.util.HashMap;

public class BranotroRemindActivity extends BaseActivity {

    /**
     * Shared by the button, the cancel listener and the home-key receiver, which all dismiss it
     * before finishing.
     */
    private Dialog dialog;

    /**
     * Reacts only to a close-system-dialogs broadcast whose reason is "homekey"; other reasons
     * leave the dialog open.
     */
    private BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                String reason = intent.getStringExtra("reason");
                if ("android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(action)
                        && "homekey".equals(reason)) {
                    // Dismissing before finish keeps a still-showing dialog window from outliving
                    // the activity that owns it.
                    if (dialog != null && dialog.isShowing() && !isFinishing()) {
                        dialog.dismiss();
                    }
                    finish();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_branotro_remind_activity);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 0f;//将窗口设为透明

        final CommonMaterialDialogBuilder builder = new CommonMaterialDialogBuilder(this);
        dialog = builder.setTitle(R.string.main_branotro_card_title_new)
                .setContentLayout(R.layout.main_view_branotro_remind_content)
                .setPositiveButton(R.string.branotro_activate_btn,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                HashMap<String, String> map = new HashMap<>();
                                // The click is reported before navigation, so it is recorded even
                                // when the page fails to open.
                                RxReportHelper.report("021|002|01|009", RxReportHelper.sSecondStatus, map);
                                openBranotroPage();
                            }
                        })
                .create();
        // Outside touches no longer cancel, but the back key still does and runs the cancel
        // listener below.
        dialog.setCanceledOnTouchOutside(false);


        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Cancelling leaves the activation notification in place of the page the positive
                // button would open.
                LocalNotificationManager.showBranotroActivateNotify();
                if (dialog != null && dialog.isShowing() && !isFinishing()) {
                    dialog.dismiss();
                }
                finish();
            }
        });
        // A failed show is only logged; the invisible activity then stays open until it is
        // destroyed, and the exposure report below still runs.
        try {
            dialog.show();
        } catch (Throwable e) {
            WebSiteLog.warn("CommonMaterialDialogBuilder", e);
        }
        HashMap<String, String> map = new HashMap<>();
        // Sent once per onCreate, whether or not the dialog actually appeared.
        RxReportHelper.report("021|001|02|009", RxReportHelper.sFirstStatus, map);


        //按home键时关闭弹框并结束页面
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The flag overload exists only from API 33, so
            // older releases use the two-argument call.
            registerReceiver(homeKeyReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(homeKeyReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Registration in onCreate is unconditional, so there is always one to match here;
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        unregisterReceiver(homeKeyReceiver);
    }

    //打开电子保卡页面
    private void openBranotroPage() {
        // All values go in as strings because they become query parameters of the deep link built
        // below.
        HashMap<String, String> extraParams = new HashMap<>();
        extraParams.put("target_tab", String.valueOf(2));
        extraParams.put("target_tab_source", String.valueOf(3));
        extraParams.put("jump_origin", "5");
        extraParams.put("mode", "1");
        extraParams.put("toBranotroOrigin", "2");
        String url = NetworkUtils.appendParams("website://com.vivo.website/app/branotro", extraParams);
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        startActivity(intent);
        // The dialog is dismissed and the activity finished only after the new page has been
        // started.
        if (dialog != null && dialog.isShowing() && !isFinishing()) {
            dialog.dismiss();
        }
        finish();
    }
}
