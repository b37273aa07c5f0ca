/*
 * Shows the member center entry card in one of three styles (default/common, Sliver or gold) or
 * hides it. The choice is made from the member center switch, login state, the response code and
 * the member level in MemberCenterBean. Each show method sets the background, level icon, name
 * colour, arrow and divider, and fills the benefit rows through refreshMemberBenefits. It then
 * installs a click listener that opens mMemberLink and reports a click with login and level codes,
 * and ends with checkExposure. onExposed reports a show event through ReportFacade. setMargin only
 * changes this view's margins and is independent of the refresh path.
 */
package com.vivo.website.unit.support.membercenter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import app.stats.ReportFacade
import app.util.hideView
import app.util.showView

import account.UserInfoManager
import app.settings.AppPreferences

import com.vivo.website.core.utils.DeeplinkUtils
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.core.widget.g2corner.WebsiteG2CornerLinearLayout
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainViewSupportMemberBinding
import com.vivo.website.unit.support.datareport.BaseExposureLinearLayout

import java.util.HashMap

class SupportMemberCenterEnterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : BaseExposureLinearLayout(context, attrs) {
    private val resources = context.resources
    /**
     * Inflated with attachToParent true, so the card's children sit directly inside this layout
     * from construction on.
     */
    private val binding = MainViewSupportMemberBinding.inflate(LayoutInflater.from(context), this, true)

    companion object {
        private const val TAG = "SupportMemberCenterEnterView"
    }

    /**
     * If the switch is off or isSupported is false, the card is hidden. If the user is not logged
     * in, or the code is 602, the default style is shown without a level icon. Otherwise level 1
     * shows common, 2 shows Sliver, 3 shows gold, and any other level hides the card. For example,
     * a logged-in user with a null bean gets code -1 and level 0, so the card hides.
     */
    fun refreshMemberCenterView(memberCenterBean: MemberCenterBean?) {
        WebSiteLog.info(TAG, "refreshMemberCenterView")
        if (AppPreferences.isMemberCenterOpen() && UserInfoManager.getInstance().isSupported()) {
            // A null bean maps to -1, which can never equal the 602 token-invalid code.
            val code = memberCenterBean?.mCode ?: -1
            WebSiteLog.info(TAG, "refreshMemberCenterView code=$code")
            val isLogin = UserInfoManager.getInstance().isLogin()
            if (!isLogin || code == MemberCenterStat.REQUEST_CODE_TOKEN_INVALID) {
                WebSiteLog.info(TAG, "refreshMemberCenterView, no login || token invalid")
                showMemberCenterDefaultOrCommon(memberCenterBean, false)
            } else {
                WebSiteLog.info(TAG, "refreshMemberCenterView, login and token valid")
                // Missing data or level falls back to 0, which no constant matches, so it reaches
                // hideMemberCenter.
                when (memberCenterBean?.mData?.mMemberLevel ?: 0) {
                    MemberCenterStat.MEMBER_LEVEL_COMMON -> showMemberCenterDefaultOrCommon(memberCenterBean, true)
                    MemberCenterStat.MEMBER_LEVEL_SLIVER -> showMemberCenterSliver(memberCenterBean)
                    MemberCenterStat.MEMBER_LEVEL_GOLD -> showMemberCenterGold(memberCenterBean)
                    else -> hideMemberCenter()
                }
            }
        } else {
            WebSiteLog.info(TAG, "refreshMemberCenterView hideMemberCenter")
            hideMemberCenter()
        }
    }

    private fun hideMemberCenter() {
        WebSiteLog.info(TAG, "hideMemberCenter")
        hideView(this)
    }

