// Stand-in for the host platform: its schedule manager, keeping an enabled flag per id.
package kd.bos.schedule.api;

import java.util.HashMap;
import java.util.Map;

import kd.bos.context.AccountData;

public class ScheduleManager {

    private static Map<String, Boolean> flags() {
        return AccountData.of("schedule-flags", HashMap::new);
    }

    public synchronized void enableSchedule(String id) {
        flags().put("plan:" + id, true);
    }

    public synchronized void disableSchedule(String id) {
        flags().put("plan:" + id, false);
    }

    public synchronized void enableJob(String id) {
        flags().put("job:" + id, true);
    }

    public synchronized void disableJob(String id) {
        flags().put("job:" + id, false);
    }

    /** For the host: whether a plan (schedule) is enabled; null when never set. */
    public synchronized Boolean isScheduleEnabled(String id) {
        return flags().get("plan:" + id);
    }

    /** For the host: whether a job is enabled; null when never set. */
    public synchronized Boolean isJobEnabled(String id) {
        return flags().get("job:" + id);
    }
}
