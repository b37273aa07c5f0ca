/*
 * Reorders the product lists of a classify page using an on-device model, then passes the page on.
 * process either hands the page straight to nextStep or calls runDeviceAi, which builds a float
 * input and starts the model with an InferenceCallback. onResult rewrites the product order in
 * place through sortProducts and SkuOrderComparator, then calls nextStep with the same
 * ClassifyPageBean instance.
 */
package app.log

import app.settings.AppPreferences
import com.vivo.module_deviceai.TensorFlowException
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.unit.shop.recommend.ClassifyPageBean
import com.vivo.website.unit.shop.recommend.ClassifyPageComponentBean
import deviceai.DeviceAiCallback
import deviceai.DeviceAiManager
import deviceai.TensorData
import org.tensorflow.lite.d_2
import preferences.PrefsHelper

object DeviceAiSorter {

    private const val TAG = "ProductDeviceAiUtil"
    private var lastTimeMillis: Long = 0L

    /**
     * The model runs at once when PrefsHelper.isCityLevelCacheValid() is true; otherwise the same
     * runDeviceAi call is handed to OnPrivacyCheckChangeListener.instance.post.
     */
    fun process(rawItem: ClassifyPageBean, nextStep: (ClassifyPageBean) -> Unit) {
        lastTimeMillis = System.currentTimeMillis()
        if (AnalyticsLogger.isDeviceAiEnabled()) {
            if (PrefsHelper.isCityLevelCacheValid()) {
                runDeviceAi(rawItem, nextStep)
            } else {
                OnPrivacyCheckChangeListener.instance.post {
                    runDeviceAi(rawItem, nextStep)
                }
            }
        } else {
            // 关掉了AI推荐功能，直接返回结果，不过滤
            nextStep(rawItem)
        }
    }

    private fun runDeviceAi(rawItem: ClassifyPageBean, nextStep: (ClassifyPageBean) -> Unit) {
        val first = AnalyticsLogger.floatsA
        val second = AnalyticsLogger.floatsB
        val lastClickedSkuId = AppPreferences.getLastClickedSkuId()

        // The last clicked SKU id becomes one trailing float, or 0f if it does not parse; for
        // example, 3 floats from floatsA and 2 from floatsB give an input of 6.
        val input = first + second + (lastClickedSkuId.toFloatOrNull() ?: 0f)

        WebSiteLog.debug(TAG, "product runDeviceAi input = ${input.joinToString()}")
        DeviceAiManager.getInstance().runModel("website", false, InferenceCallback(input, rawItem, nextStep))
    }

    // 排序结果：mFrom 为 2 的商品、模型输出中没有的 SKU、按模型排序的商品、无库存商品
    private fun sortProducts(bean: ClassifyPageComponentBean.ClassifyPageProductBean, productIds: IntArray, orderMap: Map<Int, Int>) {
        val list = bean.mProducts
        WebSiteLog.debug(TAG, "sortedBy before = $list")
        // Groups are removed in this order. mFrom == 2 goes first, so such an item stays in front
        // even with no stock. Stock of 0 or below goes next, so an out-of-stock SKU missing from
        // the output still ends up last. Everything left after dropping missing SKUs appears in
        // the model output.
        val products = list.filter {
            it.mFrom == 2
        }
        list.removeAll(products)
        val zeroStocks = list.filter {
            it.mStock <= 0 // 库存0
        }
        list.removeAll(zeroStocks)
        val invalidItems = list.filter {
            it.mSkuId !in productIds
        }
        list.removeAll(invalidItems)
        val sortedList = list.sortedWith(SkuOrderComparator(orderMap))
        // list is bean.mProducts itself, so refilling it changes the page that nextStep gets;
        // every item outside the front group gets mFrom = 1.
        list.apply {
            clear()
            addAll(products)
            invalidItems.forEach { it.mFrom = 1 }
            addAll(invalidItems)
            sortedList.forEach { it.mFrom = 1 }
            addAll(sortedList)
            zeroStocks.forEach { it.mFrom = 1 }
            addAll(zeroStocks)
        }
        WebSiteLog.debug(TAG, "sortedBy after = $list")
    }

    private class InferenceCallback(
        private val floats: FloatArray,
        private val rawItem: ClassifyPageBean,
        private val nextStep: (ClassifyPageBean) -> Unit
    ) : DeviceAiCallback {

        override fun buildTensors(modelInfo: d_2): TensorData {
            WebSiteLog.debug(TAG, "inputTensorCount = " + modelInfo.c())
            val inputShape = modelInfo.b(0).a()
            WebSiteLog.debug(TAG, "inputShape = " + inputShape.contentToString())
            val outputTensorCount = modelInfo.g()
            WebSiteLog.debug(TAG, "outputTensorCount = $outputTensorCount")
            val outputShape = modelInfo.f(0).a()
            WebSiteLog.debug(TAG, "outputShape = " + outputShape.contentToString())

            // Input longer than inputShape[1] makes this return empty TensorData; shorter input is
            // zero-padded, so 6 floats into a length of 8 leave the last two at 0.0f.
            val modelInputArray = FloatArray(inputShape[1])
            if (floats.size > modelInputArray.size) {
                return TensorData(null, null)
            }
            for (i in modelInputArray.indices) {
                modelInputArray[i] = if (i < floats.size) floats[i] else 0.0f
            }
            val modelInput = arrayOf<Any>(arrayOf(modelInputArray))

            val modelOutput: MutableMap<Int, Any> = HashMap()
            modelOutput[0] = arrayOf(IntArray(outputShape[1]))
            return TensorData(modelInput, modelOutput)
        }

        override fun onResult(isSuccess: Boolean, modelOutput: TensorData?, modelVersion: String, exception: TensorFlowException?) {
            if (isSuccess && modelOutput != null) {
                @Suppress("UNCHECKED_CAST")
                val outputs = modelOutput.outputs[0] as Array<IntArray>?
                if (outputs != null) {
                    val output: IntArray = outputs[0]
                    // Maps each SKU id in the first output row to its position: output [30, 10,
                    // 20] gives {30=0, 10=1, 20=2}, and a repeated id keeps its last position.
                    val orderMap = output.withIndex().associate { it.value to it.index }
                    val productModels = rawItem.mComponentList.filterIsInstance<ClassifyPageComponentBean.ClassifyPageProductBean>()
                    productModels.forEach {
                        if (it.mSmartSwitch) {
                            sortProducts(it, output, orderMap)
                        }
                    }
                }
            }
            // nextStep runs whether or not inference succeeded, so a failed run leaves the order
            // unchanged; only components with mSmartSwitch set are reordered.
            nextStep(rawItem)
        }
    }

    /**
     * Sorts products by model position, with SKUs missing from the map placed last at
     * Int.MAX_VALUE; with the map above, SKUs 10, 20, 30 sort as 30, 10, 20. Both arguments must
     * be ClassifyProductBean.
     */
    class SkuOrderComparator<T>(private val map: Map<Int, Int>) :
        Comparator<T> {

        override fun compare(a: T, b: T): Int {
            val aProduct = a as ClassifyPageComponentBean.ClassifyProductBean
            val aIndex = map[aProduct.mSkuId] ?: Int.MAX_VALUE
            val bProduct = b as ClassifyPageComponentBean.ClassifyProductBean
            val bIndex = map[bProduct.mSkuId] ?: Int.MAX_VALUE
            return compareValues(aIndex, bIndex)
        }
    }
}
