/*
 * Carries one RPA job record between the platform's DynamicObject form of entity ysq_rpa_job and
 * plain Java fields. fromDynamicObject reads each property of a loaded record into a new instance
 * and returns it. buildDynamicObject goes the other way, creating a fresh ysq_rpa_job object from
 * the current field values. The two methods share one fixed mapping of field to property key, with
 * two exceptions: fid is read from id but never written back, and org is read as a referenced
 * object but written as its id. The public constants are plain string codes kept beside the
 * fields, and nothing in this class checks any field value against them.
 */
package ysq.rpac.rpamc.common.model;

import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class RpaJobVO extends BaseVO {

	/* 作业的产生类型：手动运行、任务调度 */
	/** 手动运行 */
	public static final String PRODUCE_TYPE_MANUAL_RUN = "manual_run";
	/** 任务调度下发 */
	public static final String PRODUCE_TYPE_TASK_SCHEDULING = "task_scheduling";
	
	/* 作业的操作类型：对客户端、服务端RPA工作任务的操作 */
	/** 对客户端RPA 工人-工作任务的操作 */
	public static final String OPER_TYPE_CLIENT = "client";
	/** 对服务端RPA工人-工作任务的操作 */
	public static final String OPER_TYPE_SERVER = "server";

	/* 作业中引用调度的工作类型 */
	/** 托管工人的执行作业 */
	public static final String SCH_TYPE_MANAGER = "manager";
	/** 非托管工人的执行作业 */
	public static final String SCH_TYPE_UNMANAGER = "unManager";

	/* 作业的类型 */
	/** 计划作业 */
	public static final String JOB_TYPE_PLAN = "plan";
	/** 自建作业 */
	public static final String JOB_TYPE_SELF = "self";
	/** 其他作业 */
	public static final String JOB_TYPE_OTHER = "other";

	/* 作业的优先级 */
	public static final String JOB_PRIORITY_LOW = "low";
	/**
	 * The four priority codes (low above, then middle, high, higher) are bare strings with no
	 * built-in order, so any ranking between them has to be mapped explicitly by code that
	 * compares them, and comparisons must use equals on the exact spelling.
	 */
	public static final String JOB_PRIORITY_MIDDLE = "middle";
	public static final String JOB_PRIORITY_HIGH = "high";
	public static final String JOB_PRIORITY_HIGHER = "higher";
	
	/* 作业的通用的类型 */
	public static final String COMJOBTYPE = "common";
	/* 作业的标准的类型 */
	public static final String STANDARDJOBTYPE = "standard";

	/**
	 * Key of the stored job: fromDynamicObject fills it from the id property, but
	 * buildDynamicObject never copies it, so an object built from this instance does not carry
	 * this value.
	 */
	private Long fid;
	/**
	 * Stored under ysq_sch_fid; its Java name and property key differ, so a rename must be made in
	 * both fromDynamicObject and buildDynamicObject.
	 */
	private Long scheduleFId;
	private String schName;
	/**
	 * Copied as plain text from ysq_sch_type with no check against the SCH_TYPE constants; note
	 * that SCH_TYPE_UNMANAGER is mixed case (unManager), so a case-sensitive equals is needed when
	 * matching it.
	 */
	private String schType;
	private String jobNo;
	private Long jobOrder;
	private String jobType;
	private String produceType;
	private String currRobotNo;
	private String currRobotName;
	/**
	 * The exec-robot numbers and names map to keys ending in _tag, while the alias maps to
	 * ysq_exec_robots_alias without that suffix; keep those spellings exactly when adding or
	 * renaming columns.
	 */
	private String execRobotsNo;
	private String execRobotsNames;
	private String execRobotsAlias;
	private Long procFid;
	private String procCode;
	private String procName;
	private String procFile;
	private String procVer;
	private String procVerDesc;
	private String workStatus;
	private Long identityFid;
	private String identityDesc;
	private Date publishTime;
	/**
	 * Left null by fromDynamicObject when the record has no org reference; buildDynamicObject
	 * writes it straight into the org property as an id value.
	 */
	private Long orgId;
	private Long ownerUserFid;
	private String ownerUserAlias;
	/**
	 * Maps to the shortened key ysq_dev_user_fid, and developerUserAlias maps to
	 * ysq_dev_user_alias.
	 */
	private Long developerUserFid;
	private String developerUserAlias;
	private Date scheduleTime;
	private Date jobTime;
	private Date startTime;
	private Date endTime;
	private Date robotStartTime;
	private Date robotEndTime;
	private String status;
	/**
	 * The Integer fields from here on are boxed, so on an instance filled by hand they may be
	 * null; this class enforces no range or unit on any of them.
	 */
	private Integer pendingTimeout;
	private Integer runningTimeout;
	private Integer procHandDoMin;
	private Integer autoStopTime;
	private Integer failTryTimes;
	private Integer runTimes;
	/**
	 * Maps to ysq_parameter_tag rather than a key built from the field name.
	 */
	private String parameter;
	private String priority;
	private String description;
	private String applyUsersFids;
	private String applyUsersDesc;
	private String exceptionName;
	/**
	 * Maps to ysq_exception_content_tag, while exceptionName uses ysq_exception_name without a
	 * suffix.
	 */
	private String exceptionContent;
	private Long pendingTime;
	private Long runTimeSec;
	private Integer waitTimes;
	private String waitTimeInterval;
	/**
	 * Maps to the shortened key ysq_file_ref_count in both directions.
	 */
	private Long fileRelationCount;

	/* 没有缓存可下发执行的等待次数 */
	private Integer waitNocacheTimes;
	/* 流程工作室版本 */
	private String studioVer;
	
	//执行后结果的更改类型
	private String resultChangeType;
	
	//作业的类型（常规、标准） common、standard
	private String comJobType;
	
	/**
	 * fromDynamicObject creates its result through this no-argument constructor, so removing it or
	 * adding required arguments would break that method.
	 */
	public RpaJobVO() {
		super();
	}
	
	/**
	 * Works as a factory despite being an instance method: the receiver's own fields are never
	 * read or changed, and a new RpaJobVO is returned. A null input returns null rather than an
	 * empty object, so callers must check the result before using it.
	 */
	@Override
	public RpaJobVO fromDynamicObject(DynamicObject rpaJobDb) {
		RpaJobVO rpajob = null;
		if (null == rpaJobDb) {
			return rpajob;
		}

		rpajob = new RpaJobVO();
		// id is the record's own key; every other scalar value comes from a property whose name
		// starts with ysq_.
		rpajob.setFid(rpaJobDb.getLong("id"));
		rpajob.setSchName(rpaJobDb.getString("ysq_sch_name"));
		rpajob.setSchType(rpaJobDb.getString("ysq_sch_type"));
		rpajob.setJobNo(rpaJobDb.getString("ysq_job_no"));
		rpajob.setJobOrder(rpaJobDb.getLong("ysq_job_order"));
		rpajob.setJobType(rpaJobDb.getString("ysq_job_type"));
		rpajob.setProduceType(rpaJobDb.getString("ysq_produce_type"));
		rpajob.setCurrRobotNo(rpaJobDb.getString("ysq_curr_robot_no"));
		rpajob.setCurrRobotName(rpaJobDb.getString("ysq_curr_robot_name"));
		rpajob.setExecRobotsNo(rpaJobDb.getString("ysq_exec_robots_no_tag"));
		rpajob.setExecRobotsNames(rpaJobDb.getString("ysq_exec_robots_names_tag"));
		rpajob.setExecRobotsAlias(rpaJobDb.getString("ysq_exec_robots_alias"));
		rpajob.setProcFid(rpaJobDb.getLong("ysq_proc_fid"));
		rpajob.setProcCode(rpaJobDb.getString("ysq_proc_code"));
		rpajob.setProcName(rpaJobDb.getString("ysq_proc_name"));
		rpajob.setProcFile(rpaJobDb.getString("ysq_proc_file"));
		rpajob.setProcVer(rpaJobDb.getString("ysq_proc_ver"));
		rpajob.setProcVerDesc(rpaJobDb.getString("ysq_proc_ver_desc"));
		rpajob.setWorkStatus(rpaJobDb.getString("ysq_work_status"));
		rpajob.setIdentityFid(rpaJobDb.getLong("ysq_identity_fid"));
		rpajob.setIdentityDesc(rpaJobDb.getString("ysq_identity_desc"));
		rpajob.setPublishTime(rpaJobDb.getDate("ysq_publish_time"));
		// org is a reference property whose value is another DynamicObject; only its id is kept.
		// When the reference is empty, orgId stays null instead of causing an error.
		DynamicObject orgDb = rpaJobDb.getDynamicObject("org");
		if (null != orgDb) {
			rpajob.setOrgId(orgDb.getLong("id"));
		}
		rpajob.setOwnerUserFid(rpaJobDb.getLong("ysq_owner_user_fid"));
		rpajob.setOwnerUserAlias(rpaJobDb.getString("ysq_owner_user_alias"));
		rpajob.setDeveloperUserFid(rpaJobDb.getLong("ysq_dev_user_fid"));
		rpajob.setDeveloperUserAlias(rpaJobDb.getString("ysq_dev_user_alias"));
		rpajob.setScheduleTime(rpaJobDb.getDate("ysq_schedule_time"));
		rpajob.setJobTime(rpaJobDb.getDate("ysq_job_time"));
		rpajob.setStartTime(rpaJobDb.getDate("ysq_start_time"));
		rpajob.setEndTime(rpaJobDb.getDate("ysq_end_time"));
		rpajob.setRobotStartTime(rpaJobDb.getDate("ysq_robot_start_time"));
		rpajob.setRobotEndTime(rpaJobDb.getDate("ysq_robot_end_time"));
		rpajob.setStatus(rpaJobDb.getString("ysq_status"));
		rpajob.setPendingTimeout(rpaJobDb.getInt("ysq_pending_timeout"));
		rpajob.setRunningTimeout(rpaJobDb.getInt("ysq_running_timeout"));
		rpajob.setProcHandDoMin(rpaJobDb.getInt("ysq_proc_hand_do_min"));
		rpajob.setAutoStopTime(rpaJobDb.getInt("ysq_auto_stop_time"));
		rpajob.setFailTryTimes(rpaJobDb.getInt("ysq_fail_try_times"));
		rpajob.setRunTimes(rpaJobDb.getInt("ysq_run_times"));
		rpajob.setParameter(rpaJobDb.getString("ysq_parameter_tag"));
		rpajob.setPriority(rpaJobDb.getString("ysq_priority"));
		rpajob.setDescription(rpaJobDb.getString("ysq_description"));
		rpajob.setApplyUsersFids(rpaJobDb.getString("ysq_apply_users_fids_tag"));
		rpajob.setApplyUsersDesc(rpaJobDb.getString("ysq_apply_users_desc"));
		rpajob.setExceptionName(rpaJobDb.getString("ysq_exception_name"));
		rpajob.setExceptionContent(rpaJobDb.getString("ysq_exception_content_tag"));
		rpajob.setPendingTime(rpaJobDb.getLong("ysq_pending_time"));
		rpajob.setRunTimeSec(rpaJobDb.getLong("ysq_run_time_sec"));
		rpajob.setWaitTimes(rpaJobDb.getInt("ysq_wait_times"));
		rpajob.setWaitTimeInterval(rpaJobDb.getString("ysq_wait_time_interval"));
		rpajob.setFileRelationCount(rpaJobDb.getLong("ysq_file_ref_count"));
		rpajob.setWaitNocacheTimes(rpaJobDb.getInt("ysq_wait_nocache_times"));
		rpajob.setStudioVer(rpaJobDb.getString("ysq_studio_ver"));
		rpajob.setResultChangeType(rpaJobDb.getString("ysq_result_change_type"));
		rpajob.setComJobType(rpaJobDb.getString("ysq_com_job_type"));
		// Read last here but written first in buildDynamicObject; the order of these copies has no
		// effect because each one touches a separate field.
		rpajob.setScheduleFId(rpaJobDb.getLong("ysq_sch_fid"));
		return rpajob;
	}

	/**
	 * Creates a new ysq_rpa_job object on every call and fills it from the current fields; nothing
	 * is saved here, and null fields are passed to set as null. Because fid is not copied, reading
	 * the result back with fromDynamicObject does not return this instance's fid.
	 */
	@Override
	public DynamicObject buildDynamicObject() {
		DynamicObject rpaJobObj = BusinessDataServiceHelper.newDynamicObject("ysq_rpa_job");
		rpaJobObj.set("ysq_sch_fid", scheduleFId);
		rpaJobObj.set("ysq_sch_name", schName);
		rpaJobObj.set("ysq_sch_type", schType);
		rpaJobObj.set("ysq_job_no", jobNo);
		rpaJobObj.set("ysq_job_order", jobOrder);
		rpaJobObj.set("ysq_job_type", jobType);
		rpaJobObj.set("ysq_produce_type", produceType);
		rpaJobObj.set("ysq_curr_robot_no", currRobotNo);
		rpaJobObj.set("ysq_curr_robot_name", currRobotName);
		rpaJobObj.set("ysq_exec_robots_no_tag", execRobotsNo);
		rpaJobObj.set("ysq_exec_robots_names_tag", execRobotsNames);
		rpaJobObj.set("ysq_exec_robots_alias", execRobotsAlias);
		rpaJobObj.set("ysq_proc_fid", procFid);
		rpaJobObj.set("ysq_proc_code", procCode);
		rpaJobObj.set("ysq_proc_name", procName);
		rpaJobObj.set("ysq_proc_file", procFile);
		rpaJobObj.set("ysq_proc_ver", procVer);
		rpaJobObj.set("ysq_proc_ver_desc", procVerDesc);
		rpaJobObj.set("ysq_work_status", workStatus);
		rpaJobObj.set("ysq_identity_fid", identityFid);
		rpaJobObj.set("ysq_identity_desc", identityDesc);
		rpaJobObj.set("ysq_publish_time", publishTime);
		// Written as the Long id, although fromDynamicObject reads org as an object; a null orgId
		// leaves org set to null.
		rpaJobObj.set("org", orgId);
		rpaJobObj.set("ysq_owner_user_fid", ownerUserFid);
		rpaJobObj.set("ysq_owner_user_alias", ownerUserAlias);
		rpaJobObj.set("ysq_dev_user_fid", developerUserFid);
		rpaJobObj.set("ysq_dev_user_alias", developerUserAlias);
		rpaJobObj.set("ysq_schedule_time", scheduleTime);
		rpaJobObj.set("ysq_job_time", jobTime);
		rpaJobObj.set("ysq_start_time", startTime);
		rpaJobObj.set("ysq_end_time", endTime);
		rpaJobObj.set("ysq_robot_start_time", robotStartTime);
		rpaJobObj.set("ysq_robot_end_time", robotEndTime);
		rpaJobObj.set("ysq_status", status);
		rpaJobObj.set("ysq_pending_timeout", pendingTimeout);
		rpaJobObj.set("ysq_running_timeout", runningTimeout);
		rpaJobObj.set("ysq_proc_hand_do_min", procHandDoMin);
		rpaJobObj.set("ysq_auto_stop_time", autoStopTime);
		rpaJobObj.set("ysq_fail_try_times", failTryTimes);
		rpaJobObj.set("ysq_run_times", runTimes);
		rpaJobObj.set("ysq_parameter_tag", parameter);
		rpaJobObj.set("ysq_priority", priority);
		rpaJobObj.set("ysq_description", description);
		rpaJobObj.set("ysq_apply_users_fids_tag", applyUsersFids);
		rpaJobObj.set("ysq_apply_users_desc", applyUsersDesc);
		rpaJobObj.set("ysq_exception_name", exceptionName);
		rpaJobObj.set("ysq_exception_content_tag", exceptionContent);
		rpaJobObj.set("ysq_pending_time", pendingTime);
		rpaJobObj.set("ysq_run_time_sec", runTimeSec);
		rpaJobObj.set("ysq_wait_times", waitTimes);
		rpaJobObj.set("ysq_wait_time_interval", waitTimeInterval);
		// Every key from here to the end must match its counterpart in fromDynamicObject, or a
		// save followed by a load returns the value in the wrong field or loses it.
		rpaJobObj.set("ysq_file_ref_count", fileRelationCount);	
		rpaJobObj.set("ysq_wait_nocache_times", waitNocacheTimes);
		rpaJobObj.set("ysq_studio_ver", studioVer);
		// These last two fields map to ysq_result_change_type and ysq_com_job_type, the same keys
		// that fromDynamicObject reads.
		rpaJobObj.set("ysq_result_change_type",resultChangeType);
		rpaJobObj.set("ysq_com_job_type",comJobType);

		return rpaJobObj;
	}

	public Long getFid() {
		return fid;
	}

	/**
	 * fromDynamicObject uses this setter to store the loaded id; changing the value has no effect
	 * on what buildDynamicObject produces.
	 */
	public void setFid(Long fid) {
		this.fid = fid;
	}

	public Long getScheduleFId() {
		return scheduleFId;
	}

	/**
	 * fromDynamicObject fills this setter from ysq_sch_fid, and buildDynamicObject writes it back
	 * under the same key.
	 */
	public void setScheduleFId(Long scheduleFId) {
		this.scheduleFId = scheduleFId;
	}

	public String getSchName() {
		return schName;
	}

	public void setSchName(String schName) {
		this.schName = schName;
	}

	public String getSchType() {
		return schType;
	}

	public void setSchType(String schType) {
		this.schType = schType;
	}

	public String getJobNo() {
		return jobNo;
	}

	public void setJobNo(String jobNo) {
		this.jobNo = jobNo;
	}

	public Long getJobOrder() {
		return jobOrder;
	}

	public void setJobOrder(Long jobOrder) {
		this.jobOrder = jobOrder;
	}

	public String getJobType() {
		return jobType;
	}

	public void setJobType(String jobType) {
		this.jobType = jobType;
	}

	public String getProduceType() {
		return produceType;
	}

	public void setProduceType(String produceType) {
		this.produceType = produceType;
	}

	public String getCurrRobotNo() {
		return currRobotNo;
	}

	public void setCurrRobotNo(String currRobotNo) {
		this.currRobotNo = currRobotNo;
	}

	public String getCurrRobotName() {
		return currRobotName;
	}

	public void setCurrRobotName(String currRobotName) {
		this.currRobotName = currRobotName;
	}

	public String getExecRobotsNo() {
		return execRobotsNo;
	}

	public void setExecRobotsNo(String execRobotsNo) {
		this.execRobotsNo = execRobotsNo;
	}

	public String getExecRobotsNames() {
		return execRobotsNames;
	}

	public void setExecRobotsNames(String execRobotsNames) {
		this.execRobotsNames = execRobotsNames;
	}

	public String getExecRobotsAlias() {
		return execRobotsAlias;
	}

	public void setExecRobotsAlias(String execRobotsAlias) {
		this.execRobotsAlias = execRobotsAlias;
	}

	public Long getProcFid() {
		return procFid;
	}

	public void setProcFid(Long procFid) {
		this.procFid = procFid;
	}

	public String getProcCode() {
		return procCode;
	}

	public void setProcCode(String procCode) {
		this.procCode = procCode;
	}

	public String getProcName() {
		return procName;
	}

	public void setProcName(String procName) {
		this.procName = procName;
	}

	public String getProcFile() {
		return procFile;
	}

	public void setProcFile(String procFile) {
		this.procFile = procFile;
	}

	public String getProcVer() {
		return procVer;
	}

	public void setProcVer(String procVer) {
		this.procVer = procVer;
	}

	public String getProcVerDesc() {
		return procVerDesc;
	}

	public void setProcVerDesc(String procVerDesc) {
		this.procVerDesc = procVerDesc;
	}

	public String getWorkStatus() {
		return workStatus;
	}

	public void setWorkStatus(String workStatus) {
		this.workStatus = workStatus;
	}

	public Long getIdentityFid() {
		return identityFid;
	}

	public void setIdentityFid(Long identityFid) {
		this.identityFid = identityFid;
	}

	public String getIdentityDesc() {
		return identityDesc;
	}

	public void setIdentityDesc(String identityDesc) {
		this.identityDesc = identityDesc;
	}

	public Date getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(Date publishTime) {
		this.publishTime = publishTime;
	}

	/**
	 * Returns null when the source record had no org reference, so unboxing it directly can throw
	 * NullPointerException.
	 */
	public Long getOrgId() {
		return orgId;
	}

	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}

	public Long getOwnerUserFid() {
		return ownerUserFid;
	}

	public void setOwnerUserFid(Long ownerUserFid) {
		this.ownerUserFid = ownerUserFid;
	}

	public String getOwnerUserAlias() {
		return ownerUserAlias;
	}

	public void setOwnerUserAlias(String ownerUserAlias) {
		this.ownerUserAlias = ownerUserAlias;
	}

	public Long getDeveloperUserFid() {
		return developerUserFid;
	}

	public void setDeveloperUserFid(Long developerUserFid) {
		this.developerUserFid = developerUserFid;
	}

	public String getDeveloperUserAlias() {
		return developerUserAlias;
	}

	public void setDeveloperUserAlias(String developerUserAlias) {
		this.developerUserAlias = developerUserAlias;
	}

	public Date getScheduleTime() {
		return scheduleTime;
	}

	public void setScheduleTime(Date scheduleTime) {
		this.scheduleTime = scheduleTime;
	}

	public Date getJobTime() {
		return jobTime;
	}

	public void setJobTime(Date jobTime) {
		this.jobTime = jobTime;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public Date getRobotStartTime() {
		return robotStartTime;
	}

	public void setRobotStartTime(Date robotStartTime) {
		this.robotStartTime = robotStartTime;
	}

	public Date getRobotEndTime() {
		return robotEndTime;
	}

	public void setRobotEndTime(Date robotEndTime) {
		this.robotEndTime = robotEndTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * May return null on an instance that was not filled by fromDynamicObject; unboxing it in
	 * arithmetic or comparisons would then throw NullPointerException.
	 */
	public Integer getPendingTimeout() {
		return pendingTimeout;
	}

	public void setPendingTimeout(Integer pendingTimeout) {
		this.pendingTimeout = pendingTimeout;
	}

	public Integer getRunningTimeout() {
		return runningTimeout;
	}

	public void setRunningTimeout(Integer runningTimeout) {
		this.runningTimeout = runningTimeout;
	}

	public Integer getProcHandDoMin() {
		return procHandDoMin;
	}

	public void setProcHandDoMin(Integer procHandDoMin) {
		this.procHandDoMin = procHandDoMin;
	}

	public Integer getAutoStopTime() {
		return autoStopTime;
	}

	public void setAutoStopTime(Integer autoStopTime) {
		this.autoStopTime = autoStopTime;
	}

	public Integer getFailTryTimes() {
		return failTryTimes;
	}

	public void setFailTryTimes(Integer failTryTimes) {
		this.failTryTimes = failTryTimes;
	}

	public Integer getRunTimes() {
		return runTimes;
	}

	public void setRunTimes(Integer runTimes) {
		this.runTimes = runTimes;
	}

	public String getParameter() {
		return parameter;
	}

	public void setParameter(String parameter) {
		this.parameter = parameter;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getApplyUsersFids() {
		return applyUsersFids;
	}

	public void setApplyUsersFids(String applyUsersFids) {
		this.applyUsersFids = applyUsersFids;
	}

	public String getApplyUsersDesc() {
		return applyUsersDesc;
	}

	public void setApplyUsersDesc(String applyUsersDesc) {
		this.applyUsersDesc = applyUsersDesc;
	}

	public String getExceptionName() {
		return exceptionName;
	}

	public void setExceptionName(String exceptionName) {
		this.exceptionName = exceptionName;
	}

	public String getExceptionContent() {
		return exceptionContent;
	}

	public void setExceptionContent(String exceptionContent) {
		this.exceptionContent = exceptionContent;
	}

	public Long getPendingTime() {
		return pendingTime;
	}

	public void setPendingTime(Long pendingTime) {
		this.pendingTime = pendingTime;
	}

	public Long getRunTimeSec() {
		return runTimeSec;
	}

	public void setRunTimeSec(Long runTimeSec) {
		this.runTimeSec = runTimeSec;
	}

	/**
	 * Boxed like the other counters, so check the returned value for null before using it in
	 * arithmetic.
	 */
	public Integer getWaitTimes() {
		return waitTimes;
	}

	public void setWaitTimes(Integer waitTimes) {
		this.waitTimes = waitTimes;
	}

	public String getWaitTimeInterval() {
		return waitTimeInterval;
	}

	public void setWaitTimeInterval(String waitTimeInterval) {
		this.waitTimeInterval = waitTimeInterval;
	}

	public Long getFileRelationCount() {
		return fileRelationCount;
	}

	public void setFileRelationCount(Long fileRelationCount) {
		this.fileRelationCount = fileRelationCount;
	}

	/**
	 * Holds whatever ysq_wait_nocache_times contained, with no check on its range.
	 */
	public Integer getWaitNocacheTimes() {
		return waitNocacheTimes;
	}

	public void setWaitNocacheTimes(Integer waitNocacheTimes) {
		this.waitNocacheTimes = waitNocacheTimes;
	}

	public String getStudioVer() {
		return studioVer;
	}

	public void setStudioVer(String studioVer) {
		this.studioVer = studioVer;
	}

	public String getResultChangeType() {
		return resultChangeType;
	}

	public void setResultChangeType(String resultChangeType) {
		this.resultChangeType = resultChangeType;
	}

	/**
	 * Returns the raw string from ysq_com_job_type; the field note expects common or standard
	 * (COMJOBTYPE, STANDARDJOBTYPE), but no code here enforces that.
	 */
	public String getComJobType() {
		return comJobType;
	}

	public void setComJobType(String comJobType) {
		this.comJobType = comJobType;
	}
	
}
