package com.torviria.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;

import android.widget.RadioGroup;

import com.torviria.widget.selection.VCheckBox;
import com.torviria.widget.selection.VRadioButton;
import com.vivo.website.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The selection widgets the screens use: a tap toggles a check box and checks one radio button of a group. */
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

    @Test
    public void radioButtonsCheckOneOfTheirGroup() {
        RadioGroup group = new RadioGroup(context);
        VRadioButton first = new VRadioButton(context, null);
        VRadioButton second = new VRadioButton(context, null);
        first.setId(1);
        second.setId(2);
        group.addView(first);
        group.addView(second);
        List<Integer> heard = new ArrayList<>();
        group.setOnCheckedChangeListener((g, id) -> heard.add(id));
        first.performClick();
        second.performClick();
        assertFalse(first.isChecked());
        assertTrue(second.isChecked());
        assertEquals(2, group.getCheckedRadioButtonId());
        assertEquals(2, heard.size());
        second.performClick();
        assertTrue("a tap on a checked radio button keeps it checked", second.isChecked());
        assertNotNull(second.getButtonDrawable());
    }
}
