package com.vivo.website.unit.selectregions

/** Whether a region-list answer has no region to offer. */
object RegionDataChecker {
    fun isEmpty(bean: SelectRegionsBean?): Boolean = bean?.mData?.mSelectRegionsBeans.isNullOrEmpty()
}
