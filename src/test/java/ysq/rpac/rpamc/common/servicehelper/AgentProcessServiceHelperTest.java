/*
 * Exercises AgentProcessServiceHelper in three areas: starting a process run for an agent,
 * recording a robot's reported job result, and saving a job started by hand. The helpers store a
 * process with a version whose parameter tag is PARAMS in Base64, an agent resolved through its
 * token, and a running job, so each test sets only what differs. Results are read from the stored
 * job record, from JobQueueProducer, and from JobStatusCache, where popCahche(0) yields the change
 * a result report queued. One test also runs the scheduled tasks in turn to check that a robot's
 * run survives them.
 */
package ysq.rpac.rpamc.common.servicehelper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ysq.rpac.rpamc.common.servicehelper.AgentServiceHelperTest.map;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Date;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.schedule.executor.AbstractTask;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.servicehelper.workflow.EventServiceHelper;

import org.junit.jupiter.api.Test;

import ysq.rpac.rpamc.common.HostSupport;
import ysq.rpac.rpamc.common.message.JobQueueProducer;
import ysq.rpac.rpamc.common.message.RobotPendingJobProducer;
import ysq.rpac.rpamc.common.message.model.JobQueueBean;
import ysq.rpac.rpamc.common.model.CdaAgentVO;
import ysq.rpac.rpamc.common.model.HandSaveJobVO;
import ysq.rpac.rpamc.common.status.job.core.JobStatusCache;
import ysq.rpac.rpamc.common.status.job.model.JobStatusFullInfoVO;
import ysq.rpac.rpamc.common.task.JobStatusCacheTask;
import ysq.rpac.rpamc.common.task.JobStatusChangeTask;
import ysq.rpac.rpamc.common.task.RpaOvertimeRunningTask;
import ysq.rpac.rpamc.common.utils.DateUtils;
import ysq.rpac.rpamc.common.utils.IsearchFileUtils;

class AgentProcessServiceHelperTest {

    /**
     * Tests expect this JSON text back decoded, both in the run map and in the saved job's
     * parameter tag.
     */
    private static final String PARAMS = "[{\"name\":\"a\",\"value\":\"1\"}]";

    /**
     * Stores process P1 of the given type in the HostSupport org, and version 1.0 with a file path
     * and a parameter tag holding PARAMS as UTF-8 Base64. It returns the process id so tests can
     * compare it with ysq_proc_fid.
     */
    private static long process(String type) {
        long proc = HostSupport.store("ysq_rpa_process", "ysq_proc_code", "P1", "ysq_proc_name", "Proc",
                "ysq_proc_type", type, "org", HostSupport.ORG_ID).getLong("id");
        HostSupport.store("ysq_rpa_process_ver", "ysq_proc_fid", proc, "ysq_proc_code", "P1", "ysq_proc_ver", "1.0",
                "ysq_proc_file", "/doc/ipkg/P1.ipkg", "ysq_param_tag",
                Base64.getEncoder().encodeToString(PARAMS.getBytes(StandardCharsets.UTF_8)));
        return proc;
    }

    /**
     * Each call stores another agent record numbered A1 with token "t-" plus the type. It then
     * resolves that token through checkCommonToken, giving the object the service code sees for
     * it.
     */
    private static CdaAgentVO agent(String type) {
        HostSupport.store("ysq_rpa_agent", "ysq_agent_no", "A1", "ysq_agent_type", type, "ysq_agent_alias", "bot",
                "ysq_comm_token", "t-" + type);
        return AgentServiceHelper.checkCommonToken("t-" + type);
    }

    /**
     * The start time may be null, which lets a test check that the start is taken from the report
     * instead.
     */
    private static DynamicObject job(Object startTime) {
        return HostSupport.store("ysq_rpa_job", "ysq_job_no", "J1", "ysq_status", "running", "ysq_start_time", startTime);
    }

    /**
     * Reports as a robot agent with description "done". end and start are text times and may be
     * null.
     */
    private static void report(DynamicObject job, String result, String end, String start) {
        AgentProcessServiceHelper.robotsJobResult(agent("robot"), job, result, "done", end, start, null, null);
    }

    private static HandSaveJobVO hand(String ver, String start) {
        HandSaveJobVO vo = new HandSaveJobVO();
        vo.setProc_code("P1");
        vo.setProc_ver(ver);
        vo.setStart_time(start);
        vo.setJob_no("J9");
        return vo;
    }

    /**
     * Every expected time lies on one fixed day, so it compares equal with the times parsed from
     * report text.
     */
    private static Date at(String time) {
        return DateUtils.parseDate("2024-01-01 " + time);
    }

    /**
     * Used for times the code fills from the clock: such a time must lie within 10 seconds of now.
     */
    private static boolean recent(Date date) {
        return Math.abs(System.currentTimeMillis() - date.getTime()) < 10_000;
    }

