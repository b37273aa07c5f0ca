package report;

import java.util.HashMap;

import app.stats.ReportFacade;

/**
 * Event reports through ReportFacade: exposure events under its first status, clicks under its
 * second.
 */
public class EventReporter {
    public static final int TYPE_EXPOSURE = ReportFacade.sFirstStatus;
    public static final int TYPE_CLICK = ReportFacade.sSecondStatus;

    private EventReporter() {
    }

    /** An event with no parameters. */
    public static void report(String eventId) {
        ReportFacade.reportAsync(eventId, new HashMap<String, String>());
    }

    public static void report(String eventId, int type, HashMap<String, String> params) {
        ReportFacade.reportAsync(eventId, type, params);
    }
}
