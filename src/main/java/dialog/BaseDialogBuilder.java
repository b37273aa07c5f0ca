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

import com.torviria.widget.components.progress.VProgressBar;
import com.torviria.widget.dialog.VDialog;

/**
 * Builds the app's dialogs: title, icon, message, a longer content text, rows of icon and text,
 * check boxes, a loading row or a page's own view, and up to three buttons (left is the negative,
 * right the positive one). The body is built here, so the page can reach its message view and
 * check boxes before the dialog shows; the dialog is the widget library's {@link VDialog}.
 */
public class BaseDialogBuilder {
    private final Context context;
    private final VDialog dialog;
    private final LinearLayout body;
    private final int padding;
    private TextView messageView;
    private TextView contentView;
    private CheckBox checkBox;
    private TextView subtitleView;
    private ProgressBar progressBar;
    private TextView progressText;
    private TextView sizeText;
    private TextView warningView;

    public BaseDialogBuilder(Context context) {
        this(context, 0);
    }

    /** A positive {@code style} is the dialog's theme; other values keep the app's dialog theme. */
    public BaseDialogBuilder(Context context, int style) {
        this.context = context;
        dialog = new VDialog(context, Math.max(style, 0));
        padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(padding, padding / 2, padding, 0);
    }

    public Context getContext() {
        return context;
    }

    public BaseDialogBuilder setTitle(int resId) {
        dialog.setTitle(resId);
        return this;
    }

    public BaseDialogBuilder setTitle(CharSequence title) {
        dialog.setTitle(title);
        return this;
    }

    /** The title's text view. */
    public TextView getTitleView() {
        return dialog.getTitleView();
    }

    /** A line under the title, at the top of the body. */
    public BaseDialogBuilder setSubtitle(int resId) {
        if (subtitleView == null) {
            subtitleView = new TextView(context);
            subtitleView.setPadding(0, 0, 0, padding / 2);
            body.addView(subtitleView, 0);
        }
        subtitleView.setText(resId);
        return this;
    }

    /** This builder, to set the buttons. */
    public BaseDialogBuilder getButtons() {
        return this;
    }

    /** A download progress bar, with its percent and size texts under it (see getProgressText, getSizeText). */
    public ProgressBar getProgressBar() {
        if (progressBar == null) {
            progressBar = new VProgressBar(context, null);
            progressBar.setMax(100);
            body.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout row = new LinearLayout(context);
            progressText = new TextView(context);
            sizeText = new TextView(context);
            sizeText.setGravity(Gravity.END);
            row.addView(progressText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            row.addView(sizeText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            body.addView(row);
        }
        return progressBar;
    }

    public TextView getProgressText() {
        getProgressBar();
        return progressText;
    }

    public TextView getSizeText() {
        getProgressBar();
        return sizeText;
    }

    public BaseDialogBuilder setIcon(int resId) {
        dialog.setIcon(context.getDrawable(resId));
        return this;
    }

    public BaseDialogBuilder setIcon(Drawable icon) {
        dialog.setIcon(icon);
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

    /** A check box with the text, under what the body holds so far; each call adds its own (see {@link #getCheckBox()}). */
    public BaseDialogBuilder setCheckboxText(int resId) {
        return setCheckBoxText(context.getText(resId));
    }

    public BaseDialogBuilder setCheckBoxText(CharSequence text) {
        checkBox = new CheckBox(context);
        checkBox.setText(text);
        body.addView(checkBox);
        return this;
    }

    /** The check box added last, or null when the dialog has none. */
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
        dialog.setCancelable(cancelable);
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

    /** The layout {@code layoutRes}, inflated, as the dialog's body. */
    public BaseDialogBuilder setContentLayout(int layoutRes) {
        return setView(android.view.LayoutInflater.from(context).inflate(layoutRes, body, false));
    }

    public BaseDialogBuilder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getText(resId), listener);
        return this;
    }

    public BaseDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
        return this;
    }

    public BaseDialogBuilder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getText(resId), listener);
        return this;
    }

    public BaseDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
        return this;
    }

    public BaseDialogBuilder setNeutralButton(int resId, DialogInterface.OnClickListener listener) {
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, context.getText(resId), listener);
        return this;
    }

    public BaseDialogBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, text, listener);
        return this;
    }

    public BaseDialogBuilder setLeftButton(int resId, DialogInterface.OnClickListener listener) {
        return setNegativeButton(resId, listener);
    }

    public BaseDialogBuilder setRightButton(int resId, DialogInterface.OnClickListener listener) {
        return setPositiveButton(resId, listener);
    }

    public BaseDialogBuilder setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public BaseDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
        return this;
    }

    public BaseDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        dialog.setOnCancelListener(listener);
        return this;
    }

    /** The dialog, not shown yet. */
    public Dialog buildDialog() {
        if (body.getChildCount() > 0) {
            dialog.setView(body);
        }
        dialog.setMessageView(messageView);
        return dialog;
    }

    /** Builds the dialog and shows it (CommonMaterialDialogBuilder falls back to building only). */
    public Dialog createDialog() {
        return show();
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
