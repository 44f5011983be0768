/*
 * Agent-facing helper for RPA jobs, with three independent public entry points that share only the
 * static logger. run looks up a process and one of its versions by code, builds a manual-run job
 * value object, saves it, hands it to the job queue and returns a map describing the job to the
 * agent. robotsJobResult turns a robot's reported outcome and times into a status record and
 * caches it through JobStatusCache. saveJob builds, but does not persist, a job entity for a job
 * the agent started on its own, filling it from the process, its version and the agent.
 */
package ysq.rpac.rpamc.common.servicehelper;

import java.io.File;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.id.ID;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

import ysq.rpac.rpamc.common.constant.YsqProcessConstant;
import ysq.rpac.rpamc.common.constant.YsqProcessVerConstant;
import ysq.rpac.rpamc.common.constant.YsqRpaJobConstant;
import ysq.rpac.rpamc.common.enums.RobotTypeEnums;
import ysq.rpac.rpamc.common.enums.RpaJobStatusEnums;
import ysq.rpac.rpamc.common.message.JobQueueProducer;
import ysq.rpac.rpamc.common.message.RobotPendingJobProducer;
import ysq.rpac.rpamc.common.model.CdaAgentVO;
import ysq.rpac.rpamc.common.model.HandSaveJobVO;
import ysq.rpac.rpamc.common.model.RpaJobVO;
import ysq.rpac.rpamc.common.status.job.core.JobStatusCache;
import ysq.rpac.rpamc.common.status.job.utils.JobStatusFullInofBuilder;
import ysq.rpac.rpamc.common.utils.DateUtils;
import ysq.rpac.rpamc.common.utils.IsearchFileUtils;

public class AgentProcessServiceHelper {
    /**
     * Shared by all methods; lookup exceptions are logged here at debug level and then treated the
     * same as "not found".
     */
    private static Log log = LogFactory.getLog(AgentProcessServiceHelper.class);

