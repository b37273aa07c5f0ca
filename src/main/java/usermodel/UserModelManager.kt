package usermodel

import com.vivo.website.core.utils.ThreadUtils
import com.vivo.website.core.utils.userlevel.UserModelImp.ModelStrategy
import preferences.PrefsHelper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The consent level (DISABLED, VISITOR, FULL), kept in preferences: FULL is the agreed privacy
 * statement, VISITOR the time basic mode was chosen, which expires after three days
 * (PrefsHelper.isVisitorModelValid). Listeners hear every change on the main thread.
 */
object UserModelManager {

    @JvmField
    val instance: UserModelManager = this

    private val listeners = CopyOnWriteArrayList<UserModelListener>()
    private val strategyListeners = CopyOnWriteArrayList<ModelStrategyListener>()

    /** The current level: an expired visitor mode reads as DISABLED. */
    fun getModelStrategy(): ModelStrategy {
        return when {
            PrefsHelper.getStatementMainPrivacyStatus() -> ModelStrategy.FULL
            PrefsHelper.isVisitorModelValid() -> ModelStrategy.VISITOR
            else -> ModelStrategy.DISABLED
        }
    }

    fun getStrategy(): ModelStrategy = getModelStrategy()

    fun getCurrentStrategy(): ModelStrategy = getModelStrategy()

    fun currentStrategy(): ModelStrategy = getModelStrategy()

    fun currentModel(): ModelStrategy = getModelStrategy()

    val isFullModel: Boolean
        get() = getModelStrategy() == ModelStrategy.FULL

    fun isVisitorModel(): Boolean = getModelStrategy() == ModelStrategy.VISITOR

    /** The privacy protocol has been agreed to. */
    fun isProtocolAllowed(): Boolean = isFullModel

    /** Sent as app_type: 0 no consent, 1 visitor, 2 full. */
    fun getAppType(): String = getModelStrategy().ordinal.toString()

    /**
     * Stores the level: FULL records the agreement (needReport also reports the privacy version),
     * VISITOR stamps the visitor time, DISABLED withdraws both. Listeners are told when the level
     * changed, then the callback runs on the main thread.
     */
    fun switchModel(strategy: ModelStrategy, needReport: Boolean, callback: Runnable?) {
        val old = getModelStrategy()
        when (strategy) {
            ModelStrategy.FULL -> {
                PrefsHelper.setVisitorModelTime(0)
                PrefsHelper.setStatementMainPrivacyStatus(true, needReport)
            }
            ModelStrategy.VISITOR -> {
                PrefsHelper.setStatementMainPrivacyStatus(false, false)
                PrefsHelper.setVisitorModelTime(System.currentTimeMillis())
            }
            ModelStrategy.DISABLED -> {
                PrefsHelper.setStatementMainPrivacyStatus(false, false)
                PrefsHelper.setVisitorModelTime(0)
            }
        }
        ThreadUtils.runOnUiThread {
            if (old != strategy) {
                for (listener in listeners) {
                    listener.onModelChanged(strategy)
                }
                for (listener in strategyListeners) {
                    listener.onStrategyChanged(strategy)
                }
            }
            callback?.run()
        }
    }

    fun setModelStrategy(strategy: ModelStrategy, needReport: Boolean, callback: (() -> Unit)?) {
        switchModel(strategy, needReport, callback?.let { Runnable { it() } })
    }

    fun requestStrategy(strategy: ModelStrategy, needReport: Boolean, callback: () -> Unit) {
        switchModel(strategy, needReport, Runnable { callback() })
    }

    fun changeModelStrategy(strategy: ModelStrategy, callback: () -> Unit) {
        switchModel(strategy, true, Runnable { callback() })
    }

    fun switchModelStrategy(strategy: ModelStrategy, callback: () -> Unit) {
        switchModel(strategy, true, Runnable { callback() })
    }

    fun setStrategy(strategy: ModelStrategy) {
        switchModel(strategy, false, null)
    }

    /** Resets the level so that consent is asked again. */
    fun reactivate(strategy: ModelStrategy) {
        setStrategy(strategy)
    }

    fun addListener(listener: UserModelListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: UserModelListener) {
        listeners.remove(listener)
    }

    fun addListener(listener: ModelStrategyListener) {
        if (!strategyListeners.contains(listener)) {
            strategyListeners.add(listener)
        }
    }

    fun removeListener(listener: ModelStrategyListener) {
        strategyListeners.remove(listener)
    }

    fun registerListener(listener: UserModelListener) = addListener(listener)

    fun unregisterListener(listener: UserModelListener) = removeListener(listener)
}