    /**
     * Logged-out and common members share the white palette; isLogin only decides whether the
     * common level icon shows and which click codes are reported.
     */
    private fun showMemberCenterDefaultOrCommon(
        memberCenterBean: MemberCenterBean?,
        isLogin: Boolean
    ) {
        WebSiteLog.info(TAG, "showMemberCenterDefaultOrCommon, isLogin=$isLogin")
        // Every show path makes the card visible again, undoing any earlier hideMemberCenter.
        showView(this)
        val rootLayout = binding.rootLayout
        rootLayout.setBackgroundResource(R.drawable.main_member_common_bg)
        if (isLogin) {
            binding.memberLevelIcon.setImageResource(R.drawable.main_member_common_level_icon)
            showView(binding.memberLevelIcon)
        } else {
            hideView(binding.memberLevelIcon)
        }
        // The listener is replaced on each refresh and captures this call's bean and isLogin, so a
        // click uses the latest refreshed link.
        rootLayout.setOnClickListener {
            onDefaultCardClick(rootLayout, isLogin, memberCenterBean, this)
        }
        binding.memberName.apply {
            val name = memberCenterBean?.mData?.mMemberName
            // A null or empty name falls back to the generic string resource; the gold and Sliver
            // methods repeat the same rule.
            if (name.isNullOrEmpty()) {
                WebSiteLog.info(TAG, "showMemberCenterDefaultOrCommon, no memberName")
                text = resources.getText(R.string.main_member_name)
            } else {
                WebSiteLog.info(TAG, "showMemberCenterDefaultOrCommon, has memberName")
                text = memberCenterBean?.mData?.mMemberName
            }
            setTextColor(ContextCompat.getColor(context, R.color.white))
        }
        binding.memberArrowIcon.setImageResource(R.drawable.main_member_default_arrow_icon_svg)
        binding.memberDivider.setBackgroundColor(ContextCompat.getColor(context, R.color.white_p6))
        refreshMemberBenefits(
            memberCenterBean,
            R.drawable.main_member_default_benefit_first_icon_svg,
            R.drawable.main_member_default_benefit_second_icon_svg,
            R.color.white
        )
        // Called last, after visibility and content are set for this style.
        checkExposure()
    }

    /**
     * Same steps as the default style, with gold drawables, the 613B0A text and divider colours,
     * and click level "3".
     */
    private fun showMemberCenterGold(memberCenterBean: MemberCenterBean?) {
        WebSiteLog.info(TAG, "showMemberCenterGold")
        showView(this)
        val rootLayout = binding.rootLayout
        rootLayout.setBackgroundResource(R.drawable.main_member_gold_bg)
        binding.memberLevelIcon.setImageResource(R.drawable.main_member_gold_level_icon)
        showView(binding.memberLevelIcon)
        rootLayout.setOnClickListener {
            onGoldCardClick(rootLayout, memberCenterBean, this)
        }
        binding.memberName.apply {
            val name = memberCenterBean?.mData?.mMemberName
            if (name.isNullOrEmpty()) {
                WebSiteLog.info(TAG, "showMemberCenterGold, no memberName")
                text = resources.getText(R.string.main_member_name)
            } else {
                WebSiteLog.info(TAG, "showMemberCenterGold, has memberName")
                text = memberCenterBean?.mData?.mMemberName
            }
            setTextColor(ContextCompat.getColor(context, R.color.main_color_613B0A))
        }
        binding.memberArrowIcon.setImageResource(R.drawable.main_member_gold_arrow_icon_svg)
        binding.memberDivider.setBackgroundColor(ContextCompat.getColor(context, R.color.main_color_0F613B0A))
        refreshMemberBenefits(
            memberCenterBean,
            R.drawable.main_member_gold_benefit_first_icon_svg,
            R.drawable.main_member_gold_benefit_second_icon_svg,
            R.color.main_color_613B0A
        )
        checkExposure()
    }

