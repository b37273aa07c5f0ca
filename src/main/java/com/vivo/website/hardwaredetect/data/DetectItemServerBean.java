package com.vivo.website.hardwaredetect.data;

import com.vivo.website.core.mvp.base.BaseBean;

import java.util.ArrayList;

/**
 * The diagnostics service list the detail page shows: the response code and message, the raw
 * JSON and one sub item per service.
 */
public class DetectItemServerBean extends BaseBean {

    public int mCode;
    public String mMsg;
    private String mServerListJson;
    private ArrayList<DetectItemServerSubItem> mServerList = new ArrayList<>();

    public int getCode() {
        return mCode;
    }

    public ArrayList<DetectItemServerSubItem> getServerList() {
        return mServerList;
    }

    public void setServerList(ArrayList<DetectItemServerSubItem> serverList) {
        mServerList = serverList;
    }

    public void setServerListJson(String serverListJson) {
        mServerListJson = serverListJson;
    }
}