    @Test
    void runSavesAndQueuesJobAndReturnsRunMap() {
        HostSupport.install();
        long proc = process("common");
        // The run map carries action proc_run, job_id as text, job_no and the decoded parameter.
        // The job is also pushed onto JobQueueProducer, from which it is popped by extended agent
        // number -A1-, org and agent type.
        Map<String, Object> run = AgentProcessServiceHelper.run(map("id", HostSupport.USER_ID), agent("assistant"), "P1", "1.0");
        assertEquals("proc_run", run.get("action"));
        DynamicObject job = HostSupport.load("ysq_rpa_job", Long.parseLong((String) run.get("job_id")));
        assertEquals(run.get("job_no"), job.getString("ysq_job_no"));
        assertEquals("running", job.getString("ysq_status"));
        assertEquals(proc, job.getLong("ysq_proc_fid"));
        assertEquals(PARAMS, run.get("parameter"));
        JobQueueBean queued = JobQueueProducer.getInstance().popJob("-A1-", HostSupport.ORG_ID, false, "assistant");
        assertEquals(job.getLong("id"), queued.getJobId());
    }

    @Test
    void runTakesTheRequestedVersion() {
        HostSupport.install();
        long proc = process("common");
        // A second version, 2.0, with its own file is added, and asking for 2.0 returns that
        // version and path rather than 1.0.
        HostSupport.store("ysq_rpa_process_ver", "ysq_proc_fid", proc, "ysq_proc_code", "P1", "ysq_proc_ver", "2.0",
                "ysq_proc_file", "/doc/ipkg/P1-2.ipkg");
        Map<String, Object> run = AgentProcessServiceHelper.run(map("id", HostSupport.USER_ID), agent("assistant"), "P1", "2.0");
        assertEquals("2.0", run.get("proc_ver"));
        assertEquals("/doc/ipkg/P1-2.ipkg", run.get("proc_path"));
    }

    @Test
    void runOnRobotStaysRunningWithThatRobotThroughTheTasks() {
        HostSupport.install();
        process("common");
        CdaAgentVO robot = agent("robot");
        // A free heartbeat is sent before the run so the robot is known to the heartbeat side.
        AgentServiceHelper.robotsHeartNew(robot, "free", null);
        Map<String, Object> run = AgentProcessServiceHelper.run(map("id", HostSupport.USER_ID), robot, "P1", "1.0");
        // The tasks run in this order: the cache task, the change task, the overtime task and the
        // change task again. Afterwards the job must still be running on -A1-, and no raised event
        // may mention failed.
        for (AbstractTask task : new AbstractTask[]{new JobStatusCacheTask(), new JobStatusChangeTask(),
            new RpaOvertimeRunningTask(), new JobStatusChangeTask()}) {
            HostSupport.run(task);
        }
        DynamicObject job = HostSupport.load("ysq_rpa_job", Long.parseLong((String) run.get("job_id")));
        assertEquals("running", job.getString("ysq_status"));
        assertEquals("-A1-", job.getString("ysq_curr_robot_no"));
        assertFalse(EventServiceHelper.events().toString().contains("failed"), EventServiceHelper.events().toString());
    }

    @Test
    void runsProcessPublishedWithoutRunParameters() throws IOException {
        HostSupport.install();
        // The process is published from an ipkg holding only Project.json and Main.py, with no run
        // parameters. The run still succeeds, and its parameter is null.
        ProcessServiceHelper.saveProcess(IsearchFileUtils.readIpkgFile(HostSupport.ipkg(
                "Project.json", "{\"name\":\"P2\",\"version\":\"1.0\"}", "Main.py", "print(1)")), 5001L, "p.ipkg", "/url");
        Map<String, Object> run = AgentProcessServiceHelper.run(map("id", HostSupport.USER_ID), agent("assistant"), "P2", "1.0");
        assertEquals("proc_run", run.get("action"));
        assertNull(run.get("parameter"));
        DynamicObject job = HostSupport.load("ysq_rpa_job", Long.parseLong((String) run.get("job_id")));
        assertEquals(run.get("job_no"), job.getString("ysq_job_no"));
    }

    @Test
    void runWithoutProcessOrVersionGivesNull() {
        HostSupport.install();
        // With no process, the run returns null. With a process but no stored version, it also
        // returns null.
        assertNull(AgentProcessServiceHelper.run(map("id", HostSupport.USER_ID), agent("assistant"), "P1", "1.0"));
        HostSupport.store("ysq_rpa_process", "ysq_proc_code", "P1", "org", HostSupport.ORG_ID);
        assertNull(AgentProcessServiceHelper.run(map("id", HostSupport.USER_ID), agent("assistant"), "P1", "1.0"));
    }

