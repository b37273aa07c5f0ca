package dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * Builds the app's dialogs: title, icon, message, a longer content text, rows of icon and text, a
 * check box, a loading row or a page's own view, and up to three buttons (left is the negative,
 * right the positive one). The body is built here, so the page can reach its message view and
 * check box before the dialog shows.
 */
public class BaseDialogBuilder {
    private final Context context;
    private final AlertDialog.Builder builder;
    private final LinearLayout body;
    private final int padding;
    private TextView messageView;
    private TextView contentView;
    private CheckBox checkBox;
    private TextView warningView;

    public BaseDialogBuilder(Context context) {
        this(context, 0);
    }

    /** A positive {@code style} is the dialog's theme; other values keep the app's dialog theme. */
    public BaseDialogBuilder(Context context, int style) {
        this.context = context;
        builder = style > 0 ? new AlertDialog.Builder(context, style) : new AlertDialog.Builder(context);
        padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(padding, padding / 2, padding, 0);
    }

    public Context getContext() {
        return context;
    }

    public BaseDialogBuilder setTitle(int resId) {
        builder.setTitle(resId);
        return this;
    }

    public BaseDialogBuilder setTitle(CharSequence title) {
        builder.setTitle(title);
        return this;
    }

    public BaseDialogBuilder setIcon(int resId) {
        builder.setIcon(resId);
        return this;
    }

    public BaseDialogBuilder setIcon(Drawable icon) {
        builder.setIcon(icon);
        return this;
    }

    public BaseDialogBuilder setMessage(int resId) {
        return setMessage(context.getText(resId));
    }

    public BaseDialogBuilder setMessage(CharSequence message) {
        getMessageView().setText(message);
        return this;
    }

    /** The message's text view, in the dialog's body. */
    public TextView getMessageView() {
        if (messageView == null) {
            messageView = addText();
        }
        return messageView;
    }

    /** A warning under the message, such as a download's size or the network it uses. */
    public BaseDialogBuilder setWarning(int resId) {
        return setWarningText(context.getText(resId));
    }

    public BaseDialogBuilder setWarningText(CharSequence warning) {
        getBottomView().setText(warning);
        return this;
    }

    /** The body's upper text: the message. */
    public TextView getTopView() {
        return getMessageView();
    }

    /** The body's lower text: the warning. */
    public TextView getBottomView() {
        if (warningView == null) {
            warningView = addText();
        }
        return warningView;
    }

    /** A longer text under the message. */
    public BaseDialogBuilder setContentText(int resId) {
        return setContent(context.getText(resId));
    }

    public BaseDialogBuilder setContentText(CharSequence content) {
        return setContent(content);
    }

    public BaseDialogBuilder setContent(CharSequence content) {
        if (contentView == null) {
            contentView = addText();
        }
        contentView.setText(content);
        return this;
    }

    /** A row of a small icon and a text. */
    public BaseDialogBuilder addIconItem(int iconRes, int textRes) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(0, padding / 4, 0, padding / 4);
        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        TextView text = new TextView(context);
        text.setText(textRes);
        text.setPadding(padding / 2, 0, 0, 0);
        row.addView(icon, new LinearLayout.LayoutParams(padding, padding));
        row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        body.addView(row);
        return this;
    }

    /** A check box with the text, under the message; see {@link #getCheckBox()}. */
    public BaseDialogBuilder setCheckboxText(int resId) {
        return setCheckBoxText(context.getText(resId));
    }

    public BaseDialogBuilder setCheckBoxText(CharSequence text) {
        if (checkBox == null) {
            checkBox = new CheckBox(context);
            body.addView(checkBox);
        }
        checkBox.setText(text);
        return this;
    }

    /** The check box, or null when the dialog has none. */
    public CompoundButton getCheckBox() {
        return checkBox;
    }

    /** A spinner with the message; {@code cancelable} lets back close the dialog. */
    public BaseDialogBuilder setLoadingMessage(CharSequence message, boolean cancelable) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(0, 0, 0, padding / 2);
        ProgressBar bar = new ProgressBar(context);
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(padding / 2, 0, 0, 0);
        row.addView(bar, new LinearLayout.LayoutParams(padding * 2, padding * 2));
        row.addView(text);
        body.addView(row);
        builder.setCancelable(cancelable);
        return this;
    }

    /** The page's own view as the dialog's body, under any message. */
    public BaseDialogBuilder setView(View view) {
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            body.addView(view);
        }
        return this;
    }

    public BaseDialogBuilder setCustomView(View view) {
        return setView(view);
    }

    public BaseDialogBuilder setDialogView(View view) {
        return setView(view);
    }

    public BaseDialogBuilder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(resId, listener);
        return this;
    }

    public BaseDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    public BaseDialogBuilder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(resId, listener);
        return this;
    }

    public BaseDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public BaseDialogBuilder setNeutralButton(int resId, DialogInterface.OnClickListener listener) {
        builder.setNeutralButton(resId, listener);
        return this;
    }

    public BaseDialogBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNeutralButton(text, listener);
        return this;
    }

    public BaseDialogBuilder setLeftButton(int resId, DialogInterface.OnClickListener listener) {
        return setNegativeButton(resId, listener);
    }

    public BaseDialogBuilder setRightButton(int resId, DialogInterface.OnClickListener listener) {
        return setPositiveButton(resId, listener);
    }

    public BaseDialogBuilder setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public BaseDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        builder.setOnDismissListener(listener);
        return this;
    }

    /** The dialog, not shown yet. */
    public Dialog buildDialog() {
        if (body.getChildCount() > 0) {
            builder.setView(body);
        }
        return builder.create();
    }

    public Dialog createDialog() {
        return buildDialog();
    }

    public Dialog create() {
        return buildDialog();
    }

    /** Builds the dialog and shows it. */
    public Dialog show() {
        Dialog dialog = buildDialog();
        dialog.show();
        return dialog;
    }

    private TextView addText() {
        TextView text = new TextView(context);
        text.setPadding(0, 0, 0, padding / 2);
        body.addView(text);
        return text;
    }
}
