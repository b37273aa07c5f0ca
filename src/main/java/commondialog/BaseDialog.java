package commondialog;

/** A dialog of the app's own that builds and shows itself (CookieTermDialog). */
public abstract class BaseDialog {
}
