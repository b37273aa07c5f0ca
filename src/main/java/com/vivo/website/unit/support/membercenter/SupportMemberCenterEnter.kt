/*
 * Shows a member-center card and reports tracking events for it. The card's look depends on login
 * state and member level. refreshMemberCenterView is the entry point: it hides the card when the
 * feature is off or nobody is logged in, and otherwise picks the default/common, silver or gold
 * style. Each style sets the background, name text and colour, name position, arrow icon,
 * benefits, and a click listener that opens the member link and reports a click. Each style then
 * reports an exposure, but only if isMemberCenterOnScreen finds the card below the title. The
 * title height comes from the interface passed to setSupportTitleInterface and counts as 0 while
 * none is set.
 */
package com.vivo.website.unit.support.membercenter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import b6.FeatureConfig
import com.vivo.website.core.utils.DeviceUtils
import com.vivo.website.core.utils.LinkUtils
import com.vivo.website.core.utils.LogUtils
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainViewSupportMemberBinding
import com.vivo.website.unit.support.SupportFragment
import w3.UserManager
import y6.ViewUtils
import z3.Tracker

class SupportMemberCenterEnter(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    companion object {
        private const val TAG = "SupportMemberCenterEnter"
        private const val MEMBER_CENTER_ENTER_ID = "008|022"
        private const val EVENT_ID_EXPOSURE = "02"
        private const val EVENT_ID_CLICK = "01"
        private const val ELEMENT_ID = "009"

        /**
         * Plain concatenation: EXPOSURE_ID is "008|022|02|009" and CLICK_ID is "008|022|01|009".
         */
        private const val EXPOSURE_ID = MEMBER_CENTER_ENTER_ID + "|" + EVENT_ID_EXPOSURE + "|" + ELEMENT_ID
        private const val CLICK_ID = MEMBER_CENTER_ENTER_ID + "|" + EVENT_ID_CLICK + "|" + ELEMENT_ID

        private const val EVENT_PARAM_LOGIN_STATUS = "is_login"
        private const val EVENT_PARAM_LEVEL = "level"
    }

    /**
     * Inflated with this view as parent and attached, so the card's views become children of this
     * LinearLayout.
     */
    private val binding = MainViewSupportMemberBinding.inflate(LayoutInflater.from(context), this, true)
    private var supportTitleInterface: SupportFragment.SupportTitleInterface? = null
    private val resources = context.resources

    private fun hideCard() {
        LogUtils.e(TAG, "hideMemberCenter")
        ViewUtils.hide(binding.memberCenterWrapper)
    }

    /**
     * Two server benefits are shown only when the list has at least two entries and the first two
     * are non-empty; extra entries are ignored. For example, ["a", "b", "c"] shows a and b, while
     * ["a", ""] or a null bean falls back to the single default string and hides the second slot.
     */
    private fun refreshBenefits(
        bean: MemberCenterBean?,
        firstIconRes: Int,
        secondIconRes: Int,
        textColorRes: Int
    ) {
        LogUtils.e(TAG, "refreshMemberBenefits")
        val benefitsArr = bean?.mData?.mMemberBenefits ?: ArrayList()
        LogUtils.e(TAG, "refreshMemberBenefits, benefitsArr size=${benefitsArr.size}")
        if (benefitsArr.size >= 2 && !benefitsArr[0].isNullOrEmpty() && !benefitsArr[1].isNullOrEmpty()) {
            // 展示接口下发的权益
            LogUtils.e(TAG, "refreshMemberBenefits, show server benefit")
            ViewUtils.show(binding.memberBenefitFirst)
            binding.benefitFirstIcon.setImageResource(firstIconRes)
            binding.benefitFirstText.text = benefitsArr[0]
            binding.benefitFirstText.setTextColor(ContextCompat.getColor(context, textColorRes))
            ViewUtils.show(binding.memberBenefitSecond)
            binding.benefitSecondIcon.setImageResource(secondIconRes)
            binding.benefitSecondText.text = benefitsArr[1]
            binding.benefitSecondText.setTextColor(ContextCompat.getColor(context, textColorRes))
        } else {
            // 展示单个默认的权益
            LogUtils.e(TAG, "refreshMemberBenefits, show default")
            ViewUtils.show(binding.memberBenefitFirst)
            binding.benefitFirstIcon.setImageResource(firstIconRes)
            binding.benefitFirstText.text = resources.getText(R.string.main_member_benefit)
            binding.benefitFirstText.setTextColor(ContextCompat.getColor(context, textColorRes))
            ViewUtils.hide(binding.memberBenefitSecond)
        }
    }

    /**
     * Both values are strings: is_login is "1" or "0", and level is the shown card's level ("0" to
     * "3").
     */
    private fun reportClickEvent(isLogin: String, level: String) {
        val paramMap: MutableMap<String, String> = HashMap()
        paramMap[EVENT_PARAM_LOGIN_STATUS] = isLogin
        paramMap[EVENT_PARAM_LEVEL] = level
        Tracker.report(CLICK_ID, Tracker.CLICK, paramMap)
    }

    /**
     * Serves two cases: the logged-out style (an invalid token or code 602, isLogin false) and the
     * level-1 style (isLogin true). The click is reported as level "1" or "0" to match.
     */
    private fun showDefaultOrCommonCard(bean: MemberCenterBean?, isLogin: Boolean) {
        LogUtils.e(TAG, "showMemberCenterDefaultOrCommon, isLogin=$isLogin")
        binding.memberCenterWrapper.let {
            ViewUtils.show(it)
            if (isLogin) {
                it.setBackgroundResource(R.drawable.main_member_default_login_card_bg)
            } else {
                it.setBackgroundResource(R.drawable.main_member_default_no_login_card_bg)
            }
            // The listener captures this call's bean, and each refresh replaces it. When no link
            // is present an empty string is passed to openLink.
            it.setOnClickListener { view: View? ->
                LinkUtils.openLink(it.context, bean?.mData?.mMemberLink ?: "")
                if (isLogin) {
                    reportClickEvent("1", "1")
                } else {
                    reportClickEvent("0", "0")
                }
            }
        }
        binding.memberName.let {
            val memberNameText = if (bean?.mData?.mMemberName.isNullOrEmpty()) {
                LogUtils.e(TAG, "showMemberCenterDefaultOrCommon, no memberName")
                resources.getText(R.string.main_member_name)
            } else {
                LogUtils.e(TAG, "showMemberCenterDefaultOrCommon, has memberName")
                // 展示接口返回的memberName
                bean?.mData?.mMemberName
            }
            it.text = memberNameText
            it.setTextColor(ContextCompat.getColor(it.context, R.color.white))
        }
        setMemberNamePosition(isLogin)
        binding.arrowIcon.setImageResource(R.drawable.main_member_default_arrow_icon)
        refreshBenefits(
            bean,
            R.drawable.main_member_default_benefit_first_icon,
            R.drawable.main_member_default_benefit_second_icon,
            R.color.white
        )
        // 曝光埋点
        if (isLogin) {
            reportMemberCenterExposure("1")
        } else {
            reportMemberCenterExposure("0")
        }
    }

    /**
     * Gold is level 3, so clicks report level "3". Name and benefit text use the same colour
     * resource.
     */
    private fun showGoldCard(bean: MemberCenterBean?) {
        LogUtils.e(TAG, "showMemberCenterGold")
        binding.memberCenterWrapper.let {
            ViewUtils.show(it)
            it.setBackgroundResource(R.drawable.main_member_gold_card_bg)
            it.setOnClickListener { view: View? ->
                LinkUtils.openLink(it.context, bean?.mData?.mMemberLink ?: "")
                reportClickEvent("1", "3")
            }
        }
        binding.memberName.let {
            val memberNameText = if (bean?.mData?.mMemberName.isNullOrEmpty()) {
                LogUtils.e(TAG, "showMemberCenterGold, no memberName")
                resources.getText(R.string.main_member_name)
            } else {
                LogUtils.e(TAG, "showMemberCenterGold, has memberName")
                // 展示接口返回的memberName
                bean?.mData?.mMemberName
            }
            it.text = memberNameText
            it.setTextColor(ContextCompat.getColor(it.context, R.color.main_color_613B0A))
        }
        // Gold and silver cards always position the name as logged in.
        setMemberNamePosition(true)
        binding.arrowIcon.setImageResource(R.drawable.main_member_gold_arrow_icon)
        refreshBenefits(
            bean,
            R.drawable.main_member_gold_benefit_first_icon,
            R.drawable.main_member_gold_benefit_second_icon,
            R.color.main_color_613B0A
        )
        // 曝光埋点
        reportMemberCenterExposure("1")
    }

    /**
     * Silver is level 2, so clicks report level "2".
     */
    private fun showSliverCard(bean: MemberCenterBean?) {
        LogUtils.e(TAG, "showMemberCenterSliver")
        binding.memberCenterWrapper.let {
            ViewUtils.show(it)
            it.setBackgroundResource(R.drawable.main_member_sliver_card_bg)
            it.setOnClickListener { view: View? ->
                LinkUtils.openLink(it.context, bean?.mData?.mMemberLink ?: "")
                reportClickEvent("1", "2")
            }
        }
        binding.memberName.let {
            val memberNameText = if (bean?.mData?.mMemberName.isNullOrEmpty()) {
                LogUtils.e(TAG, "showMemberCenterSliver, no memberName")
                resources.getText(R.string.main_member_name)
            } else {
                LogUtils.e(TAG, "showMemberCenterSliver, has memberName")
                // 展示接口返回的memberName
                bean?.mData?.mMemberName
            }
            it.text = memberNameText
            it.setTextColor(ContextCompat.getColor(it.context, R.color.main_color_2B2F33))
        }
        setMemberNamePosition(true)
        binding.arrowIcon.setImageResource(R.drawable.main_member_sliver_arrow_icon)
        refreshBenefits(
            bean,
            R.drawable.main_member_sliver_benefit_first_icon,
            R.drawable.main_member_sliver_benefit_second_icon,
            R.color.main_color_2B2F33
        )
        // 曝光埋点
        reportMemberCenterExposure("1")
    }

    /**
     * Only a logged-in card on a large screen narrows the name to qb_px_223 and shifts it by
     * qb_px_45. Every other case resets the width to qb_px_268 and the margin to 0, so switching
     * styles undoes a previous offset.
     */
    private fun setMemberNamePosition(isLogin: Boolean) {
        LogUtils.e(TAG, "setMemberNamePosition, isLogin=$isLogin")
        binding.memberName.let {
            val layoutParams: LayoutParams = it.layoutParams as LayoutParams
            if (isLogin && DeviceUtils.isLargeScreen()) {
                val width = it.resources.getDimensionPixelSize(R.dimen.qb_px_223)
                it.maxWidth = width
                val marginStart = it.resources.getDimension(R.dimen.qb_px_45).toInt()
                layoutParams.marginStart = marginStart
            } else {
                val width = it.resources.getDimensionPixelSize(R.dimen.qb_px_268)
                it.maxWidth = width
                layoutParams.marginStart = 0
            }
            // Setting the params back is what makes the changed margin take effect.
            it.layoutParams = layoutParams
        }
    }

    // 判断会员中心是否在屏幕上展示了
    fun isMemberCenterOnScreen(): Boolean {
        if (binding.memberCenterWrapper.visibility != View.VISIBLE) {
            LogUtils.e(TAG, "isMemberCenterOnScreen false")
            return false
        }
        // array[1] is the card's top in screen coordinates.
        val array = IntArray(2)
        binding.memberCenterWrapper.getLocationOnScreen(array)
        val memberCenterWrapperHeight: Int = binding.memberCenterWrapper.height
        val supportTitleHeight: Int = supportTitleInterface?.titleHeight() ?: 0
        LogUtils.e(
            TAG, "isMemberCenterOnScreen, locationY=${array[1]}," +
                    " memberCenterWrapperHeight=$memberCenterWrapperHeight," +
                    " supportTitleHeight=$supportTitleHeight"
        )
        // A zero height, as before layout, counts as on screen, so exposure still fires on a first
        // bind.
        if (memberCenterWrapperHeight == 0) {
            LogUtils.e(TAG, "isMemberCenterOnScreen true")
            return true
        }
        // The card counts as visible while its bottom edge is not above the title's height. With
        // top -100, height 300 and title 150: 200 >= 150, so true. With top -200: 100 < 150, so
        // false.
        val isOnScreen = (array[1] + memberCenterWrapperHeight >= supportTitleHeight)
        LogUtils.e(TAG, "isMemberCenterOnScreen isOnScreen=$isOnScreen")
        return isOnScreen
    }

    fun refreshMemberCenterView(bean: MemberCenterBean?) {
        LogUtils.e(TAG, "refreshMemberCenterView")
        // Being logged out or having the feature off hides the card entirely, before the bean is
        // looked at.
        if (!FeatureConfig.isMemberCenterEnabled() || !UserManager.instance().isLogin()) {
            LogUtils.e(TAG, "refreshMemberCenterView hideMemberCenter")
            hideCard()
        } else {
            // 登录了，需要重新判断 token有效 && 会员状态有效
            val code = bean?.mCode ?: -1
            LogUtils.e(TAG, "refreshMemberCenterView code=$code")
            // A null bean gives code -1. With a valid token it then reaches the level branch as
            // level 0 and the card is hidden.
            if (!UserManager.instance().isTokenValid() || code == 602) {
                // 没登录
                LogUtils.e(TAG, "refreshMemberCenterView, no login || token invalid")
                showDefaultOrCommonCard(bean, false)
            } else {
                // 登录了
                LogUtils.e(TAG, "refreshMemberCenterView, login and token valid")
                // Only levels 1, 2 and 3 show a card; a missing or unknown level hides it.
                when (bean?.mData?.mMemberLevel ?: 0) {
                    1 -> {
                        // 普通会员
                        showDefaultOrCommonCard(bean, true)
                    }
                    2 -> {
                        showSliverCard(bean)
                    }
                    3 -> {
                        showGoldCard(bean)
                    }
                    else -> {
                        // 没有卡片
                        hideCard()
                    }
                }
            }
        }
    }

    /* isLogin="1" 已登录 "0" 未登录 */
    fun reportMemberCenterExposure(isLogin: String) {
        LogUtils.e(TAG, "member reportMemberCenterExposure")
        // When the card is off screen nothing is reported, and this method does not retry later.
        if (isMemberCenterOnScreen()) {
            LogUtils.e(TAG, "member reportMemberCenterExposure memberCenterOnScreen")
            val paramMap: MutableMap<String, String> = HashMap()
            paramMap[EVENT_PARAM_LOGIN_STATUS] = isLogin
            Tracker.report(EXPOSURE_ID, Tracker.EXPOSURE, paramMap)
        }
    }

    /**
     * Read only by isMemberCenterOnScreen, for the title height.
     */
    fun setSupportTitleInterface(supportTitleInterface: SupportFragment.SupportTitleInterface?) {
        this.supportTitleInterface = supportTitleInterface
    }
}
