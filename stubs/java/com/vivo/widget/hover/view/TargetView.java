// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.vivo.widget.hover.view;

import android.content.*;
import android.content.res.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.util.*;
import android.view.*;
import android.widget.*;
import java.lang.reflect.*;
import java.util.*;

public class TargetView {

    public int getTargetView() { return 0; } // TODO app/hover/animation/HoverScaleAnimator.java:32
    public Object getMergetScaleCoefficient() { return null; } // TODO app/hover/animation/HoverScaleAnimator.java:38
    public Object getOriginAlpha() { return null; } // TODO app/hover/animation/HoverScaleAnimator.java:42
    public Object getAlphaCoefficient() { return null; } // TODO app/hover/animation/HoverScaleAnimator.java:42
    public void setDownAnimatorSet(Object a0) { } // TODO app/hover/animation/HoverScaleAnimator.java:55
    public void setDown(boolean a0) { } // TODO app/hover/animation/HoverScaleAnimator.java:60
    public void setDownAnimatorSet(android.animation.AnimatorSet a0) { } // TODO app/hover/animation/HoverScaleAnimator.java:61
    public void setUpAnimatorSet(Object a0) { } // TODO app/hover/animation/HoverScaleAnimator.java:94
    public void setUpAnimatorSet(android.animation.AnimatorSet a0) { } // TODO app/hover/animation/HoverScaleAnimator.java:98
    public Object getOriginTranslationX() { return null; } // TODO app/hover/animation/HoverScaleAnimator.java:122
    public Object getOriginTranslationY() { return null; } // TODO app/hover/animation/HoverScaleAnimator.java:124
    public boolean isDown() { return false; } // TODO app/hover/animation/HoverScaleAnimator.java:161
    public boolean isForbidAnim() { return false; } // TODO app/hover/animation/HoverScaleAnimator.java:173
}
