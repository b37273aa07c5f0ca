/*
 * Static helpers: scaleByRoot(3, 4) = 3·2·√4 = 12, and identity returns its input.
 */
package mathutil;

public class ScaleFactor {
    /**
     * 计算 a * 2 * sqrt(x)
     */
    public static double scaleByRoot(double a, double x) {
        return a * (2 * Math.sqrt(x));
    }


    /**
     * 直接返回输入值
     */
    public static double identity(double x) {
        return x;
    }

}
