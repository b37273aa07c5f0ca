package com.vivo.website.unit.support.interests

/**
 * Checks on an interests list.
 */
object InterestsUtils {
    /** True for no list or a list without any valid interest. */
    @JvmStatic
    fun isEmpty(interests: InterestsListBean?): Boolean =
        interests == null || interests.mInterestListBean.none { it.isValidInterestItemBean() }
}
