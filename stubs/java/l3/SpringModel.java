// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package l3;

import android.content.*;
import android.content.res.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.util.*;
import android.view.*;
import android.widget.*;
import java.lang.reflect.*;
import java.util.*;

public class SpringModel {

    public void configureSpring(float a0, float a1) { } // TODO app/spring/SpringReverseInterpolator.java:110
    public void configureDuration(float a0, float a1) { } // TODO app/spring/SpringReverseInterpolator.java:115
    public void configureRebound(float a0, float a1) { } // TODO app/spring/SpringReverseInterpolator.java:120
    public boolean hasBaseDuration() { return false; } // TODO app/spring/SpringReverseInterpolator.java:164
    public long getBaseDuration() { return 0; } // TODO app/spring/SpringReverseInterpolator.java:165
    public float getBaseDampingRatio() { return 0f; } // TODO app/spring/SpringReverseInterpolator.java:166
    public float getBaseFrequency() { return 0f; } // TODO app/spring/SpringReverseInterpolator.java:167
    public float getDampingRatio() { return 0f; } // TODO app/spring/SpringReverseInterpolator.java:173
    public float getNaturalFrequency() { return 0f; } // TODO app/spring/SpringReverseInterpolator.java:174
    public int getStiffness() { return 0; } // TODO app/spring/SpringReverseInterpolator.java:192
    public int getDamping() { return 0; } // TODO app/spring/SpringReverseInterpolator.java:192
    public void setEndValue(float a0) { } // TODO app/spring/SpringReverseInterpolator.java:230
    public void prepare() { } // TODO app/spring/SpringReverseInterpolator.java:233
    public Object computeStartVelocity(float a0, float a1) { return null; } // TODO app/spring/SpringReverseInterpolator.java:235
    public Object getEndValue() { return null; } // TODO app/spring/SpringReverseInterpolator.java:279
    public void setThreshold(double a0) { } // TODO app/spring/SpringReverseInterpolator.java:497
}
