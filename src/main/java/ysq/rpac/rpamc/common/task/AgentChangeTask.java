/*
 * Scheduled task that drains the Redis list of robot status changes under a per-account
 * distributed lock. Each changeStatus call pops one AgentChangeBean and loads the agent record. It
 * writes the record's data status and last heartbeat time, saves it, and refreshes the robot cache
 * entry keyed by the agent's comm token. A failed update is pushed back to the list tail with its
 * failure count raised, and it is dropped once the count passes MAX_FAILED_TIMES.
 */
package ysq.rpac.rpamc.common.task;

import java.util.Date;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

import ysq.rpac.rpamc.common.cache.RedisCache;
import ysq.rpac.rpamc.common.cache.RobotCache;
import ysq.rpac.rpamc.common.constant.YsqAgentConstant;
import ysq.rpac.rpamc.common.enums.RedisKeyItemsEnums;
import ysq.rpac.rpamc.common.enums.RedisLockKeysEnums;
import ysq.rpac.rpamc.common.model.CdaAgentVO;
import ysq.rpac.rpamc.common.status.agent.model.AgentChangeBean;

/**
 * 机器人状态变化 定时任务
 */
public class AgentChangeTask extends AbstractRpaTask {

    private static final Integer MAX_FAILED_TIMES = 10;
    //缓存处理工具
    private RedisCache redisCache;
    //机器人 缓存 工具
    private RobotCache robotCache;

    private boolean isContinute = true;

    public AgentChangeTask(){
        redisCache = RedisCache.getInstance();
        robotCache = RobotCache.getInstance();
    }

    @Override
    protected boolean needLock() {
        return true;
    }

    @Override
    protected String getLockKey() {
        // The key combines a prefix, the current account id and the agent-change suffix, so each
        // account has its own lock.
        return RedisLockKeysEnums.KEY_HEAD.getKey() + RequestContext.get().getAccountId() + RedisLockKeysEnums.KEY_SPLIT_LOCK.getKey() + RedisLockKeysEnums.AGENT_CHANGE.getKey();
    }

    @Override
    protected boolean hasLock() {
        return tryLock();
    }

    @Override
    protected void realDoThread() {
        //任务状态修改
        while(redisCache.listNum(RedisKeyItemsEnums.ROBOT_STATUS_MODIFY_H.getKey()) > 0){
            changeStatus();
        }
    }

    public void changeStatus(){
        AgentChangeBean cacheBean = redisCache.pop(RedisKeyItemsEnums.ROBOT_STATUS_MODIFY_H.getKey(), AgentChangeBean.class);
        Long agentId = cacheBean.getAgentId();
        Date lastHeartTime = cacheBean.getLastHeartTime();
        String dataStatus = cacheBean.getDataStatus();
        // Counted before the attempt, so the value pushed back already includes this try.
        cacheBean.addFailedTimes();
        int failedTimes = cacheBean.getFailedTimes();

        //是否正常处理完成
        boolean isSuccess = false;

        try{
            //失败次数超过设置值,则直接丢弃,不再进行重新处理
            if(failedTimes > MAX_FAILED_TIMES){
                // A return inside try still runs finally, but the re-queue condition there is
                // false, so the bean is discarded.
                return ;
            }

            DynamicObject agentObj = BusinessDataServiceHelper.loadSingle(agentId,
                    "ysq_rpa_agent", YsqAgentConstant.selAllFileds());

            agentObj.set("ysq_data_status", dataStatus);
            agentObj.set("ysq_last_heart_time", lastHeartTime);
            SaveServiceHelper.update(agentObj);
            // The cache is refreshed only after the save has succeeded.
            robotCache.put(agentObj.getString("ysq_comm_token"), new CdaAgentVO().fromDynamicObject(agentObj));
            isSuccess = true;

        }catch (Exception e){
            log.warn(e);
        }finally {
            //未成功且未超过失败次数,重新放回队列
            if(failedTimes <= MAX_FAILED_TIMES && !isSuccess){
                redisCache.rightPush(RedisKeyItemsEnums.ROBOT_STATUS_MODIFY_H.getKey(), SerializationUtils.toJsonString(cacheBean));
            }
        }

    }
}
