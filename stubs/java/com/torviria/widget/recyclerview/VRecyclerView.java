// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
// The vendor list is a RecyclerView; this one hands all its work to androidx's.
package com.torviria.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class VRecyclerView extends RecyclerView {

    public VRecyclerView(Context context) {
        super(context);
    }

    public VRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A negative style attribute means none. */
    public VRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, Math.max(defStyleAttr, 0));
    }

    public Object getCurGridOp() { return null; } // TODO com/torviria/widget/recyclerview/VGridSpanSizeLookup.java:20
}
