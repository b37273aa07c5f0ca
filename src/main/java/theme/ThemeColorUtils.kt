package theme

import android.content.Context
import android.util.TypedValue

/** Colours the page's theme gives. */
object ThemeColorUtils {

    /** The colour the theme sets for [attr], or [defaultColor] when the theme sets none. */
    @JvmStatic
    fun getColor(context: Context, attr: Int, defaultColor: Int): Int {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) {
            return defaultColor
        }
        return if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
    }
}
