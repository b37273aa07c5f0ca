/*
 * A checkbox with a text label in which several parts of the text can each run their own click
 * listener. setContent builds the clickable text and then refreshes the checkbox's accessibility
 * description, so screen readers hear the label together with the checked state.
 */
package com.vivo.website.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torviria.widget.selection.VCheckBox;
import com.vivo.website.core.utils.StringUtils;
import com.vivo.website.core.widget.AccessAbilityUtils;
import com.vivo.website.module.main.R;

import java.util.List;

/**
 * 支持多段文字文字添加多次点击事件
 */
public class MainCheckboxView extends LinearLayout {

    private TextView checkboxText;
    private VCheckBox checkBox;

    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public MainCheckboxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainCheckboxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.main_active_checkbox_layout, this, true);
        initViews();
    }

    private void initViews() {
        checkBox = findViewById(R.id.common_dialog_checkbox);
        checkboxText = findViewById(R.id.checkbox_text);
    }

    /**
     * The listeners are handed to StringUtils together with the theme's primary color attribute;
     * the description is refreshed after the text is set, so it uses the new label text.
     */
    public void setContent(CharSequence display, List<OnClickListener> listeners, Activity activity) {
        if (checkboxText != null) {
            StringUtils.setClickableText(display, activity, checkboxText, listeners, R.attr.colorPrimary, false);
            AccessAbilityUtils.INSTANCE.updateCheckBoxDescription(checkBox, checkBox.isChecked(), checkboxText.getText());
        }
    }

    /**
     * Stores the listener and also sets it on the checkbox, replacing any listener set before.
     */
    public void setCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
        checkBox.setOnCheckedChangeListener(listener);
    }
}