    /**
     * Returns null when the process or version is missing; otherwise the returned map is the
     * agent's run instruction. tokenUser must contain an "id" entry, since its toString() result
     * becomes the job type, and a missing entry throws NullPointerException.
     */
    public static Map<String,Object> run(Map<String,Object> tokenUser,CdaAgentVO cdaAgent,String procCode, String procVer) {

        Date now = new Date();

        QFilter procCodeFilter = new QFilter("ysq_proc_code", "=", procCode);
        QFilter[] filters = {procCodeFilter};
        String field = YsqProcessConstant.selAllFileds();
        DynamicObject process = null;
        // Any load failure, for example more than one match or a query error, falls through to the
        // null check below rather than propagating.
        try {
            process = BusinessDataServiceHelper.loadSingle("ysq_rpa_process", field, filters);
        } catch(Exception e){
            log.debug(e.getMessage());
            process = null;
        }

        if (null == process ){
            log.info("process is not exist.");
            return null;
        }
        // The array is sized to the number of filters actually used, so no null element is passed
        // to the query. For example, procVer "" gives length 1 and only the code filter, while
        // "1.2" gives length 2 and adds the version filter.
        QFilter[] procVerfilterArr = new QFilter[StringUtils.isBlank(procVer) ? 1 : 2];
        procVerfilterArr[0] = new QFilter("ysq_proc_code", "=", procCode);
        if (StringUtils.isNotBlank(procVer)) {
            procVerfilterArr[1] = new QFilter("ysq_proc_ver", "=", procVer);
        }

        // Ordering by id ascending makes the choice of element 0 deterministic when several
        // versions match.
        DynamicObject[] processVerArr = BusinessDataServiceHelper.load("ysq_rpa_process_ver", YsqProcessVerConstant.selAllFileds(), procVerfilterArr, "id asc");

        if (null == processVerArr || processVerArr.length==0){
            log.info("process version is not exist.");
            return null;
        }

        // The requested version, or the first version record (ordered by id) when none is asked for
        DynamicObject processVerDb = processVerArr[0];
        String proChange=processVerDb.getString("ysq_pro_change");
        RpaJobVO job = buildOneJob(cdaAgent, process, processVerDb, now,tokenUser.get("id").toString());
        // The save result carries the generated primary key, which is copied back into the value
        // object so that the queue entry and the response both refer to the stored job.
        Object[] jobs = SaveServiceHelper.save(new DynamicObject[] { job.buildDynamicObject() });
        DynamicObject jobd = (DynamicObject) jobs[0];
        job.setFid(jobd.getLong("id"));
        // Enqueued only after the id is set, so consumers can find the saved record.
        JobQueueProducer.getInstance().addJob(job,proChange);

        return convertJob(job,proChange);
    }
	 /**
	  * Flattens the job into the string-keyed map that run returns; proChange and publish keys
	  * appear only when their values are non-null.
	  */
	 private static Map<String,Object> convertJob(RpaJobVO job,String proChange) {

        Map<String, Object> rstMap = new HashMap<>();

        rstMap.put("action", "proc_run");
        // Concatenation with "" turns the numeric id into a string.
        rstMap.put("job_id", job.getFid()+"");
        rstMap.put("job_no", job.getJobNo());
        rstMap.put("proc_name", job.getProcName());
        rstMap.put("proc_code", job.getProcCode());
        rstMap.put("proc_path", job.getProcFile());
        rstMap.put("proc_ver", job.getProcVer());
        rstMap.put("proc_plan_time", DateUtils.formatDate(job.getScheduleTime()));
        // The reported start time is the moment this map is built, not a stored job field.
        rstMap.put("proc_start_time", DateUtils.full());

        rstMap.put("parameter", job.getParameter());

        // Seconds between the planned time and now
        long pendingTime = 0;
        Date planTime = job.getScheduleTime();
        Date startTime = DateUtils.getNow();
        if (planTime != null) {
            // Integer division truncates toward zero: a plan at 10:00:00 and a start at
            // 10:00:45.900 give 45900 ms, which becomes 45 seconds. A plan time in the future
            // yields a negative value.
            pendingTime = startTime.getTime() - planTime.getTime();
            pendingTime = pendingTime / 1000;
        }

        rstMap.put("proc_pending_time", pendingTime);
        rstMap.put("proc_hand_duration_min", job.getProcHandDoMin());

        // Process file size, 0 if the file does not exist locally
        String procFile = job.getProcFile();
        // The path is resolved on this server's file system; an absent or unreadable path leaves
        // file_size at 0.
        File file = new File(procFile);
        Long fileSize = 0L;
        if (file.exists()) {
            fileSize = file.length();
        }
		if(null!=proChange){
			rstMap.put("proChange", proChange);
		}
        rstMap.put("file_size", fileSize);
        if (null != job.getPublishTime()) {
            rstMap.put("publish", DateUtils.formatDate(job.getPublishTime()));
        }

        return rstMap;
    }

