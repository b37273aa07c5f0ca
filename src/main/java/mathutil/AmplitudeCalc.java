/*
 * Static formulas. computeRatio also overwrites the shared lastValue on every call, and
 * computeAmplitude gives 0 unless x exceeds a squared.
 */
package mathutil;

public class AmplitudeCalc {
    // 保存上一次的计算结果（相当于类的静态变量）
    public static double lastValue = 0.0;

    /**
     * 计算比例值
     * 算法：sqrt(a) * b / 2.2
     */
    public static double computeRatio(double a, double b) {
        lastValue = (b * Math.sqrt(a)) / 2.2;
        return lastValue;
    }

    /**
     * 计算振幅
     * 算法：如果 x > a^2，则 sqrt(x - a^2) / 2π / 2.5，否则为 0
     */
    public static double computeAmplitude(double x, double a) {
        double aSquared = a * a;
        // For example, x=13 and a=2 give sqrt(9)=3, then 3/2π/2.5 ≈ 0.19.
        if (x > aSquared) {
            double sqrtPart = Math.sqrt(x - aSquared);
            return sqrtPart / (2 * Math.PI) / 2.5;
        }
        return 0.0;
    }

}
