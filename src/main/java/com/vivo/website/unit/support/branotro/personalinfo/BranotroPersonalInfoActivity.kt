/*
 * Shows the user's stored personal info card (name, phone, gender) and lets the user edit or
 * delete it. BranotroPersonalInfoViewModel publishes UI states on uiStateFlow, and refreshView
 * draws each one. Fetching and deleting start in requestInfo and deleteInfo, and both need the
 * READ_PHONE_STATE permission. Deleting runs from the confirm dialog to the permission check to
 * ensureNetworkThenDelete. When offline, the activity registers as a network listener, and the
 * isDelete/isAutoDelete flags decide whether a reconnect sends the delete. The last drawn state is
 * kept in uiState so it can be saved and redrawn on recreation without fetching again.
 */
package com.vivo.website.unit.support.branotro.personalinfo

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.dialog.CommonMaterialDialogBuilder
import app.branotro.BranotroManager
import app.stats.ReportFacade
import app.ui.theme.ColorUtils2
import app.util.GlobalDeleteVoiceMgr
import image.ImageLoader
import com.torviria.core.utils.FeatureUtils2
import com.torviria.widget.dialog.OriginDialog
import com.vivo.website.core.ui.base.BaseActivity
import com.vivo.website.core.ui.base.BaseApplication
import com.vivo.website.core.utils.DeviceUtils2
import com.vivo.website.core.utils.ErrorCodes
import com.vivo.website.core.utils.NetworkUtils
import com.vivo.website.core.utils.StatusBarUtil
import com.vivo.website.core.utils.StatusBarUtils
import com.vivo.website.core.utils.StringUtils
import com.vivo.website.core.utils.TtsNumberUtils
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.core.utils.manager.NetworkStateManager
import com.vivo.website.core.widget.ToastUtils
import com.vivo.website.core.widget.ViewUtils
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainBranotroPersonalInfoBinding
import com.vivo.website.unit.privacy.PrivacyDetailActivity
import com.vivo.website.unit.support.branotro.completepersonalinfo.EwCompletePersonalInfoActivity
import com.vivo.website.unit.support.branotro.personalinfo.BranotroPersonalInfoViewModel.BranotroPersonalInfoUiState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import scroll.ScrollListener
import scroll.StickyHeaderHelper
import com.vivo.website.core.utils.ThreadUtils

/**
 * The network listener is registered only by ensureNetworkThenDelete when offline and removed in
 * onStop, so onNetworkStateChanged fires only inside that window.
 */
