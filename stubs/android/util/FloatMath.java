// Stand-in for android.util.FloatMath (see README), which Android dropped at API 23: float math on
// java.lang.Math.
package android.util;

public class FloatMath {
    public static float sqrt(float value) {
        return (float) Math.sqrt(value);
    }
}
