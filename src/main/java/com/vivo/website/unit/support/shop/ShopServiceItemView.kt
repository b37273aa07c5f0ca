/*
 * Shows one shortcut tile with an icon loaded from the item's picture URL, a title and an optional
 * count badge. The local fallback icon is chosen by position. showItem does all of the binding and
 * also sets the talkback description, which puts a count phrase in front of the title when the
 * badge is shown. Only the two-argument constructor inflates the binding and sets mResources, so
 * the view has to be built through it before showItem runs.
 */
package com.vivo.website.unit.support.shop

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.vivo.website.core.utils.GlideUtils
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainViewSupportShopItemBinding

class ShopServiceItemView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private lateinit var mBinding: MainViewSupportShopItemBinding
    private var position = -1
    private var subItem: ShopBean.ShopServiceSubItem? = null
    /**
     * These are the fallback icons, indexed by the raw position passed to showItem, so that
     * position must be 0 to 3.
     */
    private val iconResIds = intArrayOf(
        R.drawable.main_support_shop_item_ic_orders,
        R.drawable.main_support_shop_item_ic_coupons,
        R.drawable.main_support_shop_item_ic_address,
        R.drawable.main_support_shop_item_ic_mystore
    )
    private val isRtl =
        context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

    private lateinit var mResources: Resources

    /**
     * The binding is created only here, and the three-argument constructor leaves mBinding unset.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1) {
        mBinding = MainViewSupportShopItemBinding.inflate(LayoutInflater.from(context), this)
        mResources = context.resources
    }

    fun showItem(
        position: Int,
        item: ShopBean.ShopServiceSubItem?,
        showRedDot: Boolean,
        listener: OnClickListener?
    ) {
        val binding = mBinding
        // The position is stored one-based, so a passed position of 0 is kept as 1.
        this.position = position + 1
        subItem = item

        // With no item, the view keeps its previous content and no new listener is attached.
        if (item == null) {
            WebSiteLog.info(
                TAG,
                "showItem mShopServiceSubItem == null, showRedDot=$showRedDot"
            )
            return
        }
        if (listener != null) {
            setOnClickListener(listener)
        }
        // The raw zero-based position is used here, not the stored one-based value.
        val iconResId = iconResIds[position]
        var title: String? = ""
        var cornerNum = 0
        item?.let {
            title = it.title
            cornerNum = it.cornerNum
            GlideUtils.getRequestManager(context)
                .load(it.picUrl)
                .placeholder(iconResId)
                .error(iconResId)
                .dontAnimate()
                .into(binding.ivIcon)
        }

        binding.tvTitle.visibility = VISIBLE
        binding.tvTitle.text = title
        // The badge appears only when the count is positive and the caller allows red dots.
        // Otherwise it is hidden and talkback reads the title alone.
        if (cornerNum > 0 && showRedDot) {
            // Counts above 99 are capped on screen. For example, 150 shows "99+" and uses a fixed
            // string instead of the plural form.
            if (cornerNum > 99) {
                binding.tvCornerNum.text = "99+"
                setContentDescription(resources.getString(R.string.main_talkback_order_num2) + title)
            } else {
                binding.tvCornerNum.text = cornerNum.toString()
                // The count both selects the plural form and fills its placeholder, so 5 picks the
                // form for five and inserts 5.
                setContentDescription(
                    resources.getQuantityString(
                        R.plurals.main_talkback_order_num1,
                        cornerNum,
                        cornerNum
                    ) + title
                )
            }
            binding.tvCornerNum.visibility = VISIBLE
        } else {
            binding.tvCornerNum.visibility = GONE
            setContentDescription(title)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val binding = mBinding
        val iconIV = binding.ivIcon
    }

    companion object {
        private const val TAG = "ShopServiceItemView"
    }
}
