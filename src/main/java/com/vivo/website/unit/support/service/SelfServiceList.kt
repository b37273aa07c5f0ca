/*
 * Pairs a section title resource ID with the self-service items shown under it.
 */
package com.vivo.website.unit.support.service

import com.vivo.website.core.mvp.base.BaseBean

data class SelfServiceList(
    val title: Int,
    val list: List<AllServiceBean.SelfService>,
) : BaseBean()
