/*
 * Tests that RpaOvertimeRunningTask, run once on a freshly installed HostSupport host, moves each
 * running job to stopping, runout or failed according to its auto-stop limit, its running-timeout
 * limit and whether its robot number matches a stored agent of a robot-like type. Each test stores
 * agents and jobs, runs the task, then reads the recorded status changes keyed by job id. A limit
 * of 10 behaves as 600 seconds, and a limit of 0 switches that check off.
 */
package ysq.rpac.rpamc.common.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Date;
import java.util.Map;

import org.junit.jupiter.api.Test;

import ysq.rpac.rpamc.common.HostSupport;
import ysq.rpac.rpamc.common.status.job.model.JobStatusFullInfoVO;

class RpaOvertimeRunningTaskTest {

    /**
     * Stores a running job on `robot` whose start time lies `seconds` seconds before now, and
     * returns its id; the job number joins all four arguments, so jobs stored in one test need
     * distinct combinations.
     */
    private static long running(String robot, long seconds, int autoStop, int timeout) {
        return HostSupport.store("ysq_rpa_job", "ysq_job_no", "J" + robot + seconds + autoStop + timeout,
                "ysq_status", "running", "ysq_curr_robot_no", robot, "ysq_job_time", new Date(0),
                "ysq_start_time", new Date(System.currentTimeMillis() - seconds * 1000),
                "ysq_auto_stop_time", autoStop, "ysq_running_timeout", timeout).getLong("id");
    }

    /**
     * Registers an agent whose number the dashed robot number on a job must match for the robot to
     * count as present.
     */
    private static void agent(String no, String type) {
        HostSupport.store("ysq_rpa_agent", "ysq_agent_no", no, "ysq_agent_type", type);
    }

    @Test
    void autoStopRobotGoneAndRunningTimeout() {
        HostSupport.install();
        agent("A1", "robot");
        // 700 seconds is past the 600 seconds a limit of 10 allows, so the auto-stop rule applies.
        long autoStop = running("-A1-", 700, 10, 0);
        // No agent "GONE" exists, so this job fails even though both limits are 0.
        long robotGone = running("-GONE-", 5, 0, 0);
        long timedOut = running("-A1-", 700, 0, 10);

        HostSupport.run(new RpaOvertimeRunningTask());

        Map<Long, JobStatusFullInfoVO> changes = HostSupport.statusChanges();
        assertEquals("stopping", changes.get(autoStop).getStatus());
        assertEquals(700L, changes.get(autoStop).getRunTimeSec());
        // Stopping leaves the end time empty, while failing sets it.
        assertNull(changes.get(autoStop).getEndTime());
        assertEquals("failed", changes.get(robotGone).getStatus());
        assertNotNull(changes.get(robotGone).getEndTime());
        assertEquals("runout", changes.get(timedOut).getStatus());
        assertEquals(700L, changes.get(timedOut).getRunTimeSec());
    }

    @Test
    void strictLimitsZeroTurnsOffRuleOrderAndRobotTypes() {
        HostSupport.install();
        agent("A1", "robot");
        agent("S1", "assistant");
        agent("C1", "standardRobot");
        agent("D1", "studio");
        // Exactly 600 seconds is not over a limit of 10, so this job is left alone: both limits
        // compare strictly.
        running("-A1-", 600, 10, 10);
        long stop601 = running("-A1-", 601, 10, 0);
        long out601 = running("-A1-", 601, 0, 10);
        // Both limits are 0, so even 100000 seconds of running changes nothing.
        running("-A1-", 100_000, 0, 0);
        // Over its auto-stop limit and with no robot, it stops, so auto-stop is checked before the
        // missing robot.
        long stopBeforeGone = running("-GONE-", 601, 10, 0);
        // Over its timeout and with no robot, it fails, so the missing robot is checked before the
        // timeout.
        long goneBeforeOut = running("-GONE-", 601, 0, 10);
        running("-S1-", 5, 0, 0);
        running("-C1-", 5, 0, 0);
        long designer = running("-D1-", 5, 0, 0);

        HostSupport.run(new RpaOvertimeRunningTask());

        Map<Long, JobStatusFullInfoVO> changes = HostSupport.statusChanges();
        // Five jobs change and the three others stay untouched.
        assertEquals(5, changes.size());
        assertEquals("stopping", changes.get(stop601).getStatus());
        assertEquals("runout", changes.get(out601).getStatus());
        assertEquals("stopping", changes.get(stopBeforeGone).getStatus());
        assertEquals("failed", changes.get(goneBeforeOut).getStatus());
        assertEquals("failed", changes.get(designer).getStatus());
    }
}
