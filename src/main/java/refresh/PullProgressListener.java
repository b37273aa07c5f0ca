package refresh;

/** Hears how far a refresh layout's content is pulled, 0 at rest. */
public interface PullProgressListener {
    void onPullProgress(float progress);
}
