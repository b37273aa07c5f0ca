/*
 * Holds string constants for field names in report data. userIdKey is the key that ParamsStore
 * maps to identifier flag 4, the bit intercept2 clears.
 */
package com.vivo.analytics.params;

/**
 * 用于上报数据中成员字段的 key
 */
public interface ReportFieldKeys {
    String commonKey = "common";
    /**
     * commonKey, appIdKey and idListKey have the same text as the constants in DeviceParamKeys, so
     * both interfaces yield identical strings.
     */
    String appIdKey = "appId", userIdKey = "userid";
    String reportTypeKey = "report_type", nonKey = "non", dataKey = "data";
    String idListKey = "idList", ntKey = "nt", nnKey = "nn";

    String eventTimeKey = "event_time", eventIdKey = "event_id";
    String paramsKey = "params", sessionKey = "session", traceIdKey = "trace_id", senKey = "sen";
    String startTimeKey = "start_time", durationKey = "duration", tasksKey = "tasks", interceptPierceKey = "intercept_pierce";
    String trKey = "tr";
    String eventTypeKey = "event_type", indexKey = "index", vComKey = "v_com";
    String extKey = "ext";
    String foregroundKey = "foreground";
    String preparamsKey = "preparams";

}
