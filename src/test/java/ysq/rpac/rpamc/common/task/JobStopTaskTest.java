/*
 * Checks JobStopTask, which takes a robot tag and job number offered through JobStopOffer and, for
 * that robot's other jobs, queues a failed change for each running one and a stopped change for
 * each stopping one. The failed change carries the run count raised by one, the run time in
 * seconds since the start time and an end time. Items that fail go back on the JOB_STOP_CACHE_H
 * list and are dropped once they have failed ten times.
 */
package ysq.rpac.rpamc.common.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.Date;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.operation.SaveServiceHelper;

import org.junit.jupiter.api.Test;

import ysq.rpac.rpamc.common.HostSupport;
import ysq.rpac.rpamc.common.cache.RedisCache;
import ysq.rpac.rpamc.common.enums.RedisKeyItemsEnums;
import ysq.rpac.rpamc.common.status.job.model.JobStatusFullInfoVO;
import ysq.rpac.rpamc.common.status.stop.core.JobStopOffer;

class JobStopTaskTest {

    /**
     * Stores a job started 100 seconds ago; runTimes is an Object so a non-numeric value can be
     * stored to make processing fail.
     */
    private static long job(String no, String robot, String status, Object runTimes) {
        return HostSupport.store("ysq_rpa_job", "ysq_job_no", no, "ysq_curr_robot_no", robot, "ysq_status", status,
                "ysq_run_times", runTimes, "ysq_start_time", new Date(System.currentTimeMillis() - 100_000)).getLong("id");
    }

    @Test
    void robotHandedAJobHasItsOtherRunningJobsFailedAndStoppingJobsStopped() {
        HostSupport.install();
        job("J1", "-A1-", "running", 0);
        long running = job("J2", "-A1-", "running", 1);
        long stopping = job("J3", "-A1-", "stopping", 0);
        job("J4", "-A2-", "running", 0);
        // J1 is the job just handed to A1, so it gets no change, and J4 belongs to robot A2.
        JobStopOffer.getInstance().addDatas("-A1-", "J1");

        HostSupport.run(new JobStopTask());

        Map<Long, JobStatusFullInfoVO> changes = HostSupport.statusChanges();
        assertEquals(2, changes.size());
        JobStatusFullInfoVO failed = changes.get(running);
        assertEquals("failed", failed.getStatus());
        // One earlier run plus this failure gives 2.
        assertEquals(2, failed.getRunTimes());
        // Start time 100 seconds before the run gives 100.
        assertEquals(100L, failed.getRunTimeSec());
        assertNotNull(failed.getEndTime());
        assertEquals("stopped", changes.get(stopping).getStatus());
    }

    @Test
    void failingItemIsPutBackUntilItsTenthAttemptThenDropped() {
        HostSupport.install();
        JobStopTask task = new JobStopTask();
        String key = RedisKeyItemsEnums.JOB_STOP_CACHE_H.getKey();
        for (String robot : new String[]{"-A9-", "-A10-"}) {
            int tries = "-A9-".equals(robot) ? 9 : 10;
            // The run count x cannot be read as a number, so each run fails and puts the item
            // back.
            long id = job("J" + robot, robot, "running", "x");
            JobStopOffer.getInstance().addDatas(robot, null);
            for (int i = 0; i < tries; i++) {
                task.doStopJob();
                assertEquals(1, RedisCache.getInstance().listNum(key));
            }
            // A numeric run count lets the next attempt succeed.
            DynamicObject mend = HostSupport.load("ysq_rpa_job", id);
            mend.set("ysq_run_times", 0);
            SaveServiceHelper.update(mend);
            task.doStopJob();
            assertEquals(0, RedisCache.getInstance().listNum(key));
            // -A9- is processed on its tenth attempt and yields one change; -A10- has failed ten
            // times and is dropped without one.
            assertEquals(tries == 9 ? 1 : 0, HostSupport.statusChanges().size(), robot);
        }
    }
}
