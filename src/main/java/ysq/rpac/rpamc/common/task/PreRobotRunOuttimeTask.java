/*
 * Scans every robot waiting-area entry, fails jobs that have stayed ten minutes or longer, and
 * puts younger entries back. For each key it takes a distributed lock on that robot's heartbeat
 * key and pops the job. It then either pushes the job back unchanged, or records a FAILED status
 * with the robot and pending time through JobStatusCache. needLock returns false; concurrency is
 * guarded per robot by the lock taken inside the loop. An exception on one key is logged and the
 * scan moves on to the next key.
 */
package ysq.rpac.rpamc.common.task;

import java.util.Date;
import java.util.Set;

import kd.bos.context.RequestContext;
import kd.bos.dlock.DLock;

import ysq.rpac.rpamc.common.enums.RedisKeyItemsEnums;
import ysq.rpac.rpamc.common.enums.RedisLockKeysEnums;
import ysq.rpac.rpamc.common.enums.RpaJobStatusEnums;
import ysq.rpac.rpamc.common.message.RobotPendingJobProducer;
import ysq.rpac.rpamc.common.message.model.JobQueueBean;
import ysq.rpac.rpamc.common.status.job.core.JobStatusCache;
import ysq.rpac.rpamc.common.status.job.model.JobStatusFullInfoVO;
import ysq.rpac.rpamc.common.status.job.utils.JobStatusFullInofBuilder;
import ysq.rpac.rpamc.common.utils.DateUtils;

/**
 * @Description 
 * 机器人等待区中停留时间过长的任务
 * 将缓存中的job直接置为失败
 */
public class PreRobotRunOuttimeTask extends AbstractRpaTask {
	/** 十分钟超时 */
	private static final long TEN_MIN_MILLIS = 60 * 10 * 1000;
	
	private RobotPendingJobProducer robotPendingJobProducer = RobotPendingJobProducer.getInstance();
	private JobStatusCache jobStatusCache = JobStatusCache.getInstance();

	@Override
	protected boolean needLock() {
		return false;
	}
	@Override
	protected String getLockKey() {
		return RedisLockKeysEnums.KEY_HEAD.getKey() + RequestContext.get().getAccountId() + RedisLockKeysEnums.KEY_SPLIT_LOCK.getKey() + RedisLockKeysEnums.ROBOT_RUNOUT_TIME.getKey();
	}
	@Override
	protected boolean hasLock() {
		return this.tryLock();
	}
	@Override
    protected void realDoThread() {
        log.info("PreRobotRunOuttime check start...");
        // 1-获取所有等待区key
        Set<String> robotPendKeys = this.robotPendingJobProducer.listKeys();
        // One timestamp serves the whole scan, both for the age check and for every recorded
        // status time.
        Date now = new Date();
        for (String key : robotPendKeys) {
            DLock lock = null;
            try {
                // Keys are split on KEY_SPLIT; segment 2 is the agent number and segment 3 the job
                // number.
                String[] keyArr = key.split(RedisKeyItemsEnums.KEY_SPLIT.getKey());
                if (keyArr.length < 3) {
                    continue;
                }
                // 机器人编号
                String agentNo = keyArr[2];
                // 任务编号
                String jobNo = keyArr[3];
                // redis锁-机器
                lock = DLock.create(RedisLockKeysEnums.KEY_HEAD.getKey() + RequestContext.get().getAccountId()
                            + RedisLockKeysEnums.KEY_SPLIT_LOCK.getKey()
                            + RedisLockKeysEnums.ROBOT_HEART_HEAD.getKey() + agentNo);
                // If the robot's lock is held elsewhere, this entry is skipped for this run and
                // left in the waiting area.
                if (lock.tryLock()) {
                    JobQueueBean cacheJob = this.robotPendingJobProducer.popJob(agentNo, jobNo);
                    if (null == cacheJob) {
                        // continue still runs the finally block, so the lock is released on this
                        // path.
                        continue;
                    }
                    // 取任务在机器人等待区的缓存时间
                    String cacheTimeStr = cacheJob.getRobotPendingPutTime();
                    // 解析缓存时间
                    Date cacheTime = DateUtils.parseDate(cacheTimeStr);
                    String robotName = cacheJob.getRobotName();
                    // TEN_MIN_MILLIS is 60 * 10 * 1000 = 600000 milliseconds,
                    // ten minutes, matching the getTime() difference.
                    if (null != cacheTime && (now.getTime() - cacheTime.getTime()) < PreRobotRunOuttimeTask.TEN_MIN_MILLIS) {
                        // A younger entry, for example one put four minutes ago, is pushed back
                        // with the same bean; a null put time skips this branch and the job is
                        // failed.
                        this.robotPendingJobProducer.pushJob(agentNo, robotName, jobNo, cacheJob, null);
                        continue;
                    }
                    // 缓存失效，状态为FAILED
                    // cache job status information[fullinfo]
                    JobStatusFullInofBuilder builder = JobStatusFullInofBuilder.newBuilder(
                            cacheJob.getJobId(), cacheJob.getJobNo(), RpaJobStatusEnums.FAILED.getCode(), now);
                    // The start time is set to now, not to the moment the job entered the waiting
                    // area.
                    builder.currRobotNo(agentNo)
                            .currRobotName(robotName)
                            .startTime(now);
                    // 取任务激活时间
                    Date jobTime = cacheJob.getJobTime();
                    if (null != jobTime) {
                        // Pending time is the interval from the job's activation time to now,
                        // computed on copies of both dates.
                        long seconds = DateUtils.getIntervals(new Date(now.getTime()), new Date(jobTime.getTime()));
                        builder.pendingTime(seconds);
                    }
                    // cache job status information[redis]
                    JobStatusFullInfoVO fullInfo = builder.build();
                    this.jobStatusCache.chacheStatus(fullInfo, this.getClass().getName());
                }
            } catch (Exception e) {
                log.warn(e);
            } finally {
                // lock is null only when the key was skipped before the lock was created or
                // creation threw; every other path, including continue, ends here.
                if (lock != null) {
                    lock.unlock();
                    lock.close();
                }
            }
        }
        log.info("PreRobotRunOuttimeJob end...");
    }

}
