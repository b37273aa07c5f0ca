package node;

import android.graphics.Path;

/**
 * An effect's outline as built for a band: the outline itself, its inner and outer edges, and the
 * outline's length.
 */
public class ShapeInfo {
    private final Path path;
    private final Path innerPath;
    private final Path outerPath;
    private final float length;

    public ShapeInfo(Path path, Path innerPath, Path outerPath, float length) {
        this.path = path;
        this.innerPath = innerPath;
        this.outerPath = outerPath;
        this.length = length;
    }

    public Path getPath() {
        return path;
    }

    public Path getInnerPath() {
        return innerPath;
    }

    public Path getOuterPath() {
        return outerPath;
    }

    public float getLength() {
        return length;
    }
}
