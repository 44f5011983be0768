/*
 * Drains a per-account Redis list of jobs to redo. While the list is non-empty, each popped job is
 * copied into a fresh PENDING job with a new job number, high priority and a run count one higher,
 * unless its run count already exceeds its retry limit. The copy is saved first to obtain its
 * database id, then handed to the job queue producer together with the change note of its process
 * version. Runs are serialized per account by the lock key below and `tryLock`. A job whose redo
 * throws is logged and not pushed back.
 */
package ysq.rpac.rpamc.common.task;

import java.util.Date;
import java.util.UUID;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

import ysq.rpac.rpamc.common.cache.RedisCache;
import ysq.rpac.rpamc.common.constant.YsqProcessVerConstant;
import ysq.rpac.rpamc.common.enums.RedisKeyItemsEnums;
import ysq.rpac.rpamc.common.enums.RedisLockKeysEnums;
import ysq.rpac.rpamc.common.enums.RpaJobStatusEnums;
import ysq.rpac.rpamc.common.message.JobQueueProducer;
import ysq.rpac.rpamc.common.model.RpaJobVO;

//任务重做线程
public class JobRedoTask extends AbstractRpaTask {

	private boolean isRunning = false;

	private boolean isContinute = true;

	private final RedisCache redisCache = RedisCache.getInstance();

	private final JobQueueProducer jobQueueProducer = JobQueueProducer.getInstance();

	public JobRedoTask() {

	}

	protected boolean needLock() {
		return true;
	}

	protected String getLockKey() {
		// Key is head + account id + separator + the redo entry, so each tenant account gets its
		// own lock and tasks of different accounts never block each other.
		return RedisLockKeysEnums.KEY_HEAD.getKey() + RequestContext.get().getAccountId() + RedisLockKeysEnums.KEY_SPLIT_LOCK.getKey()
				+ RedisLockKeysEnums.JOB_REDO.getKey();
	}

	protected boolean hasLock() {
		return tryLock();
	}

	protected void realDoThread() {
		// The list length is re-read on every pass, so jobs pushed while draining are handled in
		// the same run; the loop ends only when the list is empty.
		while (redisCache.listNum(RedisKeyItemsEnums.JOB_REDO_CACHE_H.getKey()) > 0) {
			redoJob();
		}
	}

	/**
	 * 取出一个待重做任务并重做。
	 */
	public void redoJob() {
		// Pop removes the job before processing, so a job whose `realRedo` throws (including on a
		// null run count) is dropped rather than retried.
		RpaJobVO rpaJob = redisCache.pop(RedisKeyItemsEnums.JOB_REDO_CACHE_H.getKey(), RpaJobVO.class);
		try {
			realRedo(rpaJob);
		} catch (Exception e) {
			log.warn("任务重做失败", e);
		}
	}

