/*
 * Checks JobRedoTask, which takes failed jobs handed to JobRedoOffer and, while the run count has
 * not passed the retry count, saves a copy as a new high-priority pending job and queues it in
 * JobQueueProducer. The copy gets a new job number, the run count plus one, no current robot and a
 * job time, and its queue entry carries the change text of the matching process version.
 */
package ysq.rpac.rpamc.common.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

import org.junit.jupiter.api.Test;

import ysq.rpac.rpamc.common.HostSupport;
import ysq.rpac.rpamc.common.message.JobQueueProducer;
import ysq.rpac.rpamc.common.message.model.JobQueueBean;
import ysq.rpac.rpamc.common.status.redo.JobRedoOffer;

class JobRedoTaskTest {

    /**
     * Builds a failed job with robot tag -A1-, manager schedule type, low priority and process P1
     * 1.0, so only the run and retry counts vary between cases.
     */
    private static DynamicObject failedJob(String no, int runTimes, int tryTimes) {
        return HostSupport.store("ysq_rpa_job", "ysq_job_no", no, "ysq_status", "failed", "ysq_run_times", runTimes,
                "ysq_fail_try_times", tryTimes, "ysq_exec_robots_no_tag", "-A1-", "ysq_sch_type", "manager",
                "ysq_priority", "low", "ysq_proc_code", "P1", "ysq_proc_ver", "1.0", "ysq_curr_robot_no", "-A1-",
                "org", HostSupport.ORG_ID);
    }

    private static DynamicObject[] newJobs() {
        // New jobs are found by pending status, since every seeded job is failed.
        return BusinessDataServiceHelper.load("ysq_rpa_job", "id", new QFilter[]{new QFilter("ysq_status", "=", "pending")});
    }

    @Test
    void redoJobComesBackAsNewHighPriorityPendingJobSavedAndQueued() {
        HostSupport.install();
        // This process version row supplies the change text fix that the queued bean should carry.
        HostSupport.store("ysq_rpa_process_ver", "ysq_proc_code", "P1", "ysq_proc_ver", "1.0", "ysq_pro_change", "fix");
        JobRedoOffer.getInstance().addDatas(failedJob("J1", 1, 2));

        HostSupport.run(new JobRedoTask());

        DynamicObject[] jobs = newJobs();
        assertEquals(1, jobs.length);
        DynamicObject job = jobs[0];
        assertNotEquals("J1", job.getString("ysq_job_no"));
        assertEquals("high", job.getString("ysq_priority"));
        // One earlier run plus this redo gives 2.
        assertEquals(2, job.getInt("ysq_run_times"));
        assertEquals(null, job.getString("ysq_curr_robot_no"));
        assertNotNull(job.getDate("ysq_job_time"));
        // The entry is looked up by the robot tag, the org and the robot agent type the job was
        // seeded with.
        JobQueueBean queued = JobQueueProducer.getInstance().popJob("-A1-", HostSupport.ORG_ID, true, "robot");
        assertEquals(job.getLong("id"), queued.getJobId());
        assertEquals(job.getString("ysq_job_no"), queued.getJobNo());
        assertEquals("fix", queued.getProChange());
    }

    @Test
    void redoStopsOnceRunCountPassesRetryCount() {
        HostSupport.install();
        // J1 with 2 runs and 2 retries is redone as run 3; J2 with 3 runs is past its 2 retries
        // and yields nothing, so exactly one new job results.
        JobRedoOffer.getInstance().addDatas(failedJob("J1", 2, 2));
        JobRedoOffer.getInstance().addDatas(failedJob("J2", 3, 2));

        HostSupport.run(new JobRedoTask());

        DynamicObject[] jobs = newJobs();
        assertEquals(1, jobs.length);
        assertEquals(3, jobs[0].getInt("ysq_run_times"));
    }
}
