/*
 * Modal cookie-terms dialog, built once in the constructor with a title, a checkbox and two
 * buttons. Touching outside or cancelling cannot dismiss it, and its confirm button acts only
 * while the checkbox is ticked. showDialog fills the message with the cookie statement and a link
 * to the brand's cookie policy, shows the dialog, then sets the confirm button's enabled state
 * from the checkbox; from then on the checkbox listener keeps the two in step. Both buttons report
 * through the DialogCallback given to setCallback, which is used without a null check and so must
 * be set before the user can press either.
 */
package com.vivo.website.widget;

import dialog.BaseDialogBuilder;

import commondialog.BaseDialog;
import app.dialog.CommonMaterialDialogBuilder;
import commondialog.DialogCallback;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.torviria.widget.dialog.VDialog;
import com.vivo.website.core.net.DomainResolver;
import com.vivo.website.core.utils.BrandUtils;
import com.vivo.website.core.utils.StringUtils;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.module.main.R;

public class CookieTermDialog extends BaseDialog {
    protected Context context;
    public VDialog dialog;
    private TextView messageView;
    private View positiveButton;
    private DialogCallback callback;
    private CompoundButton agreeCheckBox;

    public CookieTermDialog(Context context) {
        this.context = context;
        buildDialog();
    }

    private void buildDialog() {
        BaseDialogBuilder builder = new CommonMaterialDialogBuilder(context)
                .setTitle(R.string.activity_setting_about_cookie_term)
                .setMessage("")
                .setCheckboxText(R.string.dialog_checkbox_cookie)
                .setPositiveButton(R.string.main_dialog_positive_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Checked here as well as through the enabled state, so confirm is never
                        // reported while the box is unticked.
                        if (agreeCheckBox == null || !agreeCheckBox.isChecked()) {
                            return;
                        }
                        callback.onConfirm();
                    }
                }).setNegativeButton(R.string.main_dialog_negative_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCancel();
                    }
                });
        dialog = (VDialog) builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Message view and checkbox are taken from the builder after create(), so bindContent and
        // the listener below act on this dialog's views.
        messageView = builder.getMessageView();
        agreeCheckBox = builder.getCheckBox();
        // positiveButton is only set inside showDialog, which enables it for a box already ticked.
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (positiveButton == null) {
                    return;
                }
                positiveButton.setEnabled(isChecked);
            }
        });
    }

    private void bindContent() {
        CharSequence content = context.getText(R.string.main_cookie_usage_statement);
        String cookieTermUrl = new DomainResolver.CookiePolicyMainBrand().getPolicyUrl();
        // Sub-brand apps switch to the third-brand policy URL; every other app keeps the
        // main-brand one.
        if (BrandUtils.isSubBrandApp()) {
            cookieTermUrl = new DomainResolver.CookiePolicyThirdBrand().getPolicyUrl();
        }
        // With empty text or no message view, the message stays as the empty string set at build
        // time.
        if (!TextUtils.isEmpty(content) && messageView != null) {
            messageView.setText(content);
            StringUtils.applyLinkSpan(content, context, messageView,
                    cookieTermUrl, R.attr.colorPrimary);
        }
    }

    public void dismissDialog() {
        if(dialog != null){
            dialog.dismiss();
        }
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    public void showDialog() {
        // Content is rebound on every show, so the text and link follow the current resources and
        // brand.
        bindContent();
        if(dialog != null){
            // A failing show is logged and swallowed; the button lookup below still runs.
            try {
                dialog.show();
            } catch (Throwable t) {
                WebSiteLog.warn("CommonMaterialDialogBuilder", t);
            }
            // The button is looked up after show() and cached, which is what lets the
            // checked-change listener toggle it from then on. Its first state copies the checkbox,
            // so an unticked box gives a disabled confirm button.
            positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (positiveButton != null) {
                positiveButton.setEnabled(agreeCheckBox != null && agreeCheckBox.isChecked());
            }
        }
    }
}
