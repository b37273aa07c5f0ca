// Stand-in for the maker's bottom-sheet dialog (com.torviria.widget.sheet; the app's code names it by
// a lost name): a Material BottomSheetDialog. T puts a view above the content, G opens the sheet
// fully.
package com.torviria.widget.sheet;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class a_2 extends BottomSheetDialog {
    private View topView;

    public a_2(Context context) {
        super(context);
    }

    public void T(View view) {
        topView = view;
    }

    @Override
    public void setContentView(View view) {
        if (topView == null) {
            super.setContentView(view);
            return;
        }
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(topView);
        column.addView(view);
        super.setContentView(column);
    }

    public void G() {
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
