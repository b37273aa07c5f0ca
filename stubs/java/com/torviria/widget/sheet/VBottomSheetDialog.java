// Stand-in for the maker's bottom-sheet dialog (com.torviria.widget.sheet): a Material
// BottomSheetDialog. setTopView puts a view above the content, expand opens the sheet fully.
package com.torviria.widget.sheet;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class VBottomSheetDialog extends BottomSheetDialog {
    private View topView;

    public VBottomSheetDialog(Context context) {
        super(context);
    }

    public void setTopView(View view) {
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

    public void expand() {
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
