// Stand-in for the vendor spring-scroll SDK (no registry serves it): the spring container with its settings.
// The springy overscroll itself is the SDK's; here the settings are kept and touches pass to the child.
package com.vivo.springkit.nestedScroll;

import android.content.Context;
import android.util.AttributeSet;

public class NestedScrollLayout3 extends NestedScrollLayout {
    private boolean displacement = true, viewPager, topOverScroll = true, bottomOverScroll = true, leftOverScroll = true, rightOverScroll = true;
    private float displacementThreshold, velocityThreshold;

    public NestedScrollLayout3(Context context) { super(context); }
    public NestedScrollLayout3(Context context, AttributeSet attrs) { super(context, attrs); }
    public NestedScrollLayout3(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    public void setIsDisplacement(boolean on) { displacement = on; }
    public void setIsViewPager(boolean on) { viewPager = on; }
    public void setDisplacementThreshold(float threshold) { displacementThreshold = threshold; }
    public void setVelocityThreshold(float threshold) { velocityThreshold = threshold; }
    public void setTopOverScrollEnable(boolean on) { topOverScroll = on; }
    public void setBottomOverScrollEnable(boolean on) { bottomOverScroll = on; }
    public void setLeftOverScrollEnable(boolean on) { leftOverScroll = on; }
    public void setRightOverScrollEnable(boolean on) { rightOverScroll = on; }
    public boolean isViewPager() { return viewPager; }
}
