// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package bannerstate;

import android.content.*;
import android.content.res.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.util.*;
import android.view.*;
import android.widget.*;
import java.lang.reflect.*;
import java.util.*;

public class BannerPageListener {

    public void onBannerTypeChanged(int a0) { } // TODO com/vivo/rxui/view/banner/Banners.java:1023
    public void onPageScrollStateChanged(int a0) { } // TODO com/vivo/rxui/view/banner/Banners.java:1814
    public void onPageScrolled(int a0, float a1, int a2) { } // TODO com/vivo/rxui/view/banner/Banners.java:1824
    public void onPageSelected(int a0) { } // TODO com/vivo/rxui/view/banner/Banners.java:1835
}