    /**
     * Copies fields from the process, its version and the agent into a new value object; run
     * passes the caller's user id as jobType. The object is only built here, and run saves it.
     */
    private static RpaJobVO buildOneJob(CdaAgentVO cdaAgent, DynamicObject processDb, DynamicObject processVerDb, Date now,String jobType) {
        RpaJobVO job = new RpaJobVO();

        job.setWorkStatus(processDb.getString("ysq_work_status"));
        job.setJobNo(UUID.randomUUID().toString());
        // Epoch milliseconds of the same instant used for the job time, so newer jobs sort later.
        job.setJobOrder(now.getTime());

        job.setProduceType(RpaJobVO.PRODUCE_TYPE_MANUAL_RUN);

        job.setExecRobotsNo(cdaAgent.getExtendAgentNo());
        // Names and aliases are wrapped in dashes, for example "-bot1-".
        job.setExecRobotsNames("-"+cdaAgent.getAgentName()+"-");
        job.setExecRobotsAlias("-"+cdaAgent.getAgentAlias()+"-");
        job.setCurrRobotNo(cdaAgent.getExtendAgentNo());
        job.setCurrRobotName(cdaAgent.getAgentAlias());

        job.setProcFid(processDb.getLong("id"));
        job.setProcCode(processDb.getString("ysq_proc_code"));
        job.setProcName(processDb.getString("ysq_proc_name"));

        job.setProcFile(processVerDb.getString("ysq_proc_file"));
        job.setProcVer(processVerDb.getString("ysq_proc_ver"));
        job.setPublishTime(processVerDb.getDate("ysq_publish_time"));

        // The process must have an org reference; a null one makes getLong throw
        // NullPointerException.
        DynamicObject orgInfo = processDb.getDynamicObject("org");
        Long orgId = orgInfo.getLong("id");
        job.setOrgId(orgId);
        job.setDeveloperUserFid(processDb.getLong("ysq_dev_user_fid"));
        job.setDeveloperUserAlias(processDb.getString("ysq_dev_user_alias"));

        job.setJobTime(now);
        job.setStatus(RpaJobStatusEnums.RUNNING.getCode());
        job.setRunTimes(1);

        job.setProcVerDesc(processDb.getString("ysq_proc_desc"));
        job.setPriority(RpaJobVO.JOB_PRIORITY_HIGHER);
        job.setJobType(jobType);
        job.setSchType(RpaJobVO.SCH_TYPE_UNMANAGER);
        job.setStudioVer(processDb.getString("ysq_studio_ver"));
        // The version's parameter tag is stored base64-encoded and decoded here into the job's
        // parameter value.
        job.setParameter(IsearchFileUtils.base64ToParams(processVerDb.getString("ysq_param_tag")));
        return job;
    }

    /**
     * Times arrive as strings; any that DateUtils cannot parse stay null and fall back as
     * described below. rpaJob may be modified in memory, but nothing here saves it.
     */
    public static void robotsJobResult(CdaAgentVO cdaAgent,DynamicObject rpaJob,
                                        String result,String resultDesc,
                                       String procEndTime, String procStartTime, String exceName, String exceDesc) {

        Timestamp robotStartTime = null;
        Timestamp robotEndTime = null;
        Date procStartTimeD = DateUtils.parseDate(procStartTime);
        if(null != procStartTimeD) {
            robotStartTime = new Timestamp(procStartTimeD.getTime());
        }
        Date procEndTimeD = DateUtils.parseDate(procEndTime);
        if(null != procEndTimeD) {
            robotEndTime = new Timestamp(procEndTimeD.getTime());
        }
        Timestamp serviceEndTime = null;
        Timestamp now = DateUtils.getTimestamp();
        Date startTime = rpaJob.getDate("ysq_start_time");

        // Use the server time as end time when the robot reports none or one before the job start
        if (null == robotEndTime) {
            serviceEndTime = now;
        }else if (null != startTime && robotEndTime.before(startTime)) {
            serviceEndTime = now;
        }else {
            serviceEndTime = robotEndTime;
        }
        // Without a start time, derive it from the end time and the robot-reported duration
        if (null == startTime && null != robotEndTime && null != robotStartTime) {
            // When startTime is null, serviceEndTime equals robotEndTime here, so this yields the
            // robot's own start. For example, a robot start of 10:00:00 and end of 10:05:00 give
            // 10:00:00 and a five-minute run.
            startTime = new Timestamp(serviceEndTime.getTime() - (robotEndTime.getTime() - robotStartTime.getTime()));
            rpaJob.set("ysq_start_time",startTime);
        }

        JobStatusFullInofBuilder builder = JobStatusFullInofBuilder.newBuilder(rpaJob.getLong("id"), rpaJob.getString("ysq_job_no"), result);

        // Run time in seconds between the chosen end and the start, using the derived start when
        // one was set above.
        long seconds = DateUtils.getIntervals(serviceEndTime,startTime);
        builder.runTimeSec(seconds);
        builder.endTime(serviceEndTime);

        builder.description(resultDesc);
        builder.exceptionName(exceName);
        builder.exceptionContent(exceDesc);

        builder.robotStartTime(robotStartTime);
        builder.robotEndTime(robotEndTime);
        builder.startTime(startTime);

        builder.operType(RpaJobVO.OPER_TYPE_CLIENT);

        builder.currRobotNo(cdaAgent.getExtendAgentNo());
        builder.currRobotName(cdaAgent.getAgentAlias());

        // A cancelled job that is still pending is not reported
        if (result.equals(RpaJobStatusEnums.CANCELLED.getCode())) {
            // result must be non-null, or equals throws NullPointerException. The job number is
            // checked against the pending-job producer, and if it is found there, nothing is
            // cached.
            boolean isExist = RobotPendingJobProducer.getInstance().checkHasJob(rpaJob.getString("ysq_job_no"), null);
            if (isExist) {
                return;
            }
        }

        // The second argument tags the status record with this class as its source.
        JobStatusCache.getInstance().chacheStatus(builder.build(),"AgentProcessServiceHelper");
    }

