/*
 * Builds a flat grid of unit cells as arrays for indexed triangle drawing. It produces interleaved
 * x,y positions, texture coordinates scaled to 0..1 across the grid, and short indices. The
 * constructor stores the grid size and calls build once, and the getters hand back the arrays
 * build created.
 */
package render.mesh;

/**
 * Grid mesh implementation. Contains a list of vertices, texture coordinates
 * and indices.
 *
 */
public class GridMesh {

    /**
     * Holds (cols+1)*(rows+1) points as x,y pairs, row by row. For example, cols=2 and rows=1 give
     * 6 points, which is 12 floats.
     */
    private float[] vertices;
    private float[] texCoords;
    /**
     * Stored as short, so the (cols+1)*(rows+1) point count must fit in the short range for the
     * indices to keep their values.
     */
    private short[] indices;

    private int originX, originY, cols, rows;

    public GridMesh(int originX, int originY, int cols, int rows) {
        this.originX = originX;
        this.originY = originY;
        this.cols = cols;
        this.rows = rows;
        build(originX, originY, cols, rows);
    }

    private void setIndex(int index, int value) {
        indices[index] = (short)value;
    }

    private void build(int originX, int originY, int cols, int rows) {
        vertices = new float[(cols + 1) * (rows + 1) * 2];
        texCoords = new float[(cols + 1) * (rows + 1) * 2];
        indices = new short[rows * cols * 6];

        // One vertex per grid point, one unit per cell, starting at the origin
        for (int y = 0; y <= rows; ++y) {
            for (int x = 0; x <= cols; ++x) {
                // This is the float offset of point (x,y): rows of cols+1 points, times 2 for the
                // pair. With cols=2, point (1,1) gives (3+1)*2 = 8.
                int v = (y * (cols + 1) + x) * 2;
                vertices[v] = originX + x;
                vertices[v + 1] = originY + y;
                // Float division stretches the texture across the whole grid. If cols or rows is
                // 0, this divides by zero (0/0 gives NaN), and no indices are built.
                texCoords[v] = (float)x / cols;
                texCoords[v + 1] = (float)y / rows;
            }
        }

        int indIndex = 0;
        // Holds the index of the current cell's corner at the lower x and y.
        int vertIndex = 0;

        // Two triangles per grid cell
        for (int y = 0; y < rows; ++y) {
            for (int x = 0; x < cols; ++x) {

                setIndex(indIndex++, vertIndex);
                // cols+1 steps to the point one row up and cols+2 to the diagonal point. The two
                // triangles share that diagonal, and +1 is the neighbour along the row.
                setIndex(indIndex++, vertIndex + cols + 1);
                setIndex(indIndex++, vertIndex + cols + 2);
                setIndex(indIndex++, vertIndex);
                setIndex(indIndex++, vertIndex + cols + 2);
                setIndex(indIndex++, vertIndex + 1);
                ++vertIndex;
            }
            // This extra step skips each row's last point, which has no cell to its right. With
            // cols=2, row 0 cells start at points 0 and 1, and row 1 cells start at 3.
            ++vertIndex;
        }
    }

    /**
     * Returns the internal array itself, so a caller's writes change this mesh.
     */
    public short[] getIndices() {
        return indices;
    }

    public float[] getTexCoords() {
        return texCoords;
    }

    public float[] getVertices() {
        return vertices;
    }
}
