/*
 * Keeps a Redis-backed queue of RPA jobs for robots to claim, plus a read-once hash of jobs being
 * stopped. addJob stores a job's data once under a per-job key. It then pushes the job number onto
 * one queue per target robot, per org id, or onto the default range. popJob(String, Long, Boolean,
 * String) works out which queues a robot may read, walks them from highest to lowest priority, and
 * takes the first number whose data is still there. Claiming pops the data, so a job queued for
 * several robots goes only to the first claimant, and removeJob cancels a job the same way.
 */
package ysq.rpac.rpamc.common.message;

import java.util.ArrayList;
import java.util.List;

import kd.bos.login.actions.SerializationUtils;

import org.apache.commons.lang3.StringUtils;

import ysq.rpac.rpamc.common.cache.RedisCache;
import ysq.rpac.rpamc.common.enums.RedisKeyItemsEnums;
import ysq.rpac.rpamc.common.enums.RobotRangeEnums;
import ysq.rpac.rpamc.common.enums.RobotTypeEnums;
import ysq.rpac.rpamc.common.message.model.JobQueueBean;
import ysq.rpac.rpamc.common.model.RpaJobVO;

public class JobQueueProducer {
    private static JobQueueProducer instance = null;
    private final RedisCache redisCache = RedisCache.getInstance();

    public static JobQueueProducer getInstance() {
        if (null == instance) {
            instance = new JobQueueProducer();
        }
        return instance;
    }

    private JobQueueProducer() {
    }

    /**
     * Keyed by job number in the stopping hash, so a second call for the same job replaces the
     * first entry.
     */
    public void addJobStopping(RpaJobVO job) {
        redisCache.hashSet(RedisKeyItemsEnums.JOB_STOPPING_H.getKey(), job.getJobNo(), SerializationUtils.toJsonString(job));
    }

    /**
     * Reads and then deletes the entry, so a stopped job is handed back once; a blank job number
     * returns null without touching Redis.
     */
    public RpaJobVO returnJobStopping(String jobNo) {
        if (StringUtils.isBlank(jobNo)) {
            return null;
        }
        RpaJobVO rpaJob = redisCache.hashGet(RedisKeyItemsEnums.JOB_STOPPING_H.getKey(), jobNo, RpaJobVO.class);
        redisCache.hashDelete(RedisKeyItemsEnums.JOB_STOPPING_H.getKey(), jobNo);
        return rpaJob;
    }

    /**
     * Pops only the job's data entry; its number stays in the robot queues and popJob(String)
     * discards it when met, because the data is gone.
     */
    public void removeJob(String jobNo) {
        if (StringUtils.isBlank(jobNo)) {
            return;
        }
        redisCache.pop(RedisKeyItemsEnums.KEY_JONNO_QUEUE_H.getKey() + RedisKeyItemsEnums.KEY_SPLIT.getKey() + jobNo, RpaJobVO.class);
    }

    /**
     * True while the job's data entry exists, that is after addJob and before the job is claimed
     * or removed.
     */
    public boolean checkJobExist(String jobNo) {
        return redisCache.hasKey(RedisKeyItemsEnums.KEY_JONNO_QUEUE_H.getKey() + RedisKeyItemsEnums.KEY_SPLIT.getKey() + jobNo);
    }

    /**
     * A blank robot list queues nothing, not even the data; a null priority falls back to middle,
     * and proChange travels only inside the bean.
     */
    public void addJob(RpaJobVO rpaJob,String proChange) {
        String execNos = rpaJob.getExecRobotsNo();
        if (StringUtils.isBlank(execNos)) {
            return;
        }
        String level = rpaJob.getPriority();
        if (null == level) {
            level = RpaJobVO.JOB_PRIORITY_MIDDLE;
        }
        JobQueueBean bean = JobQueueBean.buildBean(rpaJob, proChange);
        List<String> keys = asJobStoreKeys(execNos, level, rpaJob.getSchType(), rpaJob.getOrgId(),rpaJob.getProcCode(),rpaJob.getComJobType());
        // Data goes in before any number is pushed; otherwise a consumer could pop the number
        // first, find no data, and drop it as stale.
        redisCache.rightPush(RedisKeyItemsEnums.KEY_JONNO_QUEUE_H.getKey() + RedisKeyItemsEnums.KEY_SPLIT.getKey() + rpaJob.getJobNo(), SerializationUtils.toJsonString(bean));
        keys.forEach(key -> redisCache.rightPush(key, rpaJob.getJobNo()));
    }