    /**
     * Returns null when the process or the exact version is missing. The returned entity carries a
     * pre-generated id but is not saved here, so the caller must persist it.
     */
    public static DynamicObject saveJob(HandSaveJobVO handSaveJobVo, CdaAgentVO cdaAgent) {
        String procCode = handSaveJobVo.getProc_code();
        String proVer = handSaveJobVo.getProc_ver();
        Date startTime = DateUtils.parseDate(handSaveJobVo.getStart_time());
        Date now = new Date();

        QFilter procCodeFilter = new QFilter("ysq_proc_code", "=", procCode);
        QFilter[] filters = {procCodeFilter};
        String field = YsqProcessConstant.selAllFileds();
        DynamicObject proc = null;
        try {
            proc = BusinessDataServiceHelper.loadSingle("ysq_rpa_process", field, filters);
        } catch(Exception e){
            log.debug(e.getMessage());
            proc = null;
        }

        if (proc == null) {
            log.info("process is not exist.");
            return null;
        }

        // Both code and version must match, with no fallback to another version as in run.
        QFilter[] procVerfilterArr = new QFilter[2];
        procVerfilterArr[0] = new QFilter("ysq_proc_code", "=", procCode);
        procVerfilterArr[1] = new QFilter("ysq_proc_ver", "=", proVer);
        DynamicObject procVer = null;
        try {
            procVer = BusinessDataServiceHelper.loadSingle("ysq_rpa_process_ver",
                    YsqProcessVerConstant.selAllFileds(), procVerfilterArr);
        } catch (Exception e) {
            log.debug(e.getMessage());
            procVer = null;
        }
        if (procVer == null) {
            log.info("processver is not exist.");
            return null;
        }

        DynamicObject job = BusinessDataServiceHelper.newDynamicObject("ysq_rpa_job");

        String procType = proc.getString("ysq_proc_type");
        // The common job type is set only for standard processes; otherwise the field keeps its
        // default.
        if (StringUtils.equals(procType, YsqProcessConstant.YSQ_PROCESS_TYPE_STANDARD)) {
            job.set("ysq_com_job_type", YsqRpaJobConstant.COM_JOB_TYPE_STANDARD);
        }

        // Unlike run, these use the plain agent number and name, without dashes.
        job.set("ysq_exec_robots_no_tag", cdaAgent.getAgentNo());
        job.set("ysq_exec_robots_names_tag", cdaAgent.getAgentName());
        job.set("ysq_exec_robots_alias", cdaAgent.getAgentAlias());

        job.set("ysq_curr_robot_no", cdaAgent.getExtendAgentNo());
        job.set("ysq_curr_robot_name", cdaAgent.getAgentAlias());

        job.set("ysq_job_no", handSaveJobVo.getJob_no());
        job.set("ysq_job_order", System.currentTimeMillis());
        job.set("ysq_proc_code", procCode);
        job.set("ysq_proc_file", procVer.get("ysq_proc_file"));
        job.set("ysq_work_status", procVer.get("ysq_work_status"));
        job.set("ysq_fail_try_times", 10);

        job.set("ysq_proc_name", proc.get("ysq_proc_name"));
        job.set("ysq_proc_ver", proVer);
        job.set("ysq_publish_time", proc.get("ysq_publish_time"));
        // The org comes from the current request context rather than from the process record as in
        // run.
        job.set("org", RequestContext.get().getOrgId());
        job.set("ysq_job_time", now);
        job.set("ysq_produce_type", RpaJobVO.PRODUCE_TYPE_MANUAL_RUN);
        job.set("ysq_studio_ver", proc.get("ysq_studio_ver"));

        // Fall back to the current time when no start time was given
        if (ObjectUtils.isEmpty(startTime)) {
            job.set("ysq_robot_start_time", now);
            job.set("ysq_start_time", now);
        } else {
            job.set("ysq_robot_start_time", startTime);
            job.set("ysq_start_time", startTime);
        }
        // Recorded as already running, because the agent has started the job itself.
        job.set("ysq_status", RpaJobStatusEnums.RUNNING.getCode());

        job.set("ysq_pending_timeout", proc.get("ysq_pending_timeout"));
        job.set("ysq_running_timeout", proc.get("ysq_running_timeout"));

        job.set("ysq_proc_hand_do_min", 0);
        job.set("ysq_auto_stop_time", proc.get("ysq_auto_stop_time"));
        job.set("ysq_fail_try_times", 0);
        job.set("ysq_run_times", 1);

        job.set("ysq_priority", 0);
        job.set("ysq_proc_ver_desc", proc.get("ysq_proc_desc"));

        // For both robot agent types, the job type is resolved from the stored agent record; it
        // stays unset if that record cannot be loaded.
        if (StringUtils.equals(RobotTypeEnums.ROBOT.getCode(), cdaAgent.getAgentType())
                || (StringUtils.equals(RobotTypeEnums.STANDARD_ROBOT.getCode(), cdaAgent.getAgentType()))) {
        	// Robot agents: the job type is the master id of the agent's last modifier
        	DynamicObject agentDb = null;
            try {
            	agentDb = BusinessDataServiceHelper.loadSingle(cdaAgent.getFid(), "ysq_rpa_agent");
            } catch (Exception e) {
                log.debug(e.getMessage());
                agentDb = null;
            }
            if (agentDb != null) {
            	// The agent record must have a modifier reference; a null one makes getString
            	// throw NullPointerException.
            	DynamicObject modify = (DynamicObject)agentDb.get("modifier");
            	String masterid = modify.getString("masterid");
            	job.set("ysq_job_type", masterid);
            }
            
        } else {
            // Other agent types use their own agent number as the job type.
            job.set("ysq_job_type", cdaAgent.getAgentNo());
        }
        job.set("ysq_schedule_time", now);
        job.set("ysq_studio_ver", proc.get("ysq_studio_ver"));
        job.set("ysq_proc_fid", proc.get("id"));
        job.set("ysq_sch_type", RpaJobVO.SCH_TYPE_UNMANAGER);

        // The id is generated before saving so the caller can reference the job immediately.
        Long fid = ID.genLongId();
        job.set("id", fid);
        String param = procVer.getString("ysq_param_tag");
        // The parameters are decoded from base64, the same way buildOneJob does it.
        job.set("ysq_parameter_tag", IsearchFileUtils.base64ToParams(param));

        return job;

    }
}
