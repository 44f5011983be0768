/*
 * Scans pending RPA jobs and, for each one, measures how long it has waited and records wait
 * statistics on the job row. Jobs that have dropped out of both the job queue and the robot
 * pending-job store are re-enqueued. Jobs whose wait reaches their pending timeout are marked
 * pend-timeout through JobStatusCache. doJobStatus is the per-job entry point: it works out the
 * wait in seconds once and passes it to countWaiteTime and then doPendingOut, and each of those
 * catches and logs its own exceptions. Unlike the running and stopping checks, this task asks for
 * a lock, keyed per account.
 */
package ysq.rpac.rpamc.common.task;

import java.util.Date;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

import ysq.rpac.rpamc.common.constant.YsqProcessVerConstant;
import ysq.rpac.rpamc.common.enums.RedisLockKeysEnums;
import ysq.rpac.rpamc.common.enums.RpaJobStatusEnums;
import ysq.rpac.rpamc.common.message.JobQueueProducer;
import ysq.rpac.rpamc.common.message.RobotPendingJobProducer;
import ysq.rpac.rpamc.common.model.RpaJobVO;
import ysq.rpac.rpamc.common.status.job.core.JobStatusCache;
import ysq.rpac.rpamc.common.status.job.utils.JobStatusFullInofBuilder;
import ysq.rpac.rpamc.common.utils.DateUtils;

/**
 * RPA机器人调度-job排队超时
 */
public class RpaOvertimePendingTask extends AbstractRpaOvertimeTask {

    private JobStatusCache jobStatusCache = JobStatusCache.getInstance();

    private JobQueueProducer jobQueueProducer = JobQueueProducer.getInstance();

    @Override
    protected boolean needLock() {
        return true;
    }

    @Override
    protected String getLockKey() {
        // The key joins a fixed head, the current account id, a separator and the pending-check
        // suffix, so runs for different accounts use different locks.
        return RedisLockKeysEnums.KEY_HEAD.getKey() + RequestContext.get().getAccountId() + RedisLockKeysEnums.KEY_SPLIT_LOCK.getKey() + RedisLockKeysEnums.OVERTIME_PENDING.getKey();
    }

    @Override
    protected boolean hasLock() {
        return tryLock();
    }

    @Override
    protected void initStatus() {
        this.status = RpaJobStatusEnums.PENDING.getCode();
    }

    @Override
    protected void doJobStatus(DynamicObject oneJob, Date now) {
        // Reference time precedence: ysq_start_time when set, otherwise ysq_job_time, otherwise
        // createtime.
        Date jobTime = oneJob.getDate("ysq_job_time");
        if(null != oneJob.get("ysq_start_time")) {
            jobTime = oneJob.getDate("ysq_start_time");
        }
        if(jobTime == null) {
            jobTime = oneJob.getDate("createtime");
        }
        // The wait runs from the reference time to the current moment, in seconds, and the same
        // value feeds both the counters and the timeout check.
        long jobWaiteSecond = DateUtils.getIntervals(DateUtils.getNow(), jobTime);
        countWaiteTime(oneJob, jobWaiteSecond);

        doPendingOut(oneJob, now, jobWaiteSecond);
    }

    /**
     * 排队超时检测
     * @param oneJob rpa_job obj
     * @param now 当前时间
     * @param jobWaiteSecond 排队时长(秒)
     */
    private void doPendingOut(DynamicObject oneJob, Date now, long jobWaiteSecond){
        try {
            int pendingTimeout = oneJob.getInt("ysq_pending_timeout");
            // A timeout of 0 disables the check. The limit is in minutes: with 10, the job times
            // out once it has waited 600 seconds or more, so exactly 600 already counts.
            if(0 != pendingTimeout) {
                if(jobWaiteSecond >= pendingTimeout * 60) {
                    Long jobId = oneJob.getLong("id");
                    String jobNo = oneJob.getString("ysq_job_no");
                    JobStatusFullInofBuilder builder = JobStatusFullInofBuilder.newBuilder(jobId, jobNo, RpaJobStatusEnums.PEND_OUTTIME.getCode(), now);
                    builder.endTime(now);
                    builder.pendingTime(jobWaiteSecond);
                    // The status change goes through the cache, tagged with this class name,
                    // instead of writing the job row here.
                    jobStatusCache.chacheStatus(builder.build(), this.getClass().getName());

                    log.info("等待超时状态修改成功");
                }
            }
        } catch (Exception e) {
            log.warn(e);
        }
    }

