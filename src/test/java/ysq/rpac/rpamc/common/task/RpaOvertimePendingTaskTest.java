/*
 * Checks RpaOvertimePendingTask over pending jobs. It records how long each has waited, raises a
 * pendout change with pending time and end time for one whose pending timeout in minutes has run
 * out, and raises a wait counter and sets a wait interval for jobs waiting over 60 seconds. It
 * also counts runs in which a job is neither in the job queue nor in a robot's pending area, and
 * on the fourth such miss resets the count and puts the job back in the job queue.
 */
package ysq.rpac.rpamc.common.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;

import org.junit.jupiter.api.Test;

import ysq.rpac.rpamc.common.HostSupport;
import ysq.rpac.rpamc.common.message.JobQueueProducer;
import ysq.rpac.rpamc.common.message.RobotPendingJobProducer;
import ysq.rpac.rpamc.common.message.model.JobQueueBean;
import ysq.rpac.rpamc.common.model.RpaJobVO;
import ysq.rpac.rpamc.common.status.job.model.JobStatusFullInfoVO;

class RpaOvertimePendingTaskTest {

    private static Date ago(long seconds) {
        return new Date(System.currentTimeMillis() - seconds * 1000);
    }

    /**
     * Appends the caller's field and value pairs after the fixed base ones; for example
     * pending("J1", "ysq_pending_timeout", 5) stores the 14 base entries plus 2, 16 in all.
     */
    private static long pending(String no, Object... pairs) {
        Object[] base = {"ysq_job_no", no, "ysq_status", "pending", "ysq_exec_robots_no_tag", "-A1-",
                "ysq_sch_type", "manager", "org", HostSupport.ORG_ID, "ysq_proc_code", "P1", "ysq_proc_ver", "1.0"};
        Object[] all = Arrays.copyOf(base, base.length + pairs.length);
        System.arraycopy(pairs, 0, all, base.length, pairs.length);
        return HostSupport.store("ysq_rpa_job", all).getLong("id");
    }

    private static DynamicObject load(long id) {
        return HostSupport.load("ysq_rpa_job", id);
    }

    @Test
    void pendingJobIsCountedTimedOutAndRequeuedOnFourthMiss() {
        HostSupport.install();
        HostSupport.store("ysq_rpa_process_ver", "ysq_proc_code", "P1", "ysq_proc_ver", "1.0", "ysq_pro_change", "fix");
        // Waited 400 seconds against a 5-minute, 300-second timeout, with three misses already
        // counted.
        long id = pending("J1", "ysq_job_time", ago(400), "ysq_pending_timeout", 5, "ysq_wait_nocache_times", 3);

        HostSupport.run(new RpaOvertimePendingTask());

        DynamicObject job = load(id);
        // The wait counter starts from none and becomes 1, and a wait interval is filled in.
        assertEquals(1, job.getInt("ysq_wait_times"));
        assertNotNull(job.getString("ysq_wait_time_interval"));
        assertEquals(400, job.getLong("ysq_pending_time"));
        // The fourth miss resets the count to 0 and puts the job back in the job queue with the
        // process version's change text.
        assertEquals(0, job.getInt("ysq_wait_nocache_times"));
        JobQueueBean queued = JobQueueProducer.getInstance().popJob("-A1-", HostSupport.ORG_ID, true, "robot");
        assertEquals(id, queued.getJobId());
        assertEquals("fix", queued.getProChange());
        JobStatusFullInfoVO change = HostSupport.statusChanges().get(id);
        // Past its timeout the job gets a pendout change with pending time 400.
        assertEquals("pendout", change.getStatus());
        assertEquals(400L, change.getPendingTime());
        assertNotNull(change.getEndTime());
    }

    @Test
    void timeoutAndWaitLimitsAndQueueMissCounter() {
        HostSupport.install();
        // 299 seconds is under the 300-second limit and 300 reaches it, so T2 is the only job to
        // get a change.
        long waited299 = pending("T1", "ysq_job_time", ago(299), "ysq_pending_timeout", 5);
        long waited300 = pending("T2", "ysq_job_time", ago(300), "ysq_pending_timeout", 5);
        // A timeout of 0 never fires, and a job that already has a start time is not timed out.
        pending("T3", "ysq_job_time", ago(100_000), "ysq_pending_timeout", 0);
        pending("T4", "ysq_job_time", ago(1000), "ysq_start_time", ago(10), "ysq_pending_timeout", 5);
        // A job waiting 60 seconds is left untouched with no pending time written; at 61 seconds
        // the wait counter goes from 2 to 3 and an existing wait interval is kept.
        long waited60 = pending("W1", "ysq_job_time", ago(60), "ysq_wait_times", 2);
        long waited61 = pending("W2", "ysq_job_time", ago(61), "ysq_wait_times", 2, "ysq_wait_time_interval", "09:00-10:00");
        // N1 is in neither queue and its count rises from 2 to 3 without a requeue; N2 is in the
        // job queue and N3 in the pending area of robot -A1-, so both counts reset to 0.
        long missed = pending("N1", "ysq_job_time", new Date(), "ysq_wait_nocache_times", 2);
        long inQueue = pending("N2", "ysq_job_time", new Date(), "ysq_wait_nocache_times", 2);
        long atRobot = pending("N3", "ysq_job_time", new Date(), "ysq_wait_nocache_times", 2);
        JobQueueProducer.getInstance().addJob(new RpaJobVO().fromDynamicObject(load(inQueue)), null);
        RobotPendingJobProducer.getInstance().pushJob("-A1-", "R1", "N3", new JobQueueBean(), new Date());

        HostSupport.run(new RpaOvertimePendingTask());

        assertEquals("[" + waited300 + "]", HostSupport.statusChanges().keySet().toString());
        assertEquals(299, load(waited299).getLong("ysq_pending_time"));
        assertEquals(2, load(waited60).getInt("ysq_wait_times"));
        assertNull(load(waited60).get("ysq_pending_time"));
        assertEquals(3, load(waited61).getInt("ysq_wait_times"));
        assertEquals("09:00-10:00", load(waited61).getString("ysq_wait_time_interval"));
        assertEquals(3, load(missed).getInt("ysq_wait_nocache_times"));
        assertFalse(JobQueueProducer.getInstance().checkJobExist("N1"));
        assertEquals(0, load(inQueue).getInt("ysq_wait_nocache_times"));
        assertEquals(0, load(atRobot).getInt("ysq_wait_nocache_times"));
    }
}
