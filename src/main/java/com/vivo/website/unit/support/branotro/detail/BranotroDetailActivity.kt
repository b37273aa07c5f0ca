/*
 * Shows the e-warranty card, a personal info button, service interests and policy tips, kept
 * current by view models and local broadcasts. onCreate first reads the jump extras and builds the
 * header and list. It then collects the info and policy states, registers for the warranty-change
 * and interest-list events and an account callback, draws the card from stored state and requests
 * all data; onDestroy undoes the registrations. A static jumpBean and current page let other code
 * hand a jump to an open page or leave it for the next one. Getting an interest on an unregistered
 * device first runs the activation chain. pendingInterest and interestActive carry that request
 * until refreshInfoView sees the device registered.
 */
package com.vivo.website.unit.support.branotro.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import account.UserInfoManager
import app.branotro.BranotroManager
import app.settings.AppPreferences
import app.util.DateUtils
import com.vivo.website.core.mvp.base.BaseItemBean
import com.vivo.website.core.net.vivo.Responsekt
import com.vivo.website.core.ui.base.BaseActivity
import com.vivo.website.core.utils.StatusBarUtils
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.core.utils.manager.DeviceInfoManager
import com.vivo.website.core.utils.manager.DeviceTypeInfoManager
import com.vivo.website.core.utils.manager.LocalBroadcastHelper
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainActivityBranotroDetailBinding
import com.vivo.website.module.main.databinding.MainViewHeaderBranotroDetailBinding
import com.vivo.website.unit.support.branotro.chain.BranotroChainLauncher
import com.vivo.website.unit.support.branotro.chain.CancelCallback
import com.vivo.website.unit.support.branotro.detail.mvvm.BranotroInfoViewModel
import com.vivo.website.unit.support.branotro.detail.mvvm.BranotroPolicyModel
import com.vivo.website.unit.support.branotro.detail.tips.BranotroTipsListBean
import com.vivo.website.unit.support.branotro.detail.tips.EwarrrantyDefaultTipsViewBinder
import com.vivo.website.unit.support.branotro.personalinfo.BranotroPersonalInfoActivity
import com.vivo.website.unit.support.interests.InterestsDialogManager
import com.vivo.website.unit.support.interests.InterestsGetFrom
import com.vivo.website.unit.support.interests.InterestsGetViewModel
import com.vivo.website.unit.support.interests.InterestsItemBean
import com.vivo.website.unit.support.interests.InterestsItemViewBinder
import com.vivo.website.unit.support.interests.InterestsListBean
import com.vivo.website.unit.support.interests.InterestsListViewModel
import com.vivo.website.unit.support.interests.InterestsTipsViewBinder
import interceptor.Interceptor2
import kotlinx.coroutines.launch
import java.io.Serializable

/**
 * The e-warranty's detail page: the card (model, identifier, activation and warranty dates, or
 * the activate button), the personal info entry, the policy tips and the service interests.
 * Activating runs the activation chain; the chain's steps call back [requestData].
 */
class BranotroDetailActivity : BaseActivity(), InterestsItemViewBinder.OnItemActionListener {

    /**
     * How the page is reached: the origin code reported and sent on, whether a fresh activation
     * led here, and the interest to get once the device is activated.
     */
    class EwJumpBean @JvmOverloads constructor(
        val origin: String,
        val isActiveJump: Boolean = false,
        val isGetInterest: Boolean = false,
        val productCode: String? = null
    ) : Serializable

    private lateinit var binding: MainActivityBranotroDetailBinding
    private lateinit var headerBinding: MainViewHeaderBranotroDetailBinding
    private lateinit var adapter: BranotroDetailAdapter

