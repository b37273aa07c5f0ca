package shape

import android.content.Context
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import com.torviria.core.utils.RoundRectDrawable

/** Rounded corners sized from dimension resources: clips on views and rounded backgrounds. */
object AdaptiveDimensionHelper {

    /** Clips [view] to a rounded rectangle whose corner radius is the dimension [radiusRes]. */
    @JvmStatic
    fun applyCornerRadius(context: Context, view: View?, @DimenRes radiusRes: Int) {
        if (view == null) return
        val radius = context.resources.getDimensionPixelSize(radiusRes).toFloat()
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(v: View, outline: Outline) {
                outline.setRoundRect(0, 0, v.width, v.height, radius)
            }
        }
        view.clipToOutline = true
    }

    /** A filled rounded rectangle: corner radius [radiusRes], colour [colorRes]. */
    @JvmStatic
    fun createRoundRectDrawable(context: Context, @DimenRes radiusRes: Int, @ColorRes colorRes: Int): RoundRectDrawable =
        RoundRectDrawable(
            context.resources.getDimensionPixelSize(radiusRes).toFloat(),
            ContextCompat.getColor(context, colorRes)
        )

    /** Rounds only the corners whose flag is set on [drawable], with the radius [radiusRes]. */
    @JvmStatic
    fun applyRoundRect(
        context: Context, drawable: RoundRectDrawable, @DimenRes radiusRes: Int,
        isTopLeft: Boolean, isTopRight: Boolean, isBottomRight: Boolean, isBottomLeft: Boolean
    ): RoundRectDrawable {
        val r = context.resources.getDimensionPixelSize(radiusRes).toFloat()
        val tl = if (isTopLeft) r else 0f
        val tr = if (isTopRight) r else 0f
        val br = if (isBottomRight) r else 0f
        val bl = if (isBottomLeft) r else 0f
        drawable.setRadii(floatArrayOf(tl, tl, tr, tr, br, br, bl, bl))
        return drawable
    }
}
