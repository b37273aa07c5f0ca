/*
 * Runs a search view's clear button as an ImageView: it creates the view, adds it to a
 * LinearLayout parent, toggles its visibility and picks its icon. resolveDrawable chooses and
 * caches the icon in currentDrawable, which setters clear before calling it. Under clear styling,
 * with no high text and no custom icon, refreshIcon also requests a generated icon that replaces
 * the first one when its callback runs. Visibility is held in the shown flag and reported to the
 * StateListener as state 3, and stored tint is reapplied whenever a drawable is applied.
 */
package app.search.clear;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.search.icon.ImageLoader;
import com.torviria.core.utils.f_2;
import com.torviria.core.utils.VViewUtils;
import com.torviria.core.utils.p_2;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomUtils;
import com.torviria.widget.search.R;

public class ClearButtonHelper extends ContainerClearHelper<ImageView> {
   private final String tag;
   private boolean shown;
   private Drawable highTextDrawable;
   private Drawable defaultDrawable;
   private Drawable generatedDrawable;
   /**
    * Cache of the icon on screen; null makes resolveDrawable choose again.
    */
   private Drawable currentDrawable;
   /**
    * Set by setCustomDrawable; outside high text mode it wins over the generated and default
    * icons.
    */
   private Drawable customDrawable;
   private int iconRes;
   private ColorStateList tintList;
   private PorterDuff.Mode tintMode;

   public ClearButtonHelper(Context context, ViewGroup parent, boolean animEnable, boolean highText, boolean shaded, View.OnClickListener forwardListener, StateListener myStateListener) {
      super(context, parent, animEnable, highText, shaded, forwardListener, myStateListener);
      this.tag = "vsearchview_ex_6.1.0.19_VSearchViewClearHelper";
   }

   public ClearButtonHelper(Context context, SearchContentHelper container, boolean animEnable, boolean highText, boolean shaded, View.OnClickListener forwardListener, StateListener myStateListener) {
      super(context, container, animEnable, highText, shaded, forwardListener, myStateListener);
      this.tag = "vsearchview_ex_6.1.0.19_VSearchViewClearHelper";
   }

   private void applyDrawable(Drawable drawable) {
      // A null drawable is ignored and the current icon stays.
      if (drawable == null) return;
      this.currentDrawable = drawable;
      if (this.isReady()) {
         ((ImageView) this.view).setImageDrawable(drawable);
         // The drawable is cached even before the view is ready, and stored tint is reapplied so a
         // new icon keeps the last setTint values.
         if (this.tintList != null && this.tintMode != null) this.setTint(this.tintList, this.tintMode);
      }
   }

   private void refreshIcon() {
      if (!this.isReady()) return;
      Drawable drawable = this.resolveDrawable();
      this.applyDrawable(drawable);
      // No request is made once a generated drawable exists; reset clears it, but setIconRes
      // leaves it.
      if (this.clearEnabled && !this.highText && this.customDrawable == null && this.generatedDrawable == null) {
         boolean isLargeText = VRomUtils.isOs6OrLater(this.context) && f_2.a(this.context);
         int color = VResUtils.getColor(this.context, R.color.torviria_vsearchview_indicator_high_text_color_vos6_0);
         if (this.isReady()) {
            // the icon is generated asynchronously and applied once ready
            com.torviria.widget.search.i_2.a().d(this.context, this.view, this.iconRes, isLargeText, color, this.highText, new com.torviria.widget.search.i_2.a_2() {
               @Override
               public void a(Drawable icon) {
                  ClearButtonHelper.this.generatedDrawable = icon;
                  // Clearing the cache lets resolveDrawable pass it and pick the new generated
                  // icon, unless a custom one was set meanwhile.
                  ClearButtonHelper.this.currentDrawable = null;
                  ClearButtonHelper.this.applyDrawable(ClearButtonHelper.this.resolveDrawable());
               }
            });
         }
      }
   }

   private ImageView createImageView() {
      ImageView imageView = new ImageView(this.context);
      imageView.setId(R.id.vigour_search_clear_image);
      // The constructor's click listener is attached straight to the button.
      imageView.setOnClickListener(this.listener);
      imageView.setContentDescription(this.context.getString(R.string.torviria_vsearchview_accessibility_empty_rom13_0));
      VViewUtils.x0(imageView);
      return imageView;
   }

   private void updateVisibility() {
      // Before the view is ready nothing happens; shown is kept and onRefresh applies it later.
      if (!this.isReady()) return;
      ((ImageView) this.view).setVisibility(this.shown ? View.VISIBLE : View.GONE);
      if (this.callback == null) return;
      // state 3 reports the clear button visibility
      this.callback.onStateChanged(3, this.shown);
   }

