/*
 * Reorders a recommendation page's temporary item list using on-device model output, then pairs
 * the items into two-column rows and passes the page to a continuation. runDeviceAiWithCity
 * records a start time and, when DeviceAiFeatures is enabled, runs the model now or through
 * DeviceAiExecutor; otherwise it goes straight to organizeItems. The callback builds the same
 * zero-padded single-row input as the home flow. onResult splits mTempList into pinned,
 * not-predicted, predicted and sold-out groups and rebuilds it in that order. Every branch of
 * onResult ends in organizeItems, which appends rows to mList and invokes the continuation.
 */
package com.vivo.website.unit.deviceai

import aimodel.DeviceAiCallback
import aimodel.DeviceAiManager
import aimodel.InferenceResult
import com.vivo.module_deviceai.TensorFlowException
import com.vivo.website.core.utils.LogUtil
import com.vivo.website.unit.shop.recommend.ClassifyAdapterRecommendDoubleItem
import com.vivo.website.unit.shop.recommend.ClassifyAdapterRecommendPageItem
import devicestate.DeviceAiState
import org.json.JSONException
import prefs.SpUtil

/**
 * 使用 TFLite 端侧AI 模型的输出对推荐商品排序。
 */
object ProductDeviceAiUtil {
    private const val TAG = "ProductDeviceAiUtil"
    /**
     * Set on each runDeviceAiWithCity call and read only for the elapsed-time log in
     * organizeItems, so a later call overwrites an earlier one's start.
     */
    private var lastStartTime: Long = 0L


    /**
     * Pairs mTempList in order and appends the rows to mList without clearing it first; e.g. 5
     * items give rows (0,1), (2,3) and (4,null).
     */
    @Throws(JSONException::class)
    private fun organizeItems(item: ClassifyAdapterRecommendPageItem, l:(item: ClassifyAdapterRecommendPageItem)->Unit){
        val newSpuList = mutableListOf<ClassifyAdapterRecommendDoubleItem>()
        // With an empty temp list mList stays unchanged, but the continuation still runs.
        if (item.mTempList.isEmpty()) {
            LogUtil.i(TAG, "parserData, organizeItems, spuList is empty")
            l(item)
            return
        }
        val size = item.mTempList.size
        val pageSize = size / 2
        for (index in 0 until pageSize) {
            val beanLeft = item.mTempList[index * 2]
            val beanRight = item.mTempList[index * 2 + 1]
            newSpuList.add(ClassifyAdapterRecommendDoubleItem(beanLeft, beanRight))
        }
        // An odd count leaves the last item alone in a row with a null right slot.
        if (size > pageSize * 2) {
            val beanLeft = item.mTempList[size - 1]
            newSpuList.add(
                ClassifyAdapterRecommendDoubleItem(
                    beanLeft,
                    null,
                ),
            )
        }
        item.mList.addAll(newSpuList)
        LogUtil.i(TAG, "organizeDoubleItemsAndInvoke, use = ${System.currentTimeMillis() - lastStartTime}")
        l(item)
    }

    /**
     * Used only for debug logs; every id is followed by a comma, including the last.
     */
    private fun joinSkuIds(list:List<ClassifyAdapterRecommendDoubleItem.Bean>) : String {
        val sb = StringBuffer()
        list.forEach { sb.append(it.mSkuId).append(",") }
        return sb.toString()
    }

    private fun runDeviceAi(item: ClassifyAdapterRecommendPageItem, l:(item: ClassifyAdapterRecommendPageItem)->Unit) {
        val ai1 = DeviceAiFeatures.baseFeatures()
        val ai2 = DeviceAiFeatures.extraFeatures()
        val price = SpUtil.getLastClickedSkuId().toFloatOrNull() ?: 0f
        val input = ai1 + ai2 + price
        LogUtil.d(TAG, "product runDeviceAi input = ${input.joinToString()}")
        DeviceAiManager.getInstance().runModel("website", false,
            ProductDeviceAiCallback(input,item,l))
    }

    /**
     * When the feature is disabled the page is still delivered through organizeItems, just in its
     * original order.
     */
    fun runDeviceAiWithCity(rawItem: ClassifyAdapterRecommendPageItem, nextStep:(item: ClassifyAdapterRecommendPageItem)->Unit){
        lastStartTime = System.currentTimeMillis()
        if (DeviceAiFeatures.isEnabled()) {
            if (DeviceAiState.isReady()) {
                runDeviceAi(rawItem, nextStep)
            } else { // 交由 DeviceAiExecutor 处理后再执行
                DeviceAiExecutor.execute {
                    runDeviceAi(rawItem, nextStep)
                }
            }
        }else{
            organizeItems(rawItem, nextStep)
        }
    }

