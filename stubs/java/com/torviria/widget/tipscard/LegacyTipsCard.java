// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.widget.tipscard;

import android.content.*;
import android.content.res.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.util.*;
import android.view.*;
import android.widget.*;
import java.lang.reflect.*;
import java.util.*;

public class LegacyTipsCard {

    public void setContentTextString(java.lang.String a0) { } // TODO com/torviria/widget/tipscard/TipsCard.java:344
    public void setContentTextRes(int a0) { } // TODO com/torviria/widget/tipscard/TipsCard.java:358
    public void setTitleTextString(java.lang.String a0) { } // TODO com/torviria/widget/tipscard/TipsCard.java:379
    public void setTitleTextRes(int a0) { } // TODO com/torviria/widget/tipscard/TipsCard.java:399
    public void onConfigurationChanged(android.content.res.Configuration a0) { } // TODO com/torviria/widget/tipscard/TipsCard.java:626
    public void setPaddingRelative(int a0, int a1, int a2, int a3) { } // TODO com/torviria/widget/tipscard/TipsCard.java:669
    public void setTitleTextColor(int a0) { } // TODO com/torviria/widget/tipscard/TipsCard.java:684
    public void setTitleTextSize(float a0) { } // TODO com/torviria/widget/tipscard/TipsCard.java:699
    public void setTitleTextSizeUnit(int a0, float a1) { } // TODO com/torviria/widget/tipscard/TipsCard.java:709
    public Object getTitleView() { return null; } // TODO com/torviria/widget/tipscard/TipsCard.java:721
    public void setContentTextColor(int a0) { } // TODO com/torviria/widget/tipscard/TipsCard.java:728
    public void setContentTextSize(float a0) { } // TODO com/torviria/widget/tipscard/TipsCard.java:743
    public void setContentTextSizeUnit(int a0, float a1) { } // TODO com/torviria/widget/tipscard/TipsCard.java:753
    public Object getContentView() { return null; } // TODO com/torviria/widget/tipscard/TipsCard.java:765
    public Object getCloseView() { return null; } // TODO com/torviria/widget/tipscard/TipsCard.java:772
    public Object getContainerView() { return null; } // TODO com/torviria/widget/tipscard/TipsCard.java:779
    public Object getMainButton() { return null; } // TODO com/torviria/widget/tipscard/TipsCard.java:786
    public Object getSecondaryButton() { return null; } // TODO com/torviria/widget/tipscard/TipsCard.java:793
    public Object getLeftIconView() { return null; } // TODO com/torviria/widget/tipscard/TipsCard.java:806
    public void setCloseButton(int a0) { } // TODO com/torviria/widget/tipscard/TipsCard.java:815
    public void setCloseButtonDrawable(android.graphics.drawable.Drawable a0) { } // TODO com/torviria/widget/tipscard/TipsCard.java:836
    public void setOrientation(int a0) { } // TODO com/torviria/widget/tipscard/TipsCard.java:851
    public void setCloseButtonClick(android.view.View.OnClickListener a0) { } // TODO com/torviria/widget/tipscard/TipsCard.java:867
    public void setBottomButtonVisible(boolean a0) { } // TODO com/torviria/widget/tipscard/TipsCard.java:881
    public void setSecondaryButtonText(java.lang.String a0, android.view.View.OnClickListener a1) { } // TODO com/torviria/widget/tipscard/TipsCard.java:905
    public void setSecondaryButton(int a0) { } // TODO com/torviria/widget/tipscard/TipsCard.java:922
    public void setMainButton(int a0) { } // TODO com/torviria/widget/tipscard/TipsCard.java:938
    public void setFollowSystemColor(boolean a0) { } // TODO com/torviria/widget/tipscard/TipsCard.java:949
    public void setCardBackgroundRes(int a0) { } // TODO com/torviria/widget/tipscard/TipsCard.java:968
    public void setCardBackgroundDrawable(android.graphics.drawable.Drawable a0) { } // TODO com/torviria/widget/tipscard/TipsCard.java:985
    public void setCardType(boolean a0) { } // TODO com/torviria/widget/tipscard/TipsCard.java:996
    public void setLeftIcon(int a0) { } // TODO com/torviria/widget/tipscard/TipsCard.java:1003
    public void onVisibilityChanged(android.view.View a0, int a1) { } // TODO com/torviria/widget/tipscard/TipsCard.java:1129
    public void animateDismiss(android.view.View a0, android.animation.Animator.AnimatorListener a1) { } // TODO com/torviria/widget/tipscard/TipsCard.java:1151
}
