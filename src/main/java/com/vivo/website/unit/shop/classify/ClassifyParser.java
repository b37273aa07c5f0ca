/*
 * Turns a raw JSON response string into a ClassifyBean that holds a list of floor items.
 * parseObject checks the response's success flag, then takes the data object and its "floors"
 * array and hands that array to parseFloorList. parseFloorList builds one item per element through
 * createFloorItemBean. createFloorItemBean calls itself for a floor's "childFloors", so child
 * floors are built by the same rules as top-level ones. Errors are logged rather than thrown,
 * which produces null beans or skipped entries.
 */
package com.vivo.website.unit.shop.classify;

import com.vivo.website.core.mvp.base.JsonParser;
import com.vivo.website.core.utils.JsonUtils;
import com.vivo.website.core.utils.WebSiteLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassifyParser extends JsonParser<ClassifyBean> {


    /**
     * Returns null for a null object, for a floorType other than 0 or 1, and for a type 1 floor
     * that has no "childFloors" array; callers add these nulls to their lists unchanged, so a list
     * can contain null entries.
     */
    private ClassifyFloorItemBean createFloorItemBean(JSONObject object) {
        if (object == null) {
            return null;
        }
        long floorId = JsonUtils.getLong("floorId", object);
        int styleType = JsonUtils.getInt("styleType", object);
        int floorType = JsonUtils.getInt("floorType", object);
        String displayName = JsonUtils.getString("displayName", object);

        String lightBeforeClickingImageUrl = JsonUtils.getString("lightBeforeClickingImageUrl", object);
        String lightAfterClickingImageUrl = JsonUtils.getString("lightAfterClickingImageUrl", object);
        String darkBeforeClickingImageUrl = JsonUtils.getString("darkBeforeClickingImageUrl", object);
        String darkAfterClickingImageUrl = JsonUtils.getString("darkAfterClickingImageUrl", object);
        boolean haveDivider = JsonUtils.getBoolean("haveDivider", object);

        // 0: normal floor, 1: floor with nested child floors
        if (floorType == 0) {
            return new ClassifyFloorItemBean.NormalFloorItem(floorId, styleType, floorType, displayName, lightBeforeClickingImageUrl,
                    lightAfterClickingImageUrl, darkBeforeClickingImageUrl, darkAfterClickingImageUrl, haveDivider);
        } else if (floorType == 1) {
            JSONArray childJson = JsonUtils.getJSONArray("childFloors", object);
            if (childJson != null) {
                List<ClassifyFloorItemBean> childFloorsData = new ArrayList<>();
                // Each child goes through this same method, so nesting has no fixed depth, and a
                // child of an unknown type adds a null to childFloorsData.
                for (int i = 0; i < childJson.length(); i++) {
                    try {
                        childFloorsData.add(createFloorItemBean(childJson.getJSONObject(i)));
                    } catch (JSONException e) {
                        WebSiteLog.error("ClassifyParser", "ClassifyParser createClassifyItemBean error", e);
                    }
                }
                return new ClassifyFloorItemBean.NestedFloorItem(floorId, styleType, floorType, displayName, lightBeforeClickingImageUrl,
                        lightAfterClickingImageUrl, darkBeforeClickingImageUrl, darkAfterClickingImageUrl, haveDivider, childFloorsData);
            }
        }
        return null;
    }

    private ArrayList<ClassifyFloorItemBean> parseFloorList(JSONArray floorsArray) {
        // The result is never null: a null or empty array gives an empty list.
        ArrayList<ClassifyFloorItemBean> floors = new ArrayList<>();
        if (floorsArray != null) {
            for (int i = 0; i < floorsArray.length(); i++) {
                try {
                    floors.add(createFloorItemBean(floorsArray.getJSONObject(i)));
                } catch (JSONException e) {
                    WebSiteLog.error("ClassifyParser", "ClassifyParser createClassifyItemBean error", e);
                }
            }
        }
        return floors;
    }

    /**
     * 获取响应数据
     */
    @Override
    public ClassifyBean parseObject(String mRawData) {
        // This stays null unless the success check passes and both the data object and the floors
        // array exist, so the caller also gets null for a failed response.
        ClassifyBean classifyBean = null;
        try {
            JSONObject object = new JSONObject(mRawData);
            if (JsonParser.isSuccess(object)) {
                JSONObject dataObject = JsonParser.getDataObject(object);
                if (dataObject == null) {
                    WebSiteLog.info("ClassifyParser", "parserData data is null");
                    return null;
                }
                JSONArray floorsArray = JsonUtils.getJSONArray("floors", dataObject);
                if (floorsArray == null) {
                    WebSiteLog.info("ClassifyParser", "parserData categoryList is null");
                    return null;
                }
                classifyBean = new ClassifyBean();
                classifyBean.mCode = JsonParser.getCode(object);
                classifyBean.mMsg = JsonParser.getMsg(object);
                classifyBean.mRawData = mRawData;
                classifyBean.mUseNewData = JsonUtils.getBoolean("useNewData", dataObject);
                classifyBean.setClassifyList(parseFloorList(floorsArray));

                WebSiteLog.info("ClassifyParser", "parserData classifyBean is ===============>:" + classifyBean);
            }
        } catch (Exception e) {
            WebSiteLog.error("ClassifyParser", "ClassifyParser parserData error", e);
        }
        return classifyBean;
    }

}
