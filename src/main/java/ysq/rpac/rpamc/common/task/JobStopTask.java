/*
 * Drains a Redis list of stop requests; each request names an extended agent number and,
 * optionally, a job number to leave alone. For each request it marks the other RUNNING jobs on
 * that agent as FAILED and the STOPPING jobs as STOPPED. realDoThread keeps popping while the list
 * is non-empty, and doStopJob records each new status through JobStatusCache instead of saving job
 * rows directly. A request that throws goes back onto the same list with its raised attempt count,
 * so it is retried until the count passes MAX_FAILED_TIMES.
 */
package ysq.rpac.rpamc.common.task;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

import org.apache.commons.lang3.StringUtils;

import ysq.rpac.rpamc.common.cache.RedisCache;
import ysq.rpac.rpamc.common.constant.YsqRpaJobConstant;
import ysq.rpac.rpamc.common.enums.RedisKeyItemsEnums;
import ysq.rpac.rpamc.common.enums.RedisLockKeysEnums;
import ysq.rpac.rpamc.common.enums.RpaJobStatusEnums;
import ysq.rpac.rpamc.common.status.job.core.JobStatusCache;
import ysq.rpac.rpamc.common.status.job.model.JobStatusFullInfoVO;
import ysq.rpac.rpamc.common.status.job.model.JobStopBean;
import ysq.rpac.rpamc.common.status.job.utils.JobStatusFullInofBuilder;
import ysq.rpac.rpamc.common.utils.DateUtils;

/**
 * @Description 停止任务
 */
public class JobStopTask extends AbstractRpaTask {
	/**停止最大失败次数*/
	private static final Integer MAX_FAILED_TIMES = 10;
	private boolean isContinute = true;

	private RedisCache redisCache = RedisCache.getInstance();
	private JobStatusCache jobStatusCache = JobStatusCache.getInstance();

	@Override
	protected boolean needLock() {
		return true;
	}
	@Override
	protected String getLockKey() {
		// The key joins the head prefix, the current account id and the job-stop suffix, so the
		// lock is scoped per account.
		return RedisLockKeysEnums.KEY_HEAD.getKey() + RequestContext.get().getAccountId() + RedisLockKeysEnums.KEY_SPLIT_LOCK.getKey() + RedisLockKeysEnums.JOB_STOP.getKey();
	}
	@Override
	protected boolean hasLock() {
		return this.tryLock();
	}
	@Override
	protected void realDoThread() {
		// JobStopBean: ( extendAgentNo, jobNo(表示不需要停止的任务) )
		while(this.redisCache.listNum(RedisKeyItemsEnums.JOB_STOP_CACHE_H.getKey()) > 0) {
			// Each call pops one entry, and a failed entry is pushed back, so this same loop can
			// pick it up again before the list empties.
			this.doStopJob();
		}
	}

    public void doStopJob() {
    	JobStopBean cacheBean = this.redisCache.pop(RedisKeyItemsEnums.JOB_STOP_CACHE_H.getKey(), JobStopBean.class);
    	
    	String extendAgentNo = cacheBean.getExtendAgentNo();
    	String jobNo = cacheBean.getJobNo();
    	
		// The counter is raised before any work, so it counts attempts. The first pop gives 1; an
		// entry popped for the eleventh time gives 11, which exceeds 10, so it is dropped.
		cacheBean.addFailedTimes();
		int failedTimes = cacheBean.getFailedTimes();
		boolean isSuccess = false;
    	try {
			// 不允许停止次数过多的case
			if (failedTimes > MAX_FAILED_TIMES) {
				// isSuccess stays false here, but the finally guard also checks failedTimes, so
				// the entry is not pushed back.
				return;
			}
			// 将执行中的任务标记为失败，正在停止的任务标记为已停止
			List<QFilter> filterList = new ArrayList<QFilter>();
			// agentExtendNo
			filterList.add(new QFilter("ysq_curr_robot_no", "=", extendAgentNo));
			// jobNo
			if(StringUtils.isNotEmpty(jobNo)) {
				// A non-empty jobNo is excluded from the query, so that job keeps its current
				// status.
				filterList.add(new QFilter("ysq_job_no", "!=", jobNo));
			}
			// RUNNING or STOPPING
			QFilter statusFilter = new QFilter("ysq_status", "=", RpaJobStatusEnums.RUNNING.getCode())
					.or("ysq_status", "=", RpaJobStatusEnums.STOPPING.getCode());
			filterList.add(statusFilter);

    		QFilter[] filters = new QFilter[filterList.size()];
    		for(int i = 0; i < filterList.size(); i++) {
    			filters[i] = filterList.get(i);
    		}

    		// The filters are combined as AND, with the two statuses joined as an OR inside a
    		// single filter, so only RUNNING or STOPPING jobs on this agent are loaded.
    		DynamicObject[] jobList = BusinessDataServiceHelper.load("ysq_rpa_job", YsqRpaJobConstant.selAllFileds(), filters);
    		Timestamp now = DateUtils.getTimestamp();
    		for (DynamicObject rpaJob : jobList) {
				// jobCacheEntity-任务状态
				String newStatus = null;
				// Because the query matched only these two statuses, newStatus is set on every
				// iteration.
				if (RpaJobStatusEnums.RUNNING.getCode().equals(rpaJob.getString("ysq_status"))) {
					newStatus = RpaJobStatusEnums.FAILED.getCode();
				} else if (RpaJobStatusEnums.STOPPING.getCode().equals(rpaJob.getString("ysq_status"))) {
					newStatus = RpaJobStatusEnums.STOPPED.getCode();
				}
				JobStatusFullInofBuilder fullInfoBuilder =
						JobStatusFullInofBuilder.newBuilder(rpaJob.getLong("id"), rpaJob.getString("ysq_job_no"), newStatus, now);
				// jobCacheEntity-运行次数
				Integer runTimes = rpaJob.getInt("ysq_run_times");
				// A null stored count is recorded as 0 rather than 1; otherwise the stored count
				// plus one is used, so 3 becomes 4.
				fullInfoBuilder.runTimes(runTimes == null ? 0 : (runTimes += 1));

				Date startTime = rpaJob.getDate("ysq_start_time");
				// Run time is measured from the stored start time to the shared now value, which
				// is also used as the end time, so every job in one request gets the same end
				// timestamp.
				long runTimeSec = DateUtils.getIntervals(now, startTime);
				fullInfoBuilder.runTimeSec(runTimeSec);
				fullInfoBuilder.endTime(now);

				// cache job status information[redis]
				JobStatusFullInfoVO fullInfo = fullInfoBuilder.build();
				this.jobStatusCache.chacheStatus(fullInfo, this.getClass().getName());
    		}
    		// This is set only after every matched job has been cached, so an exception partway
    		// through requeues the whole request.
    		isSuccess = true;
    	} catch (Exception e) {
    		log.warn(e);
        } finally {
        	// 未处理成功且失败次数未超限时，重新放回队列重试
			if (failedTimes <= MAX_FAILED_TIMES && !isSuccess) {
				// The bean is serialized with its raised counter, so the next pop continues
				// counting from this attempt.
				this.redisCache.rightPush(RedisKeyItemsEnums.JOB_STOP_CACHE_H.getKey(), SerializationUtils.toJsonString(cacheBean));
			}
        }
    }

}
