// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.widget.edittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The widget library's text field: an AppCompat EditText. */
public class VEditText extends AppCompatEditText {

    public VEditText(Context context) {
        super(context);
    }

    public VEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
