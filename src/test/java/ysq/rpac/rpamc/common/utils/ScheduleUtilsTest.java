/*
 * Exercises ScheduleUtils against the host's scheduling services after HostSupport.install. Adding
 * a task creates a job and a plan, and deleting by their ids removes both. An unknown job id fails
 * the delete and leaves the plan in place. The results are checked directly through
 * ScheduleManager and JobDispatcherProxy. getJobInfo and getPlanInfo are also checked for the task
 * class, parameters, numbers, cron text and time span they set.
 */
package ysq.rpac.rpamc.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Calendar;
import java.util.Date;

import kd.bos.schedule.api.JobInfo;
import kd.bos.schedule.api.PlanInfo;
import kd.bos.schedule.api.ScheduleManager;
import kd.bos.schedule.server.JobDispatcherProxy;
import kd.bos.service.ServiceFactory;

import org.junit.jupiter.api.Test;

import ysq.rpac.rpamc.common.HostSupport;
import ysq.rpac.rpamc.common.constant.YsqScheduleConstant;

class ScheduleUtilsTest {

    @Test
    void jobAndPlanCreatedThenDeleted() {
        HostSupport.install();
        // The returned array holds the job id at index 0 and the plan id at index 1, as the checks
        // below use them.
        String[] ids = ScheduleUtils.addTaskJob(42L, null, null, "0 0 12 * * ?", "S");

        assertTrue(ScheduleUtils.delTaskJob(ids[0], ids[1]));

        ScheduleManager manager = ServiceFactory.getService(ScheduleManager.class);
        // Deleted ids read as disabled (FALSE), and a second plan delete returns false, showing
        // the plan is already gone.
        assertEquals(Boolean.FALSE, manager.isJobEnabled(ids[0]));
        assertEquals(Boolean.FALSE, manager.isScheduleEnabled(ids[1]));
        assertFalse(new JobDispatcherProxy().deletePlan(ids[1]));
    }

    @Test
    void unknownJobLeavesPlanAndInfoCarriesSchedule() {
        HostSupport.install();
        String[] ids = ScheduleUtils.addTaskJob(7L, null, null, "0 0 12 * * ?", "S");
        // delTaskJob reports false for job 404, yet the direct plan delete that follows still
        // succeeds, so the plan was left in place.
        assertFalse(ScheduleUtils.delTaskJob("404", ids[1]));
        assertTrue(new JobDispatcherProxy().deletePlan(ids[1]));
        assertTrue(new JobDispatcherProxy().deleteJob(ids[0]));

        JobInfo job = ScheduleUtils.getJobInfo(42L, "S");
        // The id is set by hand so the plan can be checked to carry the job's id.
        job.setId("9");
        assertEquals(YsqScheduleConstant.JOB_TASK_CLASS_PATH, job.getTaskClassname());
        // The schedule id reaches the task as the schId parameter, and the job number starts with
        // the header followed by 42.
        assertEquals(42L, job.getParams().get("schId"));
        assertTrue(job.getNumber().startsWith(YsqScheduleConstant.JOB_NUMBER_HEADER + "42"));
        Date start = DateUtils.parseDate("2030-01-01 00:00:00");
        PlanInfo plan = ScheduleUtils.getPlanInfo(job, 42L, start, null, "0 0 12 * * ?", "S");
        assertEquals("9", plan.getJobId());
        assertEquals(YsqScheduleConstant.SCHEDULE_NUMBER_HEADER + "42", plan.getNumber());
        assertEquals("0 0 12 * * ?", plan.getCronExpression());
        assertEquals(start, plan.getStartTime().getTime());
        // With no end date given, the plan ends at least 199 years after the current year.
        assertTrue(plan.getEndTime().get(Calendar.YEAR) >= Calendar.getInstance().get(Calendar.YEAR) + 199);
    }
}
