package callback;

/**
 * Receives a search's results (null when the search failed).
 */
public interface SearchResultCallback<T> {
    void onSearchResult(T result);
}
