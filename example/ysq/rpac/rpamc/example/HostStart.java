/*
 * Drives one end-to-end robot job through the host platform's services from main, printing each
 * step. It reads a process package from disk, installs a request context and saves the matching
 * user and organisation records, then logs a robot in and resolves it again by its token. The
 * package is uploaded and saved as a process, the process is run on that robot, and two heartbeats
 * take the job. A fixed sequence of scheduled tasks runs, the robot reports the job's end, and the
 * reloaded job and the raised events are printed. Every step relies on the context installed
 * first, which execute() reads back from the thread.
 */
package ysq.rpac.rpamc.example;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.alibaba.fastjson.JSON;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.fileservice.FileItem;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.id.ID;
import kd.bos.orm.query.QFilter;
import kd.bos.schedule.executor.AbstractTask;
import kd.bos.servicehelper.AttachmentServiceHelper;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.servicehelper.workflow.EventServiceHelper;
import kd.bos.util.FileNameUtils;

import ysq.rpac.rpamc.common.model.CdaAgentVO;
import ysq.rpac.rpamc.common.model.rpai.BaseRapiResultVO;
import ysq.rpac.rpamc.common.model.rpai.PendingRapiResultVO;
import ysq.rpac.rpamc.common.servicehelper.AgentProcessServiceHelper;
import ysq.rpac.rpamc.common.servicehelper.AgentServiceHelper;
import ysq.rpac.rpamc.common.servicehelper.ProcessServiceHelper;
import ysq.rpac.rpamc.common.task.AgentChangeTask;
import ysq.rpac.rpamc.common.task.JobRedoTask;
import ysq.rpac.rpamc.common.task.JobStatusCacheTask;
import ysq.rpac.rpamc.common.task.JobStatusChangeTask;
import ysq.rpac.rpamc.common.task.JobStopTask;
import ysq.rpac.rpamc.common.task.LicenseChangeTask;
import ysq.rpac.rpamc.common.task.PreRobotRunOuttimeTask;
import ysq.rpac.rpamc.common.task.RobotOfflineTask;
import ysq.rpac.rpamc.common.task.RpaOvertimePendingTask;
import ysq.rpac.rpamc.common.task.RpaOvertimeRunningTask;
import ysq.rpac.rpamc.common.task.RpaOvertimeStoppingTask;
import ysq.rpac.rpamc.common.utils.DateUtils;
import ysq.rpac.rpamc.common.utils.IsearchFileUtils;

/**
 * Does the host platform's part, on the stand-in in stubs/: publishes a process package, logs an
 * attended robot in, runs the process on it, answers its heartbeats, runs the scheduled tasks and
 * takes the robot's report of the job's end.
 */
public class HostStart {

    /**
     * Used as the context's current user, the saved bos_user id and the "id" in the user map
     * passed to saveAgent and run, so all three refer to one user.
     */
    private static final long USER_ID = 1001L;
    private static final long ORG_ID = 100L;

