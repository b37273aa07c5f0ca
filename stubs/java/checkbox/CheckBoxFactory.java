// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package checkbox;

import android.content.Context;

import com.torviria.widget.selection.VCheckBox;

/** Makes check boxes of a type. */
public class CheckBoxFactory {
    private final Context context;
    private final int typeId;

    private CheckBoxFactory(Context context, int typeId) {
        this.context = context;
        this.typeId = typeId;
    }
    public static CheckBoxFactory of(Context context, int typeId) { return new CheckBoxFactory(context, typeId); }
    public VCheckBox createCheckBox() { return new VCheckBox(context, typeId, 0); }
}