    private class ProductDeviceAiCallback(val inputs: FloatArray, val item: ClassifyAdapterRecommendPageItem,val next:(item: ClassifyAdapterRecommendPageItem)->Unit): DeviceAiCallback {
        override fun buildInputs(mtf: org.tensorflow.lite.d_2): InferenceResult {
            val inputTensorCount = mtf.c()
            LogUtil.d(TAG, "inputTensorCount = $inputTensorCount")
            val inputTensor = mtf.b(0)
            val inputShape = inputTensor.a()
            LogUtil.d(TAG, "inputShape = ${inputShape.contentToString()}")

            val outputTensorCount = mtf.g()
            LogUtil.d(TAG, "outputTensorCount = $outputTensorCount")
            val outputTensor = mtf.f(0)
            val outputShape = outputTensor.a()
            LogUtil.d(TAG, "outputShape = ${outputShape.contentToString()}")

            // Same padding rule as the home callback: a shorter feature vector is zero-filled to
            // inputShape[1], a longer one gives a result with null inputs and outputs.
            val floats1 = FloatArray(inputShape[1])
            val floats2 = arrayOf(floats1) // 二维

            if (inputs.size > floats1.size) {
                return InferenceResult(null, null)
            }
            for (index in floats1.indices) {
               floats2[0][index] =
                    if (index < inputs.size) {
                        inputs[index]
                    } else {
                        0f
                    }
            }
            val modelInputs = arrayOf<Any>(floats2) // 第一个输入
            // One row of outputShape[1] ints is stored under key 0, which onResult reads back.
            val outputs =
                Array(
                    1,
                ) { IntArray(outputShape[1]) } // 这里的IntArray取决于模型的输出维度

            val output = HashMap<Int, Any>().apply { put(0, outputs) } // 这里可以取决于模型的输出张量
            return InferenceResult(modelInputs, output)
        }

        override fun onResult(
            isSuccess: Boolean,
            inferenceResult: InferenceResult?,
            modelVersion: String,
            e: TensorFlowException?,
        ) {
            if (isSuccess && inferenceResult != null) {
                val outputs = inferenceResult.outputs[0] as Array<IntArray>? // 取决于模型
                if (outputs != null) {
                    val array = outputs[0]
                    // Maps each predicted sku id to its position; for a duplicate id the later
                    // position wins, e.g. [30, 12, 30] gives 30 to 2 and 12 to 1.
                    val indexMap = array.withIndex().associate { it.value to it.index }
                    // tmp is the same list object as item.mTempList, not a copy, so the removals
                    // below change the page directly.
                    val tmp = item.mTempList
                    LogUtil.d(TAG, "sortedBy before = ${joinSkuIds(tmp)}")
                    // Pinned items are taken out first, so they lead the list whatever their stock
                    // or prediction; filter keeps their original relative order.
                    val pinTopList = ArrayList(tmp.filter { it.mFrom == 2 })
                    tmp.removeAll(pinTopList)
                    val soldOutList = ArrayList(tmp.filter { it.mStock <= 0 })
                    tmp.removeAll(soldOutList)
                    // Items whose id is absent from the output keep their original relative order
                    // and are placed after pinned ones, ahead of predicted ones.
                    val notPredictList = ArrayList(tmp.filter { !array.contains(it.mSkuId.toInt()) })
                    tmp.removeAll(notPredictList)
                    // t1 must be built before the clear below, because tmp and item.mTempList are
                    // the same list.
                    val t1 = tmp.sortedWith(SkuOrderComparator(indexMap))
                    item.mTempList.clear()
                    item.mTempList.addAll(pinTopList) // 追加置顶数据
                    // Every item outside the pinned group gets mFrom set to 1, so only the pinned
                    // group keeps the value 2 that selects it.
                    notPredictList.forEach { it.mFrom = 1 }
                    item.mTempList.addAll(notPredictList) // 追加模型未返回的数据
                    t1.forEach { it.mFrom = 1 } // 给一个标记。
                    item.mTempList.addAll(t1) // 追加算法推荐数据
                    soldOutList.forEach { it.mFrom = 1 }
                    item.mTempList.addAll(soldOutList) // 追加无货数据
                    val tmp1 = item.mTempList
                    LogUtil.d(TAG, "sortedBy after = ${joinSkuIds(tmp1)}")
                    organizeItems(item, next)
                } else {
                    // A null output buffer leaves the list in its original order before pairing.
                    organizeItems(item, next)
                }
            }else{
                // A failed run or a null result also pairs the list unchanged, so the continuation
                // is still reached.
                organizeItems(item, next)
            }
        }
        // 按模型输出中的位置排序，未出现的排在最后
        private class SkuOrderComparator<T>(private val skuRank: Map<Int, Int>) :
            Comparator<T> {
            override fun compare(o1: T, o2: T): Int {
                // With the map from [30, 12, 30], id 12 ranks 1 and id 30 ranks 2, so 12 sorts
                // first; only items found in the output reach this comparator.
                val rank1 = skuRank[(o1 as ClassifyAdapterRecommendDoubleItem.Bean).mSkuId.toInt()] ?: Int.MAX_VALUE
                val rank2 = skuRank[(o2 as ClassifyAdapterRecommendDoubleItem.Bean).mSkuId.toInt()] ?: Int.MAX_VALUE
                return rank1.compareTo(rank2)
            }
        }
    }
}
