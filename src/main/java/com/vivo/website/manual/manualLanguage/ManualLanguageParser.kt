/*
 * Parses a language-list JSON response into a ManualLanguageBean with one item per array entry.
 * The entry whose "languageCode_areaCode" key equals the constructor string is flagged as
 * selected.
 */
package com.vivo.website.manual.manualLanguage

import com.vivo.website.core.mvp.base.JsonParser
import com.vivo.website.core.utils.JsonUtils
import com.vivo.website.core.utils.WebSiteLog
import org.json.JSONException
import org.json.JSONObject

/**
 * mManualLanguage is compared verbatim against each built key, so it must use the same underscore
 * form.
 */
class ManualLanguageParser(private val mManualLanguage: String) : JsonParser<ManualLanguageBean?>() {
    override fun parseObject(jsonData: String?): ManualLanguageBean? {
        // Null or empty input returns null before any parsing.
        if (jsonData.isNullOrEmpty()) {
            WebSiteLog.i(TAG, "parserData jsonData is null")
            return null
        }
        var manualLanguageBean: ManualLanguageBean? = null
        try {
            WebSiteLog.i(TAG, "parserData language start")
            val jsonObject = JSONObject(jsonData)
            if (isSuccess(jsonObject)) {
                WebSiteLog.i(TAG, "parserData code==200")
                // A successful response without a data array still yields null, not an empty bean.
                val manualLanguagesJson = getDataArray(jsonObject) ?: return null
                manualLanguageBean = ManualLanguageBean()
                manualLanguageBean.mCode = getCode(jsonObject)
                manualLanguageBean.mMsg = getMsg(jsonObject)
                val length = manualLanguagesJson.length()
                for (i in 0 until length) {
                    // A non-object element throws JSONException, which ends the loop; items added
                    // before it stay in the returned bean.
                    val manualLanguages = manualLanguagesJson.getJSONObject(i)
                    val languageCode = JsonUtils.getString("languageCode", manualLanguages)
                    val areaCode = JsonUtils.getString("areaCode", manualLanguages)
                    val languageStr = JsonUtils.getString("languageStr", manualLanguages)
                    // For example, languageCode "en" and areaCode "IN" give "en_IN"; two empty
                    // codes give "_".
                    val key = "${languageCode}_$areaCode"
                    // Only entries with all three fields empty are dropped, so an entry with just
                    // a label is kept.
                    if (languageCode.isEmpty() && areaCode.isEmpty() && languageStr.isEmpty()) {
                        WebSiteLog.i(TAG, "parserData invalid data")
                        continue
                    }
                    val manualLanguageItemBean = ManualLanguageItemBean()
                    if (mManualLanguage == key) {
                        WebSiteLog.i(TAG, "parserData selected language=$key")
                        manualLanguageItemBean.isSelected = true
                    }
                    manualLanguageItemBean.mLanguageCode = languageCode
                    manualLanguageItemBean.mAreaCode = areaCode
                    manualLanguageItemBean.mLanguageStr = languageStr
                    manualLanguageBean.mManualLanguageBeans.add(manualLanguageItemBean)
                }
            }
        }catch (e: JSONException ) {
            WebSiteLog.e(TAG, "ManualLanguageParser error")
        }
        // This is null unless the success check passed and a data array was found; after a
        // mid-loop exception the partly filled bean is returned.
        return manualLanguageBean
    }

    companion object {
        private const val TAG = "ManualLanguageParser"
    }
}
