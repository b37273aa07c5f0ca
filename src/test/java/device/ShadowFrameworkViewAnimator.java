package device;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Test and start plumbing (src/test/resources/robolectric.properties names it for every run): a
 * ViewAnimator (TextSwitcher, ViewSwitcher) runs the framework's own code, as on a phone. Robolectric's
 * built-in shadow keeps a displayed child of its own and leaves the framework's at 0, so
 * ViewSwitcher.getNextView() always answers the second child and TextSwitcher.setText writes every
 * text into it while the shadow shows the children by turns. This shadow has no methods of its own.
 */
@Implements(ViewAnimator.class)
public class ShadowFrameworkViewAnimator extends ShadowViewGroup {
}
