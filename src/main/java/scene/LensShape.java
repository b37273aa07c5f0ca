/*
 * Holds a lens's round path, box and radius, all set once by the constructor; the getters return
 * those same Path and RectF objects, not copies.
 */
package scene;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * A lens: its round path, its box and its radius.
 */
public class LensShape {
    private final Path path;
    private final RectF bounds;
    private final float radius;

    public LensShape(Path path, RectF bounds, float radius) {
        this.path = path;
        this.bounds = bounds;
        this.radius = radius;
    }

    public Path getPath() {
        return path;
    }

    public RectF getBounds() {
        return bounds;
    }

    public float getRadius() {
        return radius;
    }
}
