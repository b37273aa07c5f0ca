package callback;

/**
 * Receives a loaded detail page's data (null when loading failed).
 */
public interface DetailCallback<T> {
    void showManualDetail(T detail);
}
