/*
 * Serializable entry for one job-stop request, holding an agent number, a job number and a failure
 * counter that starts at 0. JobStopOffer builds one per request and pushes its JSON onto a Redis
 * list.
 */
package ysq.rpac.rpamc.common.status.job.model;

import java.io.Serializable;

/**
 * 任务停止bean
 */
public class JobStopBean implements Serializable {
    private static final long serialVersionUID = -6577252902519280045L;
    /**
     * 智能体编号
     */
    private String extendAgentNo;
    /**
     * 任务编号
     */
    private String jobNo;
    /**
     * 失败次数
     */
    private int failedTimes = 0;

    public String getExtendAgentNo() {
        return extendAgentNo;
    }

    public void setExtendAgentNo(String extendAgentNo) {
        this.extendAgentNo = extendAgentNo;
    }

    public String getJobNo() {
        return jobNo;
    }

    public void setJobNo(String jobNo) {
        this.jobNo = jobNo;
    }

    public int getFailedTimes() {
        return failedTimes;
    }

    public void setFailedTimes(int failedTimes) {
        this.failedTimes = failedTimes;
    }

    /**
     * Increments the counter in place, with no upper bound.
     */
    public void addFailedTimes() {
        this.failedTimes++;
    }
}
