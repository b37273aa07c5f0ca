/*
 * Turns the menu JSON response into a ManualBean holding three nested menu levels. parseObject
 * checks the envelope with the inherited helpers and reads two on/off flags from the data object.
 * It then walks the menus array and hands each entry's subMenu array to parseSubMenus, which hands
 * each entry's thirdMenus array to parseThirdMenus. Entries with an empty name are skipped at
 * every level. The lower levels catch JSON errors per entry, while an error at the top level ends
 * parsing.
 */
package com.vivo.website.manual.manualHome

import com.vivo.website.core.mvp.base.JsonParser
import com.vivo.website.core.utils.AppLog
import com.vivo.website.manual.manualSub.ManualSubBean
import com.vivo.website.manual.manualthird.ManualThirdBean
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ManualParser : JsonParser<ManualBean>() {
    /**
     * Builds the second menu level; a null array gives an empty list rather than null, so the
     * caller can store the result directly.
     */
    private fun parseSubMenus(subJsonArr: JSONArray?): ArrayList<ManualSubBean> {
        val subMenus = ArrayList<ManualSubBean>()
        if (subJsonArr != null) {
            AppLog.info(TAG, "parserSubMenu has subMenus")
            val n = subJsonArr.length()
            for (i in 0..n - 1) {
                // The try sits inside the loop, so a malformed entry is logged and skipped while
                // later entries are still read; with three entries where the second is not an
                // object, the list holds the first and third.
                try {
                    val jMenu = subJsonArr.getJSONObject(i)
                    val subName = com.vivo.website.core.utils.JsonParser.getString("name", jMenu)
                    // A nameless sub menu is dropped together with its third-level menus, since
                    // those are parsed only after this check.
                    if (subName.isEmpty()) {
                        AppLog.info(TAG, "parserSubMenu subMenus name is empty")
                        continue
                    }
                    val subBean = ManualSubBean()
                    subBean.name = subName
                    subBean.pageId = com.vivo.website.core.utils.JsonParser.getInt("pageId", jMenu)
                    subBean.thirdMenus = parseThirdMenus(com.vivo.website.core.utils.JsonParser.getJSONArray("thirdMenus", jMenu))
                    subMenus.add(subBean)
                } catch (e: JSONException) {
                    AppLog.error(TAG, "parserSubMenu error.", e)
                }
            }
        }
        return subMenus
    }

    /**
     * Works like parseSubMenus one level down and keeps only name and pageId for each entry.
     */
    private fun parseThirdMenus(jArrThird: JSONArray?): ArrayList<ManualThirdBean> {
        val thirdMenus = ArrayList<ManualThirdBean>()
        if (jArrThird != null) {
            AppLog.info(TAG, "parserThirdMenu has thirdMenus")
            val n = jArrThird.length()
            for (i in 0..n - 1) {
                try {
                    val jThird = jArrThird.getJSONObject(i)
                    val thirdName = com.vivo.website.core.utils.JsonParser.getString("name", jThird)
                    if (thirdName.isEmpty()) {
                        AppLog.info(TAG, "parserThirdMenu thirdMenus name is empty")
                        continue
                    }
                    val thirdBean = ManualThirdBean()
                    thirdBean.name = thirdName
                    thirdBean.pageId = com.vivo.website.core.utils.JsonParser.getInt("pageId", jThird)
                    thirdMenus.add(thirdBean)
                } catch (e: JSONException) {
                    AppLog.error(TAG, "parserThirdMenu error.", e)
                }
            }
        }
        return thirdMenus
    }

    /**
     * Returns null for empty input, for a response that isSuccess rejects, or for one with no data
     * object; otherwise it returns a bean whose menu list may be empty.
     */
    override fun parseObject(jsonData: String?): ManualBean? {
        if (jsonData.isNullOrEmpty()) {
            AppLog.info(TAG, "parserData jsonData is null")
            return null
        }
        var result: ManualBean? = null
        try {
            AppLog.info(TAG, "parserData start")
            val root = JSONObject(jsonData)
            if (isSuccess(root)) {
                AppLog.info(TAG, "parserData code==200")
                // This local shadows the jsonData parameter, so all later reads come from the data
                // object.
                val jsonData = getDataObject(root) ?: return null
                result = ManualBean()
                result.mCode = getCode(root)
                result.mMsg = getMsg(root)
                // Both flags default to false when missing, which the view model treats as a
                // closed manual or an unsupported language.
                result.mIsManualOpen = com.vivo.website.core.utils.JsonParser.getBooleanOrDefault("instructionManualIsOpen", jsonData, false)
                result.mHasSuitableLanguage = com.vivo.website.core.utils.JsonParser.getBooleanOrDefault("hasSuitableLanguageManual", jsonData, false)
                AppLog.info(TAG, "parserData mIsManualOpen=" + result.mIsManualOpen
                        + ", mHasSuitableLanguage=" + result.mHasSuitableLanguage)

                // 解析menus数据
                val arrOfMenus = com.vivo.website.core.utils.JsonParser.getJSONArray("menus", jsonData)
                if (arrOfMenus != null) {
                    AppLog.info(TAG, "parserData has menus")
                    val n = arrOfMenus.length()
                    // There is no per-entry catch here: if entry two of five is not an object,
                    // getJSONObject throws, the outer catch logs it, and the result is returned
                    // holding only the first menu.
                    for (i in 0..n - 1) {
                        val jMenus = arrOfMenus.getJSONObject(i)
                        val menuName = com.vivo.website.core.utils.JsonParser.getString("menuName", jMenus)
                        if (menuName.isEmpty()) {
                            AppLog.info(TAG, "parserData menuName is empty")
                            continue
                        }
                        val manualHomeBean = ManualHomeBean()
                        manualHomeBean.mMenuName = menuName
                        val subMenus = com.vivo.website.core.utils.JsonParser.getJSONArray("subMenu", jMenus)
                        manualHomeBean.mManualSubBeans = parseSubMenus(subMenus)
                        result.mManualBeans.add(manualHomeBean)
                    }
                }
            }
        } catch (e: JSONException) {
            AppLog.error(TAG, "ManualParser error.", e)
        }
        return result
    }

    companion object {
        private const val TAG = "ManualParser"
    }
}
