package com.vivo.website.unit.contact

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/** Whether a contact-us answer has no channel to show. */
object ContactUsDataChecker {
    @OptIn(ExperimentalContracts::class)
    fun isEmpty(bean: ContactUsInfoBean?): Boolean {
        contract { returns(false) implies (bean != null) }
        return bean?.mData?.mList.isNullOrEmpty()
    }
}
