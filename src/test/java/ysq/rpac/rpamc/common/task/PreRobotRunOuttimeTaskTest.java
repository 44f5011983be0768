/*
 * Checks PreRobotRunOuttimeTask, which looks at jobs waiting in a robot's pending area held by
 * RobotPendingJobProducer and, for one pushed more than ten minutes ago, removes it from the area
 * and queues a failed change that keeps the robot tag. JobStatusChangeTask must run afterwards for
 * that failure to reach the job record, while a younger job keeps its pending status and its place
 * in the area.
 */
package ysq.rpac.rpamc.common.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;

import org.junit.jupiter.api.Test;

import ysq.rpac.rpamc.common.HostSupport;
import ysq.rpac.rpamc.common.message.RobotPendingJobProducer;
import ysq.rpac.rpamc.common.message.model.JobQueueBean;

class PreRobotRunOuttimeTaskTest {

    /**
     * Stores a pending job and pushes it into the pending area of robot -A1- with a push time
     * minutesAgo minutes back.
     */
    private static DynamicObject pend(String jobNo, int minutesAgo) {
        DynamicObject job = HostSupport.store("ysq_rpa_job", "ysq_job_no", jobNo, "ysq_status", "pending");
        JobQueueBean bean = new JobQueueBean();
        bean.setJobId(job.getLong("id"));
        bean.setJobNo(jobNo);
        RobotPendingJobProducer.getInstance().pushJob("-A1-", "robot A1", jobNo, bean,
                new Date(System.currentTimeMillis() - minutesAgo * 60_000L));
        return job;
    }

    @Test
    void jobLeftOverTenMinutesInPendingAreaFailsYoungerOneStays() {
        HostSupport.install();
        DynamicObject old = pend("J-OLD", 11);
        DynamicObject young = pend("J-YOUNG", 1);

        HostSupport.run(new PreRobotRunOuttimeTask());
        // Applies the failed change queued by the task before it.
        HostSupport.run(new JobStatusChangeTask());

        DynamicObject failed = HostSupport.load("ysq_rpa_job", old.getLong("id"));
        assertEquals("failed", failed.getString("ysq_status"));
        // The robot tag from the pending area is written to the failed job.
        assertEquals("-A1-", failed.getString("ysq_curr_robot_no"));
        assertEquals("pending", HostSupport.load("ysq_rpa_job", young.getLong("id")).getString("ysq_status"));
        assertTrue(RobotPendingJobProducer.getInstance().checkHasJob("J-YOUNG", "-A1-"));
        // Only the younger job's key is left in the area.
        assertEquals(1, RobotPendingJobProducer.getInstance().listKeys().size());
    }
}
