package refresh;

/** Hears the offset by which a refresh layout's content has moved while pulled. */
public abstract class RefreshMoveCallback {
    public abstract void onMove(float offset);
}
