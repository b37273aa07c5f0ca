/*
 * Builds and shows the maintenance-mode dialogs for the activity that owns it: confirm turning the
 * mode off, confirm turning it on, or ask the user to set a screen lock first. One builder and one
 * alert dialog field are reused across calls. Any cancel of the alert dialog calls back into the
 * owner so it can redraw its switch from the real mode state. Turning the mode on shows a blocking
 * progress dialog, then polls on the main thread until the mode is ready. Only then does it ask
 * the activity, on a background thread, to start the mode.
 */
package com.vivo.website.unit.maintain;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;

import com.torviria.widget.dialog.AlertDialog;
import com.vivo.website.core.ui.base.BaseApplication;
import com.vivo.website.core.utils.StringUtils;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.core.widget.ToastUtils;
import com.vivo.website.module.main.R;

import java.util.HashMap;
import java.util.Map;

import app.dialog.CommonMaterialDialogBuilder;
import app.stats.ReportFacade;

import modestate.FixModeState;

import executor.BackgroundExecutor;
import com.vivo.website.core.utils.ThreadUtils;

public class MaintainDialogController {
    // 弹窗取消回调
    interface DialogCancelCallback {
        /**
         * Called whenever the switch must go back to the real mode state: on dialog cancel and on
         * a failed start.
         */
        void onCancel();
    }

    /**
     * Supplied by the owner. It may run from the dialog cancel listener or from the retry path,
     * both on the main thread.
     */
    private final DialogCancelCallback callback;