    @Test
    void robotsJobResultQueuesTheReportedEnd() {
        HostSupport.install();
        DynamicObject job = job(at("10:00:00"));
        // Worked: the job started at 10:00 and the robot reports an end at 10:05, so the change
        // has a run time of 300 s. It also carries oper type client, robot -A1- and description
        // done.
        report(job, "success", "2024-01-01 10:05:00", "2024-01-01 10:00:00");
        JobStatusFullInfoVO change = JobStatusCache.getInstance().popCahche(0);
        assertEquals(job.getLong("id"), change.getId());
        assertEquals("success", change.getStatus());
        assertEquals(at("10:05:00"), change.getEndTime());
        assertEquals(300L, change.getRunTimeSec());
        assertEquals("client", change.getOperType());
        assertEquals("-A1-", change.getCurrRobotNo());
        assertEquals("done", change.getDescription());
    }

    @Test
    void robotsJobResultChoosesEndAndDerivesStart() {
        HostSupport.install();
        // A reported end of 09:59 lies before the job's 10:00 start. The queued end time is
        // therefore the current time, and 09:59 is kept as the robot end time.
        report(job(at("10:00:00")), "failed", "2024-01-01 09:59:00", null);
        JobStatusFullInfoVO early = JobStatusCache.getInstance().popCahche(0);
        assertTrue(recent(early.getEndTime()));
        assertEquals(at("09:59:00"), early.getRobotEndTime());

        // With no end reported, the end time is again the current time.
        report(job(at("10:00:00")), "failed", null, null);
        assertTrue(recent(JobStatusCache.getInstance().popCahche(0).getEndTime()));

        // This job has no start, so the reported 10:01 becomes its start, and the run time is
        // 10:05 minus 10:01, or 240 s.
        report(job(null), "success", "2024-01-01 10:05:00", "2024-01-01 10:01:00");
        JobStatusFullInfoVO derived = JobStatusCache.getInstance().popCahche(0);
        assertEquals(at("10:01:00"), derived.getStartTime());
        assertEquals(240L, derived.getRunTimeSec());
    }

    @Test
    void cancelForJobStillPendingIsNotReported() {
        HostSupport.install();
        DynamicObject job = job(null);
        JobQueueBean bean = new JobQueueBean();
        bean.setJobNo("J1");
        // While RobotPendingJobProducer still holds J1 for another robot, -A2-, a cancelled report
        // queues nothing. Once that entry is popped, the same report queues a cancelled change.
        RobotPendingJobProducer.getInstance().pushJob("-A2-", "other", "J1", bean, new Date());
        report(job, "cancelled", null, null);
        assertEquals(0, JobStatusCache.getInstance().queueNum(0));

        RobotPendingJobProducer.getInstance().popJob("-A2-", "J1");
        report(job, "cancelled", null, null);
        assertEquals("cancelled", JobStatusCache.getInstance().popCahche(0).getStatus());
    }

    @Test
    void saveJobRecordsAJobStartedByHand() {
        HostSupport.install();
        long proc = process("common");
        // The saved hand job keeps the given number and start time, takes -A1- as its current
        // robot, and stores the agent number A1 as its job type. For a common process,
        // ysq_com_job_type stays null.
        DynamicObject job = AgentProcessServiceHelper.saveJob(hand("1.0", "2024-01-01 10:00:00"), agent("assistant"));
        SaveServiceHelper.save(new DynamicObject[]{job});
        DynamicObject saved = HostSupport.load("ysq_rpa_job", job.getLong("id"));
        assertEquals("J9", saved.getString("ysq_job_no"));
        assertEquals("running", saved.getString("ysq_status"));
        assertEquals(at("10:00:00"), saved.getDate("ysq_start_time"));
        assertEquals("-A1-", saved.getString("ysq_curr_robot_no"));
        assertEquals("A1", saved.getString("ysq_job_type"));
        assertEquals(proc, saved.getLong("ysq_proc_fid"));
        assertEquals(PARAMS, saved.getString("ysq_parameter_tag"));
        assertNull(saved.get("ysq_com_job_type"));
    }

    @Test
    void saveJobForStandardProcessRobotAgentAndMissingRecords() {
        HostSupport.install();
        // With no process, saveJob returns null. With the process but without the requested
        // version 2.0, it also returns null.
        assertNull(AgentProcessServiceHelper.saveJob(hand("1.0", null), agent("assistant")));
        process("standard");
        assertNull(AgentProcessServiceHelper.saveJob(hand("2.0", null), agent("assistant")));

        // For a robot agent and a standard process, the job type is the user's masterid as text,
        // here "5001". With no start text given, the start time is the current time.
        HostSupport.store("bos_user", "id", HostSupport.USER_ID, "masterid", 5001L);
        DynamicObject job = AgentProcessServiceHelper.saveJob(hand("1.0", null), agent("robot"));
        assertEquals("standard", job.get("ysq_com_job_type"));
        assertEquals("5001", job.getString("ysq_job_type"));
        assertTrue(recent(job.getDate("ysq_start_time")));
    }
}
