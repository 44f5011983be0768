// Stand-in for the host platform: creates and deletes scheduled jobs and plans, per account.
package kd.bos.schedule.server;

import java.util.HashMap;
import java.util.Map;

import kd.bos.context.AccountData;
import kd.bos.id.ID;
import kd.bos.schedule.api.JobInfo;
import kd.bos.schedule.api.PlanInfo;

public class JobDispatcherProxy {

    private static Map<String, Object> jobs() {
        return AccountData.of("schedule-jobs", HashMap::new);
    }

    private static Map<String, Object> plans() {
        return AccountData.of("schedule-plans", HashMap::new);
    }

    public String createJob(JobInfo jobInfo) {
        String id = String.valueOf(ID.genLongId());
        jobInfo.setId(id);
        synchronized (JobDispatcherProxy.class) {
            jobs().put(id, jobInfo);
        }
        return id;
    }

    public String createPlan(PlanInfo planInfo) {
        String id = String.valueOf(ID.genLongId());
        synchronized (JobDispatcherProxy.class) {
            plans().put(id, planInfo);
        }
        return id;
    }

    public boolean deleteJob(String id) {
        synchronized (JobDispatcherProxy.class) {
            return jobs().remove(id) != null;
        }
    }

    public boolean deletePlan(String id) {
        synchronized (JobDispatcherProxy.class) {
            return plans().remove(id) != null;
        }
    }
}
