package com.torviria.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;

import com.torviria.widget.selection.VCheckBox;
import com.vivo.website.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The check box the consent and settings screens use: a tap toggles it, tells its listener and shows a box. */
@RunWith(RobolectricTestRunner.class)
public class SelectionWidgetsTest {
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    @Test
    public void checkBoxTogglesAndTellsItsListener() {
        VCheckBox box = new VCheckBox(context);
        List<Boolean> heard = new ArrayList<>();
        box.setOnCheckedChangeListener((view, checked) -> heard.add(checked));
        assertFalse(box.isChecked());
        box.performClick();
        assertTrue(box.isChecked());
        box.performClick();
        assertFalse(box.isChecked());
        assertEquals(2, heard.size());
        assertTrue(heard.get(0));
        assertFalse(heard.get(1));
        assertNotNull(box.getButtonDrawable());
    }
}
