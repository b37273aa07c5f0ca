package dialog;

import commondialog.DialogCallback;

/** The answer to the cookie-terms dialog: confirm is consent, cancel is refusal. */
public abstract class CookieTermCallback implements DialogCallback {
    public abstract void onAgree();

    public abstract void onDisAgree();

    @Override
    public void onConfirm() {
        onAgree();
    }

    @Override
    public void onCancel() {
        onDisAgree();
    }
}
