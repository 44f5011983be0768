/*
 * Marks agents whose last heartbeat is older than the configured timeout as offline, then closes
 * out their active jobs. It reads the timeout in seconds from CdagentConfig and loads every
 * non-studio agent whose last heartbeat is at or before now minus that timeout. Each agent is
 * saved as OFFLINE and its RobotCache entry, keyed by communication token, is refreshed. It then
 * loads that agent's RUNNING and STOPPING jobs and records FAILED or STOPPED respectively through
 * JobStatusCache, using now as both the status time and the end time.
 */
package ysq.rpac.rpamc.common.task;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

import ysq.rpac.rpamc.common.cache.RobotCache;
import ysq.rpac.rpamc.common.config.CdagentConfig;
import ysq.rpac.rpamc.common.constant.YsqAgentConstant;
import ysq.rpac.rpamc.common.constant.YsqRpaJobConstant;
import ysq.rpac.rpamc.common.enums.RedisLockKeysEnums;
import ysq.rpac.rpamc.common.enums.RoborDataStatusEnums;
import ysq.rpac.rpamc.common.enums.RobotTypeEnums;
import ysq.rpac.rpamc.common.enums.RpaJobStatusEnums;
import ysq.rpac.rpamc.common.model.CdaAgentVO;
import ysq.rpac.rpamc.common.status.job.core.JobStatusCache;
import ysq.rpac.rpamc.common.status.job.utils.JobStatusFullInofBuilder;
import ysq.rpac.rpamc.common.utils.DateUtils;

/**
 * @Description 机器人下线
 */
public class RobotOfflineTask extends AbstractRpaTask {
    /**
     * Declares its own logger, which hides the log field the other tasks use from the base class.
     */
    private final Log log = LogFactory.getLog(this.getClass());
    /**
     * A new config object is created for each task instance rather than shared.
     */
    private CdagentConfig cdagentConfig = new CdagentConfig();
	private JobStatusCache jobStatusCache = JobStatusCache.getInstance();
	private RobotCache robotCache = RobotCache.getInstance();

	@Override
	protected boolean needLock() {
		return true;
	}
	@Override
	protected String getLockKey() {
		return RedisLockKeysEnums.KEY_HEAD.getKey() + RequestContext.get().getAccountId() + RedisLockKeysEnums.KEY_SPLIT_LOCK.getKey() + RedisLockKeysEnums.ROBOT_OFFLINE.getKey();
	}
	@Override
	protected boolean hasLock() {
		return this.tryLock();
	}
	@Override
	protected void realDoThread() {
        Date now = new Date();

        // 从配置中获取cdagent网关的超时时间
        int agentTime = this.cdagentConfig.getAgentTime();
		// 如果超时期限为0，不执行超时机器人的跟踪
		if (agentTime == 0) return;

        // 1-最近心跳时间在超时期限之前的机器人
        Date heartTimeLimit = DateUtils.addSeconds(now, -agentTime);
        QFilter agentFilter = new QFilter("ysq_last_heart_time", "<=", heartTimeLimit);
        // studio类型不做处理
        QFilter agentTypeFilter = new QFilter("ysq_agent_type", "!=", RobotTypeEnums.STUDIO.getCode());
        QFilter[] filters = new QFilter[] {agentFilter, agentTypeFilter};
		
		DynamicObject[] cdaAgentList = BusinessDataServiceHelper.load(
				"ysq_rpa_agent", YsqAgentConstant.selAllFileds(), filters);
		if (null == cdaAgentList || cdaAgentList.length == 0) {
			log.info("CdaAgent cdaAgentList is empty.");
			return;
		}
		// 2-机器人置为离线，执行中任务改为失败，停止中任务改为已停止
		for (int i = 0; i < cdaAgentList.length; i++) {
			DynamicObject agent = cdaAgentList[i];
			// The filter does not check ysq_data_status, so an agent that is already offline is
			// matched and saved again on every run.
			agent.set("ysq_data_status", RoborDataStatusEnums.OFFLINE.getCode());
			SaveServiceHelper.update(agent);
            // The cache is refreshed after the save so that lookups by token see the offline
            // status.
            this.robotCache.put(agent.getString("ysq_comm_token"), new CdaAgentVO().fromDynamicObject(agent));
            // Job robot numbers are compared in the form "-agentNo-", so the agent number is
            // wrapped in dashes first.
            String agentNo = "-" + agent.get("ysq_agent_no") + "-";
            QFilter agentNoFilter = new QFilter("ysq_curr_robot_no", "=", agentNo);
            List<String> list = new ArrayList<String>();
            list.add(RpaJobStatusEnums.RUNNING.getCode());
            list.add(RpaJobStatusEnums.STOPPING.getCode());

            // A single in filter fetches both states, and the branch below maps each one to its
            // end status.
            QFilter statusFilter = new QFilter("ysq_status", "in", list);
            QFilter[] jobfilters = new QFilter[] { agentNoFilter, statusFilter };
            DynamicObject[] rpaJobList =
                    BusinessDataServiceHelper.load("ysq_rpa_job", YsqRpaJobConstant.selAllFileds(),
                            jobfilters);

            if (null != rpaJobList && rpaJobList.length != 0) {
                for (DynamicObject job : rpaJobList) {
                    String status = job.getString("ysq_status");
                    if (RpaJobStatusEnums.RUNNING.getCode().equals(status)) {
                        JobStatusFullInofBuilder builder = JobStatusFullInofBuilder.newBuilder(job.getLong("id"),
                                job.getString("ysq_job_no"), RpaJobStatusEnums.FAILED.getCode(), now);
                        // Only the status and end time are recorded here, with no run count or run
                        // time, unlike JobStopTask.
                        builder.endTime(now);
                        this.jobStatusCache.chacheStatus(builder.build(), this.getClass().getName());
                    } else if (RpaJobStatusEnums.STOPPING.getCode().equals(status)) {
                        JobStatusFullInofBuilder builder = JobStatusFullInofBuilder.newBuilder(job.getLong("id"),
                                job.getString("ysq_job_no"), RpaJobStatusEnums.STOPPED.getCode(), now);
                        builder.endTime(now);
                        this.jobStatusCache.chacheStatus(builder.build(), this.getClass().getName());
                    }
                }
            } else {
                log.info("RpaJob rpaJobList is empty.");
            }
		}

	}

}
