package com.vivo.website.core.net.vivo

import com.vivo.website.core.utils.manager.LocaleManager

/**
 * Region settings for the request cipher: the key token follows the current region.
 */
object RegionConfig {
    fun getRegionToken(): String {
        return "website_" + LocaleManager.getInstance().region
    }
}
