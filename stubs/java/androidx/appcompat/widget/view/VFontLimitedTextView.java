// Stand-in for the vendor UI library's text view (no registry serves it): written from its callers in this tree.
package androidx.appcompat.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A title text view; its callers size it themselves, so it is a plain text view here. */
public class VFontLimitedTextView extends AppCompatTextView {
    public VFontLimitedTextView(Context context) {
        super(context);
    }

    public VFontLimitedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
