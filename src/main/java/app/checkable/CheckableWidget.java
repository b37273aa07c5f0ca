/*
 * Stores one in-memory checked flag for Checkable; toggle goes through setChecked, so overrides of
 * setChecked also see toggles.
 */
package app.checkable;

import android.widget.Checkable;

public class CheckableWidget implements Checkable {
    private boolean checked;

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }

}
