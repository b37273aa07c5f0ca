/*
 * Gates the chain on network connectivity, showing a blocking dialog while the device is offline.
 * intercept proceeds at once when connected; otherwise showNetDialog shows one reusable dialog
 * whose message depends on registration state. While the dialog is shown, dismissListener is
 * registered with NetworkStateManager and closes the dialog on state 0 or 1. The dismiss handler
 * then unregisters it and, if the page is started and the network is up, proceeds or aborts by the
 * same registration rule. The negative button aborts the chain and fires the cancel callback.
 */
package com.vivo.website.unit.support.branotro.chain

import app.dialog.CommonMaterialDialogBuilder
import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import com.torviria.widget.dialog.AlertDialog
import com.vivo.website.core.ui.base.BaseActivity
import com.vivo.website.core.utils.AppLog
import com.vivo.website.core.utils.NetUtil
import com.vivo.website.core.utils.manager.NetworkStateManager
import com.vivo.website.core.widget.NetworkUtils
import com.vivo.website.module.main.R
import interceptor.Interceptor2
import app.branotro.BranotroManager

class EwNetInterceptor(private val cancelActiveClicked: CancelCallback) : Interceptor2 {
    /**
     * Created once and reused, so its button and dismiss handlers keep the chain and context of
     * the call that created it.
     */
    private var netDialog: AlertDialog? = null
    companion object {
        private const val TAG = "EwNetInterceptor"
    }

    override fun intercept(chain: Interceptor2.Chain) {
        AppLog.debug(TAG, "EwNetInterceptor start")
        // Same rule as EwActiveInterceptor: with the feature enabled, an unregistered device never
        // gets past this step.
        if (BranotroManager.isBranotroEnabled()) {
            if (!BranotroManager.isRegistered()) {
                chain.abort("EwNetInterceptor no login")
                cancelActiveClicked.cancel()
                return
            }
        }
        // Offline: the chain waits for the dialog instead of proceeding or aborting here.
        if (!NetUtil.isNetConnected(chain.chainContext.context)) {
            if (BranotroManager.isRegistered()) {
                AppLog.debug(TAG, "EwNetInterceptor is activated")
                showNetDialog(chain.chainContext.context, chain, R.string.main_branotro_card_no_net_tips)
            } else {
                AppLog.debug(TAG, "EwNetInterceptor is not activated")
                showNetDialog(chain.chainContext.context, chain, R.string.main_branotro_card_activate_no_net)
            }
        } else {
            AppLog.debug(TAG, "EwNetInterceptor connected")
            chain.proceed()
        }
    }

    private val dismissListener = object : NetworkStateManager.NetworkStateListener {
        override fun onNetworkStateChanged(networkState: Int) {
            // Dismissing triggers the dismiss handler below, which decides whether the chain
            // continues.
            if (networkState == 0 || networkState == 1) {
                try {
                    netDialog?.dismiss()
                } catch (e: Exception) {
                    AppLog.errorWithThrowable(TAG, "  mNetDialog?.dismiss()  error!!!", e)
                }
            }
        }
    }

    private fun showNetDialog(context: Context, chain: Interceptor2.Chain, @StringRes contentId: Int) {
        try {
            if (netDialog == null) {
                netDialog = CommonMaterialDialogBuilder(context)
                    .setMessage(contentId)
                    .setPositiveButton(R.string.permission_dialog_seting, null)
                    .setNegativeButton(R.string.permission_dialog_cancel,
                        { dialog, which ->
                            AppLog.debug(TAG, "OnNegative")
                            chain.abort("EwNetInterceptor NetWork cancel")
                            cancelActiveClicked.cancel()
                        })
                    .setOnDismissListener({ dialog ->
                        AppLog.debug(TAG, "OnDismiss")
                        // Unregistering here keeps the network listener active only while the
                        // dialog is on screen.
                        NetworkStateManager.getInstance().unregisterListener(dismissListener)
                        val page = context as BaseActivity?
                        if (page != null && page.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                            if (NetUtil.isNetConnected(context)) {
                                if (BranotroManager.isBranotroEnabled()) {
                                    if (BranotroManager.isRegistered()) {
                                        chain.proceed()
                                    } else {
                                        chain.abort("EwNetInterceptor no login")
                                        cancelActiveClicked.cancel()
                                    }
                                } else {
                                    chain.proceed()
                                }
                            }
                        }
                    })
                    .setCancelable(false)
                    .create() as? AlertDialog
            }
            netDialog?.let {
                // Skipping a dialog that is already showing avoids registering the listener twice.
                if (!it.isShowing()) {
                    NetworkStateManager.getInstance().registerListener(dismissListener)
                    try {
                        it.show()
                    } catch (exception: Throwable) {
                        AppLog.warn("CommonMaterialDialogBuilder", exception)
                    }
                    // The positive button keeps the dialog open while the network settings are shown
                    it.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
                        AppLog.debug(TAG, "OnPositive")
                        NetworkUtils.openNetworkSettings(context)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }
}