class BranotroPersonalInfoActivity : BaseActivity(), NetworkStateManager.NetworkStateListener {
    private lateinit var binding: MainBranotroPersonalInfoBinding
    private var deleteDialog: OriginDialog? = null
    private val viewModel by viewModels<BranotroPersonalInfoViewModel>()
    private var isDelete = false             // 记录是否是点击删除
    private var isAutoDelete = false         // 记录无网络时是否需要自动删除，由用户确认时触发
    private var networkHelper = NoNetDialogHelper()
    private val loadingDialogHelper = LoadingDialogHelper()
    /**
     * Replaced by a non-empty "toBranotroOrigin" intent extra. It is sent as the "source"
     * page-view parameter and passed on to the edit screen.
     */
    private var branotroOrigin = "5"
    /**
     * Mirrors the last state given to refreshView. putSerializable needs it to be Serializable,
     * and onCreate casts it back when the activity is recreated.
     */
    private var uiState: BranotroPersonalInfoUiState = BranotroPersonalInfoUiState.Init()
    private val ringtoneHelper = GlobalDeleteVoiceMgr()
    private val stickyHeaderHelper = StickyHeaderHelper()
    /**
     * Shows the title divider whenever the content is scrolled away from the top. An offset of 0f
     * hides it; any other offset shows it.
     */
    private val titleDividerListener = object : ScrollListener {
        override fun onVerticalOffsetChanged(verticalOffset: Float) {
            binding.title.setTitleDividerVisibility(verticalOffset != 0f)
        }

        override fun onHorizontalOffsetChanged(horizontalOffset: Float) {
        }
    }
    private val privacyClickListener = View.OnClickListener {
        PrivacyDetailActivity.start(this@BranotroPersonalInfoActivity, 2)
    }
    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the activity reaches STARTED. The page fetches again only on RESULT_OK
     * with isNeedRequestInfo set to true. A cancel or missing data leaves the card as it is.
     */
    private val editInfoLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult->
        WebSiteLog.info(TAG, "result.resultCode=" + result.resultCode)
        if (result.resultCode == Activity.RESULT_OK) {
            val resultData = result.data
            if (resultData != null && resultData.getBooleanExtra("isNeedRequestInfo", false)) {
                WebSiteLog.info(TAG, "need request info")
                requestInfo()
            }
        }
    }
    /**
     * Posted 3000 ms after the no-content state. The isFinishing check avoids a second finish if
     * the user has already left, and onDestroy removes any pending post.
     */
    private val finishRunnable = Runnable {
        if (!this@BranotroPersonalInfoActivity.isFinishing) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.initStatusBar(this)
        binding = MainBranotroPersonalInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        readIntentOrigin(intent)
        initTitleBar()
        initViews()
        observeUiState()

        // A recreated activity redraws the saved state instead of making a new request.
        if (savedInstanceState != null) {
            WebSiteLog.info(TAG, "onCreate again")
            // Relies on onSaveInstanceState having stored the state under SERIALIZABLE_KEY.
            uiState = savedInstanceState.getSerializable(SERIALIZABLE_KEY) as BranotroPersonalInfoUiState
            refreshView(uiState)
        } else {
            requestInfo()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ThreadUtils.removeCallbacks(finishRunnable)
        // Stops the delete sound so it doesn't play on after the page is gone.
        ringtoneHelper.stopRingtone()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the edit screen reports another page view.
        reportPageView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(SERIALIZABLE_KEY, uiState)
    }

    override fun onStop() {
        super.onStop()
        // Disarming auto-delete and dropping the listener here means a reconnect while in the
        // background never deletes. The user has to confirm again.
        isAutoDelete = false
        NetworkStateManager.getInstance().unregisterListener(this)
    }

    private fun readIntentOrigin(intent: Intent?) {
        if (intent == null) {
            return
        }
        val value = intent.getStringExtra("toBranotroOrigin")
        // A missing or empty extra keeps the default origin.
        if (!value.isNullOrEmpty()) {
            branotroOrigin = value
        }
    }

    private fun initTitleBar() {
        val titleBar = binding.title
        titleBar.setTitleText(R.string.main_branotro_card_info)
        titleBar.setBackButtonOnClickListener {
            finish()
        }
        titleBar.applyDefaultStyle()
    }

    private fun initViews() {
        StatusBarUtils.applyStatusBarTopPadding(binding.rootLayout)
        ViewUtils.setButtonAccessibility(binding.cardBinding.deleteButton)

        // 电子保卡
        ImageLoader.getInstance().load(
            binding.cardBinding.cardIcon,
            ImageLoader.ImageOptionsBuilder()
                .setColors(Color.TRANSPARENT, ColorUtils2.getThemeColor(this, 90, 90))
                .setSize(resources.getDimensionPixelSize(R.dimen.sp_px_16))
                .setClickable(false)
                .setDuration(400)
                .setIconId(BaseApplication.getInstance().getResources().getInteger(R.integer.EW_PERSONAL_EDIT))
                .setDefaultDrawable(R.drawable.main_ew_personal_info_icon)
        )
        // 删除btn
        ImageLoader.getInstance().load(
            binding.cardBinding.deleteButton,
            ImageLoader.ImageOptionsBuilder()
                .setColors(Color.TRANSPARENT, ColorUtils2.getThemeColor(this, 90, 90))
                .setSize(resources.getDimensionPixelSize(R.dimen.sp_px_16))
                .setClickable(true)
                .setDuration(400)
                .setIconId(BaseApplication.getInstance().getResources().getInteger(R.integer.DELETE))
                .setDefaultDrawable(R.drawable.main_ew_personal_info_delete_btn)
        )
        binding.cardBinding.deleteButton.setOnClickListener { showDeleteDialog() }
        binding.modifyButton.setOnClickListener {
            val intent = Intent(this, EwCompletePersonalInfoActivity::class.java)
            intent.putExtra("toBranotroOrigin", branotroOrigin)
            intent.putExtra("isCompleteInfo", false)
            editInfoLauncher.launch(intent)
        }

        // 默认页
        val defaultLayout = binding.defaultLayout
        defaultLayout.setEmptyText(R.string.mian_branotro_card_no_info_tips)
        defaultLayout.setFailedBtnClickListener {
            // 刷新
            isDelete = false
            isAutoDelete = false
            requestInfo()
        }
        defaultLayout.setSetNetBtnClickListener {
            com.vivo.website.core.widget.NetworkUtils.openNetworkSettings(it.context)
        }
        StringUtils.setClickableText(
            resources.getText(R.string.main_branotro_card_info_tips3), this, binding.tips3,
            listOf(privacyClickListener), R.attr.colorPrimary, false
        )

        // The sticky title and divider updates are wired only when both checks pass. Otherwise the
        // divider is never toggled.
        if (FeatureUtils2.isSupported(this) && DeviceUtils2.isEnabled()) {
            val stickyOffset = resources.getDimensionPixelOffset(R.dimen.qb_px_20)
            // The listener's scroll values are unused. The same offset is passed for both sticky
            // thresholds along with the scroll view itself.
            binding.scrollView.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                stickyHeaderHelper.onScrollChanged(binding.scrollView, stickyOffset, stickyOffset, binding.title, null, titleDividerListener)
            }
        }
    }

    private fun observeUiState() {
        this.lifecycleScope.launch {
            // Collection runs in lifecycleScope, so it continues until the activity is destroyed,
            // including while stopped.
            viewModel.uiStateFlow.collect {
                refreshView(it)
            }
        }
    }

    private fun refreshView(uiState: BranotroPersonalInfoUiState) {
        WebSiteLog.info(TAG, "refreshView, uiState=$uiState")
        // Stored before drawing so that onSaveInstanceState always saves the state currently on
        // screen.
        this.uiState = uiState

        when (uiState) {
            is BranotroPersonalInfoUiState.Init -> {
            }

            is BranotroPersonalInfoUiState.ShowProgress -> {
                binding.content.visibility = View.GONE
                binding.defaultLayout.visibility = View.VISIBLE
                binding.defaultLayout.setLoadType(1)
            }

            is BranotroPersonalInfoUiState.ShowNoContent -> {
                binding.content.visibility = View.GONE
                binding.defaultLayout.visibility = View.VISIBLE
                binding.defaultLayout.setLoadType(2)
                // An empty result closes the page after 3 seconds and records user info state 3,
                // the same value set after a successful delete.
                ThreadUtils.postDelayed(finishRunnable, 3000)
                BranotroManager.setUserInfoState(3)

            }

            is BranotroPersonalInfoUiState.ShowFailed -> {
                binding.content.visibility = View.GONE
                binding.defaultLayout.visibility = View.VISIBLE
                binding.defaultLayout.setLoadType(4)
            }

            is BranotroPersonalInfoUiState.ShowData -> {
                binding.content.visibility = View.VISIBLE
                binding.defaultLayout.visibility = View.GONE

                val cardBinding = binding.cardBinding
                cardBinding.userNameText.setText(uiState.userName)
                // Builds label, newline, then value, so a screen reader reads the field's label
                // before its content.
                cardBinding.userNameLayout.contentDescription = TtsNumberUtils.appendSpeakable(
                    SpannableStringBuilder().append(cardBinding.userNameLabel.text).append("\n"),
                    uiState.userName
                )
                cardBinding.phoneText.text = uiState.phoneNumber
                cardBinding.phoneLayout.contentDescription = TtsNumberUtils.appendSpeakable(
                    SpannableStringBuilder().append(cardBinding.phoneLabel.text).append("\n"),
                    uiState.phoneNumber
                )
                setGender(uiState.gender)
            }

            is BranotroPersonalInfoUiState.ShowDeleting -> {
                // Only the loading dialog appears; the card stays visible underneath until
                // ShowDeleted dismisses it.
                loadingDialogHelper.showLoading(this)
            }

            is BranotroPersonalInfoUiState.ShowDeleted -> {
                loadingDialogHelper.dismissLoading()
                if (uiState.isSuccess) {
                    BranotroManager.setUserInfoState(3)
                    ToastUtils.showToast(this, R.string.main_branotro_card_info_delete_success)
                    // playDeleteRingtone reports whether a sound started. If it did, finishing
                    // waits 500 ms so the sound is heard. The coroutine is cancelled if the
                    // activity is destroyed first.
                    val isRingtone = ringtoneHelper.playDeleteRingtone()

                    this.lifecycleScope.launch {
                        if (isRingtone) {
                            delay(500)
                        }
                        finish()
                    }
                } else {
                    // On failure the page stays open with its data, so the user can try the delete
                    // again.
                    ToastUtils.showToast(this, R.string.main_branotro_card_info_delete_fail)
                }
            }
        }
    }

    private fun reportPageView() {
        val params = hashMapOf<String, String>()
        params["source"] = branotroOrigin
        ReportFacade.reportAsync("042|001|55|009", ReportFacade.sFirstStatus, params)
    }

    private fun showDeleteDialog() {
        // The dialog is built on the first tap and cached for later taps.
        if (null == deleteDialog) {
            val builder = CommonMaterialDialogBuilder(this, ErrorCodes.getErrorCode(this))
            val dialog = builder
                .setMessage(R.string.main_branotro_card_info_delete_tips)
                .setNegativeButton(R.string.permission_dialog_cancel) { dialog, which -> dialog.dismiss() }
                .setPositiveButton(R.string.main_branotro_card_info_delete) { dialog, which ->
                    isDelete = true
                    isAutoDelete = true
                    dialog.dismiss()
                    if (BranotroManager.hasPhoneStatePermission()) {
                        ensureNetworkThenDelete()
                    } else {
                        // The flags stay armed while the permission request, using
                        // PHONE_STATE_REQUEST, is pending.
                        permissionChecker.requestPermission(android.Manifest.permission.READ_PHONE_STATE, PHONE_STATE_REQUEST)
                    }
                }
                .create()
            deleteDialog = dialog as? OriginDialog
        }
        deleteDialog?.let { dialog ->
            isDelete = false
            isAutoDelete = false
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()

            // Under error code -1, the positive button drops the theme colour and is restyled with
            // explicit red text and stroke.
            if (ErrorCodes.getErrorCode(this) == -1) {
                val btn = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                btn.setFollowColor(false)
                btn.setTextColor(ContextCompat.getColor(dialog.context, R.color.common_color_f55353))
                btn.setStrokeColor(R.color.main_color_D74C49_10)
            }
        }
    }

    override fun onPermissionsDenied(permissionLists: ArrayList<String>) {
        DenyPhonePermissionDialogUtil.showDeniedPermissions(permissionLists, this)
    }

    private fun ensureNetworkThenDelete() {
        // When online, the delete is sent only while isAutoDelete is still set. onStop, showing
        // the dialog, the failed-state refresh button or an earlier deleteInfo all clear it.
        if (NetworkUtils.isNetConnected(BaseApplication.getInstance())) {
            if (isAutoDelete) {
                deleteInfo()
            }
        } else {
            // The listener is removed and then added again on each offline attempt, and it stays
            // registered until onStop.
            NetworkStateManager.getInstance().unregisterListener(this)
            NetworkStateManager.getInstance().registerListener(this)
            networkHelper.show(this)
        }
    }

    /**
     * Retries whichever action was pending: the delete path if the user confirmed one, otherwise a
     * fresh fetch.
     */
    fun onNetworkRetry() {
        if (isDelete) {
            ensureNetworkThenDelete()
        } else {
            requestInfo()
        }
    }

    override fun onNetworkStateChanged(type: Int) {
        WebSiteLog.info(TAG, "onNetStateChanged type=$type, mIsDelete=$isDelete, mIsAutoDelete=$isAutoDelete")
        // A type of -1 is ignored, leaving the no-network dialog and flags untouched. Any other
        // type dismisses the dialog.
        if (-1 == type) {
            return
        }
        networkHelper.dismiss()
        // An automatic delete needs a confirmed delete that hasn't been disarmed since, plus the
        // phone-state permission still being held.
        if (isDelete && isAutoDelete && BranotroManager.hasPhoneStatePermission()) {
            WebSiteLog.info(TAG, "onNetStateChanged auto delete")
            deleteInfo()
        }
    }

    private fun deleteInfo() {
        // Clearing the flags before the call keeps a later network change from sending the same
        // delete again.
        isDelete = false
        isAutoDelete = false
        viewModel.deleteInfo()
    }

    private fun requestInfo() {
        // Without the permission nothing is fetched here; a permission request is made instead.
        if (BranotroManager.hasPhoneStatePermission()) {
            // 进入页面时初始化界面状态
            uiState = BranotroPersonalInfoUiState.Init()
            viewModel.requestInfo()
        } else {
            permissionChecker.requestPermission(android.Manifest.permission.READ_PHONE_STATE, PHONE_STATE_REQUEST)
        }
    }

    private fun setGender(gender: String?) {
        // Maps the gender codes "1", "0" and "2" to labels. Null or any other code, for example
        // "3", hides the gender row.
        when (gender) {
            "1" -> {
                binding.cardBinding.genderText.text = getText(R.string.main_branotro_gender_male)
                setCardVisibility(View.VISIBLE)
            }
            "0" -> {
                binding.cardBinding.genderText.text = getText(R.string.main_branotro_gender_female)
                setCardVisibility(View.VISIBLE)
            }
            "2" -> {
                binding.cardBinding.genderText.text = getText(R.string.main_branotro_gender_others)
                setCardVisibility(View.VISIBLE)
            }
            else -> setCardVisibility(View.GONE)
        }
    }

    private fun setCardVisibility(visibility: Int) {
        binding.cardBinding.genderLayout.visibility = visibility
    }

    companion object {
        private const val TAG = "BranotroPersonalInfoActivity"
        private const val SERIALIZABLE_KEY = "uiState"
        /**
         * One request code is shared by the permission requests in requestInfo and in the delete
         * dialog.
         */
        private const val PHONE_STATE_REQUEST = 445
    }
}
