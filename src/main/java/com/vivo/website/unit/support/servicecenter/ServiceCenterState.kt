/*
 * States for the service-center screen: Loading, or a result carrying the bean, its cache origin
 * and a success flag.
 */
package com.vivo.website.unit.support.servicecenter

sealed class ServiceCenterState {
    class Loading : ServiceCenterState()

    /**
     * success
     *
     * @param fromCache 是否缓存数据
     */
    class Success(val bean: ServiceCenterBean?, val fromCache: Boolean, val success: Boolean) : ServiceCenterState()
}