	private void realRedo(RpaJobVO rpaJob) {


		Integer runTimes = rpaJob.getRunTimes();
		// 执行次数 大于 执行次数上限 则 不再重做。注意这里是大于。
		if (runTimes > rpaJob.getFailTryTimes()) {
			return;
		}

		Date now = new Date();

		RpaJobVO rpaRedoJob = new RpaJobVO();

		rpaRedoJob.setWorkStatus(rpaJob.getWorkStatus());
		rpaRedoJob.setScheduleFId(rpaJob.getScheduleFId());
		rpaRedoJob.setSchName(rpaJob.getSchName());
		rpaRedoJob.setSchType(rpaJob.getSchType());

		// A new UUID makes the copy a separate job record; the job order is the current
		// millisecond time.
		rpaRedoJob.setJobNo(UUID.randomUUID().toString());
		rpaRedoJob.setJobOrder(System.currentTimeMillis());

		rpaRedoJob.setProcFid(rpaJob.getProcFid());

		// A missing job type falls back to plan type, so the copy always carries one.
		if (null != rpaJob.getJobType()) {
			rpaRedoJob.setJobType(rpaJob.getJobType());
		} else {
			rpaRedoJob.setJobType(RpaJobVO.JOB_TYPE_PLAN);
		}
		rpaRedoJob.setProduceType(rpaJob.getProduceType());

		// Current robot, start/end times and exception fields are cleared so the copy starts with
		// no run state; only the list of candidate robots carries over.
		rpaRedoJob.setCurrRobotNo(null);
		rpaRedoJob.setCurrRobotName(null);

		rpaRedoJob.setExecRobotsNo(rpaJob.getExecRobotsNo());
		rpaRedoJob.setExecRobotsNames(rpaJob.getExecRobotsNames());
		rpaRedoJob.setExecRobotsAlias(rpaJob.getExecRobotsAlias());

		rpaRedoJob.setProcCode(rpaJob.getProcCode());
		rpaRedoJob.setProcName(rpaJob.getProcName());
		rpaRedoJob.setProcFile(rpaJob.getProcFile());
		rpaRedoJob.setProcVer(rpaJob.getProcVer());
		rpaRedoJob.setPublishTime(rpaJob.getPublishTime());

		rpaRedoJob.setOrgId(rpaJob.getOrgId());
		rpaRedoJob.setOwnerUserFid(rpaJob.getOwnerUserFid());
		rpaRedoJob.setOwnerUserAlias(rpaJob.getOwnerUserAlias());

		rpaRedoJob.setDeveloperUserFid(rpaJob.getDeveloperUserFid());

		rpaRedoJob.setScheduleTime(now);
		rpaRedoJob.setJobTime(now);
		rpaRedoJob.setStatus(RpaJobStatusEnums.PENDING.getCode());

		rpaRedoJob.setPendingTimeout(rpaJob.getPendingTimeout());
		rpaRedoJob.setRunningTimeout(rpaJob.getRunningTimeout());
		rpaRedoJob.setProcHandDoMin(rpaJob.getProcHandDoMin());
		rpaRedoJob.setAutoStopTime(rpaJob.getAutoStopTime());
		rpaRedoJob.setFailTryTimes(rpaJob.getFailTryTimes());

		// `+= 1` gives the copy the old count plus one, e.g. 2 becomes 3.
		rpaRedoJob.setRunTimes(runTimes += 1);

		rpaRedoJob.setParameter(rpaJob.getParameter());
		// redo的流程的优先级 为高。

		rpaRedoJob.setPriority(RpaJobVO.JOB_PRIORITY_HIGH);
		rpaRedoJob.setDescription(null);

		rpaRedoJob.setApplyUsersFids(rpaJob.getApplyUsersFids());
		rpaRedoJob.setApplyUsersDesc(rpaJob.getApplyUsersDesc());

		rpaRedoJob.setStartTime(null);
		rpaRedoJob.setEndTime(null);
		rpaRedoJob.setExceptionName(null);
		rpaRedoJob.setExceptionContent(null);

		// 流程版本信息
		rpaRedoJob.setStudioVer(rpaJob.getStudioVer());
		rpaRedoJob.setProcVerDesc(rpaJob.getProcVerDesc());

		// 计算任务类别
		rpaRedoJob.setComJobType(rpaJob.getComJobType());

		// The change note stays null when the version row is absent or its lookup throws; a lookup
		// error is only logged at debug level and does not stop the redo.
		String proChange=null;
		// 变更说明(页面的本版内容)：直接从流程版本数据表获取
		// 根据流程版本号获取表中
		QFilter[] verFilters = {new QFilter("ysq_proc_code", "=", rpaJob.getProcCode()),
				new QFilter("ysq_proc_ver", "=", rpaJob.getProcVer())};

		DynamicObject procVer = null;
		try {
			procVer = BusinessDataServiceHelper.loadSingle("ysq_rpa_process_ver", YsqProcessVerConstant.selAllFileds(), verFilters);
		} catch (Exception e) {
			log.debug(e.getMessage());
			procVer = null;
		}
		if (null != procVer) {
			proChange = procVer.getString("ysq_pro_change");
		}


		// 保存到数据库
		DynamicObject[] jobArr = new DynamicObject[] { rpaRedoJob.buildDynamicObject() };
		// Saving before queuing lets the generated id be set as the job's fid, so the queued job
		// refers to the persisted row.
		Object[] jobs = SaveServiceHelper.save(jobArr);
		DynamicObject savedJob = (DynamicObject) jobs[0];
		rpaRedoJob.setFid(savedJob.getLong("id"));

		// 添加到队列
		jobQueueProducer.addJob(rpaRedoJob,proChange);
	}

}
