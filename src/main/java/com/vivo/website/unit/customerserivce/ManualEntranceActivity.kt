/*
 * Forwards straight to the manual home page. onCreate appends fixed tab, mode and source
 * parameters to the manual deep link, starts it with an ACTION_VIEW intent and finishes
 * immediately, leaving nothing of its own on screen.
 */
package com.vivo.website.unit.customerserivce

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.vivo.website.core.ui.base.BaseActivity
import com.vivo.website.core.utils.NetUtil

import java.util.HashMap

class ManualEntranceActivity : BaseActivity() {
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val params = HashMap<String, String>()
        params["target_tab"] = "2"
        params["mode"] = "2"
        params["from_package"] = "com.android.settings"
        params["from_module"] = "manual"
        val targetUrl = NetUtil.appendParams("website://com.vivo.website/module_manual/manual_home", params)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setData(Uri.parse(targetUrl))
        startActivity(intent)
        finish()
    }
}
