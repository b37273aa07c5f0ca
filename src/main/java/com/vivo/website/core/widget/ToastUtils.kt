package com.vivo.website.core.widget

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Short toasts from the app's pages, shown with the application context so they outlive the page.
 */
class ToastUtils {
    companion object {
        /** The same helper, for callers that reach it as an instance. */
        @JvmField
        val INSTANCE = this

        @JvmStatic
        fun show(context: Context?, @StringRes resId: Int) {
            context ?: return
            show(context, context.getString(resId))
        }

        @JvmStatic
        fun show(context: Context?, text: CharSequence?) {
            if (context == null || text.isNullOrEmpty()) return
            Toast.makeText(context.applicationContext, text, Toast.LENGTH_SHORT).show()
        }

        @JvmStatic fun showToast(context: Context?, @StringRes resId: Int) = show(context, resId)
        @JvmStatic fun showToast(context: Context?, text: CharSequence?) = show(context, text)
    }
}
