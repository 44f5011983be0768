/*
 * Lazily created singleton that queues jobs for redo. addDatas converts a DynamicObject into an
 * RpaJobVO, serialises it to JSON and right-pushes it onto the Redis list keyed by
 * JOB_REDO_CACHE_H.
 */
package ysq.rpac.rpamc.common.status.redo;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.login.actions.SerializationUtils;

import ysq.rpac.rpamc.common.cache.RedisCache;
import ysq.rpac.rpamc.common.enums.RedisKeyItemsEnums;
import ysq.rpac.rpamc.common.model.RpaJobVO;

/**
 * 任务重做提供者
 */
public class JobRedoOffer {

    private RedisCache redisCache;
    private static JobRedoOffer instance = null;

    public static JobRedoOffer getInstance() {
        if(null == instance){
            instance = new JobRedoOffer();
        }
        return instance;
    }

    public void addDatas(DynamicObject rpaJob){
        // A null job is ignored rather than queued.
        if(null == rpaJob){
            return;
        }
        redisCache.rightPush(RedisKeyItemsEnums.JOB_REDO_CACHE_H.getKey(), SerializationUtils.toJsonString(new RpaJobVO().fromDynamicObject(rpaJob)));
    }

    /**
     * The private constructor fetches the RedisCache instance once; callers reach this class only
     * through getInstance.
     */
    private JobRedoOffer(){
        redisCache = RedisCache.getInstance();
    }
}
