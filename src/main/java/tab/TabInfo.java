package tab;

/**
 * The name of the products tab page a list row sits on, read when a row reports a click or an
 * exposure.
 */
public interface TabInfo {
    String getName();
}
