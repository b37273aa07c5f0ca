package report;

import java.util.HashMap;

import app.stats.ReportFacade;

/**
 * Exposure and click reports of the shop and home item views through ReportFacade.
 */
public class StatisticsReporter {
    public static final int TYPE_EXPOSURE = ReportFacade.sFirstStatus;
    public static final int TYPE_CLICK = ReportFacade.sSecondStatus;
    /** The status a product click is reported under. */
    public static final int channel = ReportFacade.sSecondStatus;

    private StatisticsReporter() {
    }

    public static void report(String eventId, int type, HashMap<String, String> params) {
        ReportFacade.reportAsync(eventId, type, params);
    }

    public static void reportEvent(String eventId, int type, HashMap<String, String> params) {
        ReportFacade.reportAsync(eventId, type, params);
    }
}
