/*
 * Describes one requested job status change: job id, job number, new status and when it was asked
 * for. The three-argument constructor stamps the current time by delegating to the four-argument
 * one, so field assignment happens in one place.
 */
package ysq.rpac.rpamc.common.status.job.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 任务状态变更请求信息
 */
public class JobStatusReqInfoVO implements Serializable {

    /**
     * Fixed because the class is Serializable.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 任务id
     */
    private Long id;
    /**
     * 任务编号
     */
    private String jobNo;
    /**
     * 任务状态
     */
    private String status;
    /**
     * 修改时间
     */
    private Date modifyTime;

    /**
     * For JSON deserialization; all fields stay null.
     */
    public JobStatusReqInfoVO() {
    }

    /**
     * The modify time is set to the current time.
     */
    public JobStatusReqInfoVO(Long id, String jobNo, String status) {
        // new Date() is taken at construction, so the modify time is when the request object was
        // built, not when it is processed.
        this(id, jobNo, status, new Date());
    }

    /**
     * The given Date reference is stored as is and may be null.
     */
    public JobStatusReqInfoVO(Long id, String jobNo, String status, Date modifyTime) {
        this.id = id;
        this.jobNo = jobNo;
        this.status = status;
        this.modifyTime = modifyTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getJobNo() {
        return jobNo;
    }

    public void setJobNo(String jobNo) {
        this.jobNo = jobNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Date modifyTime) {
        this.modifyTime = modifyTime;
    }
}