   /**
    * With an empty cache the order is: in high text mode, a drawable looked up by name; otherwise
    * custom, then generated, then a default loaded from iconRes. The lazy drawables are kept in
    * their own fields, so later calls don't reload them. Example: highText false, no custom and
    * generatedDrawable set gives the generated icon, which is cached and returned.
    */
   private Drawable resolveDrawable() {
      if (this.currentDrawable == null) {
         if (this.highText) {
            if (this.highTextDrawable == null) {
               Context context = this.context;
               this.highTextDrawable = VResUtils.l(context, p_2.e(context, "vigour_btn_list_search_delete_light", "drawable", "vivo"));
            }
            this.currentDrawable = this.highTextDrawable;
            this.setDrawableWithPath(this.currentDrawable, "ACCESSIBILITY_HIGH_TEXT_PATH_NAME");
         } else {
            Drawable drawable = this.customDrawable;
            if (drawable != null) {
               this.currentDrawable = drawable;
            } else {
               drawable = this.generatedDrawable;
               if (drawable != null) {
                  this.currentDrawable = drawable;
                  this.setDrawableWithPath(this.generatedDrawable, "ACCESSIBILITY_HIGH_TEXT_PATH_NAME");
               } else {
                  if (this.defaultDrawable == null) {
                     this.defaultDrawable = VResUtils.l(this.context, this.iconRes);
                  }
                  this.currentDrawable = this.defaultDrawable;
                  this.setDrawableWithPath(this.currentDrawable, "ACCESSIBILITY_HIGH_TEXT_PATH_NAME");
               }
            }
         }
      }
      return this.currentDrawable;
   }

   public void setCustomDrawable(Drawable drawable, String drawablePath) {
      // Null is ignored.
      if (drawable == null) return;
      this.customDrawable = drawable;
      this.setDrawableWithPath(drawable, drawablePath);
      // Without clearing the cache, resolveDrawable would return the old icon; in high text mode
      // the custom drawable is stored but not shown.
      this.currentDrawable = null;
      this.applyDrawable(this.resolveDrawable());
   }

   public void showClearButton(boolean visiable) {
      this.updateClearButton(visiable, true);
   }

   public void updateClearButton(boolean visiable, boolean updateImmediate) {
      // With updateImmediate false no view is created, so only the flag is recorded until the view
      // is ready.
      if (updateImmediate && !this.isCreated()) this.addClearButtonToLayout();
      this.setShownState(visiable);
   }

   public void setIconRes(int iconRes) {
      // Custom and cached icons are dropped so the next resolve loads the default from this
      // resource; generated and high text icons stay.
      this.iconRes = iconRes;
      this.defaultDrawable = null;
      this.customDrawable = null;
      this.currentDrawable = null;
      this.refreshIcon();
   }

   public void setShownState(boolean shown) {
      // An unchanged value returns early, so this path only reports a real change.
      if (shown == this.shown) return;
      this.shown = shown;
      this.updateVisibility();
   }

   @Override
   protected void onRefresh() {
      super.onRefresh();
      if (!this.isReady()) return;
      // reset reloads the icon before visibility is applied again.
      this.reset();
      this.updateVisibility();
   }

   @Override
   public void applyState(int state, boolean updateImmediately) {
      super.applyState(state, updateImmediately);
      // Shows the button only for state 1 with updateImmediately true. Example: selectState(1)
      // shows it, while applyState(1, false) or any other state hides it.
      this.setShownState(1 == state && updateImmediately);
   }

   public void addClearButtonToLayout() {
      // ensureView runs first so the attach check sees a view; nothing is added when the view has
      // a parent or the group isn't a LinearLayout.
      this.ensureView();
      if (!this.isAttachedToParent()) return;
      if (!(this.group instanceof LinearLayout)) return;
      // WRAP_CONTENT on both sides, with gravity 16 (Gravity.CENTER_VERTICAL) and an end margin
      // only when shaded was set.
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
      if (this.hasEndMargin) {
         layoutParams.setMarginEnd(VResUtils.h(this.context, R.dimen.torviria_search2_clear_button_padding_rom13_0));
      }

      layoutParams.gravity = 16;
      this.group.addView(this.view, layoutParams);
   }

   public void setTint(ColorStateList tint, PorterDuff.Mode tintMode) {
      this.tintList = tint;
      this.tintMode = tintMode;
      // Both values are stored even when they can't be applied yet, so applyDrawable can use them
      // later; both must be non-null.
      if (this.tintList == null || this.tintMode == null || !this.isReady()) return;
      // With clear styling, a tintable drawable is tinted in place and invalidated; otherwise the
      // image is replaced by the VViewUtils.H1 result.
      if (this.clearEnabled) {
         if (!ImageLoader.getInstance().isTintable(this.currentDrawable)) ((ImageView) this.view).setImageDrawable(VViewUtils.H1(this.currentDrawable, this.tintList, this.tintMode));
         else {
            ImageLoader.getInstance().applyTint(this.currentDrawable, 0, this.tintList);
            ((ImageView) this.view).invalidateDrawable(this.currentDrawable);
         }
      } else ((ImageView) this.view).setImageDrawable(VViewUtils.H1(this.currentDrawable, this.tintList, this.tintMode));
   }

   public void setIconResource(int iconRes) {
      // Once the view is ready this call is ignored and only logs when VLogUtils.DEBUG is true; setIconRes
      // still applies afterwards.
      if (this.isReady()) {
         if (!VLogUtils.DEBUG) return;
         VLogUtils.d(this.tag, "当前按钮已完成初始化，请调用setXXX()设置");
         return;
      }

      this.setIconRes(iconRes);
   }

   @Override
   protected ImageView createView() {
      return this.createImageView();
   }

   public boolean isShown() {
      return this.shown;
   }

   public void reset() {
      // Every cached icon except the custom one is dropped, so a custom icon survives while the
      // others are reloaded.
      this.highTextDrawable = null;
      this.generatedDrawable = null;
      this.defaultDrawable = null;
      this.currentDrawable = null;
      this.refreshIcon();
   }
}
