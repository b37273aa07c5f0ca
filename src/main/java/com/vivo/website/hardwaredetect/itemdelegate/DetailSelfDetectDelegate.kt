/*
 * Adds a detail-list row whose button opens a verification-code dialog and reports success to a
 * DetectPassedListener. Clicking the row's button inflates a fresh dialog layout, and showDialog
 * builds and shows the dialog and then takes over its OK button. While the user types, a text
 * watcher turns OK on or off and can hide the error hint. On OK, bindPositiveClick checks the code
 * with isValidCode, shows or hides the hint through a reused fade animator, and on a match calls
 * onCodeVerified, closes the dialog and hides the keyboard.
 */
package com.vivo.website.hardwaredetect.itemdelegate

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import app.dialog.CommonMaterialDialogBuilder
import com.torviria.core.utils.VViewUtils
import com.torviria.core.utils.VCollectionUtils
import com.torviria.core.utils.InterpolatorUtils
import com.torviria.core.utils.VResUtils
import com.torviria.widget.dialog.AlertDialog
import com.torviria.widget.edittext.VEditText
import com.vivo.website.core.utils.DeviceUtils
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.hardwaredetect.R
import com.vivo.website.hardwaredetect.data.DetectItemBean
import com.vivo.website.hardwaredetect.databinding.HardwaredetectCalibrationDialogLayoutBinding
import com.vivo.website.hardwaredetect.databinding.HardwaredetectDetailSelfDetectItemBinding
import com.vivo.website.hardwaredetect.recycler.BaseViewHolder
import com.vivo.website.hardwaredetect.recycler.ItemDelegate

/**
 * The listener may be null, in which case a correct code still closes the dialog but nobody is
 * told.
 */
