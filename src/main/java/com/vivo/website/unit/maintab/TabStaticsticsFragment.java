/*
 * Records a start time and URL before a page request, then builds one report event with the URL,
 * page name and outcome. Success adds the elapsed milliseconds, and failure adds the response
 * code.
 */
package com.vivo.website.unit.maintab;

import app.stats.ReportFacade;

import com.vivo.website.core.mvp.base.BasePresenter2;
import com.vivo.website.core.mvp.base.MvpView;

import java.util.HashMap;
import java.util.Map;

/**
 * Tab统计通用内容
 *
 * <p>【功能简介】
 * 该类适用于需要支持“页面请求埋点”的Fragment的基类，提供以下核心能力：
 * - 页面请求耗时及结果统计
 *
 * <p>【设计目标】
 * - 避免每个页面重复写埋点头尾逻辑
 *
 * <p>【使用要求】
 * - 在子类中调用 `startPageStatistics()` 在页面请求前调用
 */

public abstract class TabStaticsticsFragment<P extends BasePresenter2> extends TabMvpFragment<P> implements MvpView {
    protected String url;
    private long startTime;

    /**
     * 页面埋点统计（仅记录 startTime 和 URL）
     */
    public void startPageStatistics(String url) {
        this.startTime = System.currentTimeMillis();
        this.url = url;
    }

    /**
     * 统一上报页面请求耗时及结果，由子类调用
     */
    public void reportPageResult(boolean success, int responseCode, String page) {
        // Elapsed time counts from the last startPageStatistics call. For example, a start at 1000
        // ms and a report at 1350 ms give a duration of 350.
        long time = Math.abs(System.currentTimeMillis() - startTime);
        Map<String, String> params = new HashMap<>();
        params.put("url", this.url);
        params.put("page", page);
        // A successful result carries "result" 1 with a duration. A failed one carries "result" 0
        // with an errorCode and no duration.
        if (success) {
            params.put("result", String.valueOf(1));
            params.put("duration", String.valueOf(time));
        } else {
            params.put("result", String.valueOf(0));
            params.put("errorCode", String.valueOf(responseCode));
        }
        ReportFacade.reportAsync("00105|009", params);
    }
}
