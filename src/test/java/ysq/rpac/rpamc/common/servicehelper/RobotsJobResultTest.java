/*
 * Checks that a robot's success report on a running job, passed through
 * AgentProcessServiceHelper.robotsJobResult as agent A1, reaches the stored job record once a
 * JobStatusChangeTask run has applied it; the job is then reloaded and its status, description,
 * robot tag and change type are compared.
 */
package ysq.rpac.rpamc.common.servicehelper;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;

import org.junit.jupiter.api.Test;

import ysq.rpac.rpamc.common.HostSupport;
import ysq.rpac.rpamc.common.model.CdaAgentVO;
import ysq.rpac.rpamc.common.task.JobStatusChangeTask;
import ysq.rpac.rpamc.common.utils.DateUtils;

class RobotsJobResultTest {

    @Test
    void robotsSuccessReportReachesTheJobRecord() {
        HostSupport.install();
        long start = System.currentTimeMillis() - 60_000L;
        DynamicObject job = HostSupport.store("ysq_rpa_job", "ysq_job_no", "J1", "ysq_status", "running",
                "ysq_start_time", new Date(start));
        CdaAgentVO agent = new CdaAgentVO();
        agent.setAgentNo("A1");
        agent.setAgentAlias("robot A1");

        // The job is reloaded from storage rather than passed as the stored object, and the end
        // and start times are handed over as formatted strings.
        AgentProcessServiceHelper.robotsJobResult(agent, HostSupport.load("ysq_rpa_job", job.getLong("id")),
                "success", "done", DateUtils.formatDate(new Date()), DateUtils.formatDate(new Date(start)), null, null);
        // The asserts come only after this run, which applies queued status changes to the job
        // record.
        HostSupport.run(new JobStatusChangeTask());

        DynamicObject stored = HostSupport.load("ysq_rpa_job", job.getLong("id"));
        assertEquals("success", stored.getString("ysq_status"));
        assertEquals("done", stored.getString("ysq_description"));
        // The agent number A1 comes back wrapped in dashes, the robot tag form used throughout
        // these tests.
        assertEquals("-A1-", stored.getString("ysq_curr_robot_no"));
        assertEquals("client", stored.getString("ysq_result_change_type"));
    }
}
