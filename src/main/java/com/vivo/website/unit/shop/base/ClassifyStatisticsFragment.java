/*
 * Times a page load and reports the result. startStatistics records the start time and URL, and
 * reportStatistics later sends one event with the outcome.
 */
package com.vivo.website.unit.shop.base;

import com.vivo.website.core.mvp.base.BasePresenter2;

import app.stats.ReportFacade;

import java.util.HashMap;
import java.util.Map;

public abstract class ClassifyStatisticsFragment<P extends BasePresenter2> extends ClassifyLoadingFragment<P> {

    private long startTime;
    protected String pageUrl;

    public void startStatistics(String url){
        startTime = System.currentTimeMillis();
        pageUrl = url;
    }

    public abstract void initStatistics();

    public void reportStatistics(boolean success,int errorCode,String page){
        // Math.abs keeps the duration positive if the clock moved back. The duration is sent only
        // on success, and errorCode only on failure.
        long timeConsume = Math.abs(System.currentTimeMillis() - startTime);
        Map<String, String> map = new HashMap<>();
        map.put("url", pageUrl);
        map.put("page", page);
        if(success){
            map.put("result", String.valueOf(1));
            map.put("duration", String.valueOf(timeConsume));
        } else {
            map.put("result", String.valueOf(0));
            map.put("errorCode", String.valueOf(errorCode));
        }
        ReportFacade.reportAsync("00105|009", map);
    }
}
