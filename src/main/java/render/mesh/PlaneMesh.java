package render.mesh;

/**
 * Plane mesh implementation. Is a grid mesh.
 */
public class PlaneMesh extends GridMesh {

    public PlaneMesh(int originX, int originY, int cols, int rows) {
        super(originX, originY, cols, rows);
    }
}
