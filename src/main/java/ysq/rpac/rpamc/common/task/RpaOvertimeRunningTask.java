/*
 * Checks running RPA jobs one at a time and sets at most one new status per job per pass through
 * JobStatusCache. A job past its auto-stop time is sent to stopping, a job whose current robot
 * agent is not healthy is failed, and a job past its running timeout is marked run-timeout. The
 * checks run in that order and each returns once it applies, so auto-stop wins even when the agent
 * is down. This task does not ask for a lock.
 */
package ysq.rpac.rpamc.common.task;

import java.util.Date;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;

import ysq.rpac.rpamc.common.enums.RedisLockKeysEnums;
import ysq.rpac.rpamc.common.enums.RpaJobStatusEnums;
import ysq.rpac.rpamc.common.message.JobQueueProducer;
import ysq.rpac.rpamc.common.status.job.core.JobStatusCache;
import ysq.rpac.rpamc.common.status.job.utils.JobStatusFullInofBuilder;
import ysq.rpac.rpamc.common.utils.DateUtils;

/**
 * RPA机器人调度-job运行检测
 */
public class RpaOvertimeRunningTask extends AbstractRpaOvertimeTask {

    private JobStatusCache jobStatusCache = JobStatusCache.getInstance();

    private JobQueueProducer jobQueueProducer = JobQueueProducer.getInstance();

    @Override
    protected boolean needLock() {
        return false;
    }

    @Override
    protected String getLockKey() {
        return RedisLockKeysEnums.KEY_HEAD.getKey() + RequestContext.get().getAccountId() + RedisLockKeysEnums.KEY_SPLIT_LOCK.getKey() + RedisLockKeysEnums.OVERTIME_RUNNING.getKey();
    }

    @Override
    protected boolean hasLock() {
        return tryLock();
    }

    @Override
    protected void initStatus() {
        this.status = RpaJobStatusEnums.RUNNING.getCode();
    }

    @Override
    protected void doJobStatus(DynamicObject oneJob, Date now) {
        try {
            Long jobId = oneJob.getLong("id");
            Date jobTime = oneJob.getDate("ysq_job_time");
            if(null != oneJob.get("ysq_start_time")) {
                jobTime = oneJob.getDate("ysq_start_time");
            }
            if(jobTime == null) {
                jobTime = oneJob.getDate("createtime");
            }
            String jobNo = oneJob.getString("ysq_job_no");
            int autoStopTime = oneJob.getInt("ysq_auto_stop_time");
            int runningTimeout = oneJob.getInt("ysq_running_timeout");

            // Runtime is counted in seconds from ysq_start_time, else ysq_job_time, else
            // createtime, up to now.
            long jobRunSecond = DateUtils.getIntervals(DateUtils.getNow(), jobTime);
            // Zero disables auto-stop. The limit is in minutes and must be strictly exceeded: with
            // 30, a job at 1800 seconds keeps running and one at 1801 seconds is sent to stopping.
            if(autoStopTime != 0) {
                if(jobRunSecond > autoStopTime * 60) {
                    // Unlike the failure and timeout records below, this one sets no end time.
                    JobStatusFullInofBuilder builder = JobStatusFullInofBuilder.newBuilder(jobId, jobNo, RpaJobStatusEnums.STOPPING.getCode(), now);
                    builder.runTimeSec(jobRunSecond);
                    jobStatusCache.chacheStatus(builder.build(), this.getClass().getName());

                    log.info("自动停止状态修改成功");
                    return;
                }
            }

            if(!agentIsOk(oneJob.getString("ysq_curr_robot_no"))) {
                JobStatusFullInofBuilder builder = JobStatusFullInofBuilder.newBuilder(jobId, jobNo, RpaJobStatusEnums.FAILED.getCode(), now);
                builder.endTime(now);
                builder.runTimeSec(jobRunSecond);
                jobStatusCache.chacheStatus(builder.build(), this.getClass().getName());
                return;
            }

            // Same rule as auto-stop: the limit is in minutes, must be strictly exceeded, and 0
            // disables it.
            if(runningTimeout != 0 && jobRunSecond > runningTimeout * 60) {
                JobStatusFullInofBuilder builder = JobStatusFullInofBuilder.newBuilder(jobId, jobNo, RpaJobStatusEnums.RUN_OUTTIME.getCode(), now);
                builder.endTime(now);
                builder.runTimeSec(jobRunSecond);
                jobStatusCache.chacheStatus(builder.build(), this.getClass().getName());
                log.info("正在运行超时状态修改成功");
                return;
            }
        } catch (Exception e) {
            // Any error while checking this job is logged as a warning and not rethrown.
            log.warn(e);
        }
    }
}