    private val infoViewModel: BranotroInfoViewModel by ViewModelLazy(
        BranotroInfoViewModel::class, ViewModelStoreLambda2(this), ViewModelFactoryLambda1(this)
    )
    /**
     * Not private, unlike the other view models, so code outside this class can reach the policy
     * state.
     */
    val policyViewModel: BranotroPolicyModel by ViewModelLazy(
        BranotroPolicyModel::class, ViewModelStoreLambda4(this), ViewModelFactoryLambda3(this)
    )
    private val interestsListViewModel: InterestsListViewModel by ViewModelLazy(
        InterestsListViewModel::class, ViewModelStoreLambda6(this), ViewModelFactoryLambda5(this)
    )
    private val interestsGetViewModel: InterestsGetViewModel by ViewModelLazy(
        InterestsGetViewModel::class, ViewModelStoreLambda8(this), ViewModelFactoryLambda7(this)
    )

    private val chainLauncher = BranotroChainLauncher()
    private val interestsDialogManager by lazy { InterestsDialogManager(this) }
    /**
     * Starts at "1". A non-empty origin extra or a handled jump replaces it, and it is passed on
     * to the personal info page.
     */
    private var origin = DEFAULT_ORIGIN

    /** True while a click runs the activation chain; a second click waits for it to end. */
    private var interestActive = false

    /** The interest asked for before the device was activated; it is got once activation succeeds. */
    private var pendingInterest: String? = null
    /**
     * The rows below the header. tips comes from updatePolicyView and interests from
     * interestListListener, and refreshList rebuilds the list from both whenever either changes.
     */
    private var tips: List<BaseItemBean> = emptyList()
    private var interests: List<InterestsItemBean> = emptyList()

    /**
     * Any warranty-change broadcast reloads everything, whatever the event carries.
     */
    private val ewChangeListener = LocalBroadcastHelper.EventListener { _, _ -> requestData() }

