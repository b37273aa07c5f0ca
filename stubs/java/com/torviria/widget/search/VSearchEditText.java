// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package com.torviria.widget.search;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;

/** The search view's text field: one line of text whose keyboard action is search. */
public class VSearchEditText extends AppCompatEditText {

    public VSearchEditText(Context context) {
        this(context, null);
    }

    public VSearchEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public VSearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setInputType(InputType.TYPE_CLASS_TEXT);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }
}
