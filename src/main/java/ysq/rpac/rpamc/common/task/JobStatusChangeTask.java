/*
 * Applies queued status changes from the job status cache to `ysq_rpa_job` rows. Each of
 * `JobStatusConfigs.threadNum` cache queues is drained in turn. For every entry the stored row is
 * loaded and checked for whether the transition from its stored status is allowed, and the
 * non-null fields are written. When the status pair qualifies, an `RPA_status_event` is triggered.
 * An entry whose processing throws is handed back to the cache through `cacheRedo`.
 */
package ysq.rpac.rpamc.common.task;

import com.alibaba.fastjson.JSONObject;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.servicehelper.workflow.EventServiceHelper;

import org.apache.commons.lang3.StringUtils;

import ysq.rpac.rpamc.common.enums.RedisLockKeysEnums;
import ysq.rpac.rpamc.common.enums.RpaJobStatusEnums;
import ysq.rpac.rpamc.common.message.JobQueueProducer;
import ysq.rpac.rpamc.common.model.RpaJobVO;
import ysq.rpac.rpamc.common.status.job.core.JobStatusCache;
import ysq.rpac.rpamc.common.status.job.model.JobStatusFullInfoVO;
import ysq.rpac.rpamc.common.status.job.utils.JobStatusConfigs;

//client状态更新线程
public class JobStatusChangeTask extends AbstractRpaTask {

	private JobStatusCache jobStatusCache;

	private JobQueueProducer jobQueueProducer;

	public JobStatusChangeTask() {
		this.jobStatusCache = JobStatusCache.getInstance();
		this.jobQueueProducer = JobQueueProducer.getInstance();
	}

	@Override
	protected boolean needLock() {
		return true;
	}

	@Override
	protected String getLockKey() {
		// The lock is per account and uses the job-runner entry, so one instance per account
		// applies status changes.
		return RedisLockKeysEnums.KEY_HEAD.getKey() + RequestContext.get().getAccountId() + RedisLockKeysEnums.KEY_SPLIT_LOCK.getKey()
				+ RedisLockKeysEnums.JOB_RUNNER.getKey();
	}

	@Override
	protected boolean hasLock() {
		return tryLock();
	}

	@Override
	protected void realDoThread() {
		// 逐个处理num个队列
		for (int i = 0; i < JobStatusConfigs.threadNum; i++) {
			// Queues are processed one after another in this single thread, each until it yields
			// null.
			realDo(i);
		}
	}

	public void realDo(Integer threadId) {
		JobStatusFullInfoVO fullInfo = null;
		do {
			fullInfo = jobStatusCache.popCahche(threadId);
			if (null == fullInfo) {
				log.info("队列{}的数据已处理完", threadId);
				// `continue` in a do-while jumps to the loop condition, which a null entry fails,
				// so this ends the current queue.
				continue;
			} else {
				try {
					boolean isMysql = true;
					DynamicObject rpaJobDb = BusinessDataServiceHelper.loadSingle(fullInfo.getId(),
							"ysq_rpa_job");

					// An entry whose row is missing is logged and skipped without requeuing.
					if (null == rpaJobDb) {
						log.info("mysql中该任务id:{}, jobNo:{}不存在", fullInfo.getId(), fullInfo.getJobNo());
						isMysql = false;
					}
					// 比较状态前后位置
					// 只改变db里的状态，执行的机器人信息等,忽略缓存数据，
					if (null != rpaJobDb) {
						changeStatus(rpaJobDb, fullInfo, isMysql);
					}
				} catch (Exception e) {
					log.warn("状态切换处理异常，放回队列", e);
					jobStatusCache.cacheRedo(threadId, fullInfo);
				}
			}
		} while (null != fullInfo);
	}

