/*
 * Moves job-start records from a per-account Redis list into the local job status cache as RUNNING
 * status entries, carrying robot number, robot alias, start time and pending duration. Each record
 * counts an attempt on entry. A failed record is pushed back to the list tail, and it is dropped
 * once its count passes `MAX_FAILED_TIMES`.
 */
package ysq.rpac.rpamc.common.task;

import java.util.Date;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.serialization.SerializationUtils;

import ysq.rpac.rpamc.common.cache.RedisCache;
import ysq.rpac.rpamc.common.enums.RedisKeyItemsEnums;
import ysq.rpac.rpamc.common.enums.RedisLockKeysEnums;
import ysq.rpac.rpamc.common.enums.RpaJobStatusEnums;
import ysq.rpac.rpamc.common.status.job.core.JobStatusCache;
import ysq.rpac.rpamc.common.status.job.model.JobStatusCacheBean;
import ysq.rpac.rpamc.common.status.job.model.JobStatusFullInfoVO;
import ysq.rpac.rpamc.common.status.job.utils.JobStatusFullInofBuilder;
import ysq.rpac.rpamc.common.utils.DateUtils;

//local状态更新线程
//将状态更新到本地缓存中。
public class JobStatusCacheTask extends AbstractRpaTask {

	/**
	 * Compared after the count is raised on entry, so a record is dropped once its count exceeds
	 * 10.
	 */
	private static final Integer MAX_FAILED_TIMES = 10;

	private RedisCache redisCache = RedisCache.getInstance();

	private JobStatusCache jobStatusCache = JobStatusCache.getInstance();

	private boolean isContinute = true;

	@Override
	protected boolean needLock() {
		return true;
	}

	@Override
	protected String getLockKey() {
		return RedisLockKeysEnums.KEY_HEAD.getKey() + RequestContext.get().getAccountId() + RedisLockKeysEnums.KEY_SPLIT_LOCK.getKey()
				+ RedisLockKeysEnums.JOB_STATUS_CACHE.getKey();
	}

	@Override
	protected boolean hasLock() {
		return tryLock();
	}

	@Override
	protected void realDoThread() {
		// A record that keeps failing is pushed back onto this same list, so the loop continues
		// until that record succeeds or passes the failure limit.
		while (redisCache.listNum(RedisKeyItemsEnums.JOB_STATUS_CACHE_DATAKEY_H.getKey()) > 0) {
			changeStatusThread();
		}
	}

	public void changeStatusThread() {

		JobStatusCacheBean cacheBean = redisCache.pop(RedisKeyItemsEnums.JOB_STATUS_CACHE_DATAKEY_H.getKey(),
				JobStatusCacheBean.class);

		Long jobId = cacheBean.getJobId();
		String jobNo = cacheBean.getJobNo();
		String extendAgentNo = cacheBean.getExtendAgentNo();
		String agentAlias = cacheBean.getAgentAlias();
		Date jobTime = cacheBean.getJobTime();
		// The record's start time serves as the status time, the start time and the end point of
		// the pending interval.
		Date now = cacheBean.getStartTime();

		// 进入时累计失败次数，未成功且未超过上限时重新放回队列，成功了 不再加入队列。
		cacheBean.addFailedTimes();
		int failedTimes = cacheBean.getFailedTimes();
		boolean isSuccess = false;
		try {
			if (failedTimes > MAX_FAILED_TIMES) {
				return;
			}

			JobStatusFullInofBuilder builder = JobStatusFullInofBuilder.newBuilder(jobId, jobNo,
					RpaJobStatusEnums.RUNNING.getCode(), now);

			builder.currRobotNo(extendAgentNo).currRobotName(agentAlias).startTime(now);
			// Pending time is set only when the job time is known; otherwise the entry has none.
			if (null != jobTime) {
				long seconds = DateUtils.getIntervals(new Date(now.getTime()), new Date(jobTime.getTime()));
				builder.pendingTime(seconds);
			}

			JobStatusFullInfoVO fullInfo = builder.build();

			// The class name is passed as the source of this status entry.
			jobStatusCache.chacheStatus(fullInfo, this.getClass().getName());

			isSuccess = true;
		} catch (Exception e) {
			log.warn(e);
		} finally {
			// The early return above still reaches this block, but its count is then over the
			// limit, so nothing is pushed back; successful records are never pushed back.
			if (failedTimes <= MAX_FAILED_TIMES && (!isSuccess)) {
				// 回写进redis
				redisCache.rightPush(RedisKeyItemsEnums.JOB_STATUS_CACHE_DATAKEY_H.getKey(),
						SerializationUtils.toJsonString(cacheBean));
			}
		}

	}
}
