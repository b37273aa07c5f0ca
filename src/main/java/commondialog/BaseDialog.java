package commondialog;

/**
 * A dialog that a page owns and shows or hides as one piece (it builds its own dialog inside).
 */
public abstract class BaseDialog {
    public abstract void showDialog();

    public abstract void dismissDialog();
}
