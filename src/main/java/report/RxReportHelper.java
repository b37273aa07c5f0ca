package report;

import java.util.HashMap;

import app.stats.ReportFacade;

/**
 * Reports of the e-warranty reminder through ReportFacade, with its two statuses.
 */
public class RxReportHelper {
    public static final int sFirstStatus = ReportFacade.sFirstStatus;
    public static final int sSecondStatus = ReportFacade.sSecondStatus;

    private RxReportHelper() {
    }

    public static void report(String eventId, int type, HashMap<String, String> params) {
        ReportFacade.reportAsync(eventId, type, params);
    }
}
