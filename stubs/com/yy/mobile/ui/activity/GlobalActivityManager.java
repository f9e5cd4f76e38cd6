// Stand-in for the host app's GlobalActivityManager: records names of activities to report.
package com.yy.mobile.ui.activity;

import java.util.ArrayList;
import java.util.List;

public class GlobalActivityManager {

    private static final List<String> sReportedActivities = new ArrayList<>();

    private GlobalActivityManager() {
    }

    public static void addActivityToReport(String name) {
        synchronized (sReportedActivities) {
            sReportedActivities.add(name);
        }
    }
}
