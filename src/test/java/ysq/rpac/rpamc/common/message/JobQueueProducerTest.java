/*
 * Checks the order and reach of JobQueueProducer's queues by adding jobs and draining them with
 * popJob for a given robot number, organisation, manager flag and agent type. Each test installs a
 * fresh context, and every job uses ORG_ID unless a test drains with another organisation.
 */
package ysq.rpac.rpamc.common.message;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ysq.rpac.rpamc.common.HostSupport;
import ysq.rpac.rpamc.common.message.model.JobQueueBean;
import ysq.rpac.rpamc.common.model.RpaJobVO;

/** The queues as the heartbeat reads them: popJob(extendAgentNo, orgFid, isManager, agentType). */
class JobQueueProducerTest {

    /**
     * The shared singleton; each test adds jobs with numbers of its own.
     */
    private final JobQueueProducer queue = JobQueueProducer.getInstance();

    @BeforeEach
    void host() {
        HostSupport.install();
    }

    private void add(String jobNo, String exec, String level, String schType, String comJobType) {
        RpaJobVO job = new RpaJobVO();
        // The id is the job number's hash code, so distinct numbers here give distinct ids.
        job.setFid((long) jobNo.hashCode());
        job.setJobNo(jobNo);
        job.setExecRobotsNo(exec);
        job.setPriority(level);
        job.setSchType(schType);
        job.setComJobType(comJobType);
        job.setOrgId(HostSupport.ORG_ID);
        queue.addJob(job, "no");
    }

    private List<String> drain(String robotNo, Long org, boolean manager, String type) {
        List<String> taken = new ArrayList<>();
        // Pops until null; each pop also removes the job, which removedJobsAreSkipped confirms
        // through checkJobExist.
        for (JobQueueBean bean; (bean = queue.popJob(robotNo, org, manager, type)) != null; ) {
            taken.add(bean.getJobNo());
        }
        return taken;
    }

    private static List<String> list(String... jobNos) {
        List<String> l = new ArrayList<>();
        for (String no : jobNos) {
            l.add(no);
        }
        return l;
    }

    @Test
    void levelsComeFirstThenTheRobotsOwnKeyBeforeItsDepartment() {
        add("low", "-A1-", "low", "manager", null);
        add("unset", "-A1-", null, "manager", null);
        add("high-dept", "-deptall-", "high", "manager", null);
        add("high-own", "-A1-", "high", "manager", null);
        add("higher-dept", "-deptall-", "higher", "manager", null);
        assertEquals(list("higher-dept", "high-own", "high-dept", "unset", "low"),
                drain("-A1-", HostSupport.ORG_ID, true, "robot"));
    }

    @Test
    void scheduledUnscheduledAndStandardQueuesPerAgentKind() {
        // Each of three robots gets a scheduled low job, an unscheduled higher job and a standard
        // higher job.
        for (String no : new String[]{"-R-", "-S-", "-T-"}) {
            add("sch" + no, no, "low", "manager", null);
            add("unsch" + no, no, "higher", "unManager", null);
            add("std" + no, no, "higher", "unManager", "standard");
        }
        add("default", "-default-", "higher", "manager", "standard");
        add("default-sch", "-default-", "higher", "manager", null);
        // A robot-type manager takes only its scheduled job, then its standard one, though the
        // standard job has the higher level: the queue kind outranks priority.
        assertEquals(list("sch-R-", "std-R-"), drain("-R-", HostSupport.ORG_ID, true, "robot"));
        // An assistant drained without the manager flag takes its unscheduled job instead, then
        // its standard one.
        assertEquals(list("unsch-S-", "std-S-"), drain("-S-", HostSupport.ORG_ID, false, "assistant"));
        // A standardRobot takes both -default- jobs before its own standard job, and neither its
        // scheduled nor its unscheduled job.
        assertEquals(list("default", "default-sch", "std-T-"), drain("-T-", HostSupport.ORG_ID, true, "standardRobot"));
    }

    @Test
    void departmentRangeAndRobotListsReachOnlyTheirRobots() {
        // A -deptall- job reaches only a robot drained with the job's organisation: organisation
        // 200 gets nothing, ORG_ID gets it.
        add("dept", "-deptall-", "high", "manager", null);
        assertEquals(list(), drain("-A1-", 200L, true, "robot"));
        assertEquals(list("dept"), drain("-A1-", HostSupport.ORG_ID, true, "robot"));

        // The robot list has spaces and an empty item; -A3- still takes the job from another
        // organisation, and once taken -A2- finds nothing.
        add("both", " -A2- , ,-A3-", "high", "manager", null);
        assertEquals(list("both"), drain("-A3-", 200L, true, "robot"));
        assertEquals(list(), drain("-A2-", 200L, true, "robot"));
    }

    @Test
    void removedJobsAreSkipped() {
        add("J1", "-A1-", "high", "manager", null);
        add("J2", "-A1-", "high", "manager", null);
        queue.removeJob("J1");
        assertFalse(queue.checkJobExist("J1"));
        assertTrue(queue.checkJobExist("J2"));
        assertEquals(list("J2"), drain("-A1-", HostSupport.ORG_ID, true, "robot"));
        assertFalse(queue.checkJobExist("J2"));
    }
}
