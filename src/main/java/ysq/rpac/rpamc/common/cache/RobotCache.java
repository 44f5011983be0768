/*
 * Caches agent records as JSON in the KEY_ROBOT_H hash of RedisCache, one field per comm token.
 * put serializes the agent, get parses it back and returns null for a missing or blank field, and
 * remove deletes the field.
 */
package ysq.rpac.rpamc.common.cache;

import kd.bos.dataentity.serialization.SerializationUtils;

import ysq.rpac.rpamc.common.enums.RedisKeyItemsEnums;
import ysq.rpac.rpamc.common.model.CdaAgentVO;

public class RobotCache {

    private static RobotCache instance = null;
    /**
     * Fetched once, when the single instance is built.
     */
    private RedisCache redisCache = RedisCache.getInstance();

    public static RobotCache getInstance() {
        if (null == instance) {
            instance = new RobotCache();
        }
        return instance;
    }


    public CdaAgentVO get(String commToken) {
        return this.redisCache.hashGet(RedisKeyItemsEnums.KEY_ROBOT_H.getKey(), commToken, CdaAgentVO.class);
    }

    public void put(String commToken, CdaAgentVO agent) {
        this.redisCache.hashSet(RedisKeyItemsEnums.KEY_ROBOT_H.getKey(), commToken, SerializationUtils.toJsonString(agent));
    }

    public void remove(String commToken) {
        this.redisCache.hashDelete(RedisKeyItemsEnums.KEY_ROBOT_H.getKey(), commToken);
    }

    private RobotCache() {

    }

}