    private final Context context;
    // CountDown
    private CountDownTimer countDownTimer;
    // 模式开关相关
    private CommonMaterialDialogBuilder dialogBuilder;
    /**
     * Holds the last dialog built by showModeDialog. Its button handlers, countdown and lifetime
     * methods all act on this field.
     */
    private AlertDialog alertDialog;
    // 开启模式时的进度弹窗
    private Dialog progressDialog;
    // 开启模式状态检测的重试次数
    private int retryCount = 0;
    /**
     * Polls the fix-mode readiness, checking every 2000 ms. Starting from retryCount 0, checks run
     * at about 0, 2, 4, 6, 8 and 10 seconds. The sixth check, with retryCount at 5, gives up, so
     * the wait before failure is about 10 seconds.
     */
    private final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            // Once ready, the start call runs through BackgroundExecutor. Dialog and toast work
            // returns to the main thread through runOnMain.
            if (FixModeState.isFixModeReady()) {
                // The service call runs off the main thread. The progress dialog dismissal and the
                // switch restore on failure go back to the main thread.
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The start is attempted only when the context is the maintenance
                        // activity. No other context has startFixMode.
                        if (context instanceof MaintainModeActivity) {
                            final boolean started = ((MaintainModeActivity) context).startFixMode();
                            ThreadUtils.runOnMain(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != progressDialog && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    // A false result means the service was not bound or threw. The
                                    // switch is restored and the user sees the failure tip.
                                    if (!started) {
                                        callback.onCancel(); //恢复开关
                                        ToastUtils.INSTANCE.showToast(context, R.string.main_maintenance_mode_enter_exception_tip);
                                    }
                                }
                            });
                        }
                    }
                });
            } else if (retryCount >= 5) {  // 重试5次后仍未就绪，则提示开启失败
                // 关闭对话框
                if (progressDialog != null && progressDialog.isShowing()) {
                    // The progress dialog is not cancelable, so this dismiss and the one on the
                    // start path are the only ways it closes.
                    progressDialog.dismiss();
                }
                callback.onCancel(); //恢复开关
                ToastUtils.INSTANCE.showToast(context, R.string.main_maintenance_mode_enter_exception_tip);
            } else {
                retryCount++;
                // Reposts this same runnable, so all checks stay on the main thread and share
                // retryCount.
                ThreadUtils.runOnMainDelayed(this, 2000);
            }
        }
    };


    public MaintainDialogController(Context context, DialogCancelCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * 创建状态切换时的进度弹窗
     *
     * @param context 上下文对象
     * @return 创建的Dialog
     */
    private Dialog createProgressDialog(Context context) {
        // Returns null for a null context. showDialogSafely then catches the failed show and logs
        // it.
        if (context != null) {
            CommonMaterialDialogBuilder dialogBuilder = new CommonMaterialDialogBuilder(context);
            dialogBuilder.setLoadingMessage("", true);
            dialogBuilder.getMessageView().setVisibility(View.GONE);
            Dialog buildDialog = dialogBuilder.buildDialog();
            // Back presses and outside touches cannot close it, so the progress dialog stays up
            // until the start path or the failure path dismisses it.
            buildDialog.setCancelable(false);
            buildDialog.setCanceledOnTouchOutside(false);
            return buildDialog;
        }
        return null;
    }

    /**
     * 安全显示Dialog
     *
     * @param dialog 要显示的Dialog
     */
    private void showDialogSafely(Dialog dialog) {
        // Showing can throw, for example a null dialog or a window that is no longer valid. The
        // error is logged rather than crashing the click handler.
        try {
            dialog.show();
        } catch (Exception e) {
            WebSiteLog.info("MaintainDialogUtil", "safeShowDialog error", e);
        }

    }

    /**
     * 取消倒计时
     */
    public void cancelCountDown() {
        // Nulling the timer after cancel makes repeated calls do nothing, since both dismiss and
        // onDestroy call this.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 关闭弹窗
     */
    public void dismissAlertDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * 判断alertDialog是否在显示
     *
     * @return 弹窗存在且正在显示时为 true
     */
    public boolean isAlertDialogShowing() {
        // False when no dialog has been built yet.
        return alertDialog == null ? false : alertDialog.isShowing();
    }

    /**
     * 显示维护模式状态切换弹窗
     *
     * @param mode 1 关闭，2 开启，3 设置密码
     */
    public void showModeDialog(int mode) {
        // The context must be an Activity, because it is cast here and used to start the password
        // screen. A finishing activity gets no dialog.
        if (((Activity) context).isFinishing()) {
            return;
        }
        // The builder is created once and reconfigured for each mode, so title, message and both
        // buttons are set again in every case.
        if (dialogBuilder == null) {
            dialogBuilder = new CommonMaterialDialogBuilder(context);
        }
        switch (mode) {
            case 1: // 关闭弹窗
                // 当前已开启 -> 关闭流程
                dialogBuilder.setTitle(R.string.main_maintenance_mode_close)
                        .setMessage(R.string.main_maintenance_mode_close_tips2).setPositiveButton(R.string.main_maintenance_mode_sure_btn, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (context instanceof MaintainModeActivity) {
                                    ((MaintainModeActivity) context).exitFixMode();
                                }
                            }
                        }).setNegativeButton(R.string.main_maintenance_mode_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel, not dismiss, so the cancel listener fires and the switch
                                // returns to the real state.
                                alertDialog.cancel();
                            }
                        });
                if (dialogBuilder.buildDialog() instanceof AlertDialog) {
                    alertDialog = (AlertDialog) dialogBuilder.buildDialog();
                }
                // 开始“确定”按钮倒计时
                cancelCountDown();
                // Keeps the confirm button disabled for five seconds, updating its label once a
                // second. Integer division truncates, so 4600 ms left shows 4.
                countDownTimer = new CountDownTimer(5000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        int count = (int) (millisUntilFinished / 1000); //转换成秒
                        if (null != alertDialog && alertDialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
                            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                                    .setText(StringUtils.formatString(context.getResources(), R.string.main_maintenance_mode_dialog_turn_off, count));
                            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                        }
                    }

                    public void onFinish() {
                        if (null != alertDialog && alertDialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
                            // After the countdown the button is enabled again with a different
                            // label.
                            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(context.getString(R.string.main_notify_retain_dialog_cancel));
                            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                        }
                    }
                }.start();
                break;
            case 2: // 开启弹窗
                dialogBuilder.setTitle(R.string.main_maintenance_mode_open)
                        .setMessage(R.string.main_maintenance_mode_restart_tips).setPositiveButton(R.string.main_maintenance_mode_restart, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                HashMap<String, String> params = new HashMap<>();
                                int siteCode = ReportFacade.sFirstStatus;
                                ReportFacade.reportAsync("050|007|01|009", siteCode, params);
                                // A new progress dialog is created on each confirm and replaces
                                // the field that the retry path dismisses.
                                progressDialog = createProgressDialog(context);
                                showDialogSafely(progressDialog);
                                // 重试前重置次数
                                retryCount = 0;
                                // 开始检测模式状态
                                ThreadUtils.runOnMain(retryRunnable);
                            }
                        }).setNegativeButton(R.string.main_maintenance_mode_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Canceling fires the cancel listener set below, which restores
                                // the switch before the event is reported.
                                alertDialog.cancel();
                                HashMap<String, String> params = new HashMap<>();
                                int siteCode = ReportFacade.sFirstStatus;
                                ReportFacade.reportAsync("050|008|01|009", siteCode, params);
                            }
                        });
                if (dialogBuilder.buildDialog() instanceof AlertDialog) {
                    alertDialog = (AlertDialog) dialogBuilder.buildDialog();
                }
                // This report is sent when the enable dialog is built, separate from the button
                // events.
                int siteCode = ReportFacade.sFirstStatus;
                ReportFacade.reportAsync("050|006|02|009", siteCode, new HashMap<String, String>());
                break;
            case 3: // 设置密码弹窗
                dialogBuilder.setTitle(R.string.main_maintenance_mode_set_password)
                        .setMessage(R.string.main_maintenance_mode_set_password_tips).setPositiveButton(R.string.main_maintenance_mode_set_up, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The request code 11 used below is the one
                                // MaintainModeActivity.onActivityResult matches to show the enable
                                // dialog after a lock is set.
                                Intent intent = new Intent("android.app.action.SET_NEW_PASSWORD");
                                intent.putExtra("minimum_quality", 0x10000);
                                intent.putExtra("smartunlock_from", BaseApplication.getInstance().getPackageName());
                                ((Activity) context).startActivityForResult(intent, 11);
                                HashMap<String, String> params = new HashMap<>();
                                int siteCode = ReportFacade.sFirstStatus;
                                ReportFacade.reportAsync("050|004|01|009", siteCode, params);
                            }
                        }).setNegativeButton(R.string.main_maintenance_mode_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog.cancel();
                                int siteCode = ReportFacade.sFirstStatus;
                                ReportFacade.reportAsync("050|005|01|009", siteCode, new HashMap<String, String>());
                            }
                        });
                if (dialogBuilder.buildDialog() instanceof AlertDialog) {
                    alertDialog = (AlertDialog) dialogBuilder.buildDialog();
                }
                // Like the enable case, this report is sent when the password dialog is built.
                int s = ReportFacade.sFirstStatus;
                ReportFacade.reportAsync("050|003|02|009", s, new HashMap<String, String>());
                break;
        }
        // Listeners are set again for each dialog built, so whichever dialog is current stops the
        // countdown on dismiss and restores the switch on cancel.
        if (alertDialog != null) {
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    cancelCountDown();
                }
            });
            alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    callback.onCancel(); //恢复开关
                }
            });
            // 显示弹窗
            try {
                alertDialog.show();
            } catch (Throwable e) {
                WebSiteLog.warn("CommonMaterialDialogBuilder", e);
            }
        }
    }
}
