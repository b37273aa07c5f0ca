package theme

import android.content.Context
import android.util.TypedValue

/**
 * Colours the current theme defines.
 */
object ThemeColorUtils {
    /** The colour the theme gives [attr], or [defaultColor] when the theme has none. */
    @JvmStatic
    fun getColor(context: Context, attr: Int, defaultColor: Int): Int {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) {
            return defaultColor
        }
        return if (value.resourceId != 0) {
            context.getColor(value.resourceId)
        } else if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            value.data
        } else {
            defaultColor
        }
    }
}
