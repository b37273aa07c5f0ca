package app.log

import com.vivo.website.unit.home.HomeBean

/**
 * The step a full home page goes through before it is shown (HomePresenter shows it only from
 * [resolve]'s callback). The page's floors need nothing more here, so it is handed on as it came.
 */
class LocationUtils private constructor() {

    fun resolve(bean: HomeBean, nextStep: (HomeBean) -> Unit) {
        nextStep(bean)
    }

    companion object {
        @JvmField
        val instance = LocationUtils()
    }
}
