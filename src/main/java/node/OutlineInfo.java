package node;

/**
 * A band along an effect's outline as a triangle strip: vertex colours, vertex positions
 * (offset), shader coordinates (length) and the outline's length in px. Colours are null when
 * there is no outline to build from.
 */
public class OutlineInfo {
    private final int[] colors;
    private final float[] offset;
    private final float[] length;
    private final float pathLength;

    public OutlineInfo(int[] colors, float[] offset, float[] length, float pathLength) {
        this.colors = colors;
        this.offset = offset;
        this.length = length;
        this.pathLength = pathLength;
    }

    public int[] getColors() {
        return colors;
    }

    public float[] getOffset() {
        return offset;
    }

    public float[] getLength() {
        return length;
    }

    public float getPathLength() {
        return pathLength;
    }
}
