package dialog;

import commondialog.DialogCallback;

/** The cookie-terms dialog's answers: confirm is agreeing to the terms, cancel is declining. */
public interface CookieTermCallback extends DialogCallback {
    void onAgree();

    void onDisAgree();

    @Override
    default void onConfirm() {
        onAgree();
    }

    @Override
    default void onCancel() {
        onDisAgree();
    }
}