    /** Sign-in finished while the activation chain waited on it: the chain goes on. */
    private val accountChangeCallback = UserInfoManager.AccountChangeCallback {
        val account = UserInfoManager.getInstance()
        // The chain continues only when login is required before activation and the account is
        // both supported and signed in. Any other account change is ignored.
        if (AppPreferences.isNeedLoginBeforeActivateEwCard() && account.isSupported && account.isLogin) {
            chainLauncher.proceedActivityChain()
        }
    }
    private val interestListListener = LocalBroadcastHelper.EventListener { _, event ->
        val response = event.mObject
        // Only a 200 response changes the list; other codes keep the interests already shown. A
        // body that is not an InterestsListBean empties the list, and entries failing
        // isValidInterestItemBean are dropped.
        if (response is Responsekt<*> && response.code == 200) {
            val bean = response.obj
            interests = if (bean is InterestsListBean) bean.mInterestListBean.filter { it.isValidInterestItemBean() } else emptyList()
            refreshList()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainActivityBranotroDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtils.applyStatusBarTopPadding(binding.container)
        // readJump runs before the jumpBean check below, so a productCode extra becomes the jump;
        // otherwise a jump left by setJumpBean or notifyJump is handled.
        readJump(intent)
        initViews()
        lifecycleScope.launch { infoViewModel.uiState.collect(InfoStateCollector(this@BranotroDetailActivity)) }
        lifecycleScope.launch { policyViewModel.uiState.collect(PolicyUpdateCollector(this@BranotroDetailActivity)) }
        LocalBroadcastHelper.getInstance().registerReceiver2(EVENT_EW_CHANGE, ewChangeListener)
        UserInfoManager.getInstance().addAccountChangeCallback(accountChangeCallback)
        LocalBroadcastHelper.getInstance().registerReceiver2(INTEREST_LIST_REQUEST_END_EVENT, interestListListener)
        // Lets notifyJump reach this page. A later instance replaces the reference, and onDestroy
        // clears it only while it still points here.
        current = this
        // Draws the card from stored state at once, before any request returns.
        refreshInfoView()
        requestData()
        jumpBean?.let { handleJump(it) }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // On a new intent the extras are read again and any waiting jump is handled immediately.
        readJump(intent)
        jumpBean?.let { handleJump(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastHelper.getInstance().unregisterReceiver2(EVENT_EW_CHANGE, ewChangeListener)
        UserInfoManager.getInstance().removeAccountChangeCallback(accountChangeCallback)
        LocalBroadcastHelper.getInstance().unregisterReceiver2(INTEREST_LIST_REQUEST_END_EVENT, interestListListener)
        // An older page destroyed after a newer one opened must not clear the newer page's
        // reference.
        if (current === this) {
            current = null
        }
    }

    private fun readJump(intent: Intent?) {
        val value = intent?.getStringExtra(KEY_ORIGIN)
        if (!value.isNullOrEmpty()) {
            origin = value
        }
        val productCode = intent?.getStringExtra(KEY_PRODUCT_CODE)
        // Only a non-empty productCode builds a jump, always with isGetInterest true. An intent
        // with just an origin updates origin and leaves jumpBean as it was.
        if (!productCode.isNullOrEmpty()) {
            jumpBean = EwJumpBean(origin, intent.getBooleanExtra(KEY_ACTIVE_JUMP, false), true, productCode)
        }
    }

    private fun initViews() {
        binding.titleView.setTitleText(R.string.main_branotro_detail_title)
        binding.titleView.setBackButtonOnClickListener { finish() }
        binding.detailRecyclerView.layoutManager = LinearLayoutManager(this)
        headerBinding = MainViewHeaderBranotroDetailBinding.inflate(layoutInflater, binding.detailRecyclerView, false)
        adapter = BranotroDetailAdapter(binding.detailRecyclerView, this)
        binding.detailRecyclerView.addHeaderView(headerBinding.root)
        binding.detailRecyclerView.adapter = adapter
        // The card's button passes DetailCancelListener as the chain's cancel callback, while
        // interest actions pass NestedDetailCancelListener.
        headerBinding.branotroDetailRemindActivateBtn.setOnClickListener { activate(DetailCancelListener(this)) }
        headerBinding.ewDetailPersonalInfoBtn.setOnClickListener {
            val intent = Intent(this, BranotroPersonalInfoActivity::class.java)
            intent.putExtra(KEY_ORIGIN, origin)
            startActivity(intent)
        }
        binding.serviceCenterButton.setText(R.string.main_branotro_service_center)
        binding.serviceCenterButton.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse(SERVICE_CENTER_LINK))
            intent.setPackage(packageName)
            try {
                startActivity(intent)
            } catch (e: Exception) {
                WebSiteLog.error(TAG, "service center: $e")
            }
        }
    }

    /** Runs the activation chain unless one is running; [cancel] ends it when it stops early. */
    private fun activate(cancel: CancelCallback) {
        // A click while a chain runs returns at once. interestActive is reset by
        // setInterestActive, or by refreshInfoView once a pending interest is got.
        if (interestActive) {
            return
        }
        interestActive = true
        // Besides a chain context, the chain gets the info view model, this page and PAGE_SCENE.
        chainLauncher.startWithActivity(Interceptor2.ChainContext(this), infoViewModel, this, PAGE_SCENE, cancel)
    }

    /** Loads the card, the policy tips and the interests again. */
    fun requestData() {
        WebSiteLog.info(TAG, "requestData")
        // The three requests are started but not awaited; their results arrive through the state
        // collectors and interestListListener.
        infoViewModel.requestBranotroInfo()
        policyViewModel.requestBranotroPolicy()
        interestsListViewModel.requestInterestsList()
        // Redraws the card from stored state right away, which is also where a pending interest
        // gets requested.
        refreshInfoView()
    }

    /** The chain that a click started ended; the page takes the next click. */
    fun setInterestActive(active: Boolean) {
        interestActive = active
    }

    /** Shows the card as the stored registration state and dates stand. */
    fun refreshInfoView() {
        val activated = BranotroManager.isRegistered()
        val header = headerBinding
        header.branotroCardTitle.setText(R.string.main_branotro_card_title)
        header.branotroCardSubTitle.setText(
            if (activated) R.string.main_branotro_card_activated else R.string.main_branotro_card_not_activated
        )
        val model = BranotroManager.getDeviceModel()
        // Tablets show the serial number and other devices the IMEI, in the same fields.
        val identifier = if (DeviceTypeInfoManager.isTablet()) DeviceInfoManager.getInstance().serialNumber
        else DeviceInfoManager.getInstance().imei
        header.branotroCardActivatedModelValue.text = model
        header.branotroCardRemindActivateModelValue.text = model
        header.branotroCardActivatedImeiValue.text = identifier
        header.branotroCardRemindActivateImeiValue.text = identifier
        header.branotroCardActivatedDateValueLayout.visibility = if (activated) View.VISIBLE else View.GONE
        header.ewDetailPersonalInfoBtn.visibility = if (activated) View.VISIBLE else View.GONE
        header.branotroDetailRemindActivateBtn.visibility = if (activated) View.GONE else View.VISIBLE
        header.branotroRemindActivateBtnRedPoint.visibility = if (activated) View.GONE else View.VISIBLE
        // The activated and reminder sets are exact opposites. Each activated view copies this
        // visibility, and each reminder view copies branotroCardRemindActivateImei's.
        header.branotroCardActivatedImei.visibility = if (activated) View.VISIBLE else View.GONE
        header.branotroCardActivatedImeiValue.visibility = header.branotroCardActivatedImei.visibility
        header.branotroCardActivatedModel.visibility = header.branotroCardActivatedImei.visibility
        header.branotroCardActivatedModelValue.visibility = header.branotroCardActivatedImei.visibility
        header.branotroCardRemindActivateImei.visibility = if (activated) View.GONE else View.VISIBLE
        header.branotroCardRemindActivateImeiValue.visibility = header.branotroCardRemindActivateImei.visibility
        header.branotroCardRemindActivateModel.visibility = header.branotroCardRemindActivateImei.visibility
        header.branotroCardRemindActivateModelValue.visibility = header.branotroCardRemindActivateImei.visibility
        val dueTime = AppPreferences.getEwDueTime()
        // A due time of 0 or less means none is stored: not expired, and the date is left blank.
        // For example, due 1000 and now 2000 gives expired, while due 0 never does.
        val expired = dueTime > 0 && System.currentTimeMillis() > dueTime
        header.branotroCardActivatedWarrantyTo.setText(
            if (expired) R.string.main_branotro_card_expired else R.string.main_branotro_card_warranty_to
        )
        header.branotroCardActivatedDateValue.text = if (dueTime > 0) DateUtils.formatDueTime(this, dueTime) else ""
        header.activatedDateValueWarn.visibility = if (expired) View.VISIBLE else View.GONE
        val extended = AppPreferences.getEwExtendedTime()
        // Shown only for a registered device with a positive extension, though the text below is
        // set either way.
        header.branotroCardActivatedExtendTime.visibility = if (activated && extended > 0) View.VISIBLE else View.GONE
        header.branotroCardActivatedExtendTime.text =
            resources.getQuantityString(R.plurals.main_branotro_card_extended_months, extended, extended)
        // All three must hold. If the chain was already ended through setInterestActive(false), a
        // pending code stays unrequested until another action replaces it.
        if (activated && interestActive && pendingInterest != null) {
            // The activation that an interest asked for went through: get that interest now.
            val code = pendingInterest!!
            // Cleared before the request, so a later redraw does not get the same interest twice.
            pendingInterest = null
            interestActive = false
            interestsGetViewModel.getInterests(this, code, InterestsGetFrom.INTERESTS_GET_REQUEST_FROM_INTERESTS_LIST, interestsDialogManager)
        }
    }

    /** Shows the policy tips the view model holds, or the default tips while there are none. */
    fun updatePolicyView(state: BranotroPolicyModel.UiState) {
        // Any state other than Success, or a Success with null or empty tips, falls back to a
        // single default tips row.
        val list = (state as? BranotroPolicyModel.UiState.Success)?.tips?.mList
        tips = if (list.isNullOrEmpty()) listOf(EwarrrantyDefaultTipsViewBinder.EwarrrantyDefaultTipsBean()) else list
        refreshList()
    }

    private fun refreshList() {
        val items = ArrayList<BaseItemBean>()
        // The interests heading is added only when there is at least one interest. Tips always
        // follow, so once updatePolicyView has run the list is never empty.
        if (interests.isNotEmpty()) {
            items.add(InterestsTipsViewBinder.InterestsTipsBean())
            items.addAll(interests)
        }
        items.addAll(tips)
        adapter.setItems(items)
    }

    /** An interest's button: got at once when activated, else after the activation chain. */
    override fun onAction(item: InterestsItemBean) {
        // Registration is checked at click time, not taken from the card last drawn.
        if (BranotroManager.isRegistered()) {
            interestsGetViewModel.getInterests(this, item.mCode, InterestsGetFrom.INTERESTS_GET_REQUEST_FROM_INTERESTS_LIST, interestsDialogManager)
        } else {
            // Set before activate, so a later interest click replaces the waiting code even while
            // a chain is still running.
            pendingInterest = item.mCode
            activate(NestedDetailCancelListener(this))
        }
    }

    private fun handleJump(bean: EwJumpBean) {
        // Cleared first, so the same jump is not handled again by a later onCreate or onNewIntent.
        jumpBean = null
        origin = bean.origin
        // A jump without isGetInterest or without a product code only updates origin.
        if (bean.isGetInterest && !bean.productCode.isNullOrEmpty()) {
            if (BranotroManager.isRegistered()) {
                interestsGetViewModel.getInterests(this, bean.productCode, InterestsGetFrom.INTERESTS_GET_REQUEST_FROM_INTERESTS_LIST, interestsDialogManager)
            } else {
                pendingInterest = bean.productCode
                activate(NestedDetailCancelListener(this))
            }
        }
    }

    companion object {
        private const val TAG = "BranotroDetailActivity"
        private const val KEY_ORIGIN = "toBranotroOrigin"
        private const val KEY_ACTIVE_JUMP = "isActiveJump"
        private const val KEY_PRODUCT_CODE = "productCode"
        private const val DEFAULT_ORIGIN = "1"
        private const val PAGE_SCENE = 2
        private const val EVENT_EW_CHANGE = "EVENT_EW_CHANGE"
        private const val INTEREST_LIST_REQUEST_END_EVENT = "INTEREST_LIST_REQUEST_END_EVENT"
        private const val SERVICE_CENTER_LINK = "website://com.vivo.website/app/servicecenter"

        /** The jump waiting for the page: handled when it opens, or at once by an open page. */
        private var jumpBean: EwJumpBean? = null
        /**
         * Set in onCreate and cleared in onDestroy; being static, it holds the activity for as
         * long as that activity is open.
         */
        private var current: BranotroDetailActivity? = null

        @JvmStatic
        fun setJumpBean(bean: EwJumpBean?) {
            jumpBean = bean
        }

        /** Hands [bean] to the open page, or keeps it for the page that opens next. */
        @JvmStatic
        fun notifyJump(bean: EwJumpBean) {
            jumpBean = bean
            // With no open page the bean stays in jumpBean for the next onCreate. With an open
            // page, handleJump clears it at once.
            current?.let { page -> page.handleJump(bean) }
        }

        @JvmStatic
        fun start(context: Context, bean: EwJumpBean) {
            val intent = Intent(context, BranotroDetailActivity::class.java)
            intent.putExtra(KEY_ORIGIN, bean.origin)
            intent.putExtra(KEY_ACTIVE_JUMP, bean.isActiveJump)
            // Starting an activity from a non-activity context needs NEW_TASK, since there is no
            // current task to join.
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