	private void changeStatus(DynamicObject hisJob, JobStatusFullInfoVO newJob, boolean isMysql) {

		String operType = newJob.getOperType();

		// 区分状态变更原由
		if (RpaJobVO.OPER_TYPE_CLIENT.equals(hisJob.getString("ysq_result_change_type"))
				&& (!RpaJobVO.OPER_TYPE_CLIENT.equals(operType))) {
			// 如果当前状态是从客户端传过来 && 本次操作 不是客户端上传 则不处理 。
			return;
		}

		// A fresh object carrying only the id and the fields set below, so only those fields are
		// written.
		DynamicObject updateJob = BusinessDataServiceHelper.newDynamicObject("ysq_rpa_job");
		updateJob.set("id", hisJob.getLong("id"));

		String jobNo = newJob.getJobNo();
		String hisStatus = hisJob.getString("ysq_status");
		String newStatus = newJob.getStatus();
		log.info("任务id：{}，jobNO:{}要从{}状态改成{}状态。修改时间：{}", newJob.getId(), newJob.getJobNo(), hisStatus, newStatus,
				newJob.getModifyTime().getTime());
		// 更新 唯一键信息
		updateJob.set("ysq_job_no", jobNo);

		// ---------当前修改状态 为：RUNNING 运行中
		updateJob.set("ysq_status", newStatus);
		// RUNNING is accepted only from PENDING, CANCELLED or PEND_OUTTIME.
		if (RpaJobStatusEnums.RUNNING.getCode().equals(newStatus)) {
			// 只处理PEND状态
			if (RpaJobStatusEnums.PENDING.getCode().equals(hisStatus)
					|| RpaJobStatusEnums.CANCELLED.getCode().equals(hisStatus)
					|| RpaJobStatusEnums.PEND_OUTTIME.getCode().equals(hisStatus)) {
				updateStatus(updateJob, newJob, hisStatus, isMysql);
			}
			// --------传当前状态 为：STOPPING 停止中
		} else if (RpaJobStatusEnums.STOPPING.getCode().equals(newStatus)) {
			// 只处理执行中的任务 停止中的任务一定是执行中，必须要是严格的这样。不然有问题
			if (RpaJobStatusEnums.RUNNING.getCode().equals(hisStatus)) {
				// 加入到停止任务hash中
				jobQueueProducer.addJobStopping(new RpaJobVO().fromDynamicObject(hisJob));

				// STOPPING is accepted only from RUNNING, and the job, built from the stored row,
				// is registered as stopping first.
				updateStatus(updateJob, newJob, hisStatus, isMysql);
			}
			// --------传当前状态 为：SUCCESS 成功
		} else if (RpaJobStatusEnums.SUCCESS.getCode().equals(newStatus)) {
			// 不过滤
			updateStatus(updateJob, newJob, hisStatus, isMysql);
			// --------传当前状态 为：FALIED 失败
		} else if (RpaJobStatusEnums.FAILED.getCode().equals(newStatus)) {
			// 旧状态不能为：成功
			if (!RpaJobStatusEnums.SUCCESS.getCode().equals(hisStatus)) {
				updateStatus(updateJob, newJob, hisStatus, isMysql);
			}
			// --------传当前状态 为：STOPPED 已停止
		} else if (RpaJobStatusEnums.STOPPED.getCode().equals(newStatus)) {
			// 旧状态不能为：成功
			if (!RpaJobStatusEnums.SUCCESS.getCode().equals(hisStatus)) {
				// 返回任务停止状态
				jobQueueProducer.returnJobStopping(jobNo);

				// STOPPED is accepted unless the job already succeeded, and the job's stopping
				// entry is returned by job number.
				updateStatus(updateJob, newJob, hisStatus, isMysql);
			}
			// --------传当前状态 为：CANCELLED 已取消
		} else if (RpaJobStatusEnums.CANCELLED.getCode().equals(newStatus)) {
			// 前状态只能为PENG
			if (RpaJobStatusEnums.PENDING.getCode().equals(hisStatus)) {
				// 从队列中移除
				jobQueueProducer.removeJob(jobNo);

				// CANCELLED and PEND_OUTTIME are accepted only from PENDING, and the job is
				// removed from the queue first.
				updateStatus(updateJob, newJob, hisStatus, isMysql);
			}
			// --------传当前状态 为：PEND_OUTTIME 排队超时
		} else if (RpaJobStatusEnums.PEND_OUTTIME.getCode().equals(newStatus)) {
			// 前状态只能为PENG
			if (RpaJobStatusEnums.PENDING.getCode().equals(hisStatus)) {
				// 从队列中移除
				jobQueueProducer.removeJob(jobNo);

				updateStatus(updateJob, newJob, hisStatus, isMysql);
			}
			// --------传当前状态 为：RUN_OUTTIME 执行超时
		} else if (RpaJobStatusEnums.RUN_OUTTIME.getCode().equals(newStatus)) {
			// 这些状态 不再改变。说明 状态已经稳定了
			/**
			 * 成功 失败 已停止 停止中
			 */
			if (!RpaJobStatusEnums.SUCCESS.getCode().equals(hisStatus)
					&& (!RpaJobStatusEnums.STOPPED.getCode().equals(hisStatus))
					&& (!RpaJobStatusEnums.FAILED.getCode().equals(hisStatus))
					&& (!RpaJobStatusEnums.STOPPING.getCode().equals(hisStatus))) {
				// RUN_OUTTIME is ignored once the job is SUCCESS, STOPPED, FAILED or STOPPING.
				updateStatus(updateJob, newJob, hisStatus, isMysql);
			}
		}

		// Reads the status from `updateJob`, which holds the new status even when no branch saved
		// it; each pair that `isSendDataKd` accepts is also a pair the branches above save.
		setStatusToKD(hisStatus, updateJob.getString("ysq_status"), updateJob);
	}

