/*
 * Builds the encrypted request for the orders page data and loads a ShopBean either through the
 * general loader or straight from the network. Each load method builds a fresh request, and the
 * openId reaches it through the client-provider lambda. The companion helpers feed the builder
 * with request parameters, a data check that accepts any non-null bean, and the cache check.
 */
package com.vivo.website.unit.support.shop

import account.UserInfoManager
import com.vivo.website.core.mvp.base.GsonParser
import com.vivo.website.core.net.ApiEndpoints
import com.vivo.website.core.net.okwapper.RequestBuilder
import com.vivo.website.core.net.vivo.CommonDataLoaderkt
import com.vivo.website.core.net.vivo.NetRequest
import com.vivo.website.core.utils.StringUtils

class ShopRepository {

    fun buildShopRequest(): NetRequest<ShopBean> {
        return NetRequest.Builder<ShopBean>(ApiEndpoints.buildWebsiteUrl("/api/myServicePage/getMyOrder"))
            .setClientProvider { buildRequestParams() }
            .setNeedEncrypt(true)
            .setNeedDecrypt(true)
            .setRetryCount(0)
            .setParser(GsonParser(ShopBean::class.java))
            .setCacheKey("ALL_SHOP_CACHE_FILE_NEW")
            .setDataValidator { bean -> isBeanPresent(bean) }
            .setCacheValidator { cacheKey, path, oldBean, newBean ->
                areKeysEqual(cacheKey, path, oldBean, newBean)
            }
            .build()
    }

    suspend fun loadShopDataFromCache(): ShopBean? {
        val request = buildShopRequest()
        // Returns whatever the loader's result holds, which may be null.
        return CommonDataLoaderkt.loadData(request).obj
    }

    suspend fun loadShopDataFromNet(): ShopBean? {
        val request = buildShopRequest()
        val response = CommonDataLoaderkt.loadDataFromNetwork(request)
        // A status other than 200 and a body whose data is null both come back as null, so callers
        // cannot tell these failures apart.
        if (response.code != 200) {
            return null
        }
        return if (response.obj?.data != null) {
            response.obj
        } else {
            null
        }
    }

    companion object {
        private fun buildRequestParams(): RequestBuilder {
            val params = HashMap<String, String>().apply {
                // A missing openId is sent as an empty value rather than left out.
                put("openId", UserInfoManager.getInstance().openId ?: "")
            }
            return RequestBuilder().apply {
                setParams(params)
            }
        }

        private fun isBeanPresent(bean: ShopBean?): Boolean {
            return bean != null
        }

        private fun areKeysEqual(
            cacheKey: String?,
            path: String?,
            oldBean: ShopBean?,
            newBean: ShopBean?,
        ): Boolean {
            // Passes only when both strings are non-empty and equal, and the two beans are never
            // compared. For example, a cacheKey and path that are both "a" pass, but a null or
            // empty value on either side fails.
            return !StringUtils.isEmpty(cacheKey) && !StringUtils.isEmpty(path) && cacheKey == path
        }
    }
}
