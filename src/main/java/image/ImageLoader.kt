package image

import android.content.Context
import android.graphics.Outline
import android.graphics.PorterDuff
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import com.vivo.website.core.utils.AppRequestManager
import com.vivo.website.core.utils.GlideUtils

/**
 * The app's image loader. [with] starts a Glide request (a web image into a view). [display] and
 * [load] show a local icon on a view as [ImageOptionsBuilder] describes it: the icon (or its
 * fallback), its tint, round corners or a circle, and whether the view shows and takes clicks.
 * The themed system icons that the options can name (icon id, tag, token) are not on this device,
 * so the local icon is what shows.
 */
class ImageLoader private constructor() {

    /** Options of a [display] / [load] call; the pages use several names for each of them. */
    class ImageOptionsBuilder {
        internal var resId = 0
        internal var errorResId = 0
        internal var tint = 0
        internal var radius = 0
        internal var circle = false
        internal var clickable: Boolean? = null
        internal var defaultVisible = false
        internal var scaleType = -1

        fun setResId(resId: Int) = apply { this.resId = resId }
        fun placeholder(resId: Int) = setResId(resId)
        fun setDefaultDrawable(resId: Int) = setResId(resId)
        fun setErrorResId(resId: Int) = apply { errorResId = resId }
        fun setErrorRes(resId: Int) = setErrorResId(resId)

        /** A placeholder colour: the icon is tinted with [color]; [resId] 0 keeps the icon. */
        fun setPlaceholder(resId: Int, color: Int) = apply {
            if (resId != 0) this.resId = resId
            tint = color
        }

        fun size(size: Int, color: Int) = apply { tint = color }
        fun setColors(background: Int, color: Int) = apply { tint = color }
        fun cornerRadius(radius: Int) = apply { this.radius = radius }
        fun setRadius(radius: Int) = cornerRadius(radius)
        fun circle(circle: Boolean) = apply { this.circle = circle }
        fun setClickable(clickable: Boolean) = apply { this.clickable = clickable }
        fun setDefaultVisible(visible: Boolean) = apply { defaultVisible = visible }

        /** An [ImageView.ScaleType] by its ordinal. */
        fun setScaleType(scaleType: Int) = apply { this.scaleType = scaleType }

        // The themed icon's identity and its animation; there is no themed icon here.
        fun tag(tag: Int) = this
        fun setIconId(iconId: Int) = this
        fun setToken(token: String?) = this
        fun setSize(size: Int) = this
        fun setAnimationId(animationId: Int) = this
        fun setAnimated(animated: Boolean) = this
        fun setColor(background: Int, color: Int) = setColors(background, color)
        fun setDrawableRes(resId: Int) = setResId(resId)
        fun setSizePx(size: Int) = this
        fun duration(millis: Int) = this
        fun setDuration(millis: Int) = this
        fun crossFade(crossFade: Boolean) = this
        fun setCrossFade(crossFade: Boolean) = this
        fun setCache(cache: Boolean) = this
        fun setSkipMemoryCache(skip: Boolean) = this
    }

    fun display(view: View?, options: ImageOptionsBuilder) {
        view ?: return
        val res = if (options.resId != 0) options.resId else options.errorResId
        if (view is ImageView) {
            if (options.scaleType in ImageView.ScaleType.values().indices) {
                view.scaleType = ImageView.ScaleType.values()[options.scaleType]
            }
            // a source that does not load shows the error image, as a loader does
            if (res != 0) try { view.setImageResource(res) } catch (e: android.content.res.Resources.NotFoundException) {
                if (options.errorResId != 0) view.setImageResource(options.errorResId)
            }
            if (options.tint != 0) view.setColorFilter(options.tint, PorterDuff.Mode.SRC_IN)
        } else if (res != 0) {
            view.setBackgroundResource(res)
        }
        if (options.circle || options.radius > 0) {
            view.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(v: View, outline: Outline) {
                    if (options.circle) outline.setOval(0, 0, v.width, v.height)
                    else outline.setRoundRect(0, 0, v.width, v.height, options.radius.toFloat())
                }
            }
            view.clipToOutline = true
        }
        options.clickable?.let { view.isClickable = it }
        if (options.defaultVisible) view.visibility = View.VISIBLE
    }

    fun load(view: View?, options: ImageOptionsBuilder) = display(view, options)

    companion object {
        private val INSTANCE = ImageLoader()

        @JvmStatic
        fun getInstance() = INSTANCE

        /** A Glide request for [context] (a web image into a view). */
        @JvmStatic
        fun with(context: Context): AppRequestManager = GlideUtils.getRequestManager(context)
    }
}