	private void updateStatus(DynamicObject updateJob, JobStatusFullInfoVO newJob, String hisStatus, boolean isMysql) {
		// 更新mysql
		if (isMysql) {
			// Null fields are skipped, so values already stored in the row are kept.
			if (null != newJob.getCurrRobotNo()) {
				updateJob.set("ysq_curr_robot_no", newJob.getCurrRobotNo());
			}
			if (null != newJob.getCurrRobotName()) {
				updateJob.set("ysq_curr_robot_name", newJob.getCurrRobotName());
			}
			if (null != newJob.getPendingTime()) {
				updateJob.set("ysq_pending_time", newJob.getPendingTime());
			}
			if (null != newJob.getStartTime()) {
				updateJob.set("ysq_start_time", newJob.getStartTime());
			}
			if (null != newJob.getEndTime()) {
				updateJob.set("ysq_end_time", newJob.getEndTime());
			}
			if (null != newJob.getRunTimes()) {
				updateJob.set("ysq_run_times", newJob.getRunTimes());
			}
			if (null != newJob.getRunTimeSec()) {
				updateJob.set("ysq_run_time_sec", newJob.getRunTimeSec());
			}
			if (null != newJob.getDescription()) {
				updateJob.set("ysq_description", newJob.getDescription());
			}
			if (null != newJob.getExceptionName()) {
				updateJob.set("ysq_exception_name", newJob.getExceptionName());
			}
			// 异常内容 往数据中 存
			String excContent = newJob.getExceptionContent();
			if (StringUtils.isNotBlank(excContent)) {
				// Content is cut to its first 40000 characters, e.g. a 50000-character trace keeps
				// 40000; blank content is not written.
				if (excContent.length() > 40000) {
					excContent = excContent.substring(0, 40000);
				}
				updateJob.set("ysq_exception_content_tag", excContent);
			}
			if (null != newJob.getRobotStartTime()) {
				updateJob.set("ysq_robot_start_time", newJob.getRobotStartTime());
			}
			if (null != newJob.getRobotEndTime()) {
				updateJob.set("ysq_robot_end_time", newJob.getRobotEndTime());
			}
			// 更改方
			if (null != newJob.getOperType()) {
				// Recording who made the change drives the client-precedence check at the start of
				// `changeStatus` for later updates.
				updateJob.set("ysq_result_change_type", newJob.getOperType());
			}

			SaveServiceHelper.update(updateJob);
			log.info("任务id：{}，jobNO:{}要从{}状态改成{}状态。修改时间：{}。修改成功。", updateJob.getLong("id"),
					updateJob.getString("ysq_job_no"), hisStatus,
					updateJob.getString("ysq_status"), newJob.getModifyTime().getTime());
		}

	}

