/*
 * Lets the user fill in a name, a phone and an optional gender, and submits them through
 * EwCompletePersonalInfoViewModel. The submit button is enabled only while the consent box is
 * checked and both name and phone hold non-blank text. A change to any of those three re-runs
 * updateSubmit. submit turns the gender field's text back into a host value and calls
 * requestSubmit. The view model's uiState drives show, which opens and closes a loading dialog; on
 * success it records the info state, returns RESULT_OK with "isNeedRequestInfo" and closes the
 * page.
 */
package com.vivo.website.unit.support.branotro.completepersonalinfo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.activity.viewModels
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import app.branotro.BranotroManager
import com.vivo.website.core.ui.base.BaseActivity
import com.vivo.website.core.utils.StatusBarUtil
import com.vivo.website.core.utils.StatusBarUtils
import com.vivo.website.core.widget.ToastUtils
import com.vivo.website.module.main.R
import com.vivo.website.module.main.databinding.MainEwCompletePersonalInfoBinding
import com.vivo.website.unit.support.branotro.completepersonalinfo.EwCompletePersonalInfoViewModel.SubmitState
import com.vivo.website.unit.support.branotro.personalinfo.LoadingDialogHelper
import kotlinx.coroutines.launch

/**
 * Fills in or edits the e-warranty's personal info: name, phone and gender, with consent to the
 * privacy terms, sent to the warranty host. The page that opened it hears "isNeedRequestInfo"
 * when the info went through.
 */
class EwCompletePersonalInfoActivity : BaseActivity() {
    private lateinit var binding: MainEwCompletePersonalInfoBinding
    private val viewModel by viewModels<EwCompletePersonalInfoViewModel>()
    private val loadingDialogHelper = LoadingDialogHelper()
    /**
     * Mirrors the checkbox, because updateSubmit reads this flag rather than asking the view.
     */
    private var agreed = false

    /** The gender values the warranty host keeps, in the order of the choices shown. */
    private val genderValues = arrayOf("1", "0", "2")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.initStatusBar(this)
        binding = MainEwCompletePersonalInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtils.applyStatusBarTopPadding(binding.container)
        binding.titleView.setTitleText(R.string.main_branotro_card_info)
        binding.titleView.setBackButtonOnClickListener { finish() }
        binding.titleView.applyDefaultStyle()
        val genders = arrayOf(
            getString(R.string.main_branotro_gender_male),
            getString(R.string.main_branotro_gender_female),
            getString(R.string.main_branotro_gender_others)
        )
        // The choices are shown as male, female, others, and this order must match genderValues;
        // reordering only one of them sends the wrong gender value.
        binding.genderEditText.setAdapter(ArrayAdapter(this, R.layout.main_ew_personal_info_gender_item, genders))
        binding.checkbox.setContent(getText(R.string.main_ew_personal_info_agree), emptyList(), this)
        binding.checkbox.setCheckedChangeListener { _, checked ->
            agreed = checked
            updateSubmit()
        }
        binding.nameEditText.doAfterTextChanged { updateSubmit() }
        binding.phoneEditText.doAfterTextChanged { updateSubmit() }
        binding.submitButton.setOnClickListener { submit() }
        // Runs once at start, so the button begins disabled: agreed is false and both fields are
        // empty.
        updateSubmit()
        // The flow is collected until lifecycleScope is cancelled on destroy, so states emitted
        // while the page is stopped still reach show.
        lifecycleScope.launch { viewModel.uiState.collect { show(it) } }
    }

    private fun updateSubmit() {
        binding.submitButton.isEnabled = agreed && !binding.nameEditText.text.isNullOrBlank()
                && !binding.phoneEditText.text.isNullOrBlank()
    }

    private fun submit() {
        // The choices as shown (the field's adapter holds only those matching the typed text).
        val genders = arrayOf(R.string.main_branotro_gender_male, R.string.main_branotro_gender_female,
            R.string.main_branotro_gender_others).map { getString(it) }
        // Only text that exactly matches one of the shown strings gives an index; any other typed
        // text gives -1. For example, picking the second choice gives index 1, which sends "0".
        val index = genders.indexOf(binding.genderEditText.text.toString())
        // "-1": no gender chosen; the view model then sends none.
        val gender = if (index < 0) "-1" else genderValues[index]
        // Name and phone are trimmed here. updateSubmit already required them not to be blank, so
        // both are non-empty after trimming.
        viewModel.requestSubmit(
            binding.nameEditText.text.toString().trim(), binding.phoneEditText.text.toString().trim(), gender
        )
    }

    private fun show(state: SubmitState) {
        when (state) {
            is SubmitState.Idle -> {}
            is SubmitState.Loading -> loadingDialogHelper.showLoading(this)
            is SubmitState.Submitted -> {
                loadingDialogHelper.dismissLoading()
                if (state.succ) {
                    // Records the new info state before the result goes back, so other code
                    // reading BranotroManager sees it.
                    BranotroManager.setUserInfoState(2)
                    ToastUtils.showToast(this, R.string.main_ew_personal_info_submit_success)
                    setResult(Activity.RESULT_OK, Intent().putExtra("isNeedRequestInfo", true))
                    finish()
                } else {
                    // On failure the page stays open with the typed fields and an enabled button,
                    // so the user can submit again.
                    ToastUtils.showToast(this, R.string.main_ew_personal_info_submit_fail)
                }
            }
        }
    }
}
