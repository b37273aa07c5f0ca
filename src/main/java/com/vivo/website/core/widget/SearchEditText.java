/*
 * Builds a search bar of three children in code: a back icon, a single-line field that fills the
 * remaining width and a clear icon. Listeners on the field fan each event out to every matching
 * hook of one TextChangeListener: text changes, the search action, gaining focus and the clear
 * button. The clear icon shows only while clearing is enabled through setClearButtonVisible and
 * the field holds text.
 */
package com.vivo.website.core.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vivo.website.R;

/**
 * The search bar: a back button, the text field and a clear button. The listener hears each text
 * change, the search key, focus and clearing; the pages name these hooks in several ways, and each
 * is called.
 */
public class SearchEditText extends LinearLayout {

    /** What the search bar tells its page; a page overrides the hooks it uses. */
    public interface TextChangeListener {
        /**
         * Runs on every change of the field's text, whether typed, set through setText or cleared,
         * followed by onTextChanged, onKeywordChanged and onQueryChanged.
         */
        default void onTextChange(String text) {
        }

        default void onTextChanged(String text) {
        }

        default void onKeywordChanged(String text) {
        }

        /**
         * Runs on the keyboard's search action or a hardware Enter key-down with the current text,
         * even when empty, followed by onTextSubmitted and onSearch.
         */
        default void onSearchButtonClick(String text) {
        }

        default void onTextSubmitted(String text) {
        }

        default void onSearch(String text) {
        }

        default void onQueryChanged(String text) {
        }

        /**
         * Only on gaining focus, followed by onInputFocus; losing focus calls nothing.
         */
        default void onFocus() {
        }

        default void onInputFocus() {
        }

        /**
         * Runs only from the clear button, after the field is emptied, so the text-change hooks
         * have already seen "".
         */
        default void onTextCleared() {
        }

        default void onClear() {
        }

        default void onSearchCleared() {
        }

        default void onClearSearch() {
        }
    }

    /**
     * Has one abstract method, so a lambda passed to setBackButtonOnClickListener picks this
     * overload; a bare null needs a cast to choose one.
     */
    public interface BackClickListener {
        void onBackClick();
    }

    /**
     * Both hooks run on each back click, onBackClick first.
     */
    public interface BackButtonListener {
        default void onBackClick() {
        }

        default void onBackButtonClick() {
        }
    }

    private final ImageView backButton;
    private final EditText editText;
    private final ImageView clearButton;
    private TextChangeListener textChangeListener;
    private boolean clearButtonEnabled;

    public SearchEditText(Context context) {
        this(context, null);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 40 dp square for each icon; the field gets width 0 and weight 1, so it takes what the
        // icons leave.
        int icon = (int) (40 * getResources().getDisplayMetrics().density);
        backButton = new ImageView(context);
        backButton.setImageResource(R.drawable.p01ui_ic_back);
        backButton.setContentDescription(context.getString(R.string.p01ui_back));
        backButton.setScaleType(ImageView.ScaleType.CENTER);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        clearButton = new ImageView(context);
        clearButton.setImageResource(R.drawable.p01ui_ic_clear);
        clearButton.setContentDescription(context.getString(R.string.p01ui_clear));
        clearButton.setScaleType(ImageView.ScaleType.CENTER);
        // Hidden until setClearButtonVisible(true) has been called and text exists.
        clearButton.setVisibility(GONE);
        addView(backButton, new LayoutParams(icon, icon));
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(clearButton, new LayoutParams(icon, icon));

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Runs before the hooks, so they see the icon matching the new text.
                updateClearButton();
                if (textChangeListener != null) {
                    textChangeListener.onTextChange(text);
                    textChangeListener.onTextChanged(text);
                    textChangeListener.onKeywordChanged(text);
                    textChangeListener.onQueryChanged(text);
                }
            }
        });
        editText.setOnEditorActionListener((v, actionId, event) -> {
            // The event is null for keyboard actions. Only the key-down of Enter counts, so one
            // press submits once.
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId != EditorInfo.IME_ACTION_SEARCH && !enter) {
                return false;
            }
            String text = getEditText();
            if (textChangeListener != null) {
                textChangeListener.onSearchButtonClick(text);
                textChangeListener.onTextSubmitted(text);
                textChangeListener.onSearch(text);
            }
            // Returning true marks the action handled, so no default editor handling follows.
            return true;
        });
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && textChangeListener != null) {
                textChangeListener.onFocus();
                textChangeListener.onInputFocus();
            }
        });
        clearButton.setOnClickListener(v -> {
            // Setting "" fires the text watcher first, which hides this button and sends the
            // change hooks before the clear hooks.
            editText.setText("");
            if (textChangeListener != null) {
                textChangeListener.onTextCleared();
                textChangeListener.onClear();
                textChangeListener.onSearchCleared();
                textChangeListener.onClearSearch();
            }
        });
    }

    private void updateClearButton() {
        clearButton.setVisibility(clearButtonEnabled && editText.length() > 0 ? VISIBLE : GONE);
    }

    /** Lets at most this many characters be typed. */
    public void setEditTextLength(int maxLength) {
        // Replaces any filters set earlier on the field.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /** The text typed, "" when empty. */
    public String getEditText() {
        return editText.getText().toString();
    }

    public String getEditTextHint() {
        CharSequence hint = editText.getHint();
        // No hint gives "" rather than null.
        return hint == null ? "" : hint.toString();
    }

    public void setEditTextHint(String hint) {
        editText.setHint(hint);
    }

    /** Puts [text] in the field, the cursor at its end. */
    public void setText(String text) {
        editText.setText(text);
        if (!TextUtils.isEmpty(text)) {
            editText.setSelection(editText.length());
        }
    }

    public void setTextChangeListener(TextChangeListener listener) {
        textChangeListener = listener;
    }

    /** Lets the clear button show while there is text. */
    public void setClearButtonVisible(boolean visible) {
        clearButtonEnabled = visible;
        // Applies at once, so turning it off hides an icon already showing.
        updateClearButton();
    }

    public void setBackButtonOnClickListener(BackClickListener listener) {
        // Null removes the click listener.
        backButton.setOnClickListener(listener == null ? null : v -> listener.onBackClick());
    }

    public void setBackButtonOnClickListener(BackButtonListener listener) {
        backButton.setOnClickListener(listener == null ? null : v -> {
            listener.onBackClick();
            listener.onBackButtonClick();
        });
    }

    /** Hides the keyboard; with [clearFocus] the field also gives up its focus. */
    public void hideSoftInput(boolean clearFocus) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        if (clearFocus) {
            editText.clearFocus();
        }
    }
}