    private void countWaiteTime(DynamicObject oneJob, long jobWaiteSecond) {
        try {
            Long jobId = oneJob.getLong("id");
            // A fresh entity is built that carries only the id and the fields set below, and that
            // is what gets passed to the update.
            DynamicObject job = BusinessDataServiceHelper.newDynamicObject("ysq_rpa_job");
            job.set("id", jobId);
            boolean needUpdate = false, doReCache = false;
            // Waits of 60 seconds or less leave the wait counter, interval and pending time
            // untouched.
            if(jobWaiteSecond > 60) {
                Integer waitTimes = oneJob.get("ysq_wait_times") == null ? 0: oneJob.getInt("ysq_wait_times");
                waitTimes++;
                job.set("ysq_wait_times", waitTimes);
                // The hour interval is stamped only on the first counted wait, when the counter
                // goes from 0 (or null) to 1.
                if(waitTimes == 1) {
                    job.set("ysq_wait_time_interval", DateUtils.getHourInterval(new Date()));
                }
                job.set("ysq_pending_time", jobWaiteSecond);
                needUpdate = true;
            }

            String jobNo = oneJob.getString("ysq_job_no");
            Integer waitNocacheTimes = oneJob.get("ysq_wait_nocache_times") == null ? 0: oneJob.getInt("ysq_wait_nocache_times");
            // The job counts as lost only when neither the job queue nor the robot pending-job
            // store holds its number.
            if(!jobQueueProducer.checkJobExist(jobNo) && !RobotPendingJobProducer.getInstance().checkHasJob(jobNo, null)){
                waitNocacheTimes++;
                // Misses must be consecutive, because any pass that finds the job resets the
                // counter to 0. With a stored count of 3, the next miss makes 4, which exceeds 3,
                // so the counter goes back to 0 and the job is re-enqueued.
                if(waitNocacheTimes > 3) {
                    job.set("ysq_wait_nocache_times", 0);
                    needUpdate = true;
                    doReCache = true;
                } else {
                    job.set("ysq_wait_nocache_times", waitNocacheTimes);
                    needUpdate = true;
                }
            } else {
                if(0 != waitNocacheTimes) {
                    job.set("ysq_wait_nocache_times", 0);
                    needUpdate = true;
                }
            }
            if(needUpdate) {
                // Saved before re-enqueueing, so the reset counter is persisted even if doReCache
                // returns early or throws.
                SaveServiceHelper.update(job);
            }
            if(doReCache) {
                doReCache(oneJob.getLong("id"), oneJob.getString("ysq_proc_code"), oneJob.getString("ysq_proc_ver"));
            }
        } catch (Exception e) {
            log.warn(e);
        }
    }

    /**
     * Reloads the job by id and re-adds it to the job queue together with the ysq_pro_change value
     * of its process version, matched on process code and version. If the job cannot be loaded,
     * nothing is enqueued. If the process version is missing, null is passed as the change value.
     */
    private void doReCache(Long id, String procCode, String procVer) {
        DynamicObject oneJob = null;
        try {
            oneJob = BusinessDataServiceHelper.loadSingle(id, "ysq_rpa_job");
        } catch (Exception e) {
            log.debug(e.getMessage());
            oneJob = null;
        }
        if(null == oneJob) {
            return;
        }

        QFilter procCodeFilter = new QFilter("ysq_proc_code", QFilter.equals, procCode);
        QFilter procVerFilter = new QFilter("ysq_proc_ver", QFilter.equals, procVer);
        QFilter[] filters = new QFilter[]{procCodeFilter, procVerFilter};
        DynamicObject processesVers = null;
        try {
            processesVers = BusinessDataServiceHelper.loadSingle("ysq_rpa_process_ver", YsqProcessVerConstant.selAllFileds(), filters);
        } catch (Exception e) {
            log.debug(e.getMessage());
            processesVers = null;
        }
        String proChange = null;
        if(null != processesVers) {
            proChange = processesVers.getString("ysq_pro_change");
        }
        jobQueueProducer.addJob(new RpaJobVO().fromDynamicObject(oneJob), proChange);
    }
}