    /**
     * Within each priority the keys are read in this order: the default range (standard robots
     * only), the robot's own number, then its org id, or the all-jobs key when agentOrgId is null.
     * A null isManager counts as false, and agentType must not be null. For example, a standard
     * robot "R7" with org 12 reads [default, R7, 12] under the "standard" segment.
     */
    public JobQueueBean popJob(String robotsNo, Long agentOrgId, Boolean isManager, String agentType) {
        String schId = Boolean.TRUE.equals(isManager) ? RedisKeyItemsEnums.KEY_HASSCH.getKey() : RedisKeyItemsEnums.KEY_NOSCH.getKey();
        if (StringUtils.isBlank(robotsNo)) {
            return null;
        }
        List<String> midKeyList = new ArrayList<>();
    	if (agentType.equals(RobotTypeEnums.STANDARD_ROBOT.getCode())) {
            schId = "standard";
            midKeyList.add(RobotRangeEnums.DEFAULT.getCode());
        }
        midKeyList.add(robotsNo);
        if (null == agentOrgId) {
        	midKeyList.add(RedisKeyItemsEnums.KEY_JOB_ALL.getKey());
        } else {
        	midKeyList.add(agentOrgId.toString());
        }
        return findJob(midKeyList, schId);
    }

    /**
     * Priority is the outer loop, so a higher-priority job on any key beats a lower-priority one
     * on the robot's own key.
     */
    private JobQueueBean findJob(List<String> keyList, String schId) {
    	List<String> levelList = new ArrayList<String>();
    	levelList.add(RpaJobVO.JOB_PRIORITY_HIGHER);
    	levelList.add(RpaJobVO.JOB_PRIORITY_HIGH);
    	levelList.add(RpaJobVO.JOB_PRIORITY_MIDDLE);
    	levelList.add(RpaJobVO.JOB_PRIORITY_LOW);
    	for (String oneLevel : levelList) {
    		for (String oneKey : keyList) {
                String key = buildKey(oneKey, oneLevel, schId);
                JobQueueBean rpaJob = popJob(key);
                if (null != rpaJob) {
                    return rpaJob;
                }
            }
    	}
    	// Nothing found in the robot's own queues: fall back to the standard queues
    	if (!schId.equals("standard")) {
    		schId = "standard";
    		for (String oneLevel : levelList) {
    			for (String oneKey : keyList) {
    				String key = buildKey(oneKey, oneLevel, schId);
    				JobQueueBean rpaJob = popJob(key);
    				if (null != rpaJob) {
    					return rpaJob;
    				}
    			}
    		}
    	}
    	return null;
    }

    // Pops job numbers until one still has queued job data, skipping stale entries
    private JobQueueBean popJob(String key) {
        JobQueueBean rpaJob = null;
        String jobNo = null;
        do {
            // Each pass removes one number from the queue, so stale numbers are consumed for good
            // as they are met.
            jobNo = redisCache.pop(key, String.class);
            if (StringUtils.isBlank(jobNo)) {
                return rpaJob;
            }
            rpaJob = redisCache.pop(RedisKeyItemsEnums.KEY_JONNO_QUEUE_H.getKey() + RedisKeyItemsEnums.KEY_SPLIT.getKey() + jobNo, JobQueueBean.class);
        } while (rpaJob == null);
        return rpaJob;
    }


    /**
     * schType must not be null; a standard job type overrides the manager or no-schedule segment
     * with "standard".
     */
    private List<String> asJobStoreKeys(String execRobotsNo, String level, String schType, Long orgId, String procCode, String comJobType) {
    	String hasSch = schType.equals(RpaJobVO.SCH_TYPE_MANAGER) ? RedisKeyItemsEnums.KEY_HASSCH.getKey() : RedisKeyItemsEnums.KEY_NOSCH.getKey();
    	if (RpaJobVO.STANDARDJOBTYPE.equals(comJobType)) {
    		hasSch = "standard";
    	}
        List<String> keys = new ArrayList<>();
        if (RobotRangeEnums.DEFAULT.getCode().equals(execRobotsNo)) {
            // Only standard robots read the default range, so it is always filed under "standard".
            keys.add(buildKey(RobotRangeEnums.DEFAULT.getCode(), level, "standard"));
        } else if (RobotRangeEnums.DEPTALL.getCode().equals(execRobotsNo)) {
            // DEPTALL with a null orgId yields no key, so addJob stores the data but pushes the
            // number nowhere.
            if (null != orgId) {
            	keys.add(buildKey(orgId.toString(), level, hasSch));
            }
        } else {
        	// For example, "R1, R2,,R3" gives three keys, for R1, R2 and R3; pieces are trimmed
        	// and blank ones dropped.
        	String[] execNos = execRobotsNo.split(",");
            if (null == execNos) {
                return keys;
            }
            for (String execNo : execNos) {
                if (StringUtils.isNotBlank(execNo)) {
                    keys.add(buildKey(execNo.trim(), level, hasSch));
                }
            }
        }
        return keys;
    }

    /**
     * For example, mid "R1", level L and segment "standard" give KEY_JOB_H, "standard", "R1" and L
     * joined by KEY_SPLIT. Producer and consumer both build keys here, so any change must keep
     * this order.
     */
    private String buildKey(String midKey, String level, String hasSch) {
        return RedisKeyItemsEnums.KEY_JOB_H.getKey() + RedisKeyItemsEnums.KEY_SPLIT.getKey()+hasSch+RedisKeyItemsEnums.KEY_SPLIT.getKey() + midKey + RedisKeyItemsEnums.KEY_SPLIT.getKey() + level;
    }
}