    /**
     * Same steps again with Sliver drawables, the 2B2F33 colours and click level "2".
     */
    private fun showMemberCenterSliver(memberCenterBean: MemberCenterBean?) {
        WebSiteLog.info(TAG, "showMemberCenterSliver")
        showView(this)
        val rootLayout = binding.rootLayout
        rootLayout.setBackgroundResource(R.drawable.main_member_sliver_bg)
        binding.memberLevelIcon.setImageResource(R.drawable.main_member_sliver_level_icon)
        showView(binding.memberLevelIcon)
        rootLayout.setOnClickListener {
            onSliverCardClick(rootLayout, memberCenterBean, this)
        }
        binding.memberName.apply {
            val name = memberCenterBean?.mData?.mMemberName
            if (name.isNullOrEmpty()) {
                WebSiteLog.info(TAG, "showMemberCenterSliver, no memberName")
                text = resources.getText(R.string.main_member_name)
            } else {
                WebSiteLog.info(TAG, "showMemberCenterSliver, has memberName")
                text = memberCenterBean?.mData?.mMemberName
            }
            setTextColor(ContextCompat.getColor(context, R.color.main_color_2B2F33))
        }
        binding.memberArrowIcon.setImageResource(R.drawable.main_member_sliver_arrow_icon_svg)
        binding.memberDivider.setBackgroundColor(ContextCompat.getColor(context, R.color.main_color_0F2B2F33))
        refreshMemberBenefits(
            memberCenterBean,
            R.drawable.main_member_sliver_benefit_first_icon_svg,
            R.drawable.main_member_sliver_benefit_second_icon_svg,
            R.color.main_color_2B2F33
        )
        checkExposure()
    }

    /**
     * The caller passes in the icons and text colour, so one routine serves all three styles. It
     * always shows the first row and shows the second only when server text is used.
     */
    private fun refreshMemberBenefits(
        memberCenterBean: MemberCenterBean?,
        benefitFirstIcon: Int,
        benefitSecondIcon: Int,
        benefitTextColor: Int
    ) {
        WebSiteLog.info(TAG, "refreshMemberBenefits")
        val benefits = memberCenterBean?.mData?.mMemberBenefits

        WebSiteLog.info(TAG, "refreshMemberBenefits, benefitsArr size=${benefits?.size ?: 0}")
        // Server text is used only when the list has at least two entries and both of the first
        // two are non-empty. For example, ["A", ""] gives the single default row, while ["A", "B",
        // "C"] shows A and B and ignores C.
        if (benefits.isNullOrEmpty() || benefits.size < 2
            || benefits[0].isNullOrEmpty() || benefits[1].isNullOrEmpty()
        ) {
            WebSiteLog.info(TAG, "refreshMemberBenefits, show default")
            showView(binding.memberBenefitFirst)
            binding.memberBenefitFirstIcon.setImageResource(benefitFirstIcon)
            binding.memberBenefitFirstContent.text = resources.getText(R.string.main_member_benefit)
            binding.memberBenefitFirstContent.setTextColor(
                ContextCompat.getColor(context, benefitTextColor)
            )
            hideView(binding.memberBenefitSecond)
        } else {
            // 既不为空，也不等于空字符
            WebSiteLog.info(TAG, "refreshMemberBenefits, show server benefit")
            showView(binding.memberBenefitFirst)
            binding.memberBenefitFirstIcon.setImageResource(benefitFirstIcon)
            binding.memberBenefitFirstContent.text = benefits[0]
            binding.memberBenefitFirstContent.setTextColor(
                ContextCompat.getColor(context, benefitTextColor)
            )
            showView(binding.memberBenefitSecond)
            binding.memberBenefitSecondIcon.setImageResource(benefitSecondIcon)
            binding.memberBenefitSecondContent.text = benefits[1]
            binding.memberBenefitSecondContent.setTextColor(
                ContextCompat.getColor(context, benefitTextColor)
            )
        }
    }

    /**
     * The login flag is read when exposure fires, not taken from the bean of the last refresh.
     */
    override fun onExposed() {
        WebSiteLog.info(TAG, "onExposure")
        val isLogin = if (UserInfoManager.getInstance().isLogin()) "1" else "0"
        reportMemberShow(isLogin)
    }

