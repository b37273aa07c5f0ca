/*
 * Tuning numbers for spring-back motion. The public fields are mutable statics, so a write affects
 * every reader in the process. The package-private fields are visible only inside ui.springback.
 */
package ui.springback;

public class SpringBackConstants {
    public static float stiffness = 230.0f;
    public static float damping = 27.0f;
    public static float mass = 1.0f;
    public static float velocityThreshold = 145.0f;
    public static float overscrollDistance = 20.0f;
    public static float overscrollFactor = 2.0f;
    public static float snapDistance = 20.0f;
    static int idleTimeout = 180000;
    static int animationDuration = 2300;
    static int maxDuration = 12000;
    static long flingDuration = 700L;
    static float decayRate = 1.5f;
    static float reboundFactor = 2.0f;
}
