package commondialog;

/** The answer to a two-button dialog. */
public interface DialogCallback {
    void onConfirm();

    void onCancel();
}
