/*
 * Forwards to the service center page and closes itself. onCreate tags the deep link with tab,
 * mode and source parameters plus utm campaign parameters, opens it with an ACTION_VIEW intent and
 * finishes, so building and launching that one link is all it does.
 */
package com.vivo.website.unit.customerserivce

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.vivo.website.core.ui.base.BaseActivity
import com.vivo.website.core.utils.NetUtil

import java.util.HashMap

class ServiceCenterEntranceActivity : BaseActivity() {
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val params = HashMap<String, String>()
        params["target_tab"] = "2"
        params["mode"] = "2"
        params["utm_source"] = "OS"
        params["utm_medium"] = "AfterSales"
        params["utm_campaign"] = "ServiceCenter"
        params["from_package"] = "com.android.settings"
        params["from_module"] = "OSAfterSales"
        val targetUrl =
            NetUtil.appendParams("website://com.vivo.website/app/servicecenter", params)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setData(Uri.parse(targetUrl))
        startActivity(intent)
        finish()
    }
}
