/*
 * Tests that RpaOvertimeStoppingTask fails a stopping job whose robot number matches no stored
 * agent, and leaves alone a stopping job whose robot is a stored robot agent.
 */
package ysq.rpac.rpamc.common.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.Date;
import java.util.Map;

import org.junit.jupiter.api.Test;

import ysq.rpac.rpamc.common.HostSupport;
import ysq.rpac.rpamc.common.status.job.model.JobStatusFullInfoVO;

class RpaOvertimeStoppingTaskTest {

    @Test
    void stoppingJobWhoseRobotIsGoneFails() {
        HostSupport.install();
        HostSupport.store("ysq_rpa_agent", "ysq_agent_no", "A1", "ysq_agent_type", "robot");
        // Both jobs started 50 seconds ago, so the failed job's run time comes out as 50 seconds.
        Date started = new Date(System.currentTimeMillis() - 50_000);
        HostSupport.store("ysq_rpa_job", "ysq_job_no", "J1", "ysq_status", "stopping", "ysq_curr_robot_no", "-A1-",
                "ysq_start_time", started);
        long gone = HostSupport.store("ysq_rpa_job", "ysq_job_no", "J2", "ysq_status", "stopping",
                "ysq_curr_robot_no", "-A2-", "ysq_start_time", started).getLong("id");

        HostSupport.run(new RpaOvertimeStoppingTask());

        Map<Long, JobStatusFullInfoVO> changes = HostSupport.statusChanges();
        // Only the job on the unknown robot "A2" changes.
        assertEquals(1, changes.size());
        assertEquals("failed", changes.get(gone).getStatus());
        assertEquals(50L, changes.get(gone).getRunTimeSec());
        assertNotNull(changes.get(gone).getEndTime());
    }
}
