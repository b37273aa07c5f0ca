/*
 * Shows a consent dialog before network detection and stores the answer through
 * NetworkDetectConsent. showDetectDialog works out which consent is missing, picks the message and
 * checkboxes to match, and reports detectDone through DialogListener.onDetectDismissed; the right
 * button sets detectDone to true and the left button sets it to false.
 */
package lanvibex

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import app.curve.NetworkDetectConsent
import app.dialog.CommonMaterialDialogBuilder
import android.widget.CompoundButton
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.hardwaredetect.R

class AutoDetectDialogHelper(private val listener: DialogListener) {

	private var detectDone = false
	private lateinit var dialog: Dialog

	interface DialogListener {
		fun onDetectDismissed(detectDone: Boolean)
	}

	companion object {
		private const val TAG = "AutoDetectDialogHelper"

		fun isMobileDataAllowed(): Boolean {
			return NetworkDetectConsent.isMobileDataAllowed()
		}

		fun isWlanAllowed(): Boolean {
			return NetworkDetectConsent.isWlanAllowed()
		}

		/**
		 * Type 0 asks about mobile data, type 1 about WLAN, and any other type counts as allowed.
		 */
		fun isAllowed(type: Int): Boolean {
			return when (type) {
				0 -> isMobileDataAllowed()
				1 -> isWlanAllowed()
				else -> true
			}
		}
	}

	fun showDetectDialog(context: Context, initCheckType: Int) {
		WebSiteLog.info(TAG, "showDetectDialog, initCheckType=$initCheckType")
		// 如果流量数据和wifi数据都已允许，则不显示弹窗
		if (isMobileDataAllowed() && isWlanAllowed()) {
			// Returning here shows nothing, so the listener is never called.
			return
		}

		// 获取流量数据和wifi数据是否允许，-1：两者都未允许 0：流量数据未允许 1：wifi数据未允许
		var type = initCheckType
		// Only -1 is recomputed from stored consent: it stays -1 when both are missing and becomes
		// 0 or 1 when just one is; any other passed type is kept as given.
		if (type == -1) {
			if (!isWlanAllowed() && !isMobileDataAllowed()) {
				type = -1
			} else if (!isMobileDataAllowed()) {
				type = 0
			} else type = 1
		}
		WebSiteLog.info(TAG, "showDetectDialog, type=$type")
		var dataCheckBox: CompoundButton? = null
		var wlanCheckBox: CompoundButton? = null
		val msgId: Int = when (type) {
			0 -> R.string.hardwaredetect_right_data_network_message
			1 -> R.string.hardwaredetect_right_network_message
			else -> R.string.hardwaredetect_right_total_message
		}

		val builder = CommonMaterialDialogBuilder(context)
				.setTitle(R.string.hardwaredetect_right_title)
				.setLeftButton(R.string.hardwaredetect_left_button) { _, _ ->
					detectDone = false
				}
				.setRightButton(R.string.hardwaredetect_right_button) { _, _ ->
					if (type == -1) {
						// An absent or unchecked box stores false; the boxes start checked, so
						// confirming without changes grants both.
						NetworkDetectConsent.setMobileDataAllowed(dataCheckBox?.isChecked ?: false)
						NetworkDetectConsent.setWlanAllowed(wlanCheckBox?.isChecked ?: false)
					} else if (type == 0) {
						NetworkDetectConsent.setMobileDataAllowed(true)
					} else if (type == 1) {
						NetworkDetectConsent.setWlanAllowed(true)
					}
					detectDone = true
				}
		builder.setMessage(msgId)
		// The gravity is set back to START after every layout pass of the message view.
		builder.messageView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
			builder.messageView.gravity = Gravity.START
		}

		// 两者都未允许时，分别为未允许的流量数据和wifi数据显示选择框
		if (type == -1) {
			if (!isMobileDataAllowed()) {
				builder.setCheckboxText(R.string.hardwaredetect_data_network_connection)
				dataCheckBox = builder.getCheckBox()
				dataCheckBox!!.isChecked = true
			}
			if (!isWlanAllowed()) {
				builder.setCheckboxText(R.string.hardwaredetect_network_connection)
				wlanCheckBox = builder.getCheckBox()
				wlanCheckBox!!.isChecked = true
			}
		}

		dialog = builder.buildDialog()
		dialog.setCanceledOnTouchOutside(false)
		// With back and outside touch disabled, the dismiss listener sees the value set by the
		// last button pressed, or false if no button was pressed.
		dialog.setCancelable(false)
		dialog.setOnDismissListener {
			listener.onDetectDismissed(detectDone)
		}
		try {
			dialog.show()
		} catch (tr: Throwable) {
			WebSiteLog.warn("CommonMaterialDialogBuilder", tr)
		}
	}

}
