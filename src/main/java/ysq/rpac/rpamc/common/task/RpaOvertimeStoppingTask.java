/*
 * Checks stopping RPA jobs and marks a job failed through JobStatusCache when the agent of its
 * current robot is not healthy. A job whose agent is fine keeps its status. The failure record
 * carries the end time and the seconds elapsed since the job's reference time. This task does not
 * ask for a lock.
 */
package ysq.rpac.rpamc.common.task;

import java.util.Date;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

import ysq.rpac.rpamc.common.enums.RedisLockKeysEnums;
import ysq.rpac.rpamc.common.enums.RpaJobStatusEnums;
import ysq.rpac.rpamc.common.message.JobQueueProducer;
import ysq.rpac.rpamc.common.status.job.core.JobStatusCache;
import ysq.rpac.rpamc.common.status.job.utils.JobStatusFullInofBuilder;
import ysq.rpac.rpamc.common.utils.DateUtils;

/**
 * RPA机器人调度-job停止超时
 */
public class RpaOvertimeStoppingTask extends AbstractRpaOvertimeTask {
    /**
     * Logger bound to this class; doJobStatus reports its errors through it.
     */
    private final Log log = LogFactory.getLog(this.getClass());
    private JobStatusCache jobStatusCache = JobStatusCache.getInstance();

    private JobQueueProducer jobQueueProducer = JobQueueProducer.getInstance();

    @Override
    protected boolean needLock() {
        return false;
    }

    @Override
    protected String getLockKey() {
        return RedisLockKeysEnums.KEY_HEAD.getKey() + RequestContext.get().getAccountId() + RedisLockKeysEnums.KEY_SPLIT_LOCK.getKey() + RedisLockKeysEnums.OVERTIME_STOPPING.getKey();
    }

    @Override
    protected boolean hasLock() {
        return tryLock();
    }

    @Override
    protected void initStatus() {
        this.status = RpaJobStatusEnums.STOPPING.getCode();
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

            // Seconds from ysq_start_time, else ysq_job_time, else createtime, up to now, written
            // as the runtime on the failure record.
            long jobRunSecond = DateUtils.getIntervals(DateUtils.getNow(), jobTime);

            String currNo = oneJob.getString("ysq_curr_robot_no");
            // Only agent health is checked in this pass; no time limit applies to stopping jobs
            // here.
            if(!agentIsOk(currNo)) {
                JobStatusFullInofBuilder builder = JobStatusFullInofBuilder.newBuilder(jobId, jobNo, RpaJobStatusEnums.FAILED.getCode(), now);
                builder.endTime(now);
                builder.runTimeSec(jobRunSecond);
                // Like the running check's failure record, this one carries both end time and
                // runtime.
                jobStatusCache.chacheStatus(builder.build(), this.getClass().getName());
            }
        } catch (Exception e) {
            // Errors are logged as warnings and not rethrown.
            log.warn(e);
        }
    }

}
