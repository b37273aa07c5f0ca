package report;

import java.util.HashMap;

import app.stats.ReportFacade;

/**
 * Click reports of the home floors through ReportFacade.
 */
public class DataReporter {
    public static final int EVENT_TYPE = ReportFacade.sSecondStatus;

    private DataReporter() {
    }

    public static void report(String eventId, int type, HashMap<String, String> params) {
        ReportFacade.reportAsync(eventId, type, params);
    }
}
