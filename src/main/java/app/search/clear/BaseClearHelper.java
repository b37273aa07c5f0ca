/*
 * Abstract base for clear helpers on ComponentView: it holds the shaded flag, an int state and a
 * StateListener, and selectState forwards to applyState with updateImmediately true. The base
 * applyState does nothing, so subclasses override it.
 */
package app.search.clear;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.search.component.ComponentView;

public abstract class BaseClearHelper<T extends View> extends ComponentView<T> {
   protected boolean hasEndMargin;
   protected boolean clearEnabled;
   protected int state;
   protected StateListener callback;

   /**
    * The one shaded argument sets both clearEnabled and hasEndMargin.
    */
   public BaseClearHelper(Context context, ViewGroup parent, boolean animEnable, boolean highText, boolean shaded, View.OnClickListener listener, StateListener myStateListener) {
      super(context, parent, animEnable, highText, listener);
      this.clearEnabled = shaded;
      this.hasEndMargin = shaded;
      this.callback = myStateListener;
   }

   public boolean isTargetView(View view) {
      // isReady is checked first, so view is only compared once ready.
      return this.isReady() && this.view.equals(view);
   }

   public void selectState(int state) {
      this.applyState(state, true);
   }

   public void applyState(int state, boolean updateImmediately) {
   }

   public void setState(int state) {
      if (this.state != state) this.state = state;
   }
}