    /**
     * 调整卡片的margin
     */
    fun setMargin(visible: Boolean) {
        // Returns without change when there are no layout params yet or the parent's params carry
        // no margins.
        if (layoutParams !is ViewGroup.MarginLayoutParams) {
            return
        }
        val params = layoutParams as ViewGroup.MarginLayoutParams
        // When visible is true, the margin goes below the card (top 0, bottom 16); when false it
        // goes above (top 16, bottom 0).
        if (visible) {
            params.apply {
                topMargin = resources.getDimensionPixelSize(R.dimen.qb_px_0)
                bottomMargin = resources.getDimensionPixelSize(R.dimen.qb_px_16)
            }
        } else {
            params.apply {
                topMargin = resources.getDimensionPixelSize(R.dimen.qb_px_16)
                bottomMargin = resources.getDimensionPixelSize(R.dimen.qb_px_0)
            }
        }
        // Reassigning layoutParams makes the view request a new layout so the changed margins take
        // effect.
        layoutParams = params
    }

    private fun reportMemberShow(isLogin: String) {
        val params = HashMap<String, String>().apply {
            put(MemberCenterStat.KEY_PARAMS_IS_LOGIN, isLogin)
        }
        ReportFacade.reportAsync(
            MemberCenterStat.REPORT_EVENT_ID_MEMBER_SHOW,
            ReportFacade.sFirstStatus,
            params
        )
    }

    /**
     * The level codes come from the click handlers: "0" means logged out, and "1", "2", "3" follow
     * the common, Sliver and gold member levels.
     */
    private fun reportMemberClick(isLogin: String, level: String) {
        val params = HashMap<String, String>().apply {
            put(MemberCenterStat.KEY_PARAMS_IS_LOGIN, isLogin)
            put(MemberCenterStat.KEY_PARAMS_INTEREST_LEVEL, level)
        }
        ReportFacade.reportAsync(
            MemberCenterStat.REPORT_EVENT_ID_MEMBER_CLICK,
            ReportFacade.sSecondStatus,
            params
        )
    }

    private fun onDefaultCardClick(
        rootLayout: WebsiteG2CornerLinearLayout,
        isLogin: Boolean,
        memberCenterBean: MemberCenterBean?,
        view: SupportMemberCenterEnterView
    ) {
        val context = rootLayout.context
        // A missing link becomes an empty string, which is still passed to jumpToDeepLink; the
        // click report is sent either way.
        val url = memberCenterBean?.mData?.mMemberLink ?: ""
        DeeplinkUtils.jumpToDeepLink(context, url)
        if (isLogin) {
            // A logged-in default card means the common level, hence "1"/"1"; logged out reports
            // "0"/"0".
            view.reportMemberClick("1", "1")
        } else {
            view.reportMemberClick("0", "0")
        }
    }

    private fun onGoldCardClick(
        rootLayout: WebsiteG2CornerLinearLayout,
        memberCenterBean: MemberCenterBean?,
        view: SupportMemberCenterEnterView
    ) {
        val context = rootLayout.context
        val url = memberCenterBean?.mData?.mMemberLink ?: ""
        DeeplinkUtils.jumpToDeepLink(context, url)
        view.reportMemberClick("1", "3")
    }

    private fun onSliverCardClick(
        rootLayout: WebsiteG2CornerLinearLayout,
        memberCenterBean: MemberCenterBean?,
        view: SupportMemberCenterEnterView
    ) {
        val context = rootLayout.context
        val url = memberCenterBean?.mData?.mMemberLink ?: ""
        DeeplinkUtils.jumpToDeepLink(context, url)
        view.reportMemberClick("1", "2")
    }

    /**
     * The level values are compared against mMemberLevel, and 602 is the mCode that
     * refreshMemberCenterView treats like a logged-out state.
     */
    private object MemberCenterStat {
        const val MEMBER_LEVEL_COMMON = 1
        const val MEMBER_LEVEL_SLIVER = 2
        const val MEMBER_LEVEL_GOLD = 3
        const val REQUEST_CODE_TOKEN_INVALID = 602

        /** 进入会员中心页面 **/
        const val REPORT_EVENT_ID_MEMBER_CLICK = "008|022|01|009"
        const val REPORT_EVENT_ID_MEMBER_SHOW = "008|022|02|009"
        const val KEY_PARAMS_INTEREST_LEVEL = "level"
        const val KEY_PARAMS_IS_LOGIN = "is_login"
    }
}