    public static void main(String[] args) throws Exception {
        // Exactly two arguments are needed: the package path, then the robot number.
        if (args.length != 2) {
            System.out.println("usage: HostStart <process package .ipkg> <robot number>");
            return;
        }
        File file = new File(args[0]);
        String robotNo = args[1];
        // A missing or unreadable path becomes an empty byte array here instead of throwing.
        byte[] bytes = file.isFile() && file.canRead() ? Files.readAllBytes(file.toPath()) : new byte[0];
        Map<String, Object> pkg = IsearchFileUtils.readIpkgFile(new ByteArrayInputStream(bytes));
        // Both values are later turned into strings for the run call, so a null would throw there;
        // returning here stops before any record is saved or any file is uploaded.
        if (pkg.get("proCode") == null || pkg.get("proVersion") == null) {
            System.out.println(file + " is not a readable process package"
                    + " (a zip with a Project.json giving name and version); nothing published");
            return;
        }

        // 1. the request context and the platform's own records
        RequestContext context = new RequestContext();
        context.setAccountId("demo");
        context.setTenantId("tenant");
        context.setCurrUserId(USER_ID);
        context.setOrgId(ORG_ID);
        // Installed before any store or service call; execute() later hands RequestContext.get()
        // to every task, so this must happen first.
        RequestContext.set(context);
        store("bos_user", "id", USER_ID, "name", "host user");
        store("bos_org", "id", ORG_ID, "name", "head office");

        // 2. an attended robot logs in and is found again by its token
        DynamicObject agent = BusinessDataServiceHelper.newDynamicObject("ysq_rpa_agent");
        agent.set("ysq_agent_type", "assistant");
        agent.set("ysq_agent_no", robotNo);
        Map<String, Object> user = new HashMap<>();
        user.put("id", USER_ID);
        Map<String, Object> robot = new HashMap<>();
        robot.put("agentUser", "host user");
        robot.put("agentName", "robot " + robotNo);
        robot.put("agentAlias", "robot " + robotNo);
        robot.put("agentIp", "127.0.0.1");
        robot.put("agentOs", "Windows 10");
        robot.put("agentVersion", "1.0");
        // The returned map must carry a "commtoken" entry, since the next line calls toString() on
        // it and would throw on null.
        Map<String, Object> login = AgentServiceHelper.saveAgent(agent, user, robot);
        System.out.println("login: " + JSON.toJSONString(login));
        // The robot is looked up again by its token, and this value object, not the DynamicObject,
        // is what run, the heartbeats and the result report take.
        CdaAgentVO agentVo = AgentServiceHelper.checkCommonToken(login.get("commtoken").toString());
        System.out.println("robot by token: " + agentVo.getAgentNo() + " (" + agentVo.getAgentType() + ")");

        // 3. the package is published and put into the process's attachment panel
        long procId = ID.genLongId();
        String name = file.getName();
        // The stored file name combines the context's tenant and account with a random UUID
        // stripped of its four dashes (32 characters), so repeated runs with the same package name
        // get distinct paths.
        String path = FileNameUtils.getAttachmentFileName(context.getTenantId(), context.getAccountId(),
                UUID.randomUUID().toString().replace("-", ""), name);
        // The returned URL is saved both in the process and in the attachment entry below.
        String url = FileServiceFactory.getAttachmentFileService().upload(
                new FileItem(name, path, new ByteArrayInputStream(bytes)));
        ProcessServiceHelper.saveProcess(pkg, procId, name, url);
        Map<String, Object> attachment = new HashMap<>();
        attachment.put("url", url);
        attachment.put("uid", UUID.randomUUID().toString());
        attachment.put("name", name);
        // The size is put as a long, taken from the bytes read at the start.
        attachment.put("size", (long) bytes.length);
        AttachmentServiceHelper.upload("ysq_rpa_process", procId, "attachmentpanel",
                Collections.singletonList(attachment));
        System.out.println("published: " + pkg.get("proCode") + " " + pkg.get("proVersion") + " at " + url);

        // 4. the process is run on the robot
        Map<String, Object> run = AgentProcessServiceHelper.run(user, agentVo,
                pkg.get("proCode").toString(), pkg.get("proVersion").toString());
        System.out.println("run: " + JSON.toJSONString(run));
        // The run reply gives job_no and job_id; the id is parsed from its string form, so a
        // numeric string works as well as a number.
        String jobNo = run.get("job_no").toString();
        long jobId = Long.parseLong(run.get("job_id").toString());

        // 5. the robot's heartbeats: free (it is handed the job), then running it
        BaseRapiResultVO reply = AgentServiceHelper.robotsHeartNew(agentVo, "free", null);
        System.out.println("heartbeat free: " + JSON.toJSONString(reply));
        if (!(reply instanceof PendingRapiResultVO)) {
            System.out.println("the robot was handed no job");
            return;
        }
        String startTime = ((PendingRapiResultVO) reply).getProc_start_time();
        // The second heartbeat reports the job now running, naming it by the job number from the
        // run reply.
        System.out.println("heartbeat running: " + JSON.toJSONString(AgentServiceHelper.robotsHeartNew(agentVo, "running", jobNo)));

        // 6. the scheduler runs the tasks; the status changes the checks queue are applied after
        // them, and the licence task comes last
        AbstractTask[] tasks = {new JobStatusCacheTask(), new JobStatusChangeTask(), new AgentChangeTask(),
            new JobStopTask(), new JobRedoTask(), new RpaOvertimePendingTask(), new RpaOvertimeRunningTask(),
            new RpaOvertimeStoppingTask(), new PreRobotRunOuttimeTask(), new RobotOfflineTask(),
            new JobStatusChangeTask()};
        // The eleven tasks run in array order on this thread; JobStatusChangeTask is both the
        // second and the last entry.
        for (AbstractTask task : tasks) {
            execute(task);
        }
        // Checked before and after the licence task so the printout shows its effect on the
        // robot's record.
        System.out.println("robot " + robotNo + " on record: " + hasRobot(robotNo));
        execute(new LicenseChangeTask());
        System.out.println("robot " + robotNo + " on record after the licence task (the licence service refuses): "
                + hasRobot(robotNo));

        // 7. the robot reports the job's end
        DynamicObject job = BusinessDataServiceHelper.loadSingle(jobId, "ysq_rpa_job");
        // The report pairs the start time from the heartbeat reply with the current time from
        // DateUtils.full() as the end.
        AgentProcessServiceHelper.robotsJobResult(agentVo, job, "success", "done", DateUtils.full(), startTime, null, null);
        // Run once more so a status change queued by the report is applied before the job is
        // reloaded.
        execute(new JobStatusChangeTask());

        // 8. the job record and the events raised
        job = BusinessDataServiceHelper.loadSingle(jobId, "ysq_rpa_job");
        // The record loaded just above is read, because the copy loaded before the report would
        // predate it.
        System.out.println("job " + jobNo + ": status " + job.getString("ysq_status")
                + ", start " + job.get("ysq_start_time") + ", end " + job.get("ysq_end_time")
                + ", run seconds " + job.get("ysq_run_time_sec") + ", runs " + job.get("ysq_run_times"));
        // Each event is printed as a key and value pair.
        List<Map.Entry<String, String>> events = EventServiceHelper.events();
        for (Map.Entry<String, String> event : events) {
            System.out.println("event " + event.getKey() + ": " + event.getValue());
        }
    }

    /**
     * Mimics the scheduler: the thread's current context and an empty parameter map.
     */
    private static void execute(AbstractTask task) {
        System.out.println("task " + task.getClass().getSimpleName());
        task.execute(RequestContext.get(), new HashMap<>());
    }

    /**
     * A record exists when any ysq_rpa_agent row has this agent number.
     */
    private static boolean hasRobot(String robotNo) {
        return QueryServiceHelper.exists("ysq_rpa_agent", new QFilter[]{new QFilter("ysq_agent_no", "=", robotNo)});
    }

    /**
     * Pairs alternate name, value; store("bos_user", "id", 1001L, "name", "host user") sets id to
     * 1001 and name, then saves one object. An odd count throws ArrayIndexOutOfBoundsException on
     * the last name.
     */
    private static void store(String entity, Object... pairs) {
        DynamicObject object = BusinessDataServiceHelper.newDynamicObject(entity);
        for (int i = 0; i < pairs.length; i += 2) {
            object.set((String) pairs[i], pairs[i + 1]);
        }
        SaveServiceHelper.save(new DynamicObject[]{object});
    }
}
