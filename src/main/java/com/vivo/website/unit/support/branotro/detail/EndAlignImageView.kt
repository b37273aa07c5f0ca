package com.vivo.website.unit.support.branotro.detail

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.min

/**
 * ImageView that positions its drawable with a custom matrix, starting at the top-left padding corner:
 * - If the view is at least as large as the image in both dimensions, the image is scaled up proportionally to fit.
 * - Otherwise the image keeps its original size.
 */
class EndAlignImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val matrix: Matrix = Matrix()
    private val matrixValues = FloatArray(9)

    // Used for caching image and view dimensions to avoid redundant calculations.
    private var lastViewWidth = -1
    /**
     * The value -1 never equals a real size, so the first valid call always computes.
     */
    private var lastViewHeight = -1
    private var lastDrawableWidth = -1
    private var lastDrawableHeight = -1

    init {
        // Force the use of a custom Matrix to control scaling and alignment.
        super.setScaleType(ImageView.ScaleType.MATRIX)
    }

    /**
     * Recalculates the image matrix from the drawable size and the view's content size.
     */
    private fun updateImageMatrix() {
        val drawable = drawable ?: run {
            // If the image is empty, reset the matrix.
            imageMatrix = Matrix()
            return
        }

        val vWidth = width - paddingLeft - paddingRight
        val vHeight = height - paddingTop - paddingBottom
        // Returns before touching the cache, so the next call with a real size still recomputes.
        if (vWidth <= 0 || vHeight <= 0) {
            // The size of the view is unavailable; no need for calculations.
            return
        }

        // Obtain the actual dimensions of the image.
        val dWidth = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else drawable.bounds.width()
        val dHeight = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else drawable.bounds.height()
        if (dWidth <= 0 || dHeight <= 0) {
            imageMatrix = Matrix()
            return
        }

        // Avoid redundant calculations if the size of the view or image has not changed.
        if (lastViewWidth == vWidth &&
            lastViewHeight == vHeight &&
            lastDrawableWidth == dWidth &&
            lastDrawableHeight == dHeight
        ) {
            return
        }

        // The cache is updated only once both sizes are valid.
        lastViewWidth = vWidth
        lastViewHeight = vHeight
        lastDrawableWidth = dWidth
        lastDrawableHeight = dHeight

        matrix.reset()

        // If the view is at least as large as the image in both dimensions, scale the image up proportionally to fit.
        if (vWidth >= dWidth && vHeight >= dHeight) {
            // Example: a 300x200 content area and a 100x50 image give min(3, 4) = 3. The image is
            // drawn at 300x150 from the padding corner, so it always fits in both directions.
            val scale = min(
                vWidth / dWidth.toFloat(),
                vHeight / dHeight.toFloat()
            )

            matrix.postScale(scale, scale)

            // Offset by the left and top padding.
            matrix.postTranslate(paddingLeft.toFloat(), paddingTop.toFloat())
        } else {
            // If the image exceeds the view in either dimension, keep the original size (scaling=1).
            // Then, offset by the left and top padding.
            val scale = 1f
            matrix.postScale(scale, scale)

            matrix.postTranslate(paddingLeft.toFloat(), paddingTop.toFloat())
        }

        imageMatrix = matrix
        invalidate()
    }


    /**
     * Provides a copy of the current matrix values.
     */
    fun getMatrixValuesCopy(): FloatArray {
        // Returns the last matrix computed here. An empty drawable resets imageMatrix but leaves
        // these values unchanged. The copy keeps callers from changing the shared buffer.
        matrix.getValues(matrixValues)
        return matrixValues.copyOf()
    }

    /**
     * Update the matrix when the layout changes to ensure accurate positioning.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        updateImageMatrix()
    }

    /**
     * If the size of the View changes, ensure that the matrix is adjusted accordingly.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateImageMatrix()
    }

    override fun setImageBitmap(bm: Bitmap?) {
        super.setImageBitmap(bm)
        // Resetting one cached field is enough to force a recompute, even if the new image has the
        // same size as the old one.
        lastDrawableWidth = -1
        requestLayout()
        invalidate()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        lastDrawableWidth = -1
        requestLayout()
        invalidate()
    }

    /**
     * Any requested type is replaced, because ImageView applies imageMatrix only in MATRIX mode.
     */
    override fun setScaleType(scaleType: ImageView.ScaleType?) {
        super.setScaleType(ImageView.ScaleType.MATRIX)
    }

    companion object
}
