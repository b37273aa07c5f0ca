/*
 * Maps a JSON object to an EnergyLabelBean, copying five strings stored under fixed keys. A null
 * object yields null rather than an empty bean. Missing keys become whatever JsonParser.getString
 * returns, and EnergyLabelWidget.bind's validity checks then decide which parts are shown.
 */
package com.vivo.website.widget.energylabel;

import com.vivo.website.core.utils.JsonParser;

import org.json.JSONObject;

public class EnergyLabelParser {

    public static EnergyLabelWidget.EnergyLabelBean parse(JSONObject parent) {
        if (parent == null) {
            return null;
        } else {
            EnergyLabelWidget.EnergyLabelBean bean = new EnergyLabelWidget.EnergyLabelBean();
            bean.mProductInfoContent = JsonParser.getString("productInfoContent", parent);
            bean.mProductInfoDownloadUrl = JsonParser.getString("productInfoDownloadUrl", parent);
            bean.mEnergyLevelImageUrl = JsonParser.getString("energyLevelImageUrl", parent);
            bean.mEnergyLevelDescription = JsonParser.getString("energyLevelDescription", parent);
            bean.mEnergyDownloadUrl = JsonParser.getString("energyDownloadUrl", parent);
            return bean;
        }
    }
}
