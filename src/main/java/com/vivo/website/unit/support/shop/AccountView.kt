/*
 * A RelativeLayout that shows the signed-in account's avatar, nickname and greeting, or a login
 * prompt when signed out. The constructor inflates the binding into this view. onFinishInflate
 * sets the default avatar, the login text and click handlers, which forward to listeners the owner
 * sets later. refreshAccountView is never called inside the view, so the owner triggers it. It
 * reads login state from UserInfoManager and cached avatar and nickname pairs from AppPreferences.
 * updateBottomMargin changes spacing only while the view is visible.
 */
package com.vivo.website.unit.support.shop

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.settings.AppPreferences
import app.util.hideView
import app.util.showView
import account.UserInfoManager
import com.vivo.website.core.utils.BrandUtils
import com.vivo.website.core.utils.GlideUtils
import com.vivo.website.core.utils.StringUtils
import com.vivo.website.core.utils.TtsNumberUtils
import com.vivo.website.core.utils.UrlSafeEncoder
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.core.widget.ViewUtils
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainViewSupportAccountBinding

class AccountView : RelativeLayout {

    /**
     * Listeners may be null; a click before the matching setter has run does nothing.
     */
    private var loginBtnClickListener: OnClickListener? = null

    private var imgClickListener: OnClickListener? = null

    private var userNameClickListener: OnClickListener? = null

    private lateinit var binding: MainViewSupportAccountBinding

    /**
     * There is no Context-only constructor, so the view is built from XML or with an explicit
     * AttributeSet.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet?, defAttrStyle: Int) :
            super(context, attributeSet, defAttrStyle) {
        // Attaches the inflated layout directly under this view, so the children exist before
        // onFinishInflate runs.
        binding = MainViewSupportAccountBinding.inflate(LayoutInflater.from(context), this)
    }

    private fun getDefaultAvatar(): Int {
        return R.drawable.main_default_account_avatar
    }

    private fun setDefaultAvatar() {
        binding.avatar.setImageResource(getDefaultAvatar())
    }

    private fun refreshAccountName() {
        // The stored value is an openId/nickname pair. The nickname shows only when the openId
        // matches the current user and the name is non-empty, so a value left over from another
        // account stays hidden.
        val accountNick = UrlSafeEncoder.splitPair(AppPreferences.getAccountNickname())
        val nickName = binding.nickName
        if (TextUtils.equals(accountNick[0], UserInfoManager.getInstance().openId) && !accountNick[1].isNullOrEmpty()) {
            nickName.text = accountNick[1]
            showView(nickName)
        } else {
            hideView(nickName)
        }
    }

    // 刷新账号登录信息
    fun refreshAccountView() {
        // Only this branch touches the whole view, and nothing in the class shows it again, so
        // once hidden it stays hidden across later calls.
        if (!UserInfoManager.getInstance().isSupported) {
            hideView(this)
            return
        }

        if (UserInfoManager.getInstance().isLogin) {
            hideView(binding.loginLayout)
            showView(binding.infoLayout)
            // 头像
            val accountHead = UrlSafeEncoder.splitPair(AppPreferences.getAccountAvatarUrl())

            // Uses the same openId pairing as the nickname. The URL must also pass isValidUrl;
            // otherwise the default avatar is set.
            if (TextUtils.equals(accountHead[0], UserInfoManager.getInstance().openId) &&
                UrlSafeEncoder.isValidUrl(accountHead[1])
            ) {
                WebSiteLog.info(TAG, "refreshAccountView, load user account avatar")
                // Placeholder and error are both the default avatar, so a slow or failed download
                // shows that image rather than a blank.
                GlideUtils.getRequestManager(context).load(accountHead[1])
                    .placeholder(getDefaultAvatar()).error(getDefaultAvatar()).circleCrop().into(binding.avatar)
            } else {
                WebSiteLog.info(TAG, "refreshAccountView, load default account avatar")
                setDefaultAvatar()
            }

            refreshAccountName()
            val accountName = UserInfoManager.getInstance().getUserName(true)
            if (!TextUtils.isEmpty(accountName)) {
                WebSiteLog.info(TAG, "refreshAccountView, show user account name")
                binding.infoText.text = StringUtils.getFormattedString(resources,
                    R.string.main_account_info, BrandUtils.getBrandName(), accountName)
                showView(binding.infoText)

                val loginTips = StringUtils.getFormattedString(resources,
                    R.string.main_common_account_login_tips,
                    BrandUtils.getBrandName())
                // Screen readers hear the login tips, a line break, then the account name passed
                // through TtsNumberUtils, not the visible infoText string.
                val loginTipsBuilder = SpannableStringBuilder().append(loginTips).append("\n")
                val contentDescriptionBuilder = TtsNumberUtils.appendSpeakable(loginTipsBuilder, accountName)
                binding.infoText.contentDescription = contentDescriptionBuilder
            } else {
                WebSiteLog.info(TAG, "refreshAccountView, show default account name")
                hideView(binding.infoText)
            }
        } else {
            // When signed out, the avatar is reset so a previous user's picture doesn't linger
            // under the login prompt.
            setDefaultAvatar()
            showView(binding.loginLayout)
            hideView(binding.infoLayout)
        }
    }

    fun updateBottomMargin(isZero: Boolean) {
        // The call is ignored when the view isn't visible or the parent didn't supply
        // MarginLayoutParams. Assigning layoutParams again makes the new margin take effect.
        if (this.visibility == VISIBLE && layoutParams is ViewGroup.MarginLayoutParams) {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = if (isZero)
                0
            else
                resources.getDimensionPixelSize(R.dimen.qb_px_8)
            layoutParams = params
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // 设置默认头像
        setDefaultAvatar()

        // Avatar, login layout and info layout each forward to their own listener through the
        // dispatch helpers below.
        binding.avatar.setOnClickListener { view: View? -> dispatchImgClick(this@AccountView, view) }
        ViewUtils.setClickFeedback(binding.avatar)

        StringUtils.setTextFromResource(resources, binding.loginBtn, R.string.main_login_account_tips1)
        binding.loginLayout.setOnClickListener { view: View? -> dispatchLoginBtnClick(this@AccountView, view) }
        ViewUtils.setClickFeedback(binding.loginLayout)

        binding.infoLayout.setOnClickListener { view: View? -> dispatchUserNameClick(this@AccountView, view) }
        ViewUtils.setClickFeedback(binding.infoLayout)
    }

    fun setImgClickListener(listener: OnClickListener) {
        this.imgClickListener = listener
    }

    fun setLoginBtnClickListener(listener: OnClickListener) {
        this.loginBtnClickListener = listener
    }

    fun setUserNameClickListener(listener: OnClickListener) {
        this.userNameClickListener = listener
    }

    /**
     * The lambdas in onFinishInflate always pass this view as the first argument.
     */
    private fun dispatchImgClick(view: AccountView, view1: View?) {
        view.imgClickListener?.onClick(view1)
    }

    private fun dispatchLoginBtnClick(view: AccountView, view1: View?) {
        view.loginBtnClickListener?.onClick(view1)
    }

    private fun dispatchUserNameClick(view: AccountView, view1: View?) {
        view.userNameClickListener?.onClick(view1)
    }

    companion object {
        private const val TAG = "AccountView"
    }
}
