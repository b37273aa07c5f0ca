/*
 * Sends analytics events for the home page new-arrival floor through ReportFacade and adds
 * campaign parameters to its links. Floor click and exposure events share one parameter map built
 * from the floor bean. Product events use a second map that adds position, SKU and link. Every
 * report goes through ReportFacade.reportAsync with a fixed event ID and a status flag taken from
 * ReportFacade.
 */
package com.vivo.website.unit.home.newArrival

import app.stats.ReportFacade
import app.stats.UtmUrlBuilder

object NewArrivalReporter {

    /**
     * Passes the activity name and the fixed values "homepage" and "newarrival" to UtmUrlBuilder.
     * The !! makes a null result throw NullPointerException instead of returning null.
     */
    fun buildUrl(url: String, activityName: String): String {
        return UtmUrlBuilder.buildCidUrl(url, activityName, "homepage", "newarrival")!!
    }

    /**
     * Fills the keys config_type, module_type and title. The layout type is stored as decimal
     * text, so a layout type of 3 becomes "3".
     */
    private fun buildFloorParams(bean: HomeNewArrivalFloorBean.NewArrivalFloorBean): HashMap<String, String> {
        val params = HashMap<String, String>()
        params.put("config_type", bean.mConfigType)
        params.put("module_type", bean.mLayoutType.toString())
        params.put("title", bean.mActivityName)
        return params
    }

    /**
     * Product click and product exposure reports both use this map, so they always send the same
     * six keys, with the numbers turned into text.
     */
    private fun buildProductParams(
        configType: String,
        layoutType: Int,
        position: Int,
        skuId: Int,
        title: String,
        url: String
    ): HashMap<String, String> {
        val params = HashMap<String, String>()
        params.put("config_type", configType)
        params.put("module_type", layoutType.toString())
        params.put("position", position.toString())
        params.put("sku_id", skuId.toString())
        params.put("title", title)
        params.put("url", url)
        return params
    }

    fun reportItemClick(item: HomeNewArrivalFloorBean.NewArrivalFloorBean) {
        ReportFacade.reportAsync(
            "005|011|01|009",
            ReportFacade.sSecondStatus,
            buildFloorParams(item)
        )
    }

    fun reportItemExpose(item: HomeNewArrivalFloorBean.NewArrivalFloorBean) {
        ReportFacade.reportAsync(
            "005|011|02|009",
            ReportFacade.sFirstStatus,
            buildFloorParams(item)
        )
    }

    fun reportProductClick(
        configType: String,
        layoutType: Int,
        position: Int,
        skuId: Int,
        title: String,
        url: String
    ) {
        ReportFacade.reportAsync(
            "005|031|01|009",
            ReportFacade.sSecondStatus,
            buildProductParams(
                configType,
                layoutType,
                position,
                skuId,
                title,
                url
            )
        )
    }

    fun reportProductExpose(item: HomeNewArrivalFloorBean.NewArrivalFloorBean) {
        // If the products bean or either product is null, the method returns before any report is
        // sent. A floor that has only a left product therefore sends nothing.
        val newArrivalBean = item.mNewArrivalProductsBean ?: return
        val left = newArrivalBean.mLeftProductItemBean ?: return
        val right = newArrivalBean.mRightProductItemBean ?: return
        // The left product is always reported as position 0 and the right one as position 1. In
        // reportProductClick, by contrast, the caller supplies the position.
        ReportFacade.reportAsync(
            "005|031|02|009",
            ReportFacade.sFirstStatus,
            buildProductParams(
                item.mConfigType,
                item.mLayoutType,
                0,
                left.mSkuId,
                left.mShortName,
                left.mDetailLinkUrl
            )
        )
        ReportFacade.reportAsync(
            "005|031|02|009",
            ReportFacade.sFirstStatus,
            buildProductParams(
                item.mConfigType,
                item.mLayoutType,
                1,
                right.mSkuId,
                right.mShortName,
                right.mDetailLinkUrl
            )
        )
    }

    fun reportModuleShow() {
        val params = HashMap<String, String>()
        params.put("module", "1")
        ReportFacade.reportAsync(
            "005|034|01|009",
            ReportFacade.sSecondStatus,
            params
        )
    }
}
