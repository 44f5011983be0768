/*
 * Fluent builder for JobStatusFullInfoVO. A static newBuilder creates the VO at once from id, job
 * number, status and an optional modify time. Each chained method sets one field on that same
 * object and returns the builder, and build hands the object out. No copy is made, so calls on the
 * builder after build still change the returned VO, and one builder should produce only one VO.
 */
package ysq.rpac.rpamc.common.status.job.utils;

import java.util.Date;

import ysq.rpac.rpamc.common.status.job.model.JobStatusFullInfoVO;

/**
 * 任务信息建造者
 */
public class JobStatusFullInofBuilder {
    /**
     * The single VO being built. It is created in the constructor and never replaced, so it is
     * never null.
     */
    private JobStatusFullInfoVO fullInfo;

    /**
     * Private, so instances come only from newBuilder.
     */
    private JobStatusFullInofBuilder(Long id, String jobNo, String status) {
        fullInfo = new JobStatusFullInfoVO(id, jobNo, status);
    }

    private JobStatusFullInofBuilder(Long id, String jobNo, String status, Date modifyTime) {
        fullInfo = new JobStatusFullInfoVO(id, jobNo, status, modifyTime);
    }

    public static JobStatusFullInofBuilder newBuilder(Long id, String jobNo, String status) {
        return new JobStatusFullInofBuilder(id, jobNo, status);
    }

    public static JobStatusFullInofBuilder newBuilder(Long id, String jobNo, String status, Date modifyTime) {
        return new JobStatusFullInofBuilder(id, jobNo, status, modifyTime);
    }

    /**
     * Returns the live instance rather than a copy; calling build twice yields the same object.
     */
    public JobStatusFullInfoVO build() {
        return fullInfo;
    }

    public JobStatusFullInofBuilder currRobotNo(String currRobotNo) {
        this.fullInfo.setCurrRobotNo(currRobotNo);
        return this;
    }

    public JobStatusFullInofBuilder currRobotName(String currRobotName) {
        this.fullInfo.setCurrRobotName(currRobotName);
        return this;
    }

    public JobStatusFullInofBuilder startTime(Date startTime) {
        this.fullInfo.setStartTime(startTime);
        return this;
    }

    public JobStatusFullInofBuilder pendingTime(Long pendingTime) {
        this.fullInfo.setPendingTime(pendingTime);
        return this;
    }

    public JobStatusFullInofBuilder runTimes(Integer runTimes) {
        this.fullInfo.setRunTimes(runTimes);
        return this;
    }

    public JobStatusFullInofBuilder endTime(Date endTime) {
        this.fullInfo.setEndTime(endTime);
        return this;
    }

    public JobStatusFullInofBuilder runTimeSec(Long runTimeSec) {
        this.fullInfo.setRunTimeSec(runTimeSec);
        return this;
    }

    public JobStatusFullInofBuilder description(String description) {
        this.fullInfo.setDescription(description);
        return this;
    }

    public JobStatusFullInofBuilder exceptionName(String exceptionName) {
        this.fullInfo.setExceptionName(exceptionName);
        return this;
    }

    public JobStatusFullInofBuilder exceptionContent(String exceptionContent) {
        this.fullInfo.setExceptionContent(exceptionContent);
        return this;
    }

    public JobStatusFullInofBuilder robotStartTime(Date robotStartTime) {
        this.fullInfo.setRobotStartTime(robotStartTime);
        return this;
    }

    public JobStatusFullInofBuilder robotEndTime(Date robotEndTime) {
        this.fullInfo.setRobotEndTime(robotEndTime);
        return this;
    }

    public JobStatusFullInofBuilder operType(String operType) {
        this.fullInfo.setOperType(operType);
        return this;
    }

}
