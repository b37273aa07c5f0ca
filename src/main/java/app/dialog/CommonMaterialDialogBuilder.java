package app.dialog;

import dialog.BaseDialogBuilder;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.vivo.website.core.utils.WebSiteLog;

public class CommonMaterialDialogBuilder extends BaseDialogBuilder {
    public CommonMaterialDialogBuilder(Context context) {
        super(context);
    }

    public CommonMaterialDialogBuilder(Context context, int style) {
        super(context, style);
    }

    @Override // dialog.BaseDialogBuilder
    public Dialog createDialog() {
        try {
            return super.createDialog();
        } catch (Throwable e) {
            WebSiteLog.warn("CommonMaterialDialogBuilder", e);
            return super.buildDialog();
        }
    }

    @Override // dialog.BaseDialogBuilder
    public Dialog buildDialog() {
        return super.buildDialog();
    }

    @Override // dialog.BaseDialogBuilder
    public BaseDialogBuilder setCustomView(View view) {
        return super.setCustomView(view);
    }
}
