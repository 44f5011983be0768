/*
 * Carries one job as JSON through the Redis queues. buildBean copies process and scheduling fields
 * from an RpaJobVO when the job is queued. robotPendingPutTime, robotName and jobStartTime stay
 * null until RobotPendingJobProducer.pushJob stamps them as the job goes pending on a robot.
 */
package ysq.rpac.rpamc.common.message.model;

import java.io.Serializable;
import java.util.Date;

import ysq.rpac.rpamc.common.model.RpaJobVO;

public class JobQueueBean implements Serializable {
	
	/**
	 * Changing this value makes instances Java-serialized with the old value fail to deserialize.
	 */
	private static final long serialVersionUID = -3348732884439244911L;

	/**
	 * Filled from the job's getFid().
	 */
	private Long jobId;
	
	private String jobNo;
	
	private Long procFid;
	
	private String procCode;
	
	private String procName;
	
	private String procVer;
	
	private String procFile;
	
	private Date scheduleTime;
	
	private String parameter;
	
	private Integer procHandDoMin;
	
	private Date publishTime;
	
	private Date jobTime;
	
	private Long orgId;
	
	/**
	 * Supplied by the caller of addJob rather than read from the job.
	 */
	private String proChange;
	
	/**
	 * A string from DateUtils.formatDate, unlike the Date fields, and set only when pushJob gets a
	 * non-null time.
	 */
	private String robotPendingPutTime;
	
	private String robotName;
	
	/**
	 * Set by pushJob, and overwritten with the claim time when popLikeJob hands out a random
	 * pending job instead of the requested one.
	 */
	private Date jobStartTime;
	
	/**
	 * Sets fourteen of the seventeen fields, leaving the three pending-stage fields null.
	 */
	public static JobQueueBean buildBean(RpaJobVO job, String proChange) {
		JobQueueBean bean = new JobQueueBean();
		bean.setJobId(job.getFid());
		bean.setJobNo(job.getJobNo());
		bean.setProcFid(job.getProcFid());
		bean.setProcCode(job.getProcCode());
		bean.setProcName(job.getProcName());
		bean.setProcVer(job.getProcVer());
		bean.setProcFile(job.getProcFile());
		bean.setScheduleTime(job.getScheduleTime());
		bean.setParameter(job.getParameter());
		bean.setProcHandDoMin(job.getProcHandDoMin());
		bean.setPublishTime(job.getPublishTime());
		bean.setJobTime(job.getJobTime());
		bean.setOrgCode(job.getOrgId());
		bean.setProChange(proChange);
		return bean;
	}

	public Long getJobId() {
		return jobId;
	}

	public void setJobId(Long jobId) {
		this.jobId = jobId;
	}

	public String getJobNo() {
		return jobNo;
	}

	public void setJobNo(String jobNo) {
		this.jobNo = jobNo;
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

	public String getProcVer() {
		return procVer;
	}

	public void setProcVer(String procVer) {
		this.procVer = procVer;
	}

	public String getProcFile() {
		return procFile;
	}

	public void setProcFile(String procFile) {
		this.procFile = procFile;
	}

	public Date getScheduleTime() {
		return scheduleTime;
	}

	public void setScheduleTime(Date scheduleTime) {
		this.scheduleTime = scheduleTime;
	}

	public String getParameter() {
		return parameter;
	}

	public void setParameter(String parameter) {
		this.parameter = parameter;
	}

	public Integer getProcHandDoMin() {
		return procHandDoMin;
	}

	public void setProcHandDoMin(Integer procHandDoMin) {
		this.procHandDoMin = procHandDoMin;
	}

	public Date getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(Date publishTime) {
		this.publishTime = publishTime;
	}

	public Date getJobTime() {
		return jobTime;
	}

	public void setJobTime(Date jobTime) {
		this.jobTime = jobTime;
	}

	public Long getOrgId() {
		return orgId;
	}

	/**
	 * Writes orgId, the field getOrgId returns; buildBean fills it from RpaJobVO.getOrgId().
	 */
	public void setOrgCode(Long orgId) {
		this.orgId = orgId;
	}

	public String getProChange() {
		return proChange;
	}

	public void setProChange(String proChange) {
		this.proChange = proChange;
	}

	public String getRobotPendingPutTime() {
		return robotPendingPutTime;
	}

	public void setRobotPendingPutTime(String robotPendingPutTime) {
		this.robotPendingPutTime = robotPendingPutTime;
	}

	public String getRobotName() {
		return robotName;
	}

	public void setRobotName(String robotName) {
		this.robotName = robotName;
	}

	public Date getJobStartTime() {
		return jobStartTime;
	}

	public void setJobStartTime(Date jobStartTime) {
		this.jobStartTime = jobStartTime;
	}

}
