package com.vivo.website.core.widget

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import android.widget.ImageView
import android.widget.Switch

/**
 * What TalkBack reads for the app's views: the spoken text, the role (button, image, switch), the
 * checked and selected states, and callbacks when a view gains or loses accessibility focus.
 */
class AccessAbilityUtils {
    companion object {
        /** The same helper, for callers that reach it as an instance. */
        @JvmField
        val INSTANCE = this


        @JvmStatic
        fun isAccessibilityEnabled(context: Context?): Boolean {
            val manager = context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
            return manager != null && manager.isEnabled && manager.isTouchExplorationEnabled
        }

        /** Reads [text] for the view and its children as one stop, with the given role. */
        @JvmStatic
        @JvmOverloads
        fun setAccessibilityDescription(view: View?, text: CharSequence?, roleClass: String? = null,
                                        clickable: Boolean? = null, checked: Boolean? = null, selected: Boolean? = null,
                                        onFocused: (() -> Unit)? = null, onFocusCleared: (() -> Unit)? = null) {
            view ?: return
            view.contentDescription = text
            view.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            view.accessibilityDelegate = object : View.AccessibilityDelegate() {
                override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    if (!roleClass.isNullOrEmpty()) info.className = roleClass
                    if (clickable != null) {
                        info.isClickable = clickable
                        if (!clickable) info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK)
                    }
                    if (checked != null) {
                        info.isCheckable = true
                        info.isChecked = checked
                    }
                    if (selected != null) info.isSelected = selected
                }

                override fun sendAccessibilityEvent(host: View, eventType: Int) {
                    super.sendAccessibilityEvent(host, eventType)
                    when (eventType) {
                        AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED -> onFocused?.invoke()
                        AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED -> onFocusCleared?.invoke()
                    }
                }
            }
        }

        @JvmStatic fun setContentDescription(view: View?, text: CharSequence?) = setAccessibilityDescription(view, text)
        @JvmStatic fun setDescription(view: View?, text: CharSequence?) = setAccessibilityDescription(view, text)
        @JvmStatic fun setAccessibilityText(view: View?, text: CharSequence?) = setAccessibilityDescription(view, text)
        @JvmStatic fun setAccessibilityInfo(view: View?, text: CharSequence?) = setAccessibilityDescription(view, text, Button::class.java.name)
        @JvmStatic fun setButtonDescription(view: View?, text: CharSequence?) = setAccessibilityDescription(view, text, Button::class.java.name)
        @JvmStatic fun setButtonAccessibility(view: View?, text: CharSequence?) = setAccessibilityDescription(view, text, Button::class.java.name)
        @JvmStatic fun setClickableDescription(view: View?, text: CharSequence?) = setAccessibilityDescription(view, text, clickable = true)
        @JvmStatic fun setNonClickableDescription(view: View?, text: CharSequence?) = setAccessibilityDescription(view, text, clickable = false)
        @JvmStatic fun setImageDescription(view: View?, text: CharSequence?) = setAccessibilityDescription(view, text, ImageView::class.java.name)

        /** A row that acts as a switch: TalkBack reads it as one, on or off. */
        @JvmStatic
        fun updateSwitchState(view: View?, on: Boolean) =
            setAccessibilityDescription(view, view?.contentDescription, Switch::class.java.name, checked = on)

        /** A row in a single-choice list: TalkBack reads whether it is the chosen one. */
        @JvmStatic
        fun updateSelectedState(view: View?, selected: Boolean) =
            setAccessibilityDescription(view, view?.contentDescription, selected = selected)

        /** Reads [text] with the role [roleClass]; [onFocused] / [onFocusCleared] hear TalkBack's focus. */
        @JvmStatic
        fun setupAccessibility(view: View?, text: CharSequence?, roleClass: String?, onFocused: () -> Unit, onFocusCleared: () -> Unit) =
            setAccessibilityDescription(view, text, roleClass, onFocused = onFocused, onFocusCleared = onFocusCleared)

        @JvmStatic
        fun setAccessibilityRole(view: View?, text: CharSequence?, roleClass: String?, onFocused: () -> Unit, onFocusCleared: () -> Unit) =
            setupAccessibility(view, text, roleClass, onFocused, onFocusCleared)

        /** Keeps the view's text and tells when TalkBack focus comes to it or leaves it. */
        @JvmStatic
        fun setAccessibilityFocusListener(view: View?, onFocused: () -> Unit, onFocusCleared: () -> Unit) =
            setAccessibilityDescription(view, view?.contentDescription, onFocused = onFocused, onFocusCleared = onFocusCleared)

        @JvmStatic
        fun setFocusChangeListener(view: View?, onFocused: () -> Unit, onUnfocused: () -> Unit) =
            setAccessibilityFocusListener(view, onFocused, onUnfocused)

        /** Speaks [text] now, when TalkBack is on. */
        @JvmStatic
        fun announceText(view: View?, text: CharSequence?) {
            if (view != null && !text.isNullOrEmpty() && isAccessibilityEnabled(view.context)) {
                view.announceForAccessibility(text)
            }
        }

        /** A switch row: TalkBack reads it as a switch, on or off. */
        @JvmStatic
        fun setSwitchAccessibility(view: View?, on: Boolean) = updateSwitchState(view, on)

        /** A section heading with the given spoken text. */
        @JvmStatic
        fun setHeadingLabel(view: View?, text: CharSequence?) {
            setAccessibilityDescription(view, text)
            view?.let { androidx.core.view.ViewCompat.setAccessibilityHeading(it, true) }
        }

        /** A check box read with its label and whether it is ticked. */
        @JvmStatic
        fun updateCheckBoxDescription(view: View?, checked: Boolean, text: CharSequence?) =
            setAccessibilityDescription(view, text, android.widget.CheckBox::class.java.name, checked = checked)
    }
}