class DetailSelfDetectDelegate(
    private val listener: DetailSelfDetectDelegate.DetectPassedListener?
) : ItemDelegate<DetailSelfDetectDelegate.DetailSelfDetectViewHolder> {

    override fun onCreateViewHolder(parent: ViewGroup): DetailSelfDetectViewHolder {
        return DetailSelfDetectViewHolder(parent, R.layout.hardwaredetect_detail_self_detect_item, listener)
    }

    /**
     * One holder keeps its own dialog, binding and animator, and each button click replaces the
     * dialog binding and the dialog.
     */
    class DetailSelfDetectViewHolder(parent: ViewGroup, itemViewId: Int, private val listener: DetectPassedListener?) :
        BaseViewHolder<DetectItemBean>(parent, itemViewId) {
        private var mBinding: HardwaredetectDetailSelfDetectItemBinding? = null
        private var mDialog: Dialog? = null
        private var mDialogBinding: HardwaredetectCalibrationDialogLayoutBinding? = null
        /**
         * Tracks whether the error hint is showing, so showErrorHint can skip the animation when
         * the state does not change. showDialog resets it to false for each new dialog.
         */
        private var mErrorHintVisibility = false
        private var mValidValueAnimator: ValueAnimator? = null
        private var mIsActivityAlive = true
        /**
         * The fade animator reuses this single path interpolator every time it runs.
         */
        private val mInterpolator: Interpolator = InterpolatorUtils.createPathInterpolator(0.25f, 0.1f, 0.25f, 1.0f)

        companion object {}

        override fun initView(itemView: View) {
            mBinding = HardwaredetectDetailSelfDetectItemBinding.bind(itemView)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                mBinding!!.parameterDesc.isAccessibilityHeading = true
            }
            // The click handler is only attached when the context is an Activity, because the
            // dialog layout is inflated with that Activity's layoutInflater.
            if (itemView.context is Activity) {
                mBinding!!.detailSelfDetectShowDialog.setOnClickListener {
                    // A fast repeat click is ignored, so two dialogs are not stacked from one tap.
                    if (DeviceUtils.isFastClick()) {
                        return@setOnClickListener
                    }
                    mDialogBinding = HardwaredetectCalibrationDialogLayoutBinding
                        .inflate((itemView.context as Activity).layoutInflater)
                    showDialog(itemView.context)
                }
            }
        }

        /**
         * Only the bottom margin depends on the item. A null item or a false flag gives 0, which
         * also clears a margin left on a reused view by an earlier item.
         */
        override fun bindItem(item: DetectItemBean?, position: Int) {
            mBinding?.root?.let { root ->
                val params = root.layoutParams as ViewGroup.MarginLayoutParams
                if (item?.mShowDetectedBottomEmpty == true) {
                    params.bottomMargin =
                        (root.context.resources.getDimension(R.dimen.qb_px_20)).toInt()
                } else {
                    params.bottomMargin = 0
                }
            }
        }

        /**
         * Does nothing with the text field if no dialog binding has been inflated. Even then, the
         * dialog is still built, with a null custom view.
         */
        private fun showDialog(context: Context) {
            mDialogBinding?.let {
                mErrorHintVisibility = false
                // The delay lets the dialog come up before focus is requested and the soft
                // keyboard is asked for.
                it.textEdit.postDelayed({
                    run {
                        focusEditAndShowKeyboard()
                    }
                }, 300L)
                it.textEdit.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    // Empty text turns OK off and any other text turns it on. A non-matching code
                    // only hides a visible hint while typing; the hint is shown again only from
                    // the OK click.
                    override fun afterTextChanged(sequence: Editable?) {
                        if (sequence.isNullOrEmpty()) {
                            mDialog?.let { setOkEnabled(it, false) }
                        } else {
                            mDialog?.let { setOkEnabled(it, true) }
                            if (!isValidCode(sequence.toString())) {
                                showErrorHint(
                                    mDialogBinding?.textEdit,
                                    mDialogBinding?.errorHint,
                                    false
                                )
                            }
                        }
                    }
                })
            }
            // With setCancelable(false), back or an outside tap does not close the dialog, leaving
            // Cancel and a verified OK as the ways out.
            mDialog =
                CommonMaterialDialogBuilder(context)
                    .setTitle(R.string.hardwaredetect_verification_code)
                    .setMessage(R.string.hardwaredetect_detection_code_prompt)
                    .setCustomView(mDialogBinding?.root)
                    .setCancelable(false)
                    .setNegativeButton(
                        R.string.hardwaredetect_permission_dialog_cancel
                    ) { dialog: DialogInterface?, button: Int ->
                        dialog?.dismiss()
                        hideKeyboard()
                    }
                    .setPositiveButton(R.string.hardwaredetect_dialog_ok) { dialog, button ->

                    }.buildDialog()
            // If show throws, the failure is only logged, and the OK setup below still runs on the
            // unshown dialog.
            try {
                mDialog?.show()
            } catch (e: Throwable) {
                WebSiteLog.warn("CommonMaterialDialogBuilder", e)
            }
            // OK starts disabled because the field is empty when the dialog opens.
            mDialog?.let {
                setOkEnabled(it, false)
            }
            // Runs after show(), so the positive button looked up here belongs to the shown
            // dialog, and its click handler takes the place of the builder's empty one.
            bindPositiveClick(mDialog)
        }

        // True when the entered code does not match, i.e. the error hint should be shown.
        private fun isValidCode(verifyCode: CharSequence): Boolean {
            return verifyCode.toString() != "SELFREPAIR"
        }

        private fun showErrorHint(
            editText: VEditText?,
            textView: TextView?,
            enabled: Boolean
        ) {
            // The hint is announced on every call with enabled true, even when it is already
            // visible and the early return below skips the animation.
            textView?.let {
                if (enabled) {
                    it.announceForAccessibility(it.context.getText(R.string.hardwaredetect_please_enter_the_correct_calibration_code))
                }
            }
            if (mErrorHintVisibility == enabled) {
                return
            }
            // Example: showing the hint fades alpha from 0 to 1. Hiding swaps the array to 1 to 0,
            // but the view is set to GONE at once.
            if (editText != null && textView != null) {
                mErrorHintVisibility = enabled
                val alpha = arrayOf(0f, 1f)
                val padding = arrayOf(0, VResUtils.dp2Px(15))
                if (!mErrorHintVisibility) {
                    VCollectionUtils.swap(alpha, 0, 1)
                    VCollectionUtils.swap(padding, 0, 1)
                    textView.setPadding(0, 0, 0, 0)
                    textView.visibility = View.GONE
                } else {
                    textView.setPadding(0, VResUtils.dp2Px(15), 0, VResUtils.dp2Px(15))
                    textView.visibility = View.VISIBLE
                }
                // The animator is created once and reused for every later show or hide.
                if (mValidValueAnimator == null) {
                    mValidValueAnimator = ValueAnimator()
                    mValidValueAnimator?.duration = 250
                    mValidValueAnimator?.setEvaluator(ArgbEvaluator())
                    mValidValueAnimator?.interpolator = mInterpolator
                }
                // Old listeners are removed so that they do not pile up across calls and update a
                // view with stale start and end values.
                mValidValueAnimator?.removeAllListeners()
                mValidValueAnimator?.removeAllUpdateListeners()
                mValidValueAnimator?.addUpdateListener { animation: ValueAnimator ->
                    val value = animation.getAnimatedValue("alpha") as Float
                    VViewUtils.setAlpha(textView, value)
                }
                mValidValueAnimator?.addListener(AlphaAnimatorListener(textView, alpha))
                if (mValidValueAnimator != null) {
                    // The new listener is already attached here, so cancelling a running fade
                    // fires its onAnimationCancel and snaps alpha to the new start value.
                    if (mValidValueAnimator!!.isRunning) {
                        mValidValueAnimator?.cancel()
                    }
                }
                val holder: PropertyValuesHolder? = PropertyValuesHolder.ofFloat("alpha", alpha[0], alpha[1])
                mValidValueAnimator?.setValues(holder)
                mValidValueAnimator?.start()
            }
        }

        /**
         * Only works if the input method service comes back as an InputMethodManager; otherwise it
         * returns without focusing the field.
         */
        private fun focusEditAndShowKeyboard() {
            mDialogBinding?.let {
                val mImm = it.textEdit.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (mImm !is InputMethodManager) return
                it.textEdit.isFocusable = true
                it.textEdit.isFocusableInTouchMode = true
                it.textEdit.requestFocus()
                mImm.showSoftInput(it.textEdit, InputMethodManager.SHOW_IMPLICIT)
            }
        }

        /**
         * Uses the edit field's window token, so it does nothing useful after the dialog binding
         * has been replaced.
         */
        private fun hideKeyboard() {
            mDialogBinding?.let {
                val mImm = it.textEdit.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (mImm !is InputMethodManager) return
                mImm.hideSoftInputFromWindow(it.textEdit.windowToken, 0)
            }
        }
        /**
         * Only the AlertDialog type handled here is changed; any other Dialog keeps its OK button
         * as it is.
         */
        private fun setOkEnabled(dialog: Dialog, enabled: Boolean) {
            if (dialog is AlertDialog) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.isEnabled = enabled
            }
        }

        private fun bindPositiveClick(dialog: Dialog?) {
            if (dialog is AlertDialog) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setOnClickListener {
                    // An empty field hides the hint and keeps the dialog open. A null text is
                    // checked further down as "", which does not match and so shows the hint.
                    val binding = mDialogBinding ?: return@setOnClickListener
                    val verifyCode = binding.textEdit?.text
                    if (verifyCode != null && verifyCode.isEmpty()) {
                        showErrorHint(mDialogBinding?.textEdit, mDialogBinding?.errorHint, false)
                        return@setOnClickListener
                    }
                    // Example: typing "ABC" makes isValidCode true, so the hint is shown and the
                    // dialog stays open. Typing "SELFREPAIR" makes it false, so the hint is hidden
                    // and the success branch runs.
                    showErrorHint(mDialogBinding?.textEdit, mDialogBinding?.errorHint, isValidCode(mDialogBinding?.textEdit?.text ?: ""))
                    val needHintError = isValidCode(mDialogBinding?.textEdit?.text ?: "")
                    if (!needHintError) {
                        listener?.onCodeVerified()
                        mDialog?.dismiss()
                        hideKeyboard()
                        return@setOnClickListener
                    }
                }
            }
        }

        /**
         * Sets alpha to its start value when the fade starts or is cancelled and to its end value
         * when the fade ends, so the view never stays part-faded.
         */
        private class AlphaAnimatorListener(private val mView: TextView, private val mAlpha: Array<Float>?) :
            Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                VViewUtils.setAlpha(mView, mAlpha!![0])
            }

            override fun onAnimationEnd(animation: Animator) {
                VViewUtils.setAlpha(mView, mAlpha!![1])
            }

            override fun onAnimationCancel(animation: Animator) {
                VViewUtils.setAlpha(mView, mAlpha!![0])
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        }
    }

    /**
     * Called only from the OK click, once the entered code matches, before the dialog is
     * dismissed.
     */
    interface DetectPassedListener {
        fun onCodeVerified()
    }
}
