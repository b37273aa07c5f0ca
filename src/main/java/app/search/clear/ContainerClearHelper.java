/*
 * Lets a clear helper find its parent late: when built from a SearchContentHelper the group starts
 * null, and it is taken from that helper's container the first time isAttachedToParent runs.
 */
package app.search.clear;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class ContainerClearHelper<T extends View> extends BaseClearHelper<T> {
   protected SearchContentHelper container;

   public ContainerClearHelper(Context context, ViewGroup viewGroup, boolean enableAnim, boolean useHighText, boolean enableHighText, View.OnClickListener listener, StateListener myStateListener) {
      super(context, viewGroup, enableAnim, useHighText, enableHighText, listener, myStateListener);
   }

   public ContainerClearHelper(Context context, SearchContentHelper containerHelper, boolean enableAnim, boolean useHighText, boolean enableHighText, View.OnClickListener listener, StateListener myStateListener) {
      super(context, null, enableAnim, useHighText, enableHighText, listener, myStateListener);
      this.container = containerHelper;
   }

   protected boolean isAttachedToParent() {
      if (this.group == null) {
         if (this.container != null) this.group = (ViewGroup) this.container.getContainer();
      }

      // True only when the view is ready, still has no parent and a group exists, so an already
      // attached view gives false and is not added again.
      return this.isReady() && this.view.getParent() == null && this.group != null;
   }
}
