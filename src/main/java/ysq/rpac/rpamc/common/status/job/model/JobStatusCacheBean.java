/*
 * Serializable holder for one job's status entry: job id, job number, agent number and alias, job
 * time, a separate start time and a failure counter. The counter starts at 0 and changes only
 * through setFailedTimes or addFailedTimes. The class has no other logic, so any retry limit based
 * on the counter is kept by whoever reads it.
 */
package ysq.rpac.rpamc.common.status.job.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 任务状态缓存bean
 */
public class JobStatusCacheBean implements Serializable {
    private static final long serialVersionUID = -1259346376608633164L;
    /**
     * 任务id
     */
    private Long jobId;
    /**
     * 任务编号
     */
    private String jobNo;
    /**
     * 智能体编号
     */
    private String extendAgentNo;
    /**
     * 智能体代号
     */
    private String agentAlias;
    /**
     * 创建时间
     */
    private Date jobTime;
    /**
     * 循环次数
     */
    private int failedTimes = 0;

    /**
     * Start time, separate from jobTime; it has no default and stays null until setStartTime is
     * called.
     */
    private Date startTime;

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

    public String getExtendAgentNo() {
        return extendAgentNo;
    }

    public void setExtendAgentNo(String extendAgentNo) {
        this.extendAgentNo = extendAgentNo;
    }

    public String getAgentAlias() {
        return agentAlias;
    }

    public void setAgentAlias(String agentAlias) {
        this.agentAlias = agentAlias;
    }

    public int getFailedTimes() {
        return failedTimes;
    }

    public void setFailedTimes(int failedTimes) {
        this.failedTimes = failedTimes;
    }

    /**
     * Adds one in place with no upper bound; comparing the count against a limit is left to the
     * reader of getFailedTimes.
     */
    public void addFailedTimes() {
        this.failedTimes++;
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
}