	// 状态变更满足条件时 传值到金蝶流程触发事件
	private void setStatusToKD(String hisStatus, String newStatus, DynamicObject updateJob) {
		try {
			if (!isSendDataKd(hisStatus, newStatus)) {
				return;
			}
			// The row is reloaded because `updateJob` holds only the id and changed fields, not
			// the process name and version.
			DynamicObject job = BusinessDataServiceHelper.loadSingle(updateJob.getString("id"),
					"ysq_rpa_job");
			String rpa_processname = job.getString("ysq_proc_name");
			String rpa_processversion = job.getString("ysq_proc_ver");
			String rpa_taskid = updateJob.getString("id");
			String rpa_status = newStatus;
			JSONObject data = new JSONObject();
			data.put("rpa_processname", rpa_processname);
			data.put("rpa_processversion", rpa_processversion);
			data.put("rpa_taskid", rpa_taskid);
			data.put("rpa_status", rpa_status);
			EventServiceHelper.triggerEventSubscribe("RPA_status_event",
					data.toJSONString());
			log.info("流程：{}，jobNO:{}要从{}状态改成{}状态。", rpa_processname,rpa_taskid, hisStatus,
					newStatus);
		} catch (Exception e) {
			// Errors are only logged, so a failed event does not requeue the already saved status
			// change.
			log.error("错误信息：{}", e);
		}
	}

	private boolean isSendDataKd(String hisStatus, String newStatus) {
		// Allowed pairs: from PENDING to RUNNING, PEND_OUTTIME, CANCELLED, SUCCESS or FAILED; from
		// RUNNING to SUCCESS, FAILED, RUN_OUTTIME or STOPPED; from RUN_OUTTIME or STOPPING to
		// STOPPED, SUCCESS or FAILED. For example, RUNNING to STOPPING returns false.
		if (RpaJobStatusEnums.PENDING.getCode().equals(hisStatus)
				&& (RpaJobStatusEnums.RUNNING.getCode().equals(newStatus)
				|| RpaJobStatusEnums.PEND_OUTTIME.getCode().equals(newStatus)
				|| RpaJobStatusEnums.CANCELLED.getCode().equals(newStatus)
				|| RpaJobStatusEnums.SUCCESS.getCode().equals(newStatus)
				|| RpaJobStatusEnums.FAILED.getCode().equals(newStatus))) {
			return true;
		} else if (RpaJobStatusEnums.RUNNING.getCode().equals(hisStatus)
				&& (RpaJobStatusEnums.SUCCESS.getCode().equals(newStatus)
				|| RpaJobStatusEnums.FAILED.getCode().equals(newStatus)
				|| RpaJobStatusEnums.RUN_OUTTIME.getCode().equals(newStatus)
				|| RpaJobStatusEnums.STOPPED.getCode().equals(newStatus))) {
			return true;
		} else if (RpaJobStatusEnums.RUN_OUTTIME.getCode().equals(hisStatus)
				&& (RpaJobStatusEnums.SUCCESS.getCode().equals(newStatus)
				|| RpaJobStatusEnums.FAILED.getCode().equals(newStatus)
				|| RpaJobStatusEnums.STOPPED.getCode().equals(newStatus))) {
			return true;
		} else if (RpaJobStatusEnums.STOPPING.getCode().equals(hisStatus)
				&& (RpaJobStatusEnums.STOPPED.getCode().equals(newStatus)
				|| RpaJobStatusEnums.SUCCESS.getCode().equals(newStatus)
				|| RpaJobStatusEnums.FAILED.getCode().equals(newStatus))) {
			return true;
		} else {
			return false;
		}
	}
}
