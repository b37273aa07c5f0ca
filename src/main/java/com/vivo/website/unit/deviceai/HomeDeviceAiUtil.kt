/*
 * Computes a recommended sku list with an on-device model and broadcasts it as an event.
 * runDeviceAiWithCity either runs the model at once when DeviceAiState is ready or queues the same
 * run on DeviceAiExecutor. The run builds a feature vector from DeviceAiFeatures plus the last
 * clicked sku id and hands it to DeviceAiManager with a HomeDeviceAiCallback. That callback fits
 * the vector into a single zero-padded row and allocates one int output row. On success it posts
 * up to the first 40 output ints, comma-joined, as EVENT_DEVICE_AI_RUN_SUCCESS; a failed run posts
 * nothing.
 */
package com.vivo.website.unit.deviceai

import aimodel.DeviceAiCallback
import aimodel.DeviceAiManager
import aimodel.InferenceResult
import android.text.TextUtils
import com.vivo.module_deviceai.TensorFlowException
import com.vivo.website.core.utils.LogUtil
import com.vivo.website.core.utils.manager.ProductSkustockListManager
import devicestate.DeviceAiState
import prefs.SpUtil

/**
 * 使用 TFLite 端侧AI 模型计算推荐的 sku，并把结果通过事件发出
 */
object HomeDeviceAiUtil {
    private const val TAG = "HomeDeviceAiUtil"

    private fun runDeviceAi() {
        val ai1 = DeviceAiFeatures.baseFeatures()
        val ai2 = DeviceAiFeatures.extraFeatures()
        // The last clicked sku id is parsed as a float and appended as the final feature; an empty
        // or non-numeric id contributes 0f instead of throwing.
        val price = SpUtil.getLastClickedSkuId().toFloatOrNull() ?: 0f
        val input = ai1 + ai2 + price
        LogUtil.d(TAG, "home runDeviceAi input = ${input.joinToString()}")
        // Nothing is returned to the caller; the result reaches the rest of the app only through
        // the callback's event.
        DeviceAiManager.getInstance().runModel("website", true, HomeDeviceAiCallback(input))
    }

    fun runDeviceAiWithCity() {
        if (DeviceAiState.isReady()) {
            runDeviceAi()
        } else { // 交由 DeviceAiExecutor 处理后再执行
            // The queued lambda calls runDeviceAi itself, so features are read when the executor
            // runs it, not when this method is called.
            DeviceAiExecutor.execute {
                runDeviceAi()
            }
        }
    }

    private class HomeDeviceAiCallback(private val inputs: FloatArray) : DeviceAiCallback {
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

            // The row width comes from inputShape[1]; e.g. with shape [1, 20] and 17 features,
            // indices 17 to 19 are filled with 0f.
            val floats1 = FloatArray(inputShape[1])
            val floats2 = arrayOf(floats1) // 二维

            // A feature vector longer than the row is not truncated; the callback returns a result
            // with null inputs and outputs instead.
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
            // A single IntArray row of outputShape[1] ints is stored under output index 0, which
            // onResult reads back.
            val outputs =
                arrayOf(
                    IntArray(outputShape[1]),
                ) // 这里的IntArray取决于模型的输出维度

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
                // This cast matches the Array<IntArray> buffer allocated in buildInputs.
                val outputs = inferenceResult.outputs[0] as Array<IntArray>? // 取决于模型
                if (outputs != null) {
                    // For example, 100 output ints yield the first 40 joined, while 25 output ints
                    // yield all 25.
                    val indices =
                        outputs[0].copyOfRange(fromIndex = 0, toIndex = minOf(outputs[0].size, 40)) // 取前40个sku
                            .joinToString(",")
                    LogUtil.i(TAG, "runForMultipleInputsOutputs success, selectSkuids=$indices")
                    // An empty output row joins to an empty string, so no event is posted for it.
                    if(!TextUtils.isEmpty(indices)){
                        ProductSkustockListManager.getInstance().postEvent("EVENT_DEVICE_AI_RUN_SUCCESS", indices)
                    }
                }
            }
        }
    }
}
