/*
 * Checks RobotOfflineTask, which marks agents offline in storage and in RobotCache once their last
 * heartbeat is 600 seconds or more old, then queues end changes for the offline robot's jobs:
 * failed for running ones, stopped for stopping ones and none for pending ones. Robot, assistant
 * and standardRobot agents are checked; the studio agent is left free however long it has been
 * silent.
 */
package ysq.rpac.rpamc.common.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Date;
import java.util.Map;

import org.junit.jupiter.api.Test;

import ysq.rpac.rpamc.common.HostSupport;
import ysq.rpac.rpamc.common.cache.RobotCache;
import ysq.rpac.rpamc.common.status.job.model.JobStatusFullInfoVO;

class RobotOfflineTaskTest {

    /**
     * Stores a free agent with comm token t- plus its number and a last heartbeat silentSeconds
     * back.
     */
    private static long agent(String no, String type, long silentSeconds) {
        return HostSupport.store("ysq_rpa_agent", "ysq_agent_no", no, "ysq_agent_type", type, "ysq_comm_token", "t-" + no,
                "ysq_data_status", "free",
                "ysq_last_heart_time", new Date(System.currentTimeMillis() - silentSeconds * 1000)).getLong("id");
    }

    private static long job(String no, String robot, String status) {
        return HostSupport.store("ysq_rpa_job", "ysq_job_no", no, "ysq_curr_robot_no", robot, "ysq_status", status)
                .getLong("id");
    }

    private static String status(long agentId) {
        return HostSupport.load("ysq_rpa_agent", agentId).getString("ysq_data_status");
    }

    @Test
    void silentRobotGoesOfflineAndItsJobsEnd() {
        HostSupport.install();
        // A1 has been silent 700 seconds and A2 only 5, so only A1's jobs are ended.
        long silent = agent("A1", "robot", 700);
        agent("A2", "robot", 5);
        long running = job("J1", "-A1-", "running");
        long stopping = job("J2", "-A1-", "stopping");
        job("J3", "-A1-", "pending");
        job("J4", "-A2-", "running");

        HostSupport.run(new RobotOfflineTask());

        assertEquals("offline", status(silent));
        // The offline status is also found in RobotCache under the agent's token.
        assertEquals("offline", RobotCache.getInstance().get("t-A1").getDataStatus());
        Map<Long, JobStatusFullInfoVO> changes = HostSupport.statusChanges();
        assertEquals(2, changes.size());
        assertEquals("failed", changes.get(running).getStatus());
        // The failed change carries an end time.
        assertNotNull(changes.get(running).getEndTime());
        assertEquals("stopped", changes.get(stopping).getStatus());
    }

    @Test
    void configuredSilenceLimitAndDesignersLeftAlone() {
        HostSupport.install();
        // 600 seconds reaches the limit and goes offline, 599 stays free.
        long at600 = agent("R1", "robot", 600);
        long at599 = agent("R2", "robot", 599);
        long assistant = agent("S1", "assistant", 601);
        long standard = agent("C1", "standardRobot", 601);
        // The studio agent stays free even after 100000 seconds of silence.
        long designer = agent("D1", "studio", 100_000);

        HostSupport.run(new RobotOfflineTask());

        assertEquals("offline", status(at600));
        assertEquals("free", status(at599));
        assertEquals("offline", status(assistant));
        assertEquals("offline", status(standard));
        assertEquals("free", status(designer));
        // No RobotCache entry exists for the studio agent after the run.
        assertNull(RobotCache.getInstance().get("t-D1"));
    }
}
