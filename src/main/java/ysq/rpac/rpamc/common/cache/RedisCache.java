/*
 * Wraps one distributed cache region with plain string values, hash fields and lists, always
 * prefixing the caller's key with "ysq_rpamc" and the current request's account id, so each
 * account keeps its own entries. The typed readers return null for a blank stored string. They
 * hand back the raw text when String.class is asked for and otherwise parse it as JSON into the
 * requested type. set, hashSet and rightPush default to the ninety-day expiry. Two
 * read-modify-write paths use distributed locks: pop guards taking the list head, and the
 * pendingRobot methods keep one JSON map per agent in a single hash field, changing it only while
 * that agent's lock is held.
 */
package ysq.rpac.rpamc.common.cache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.cache.CacheFactory;
import kd.bos.cache.DistributeSessionlessCache;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dlock.DLock;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.ObjectUtils;

import ysq.rpac.rpamc.common.enums.RedisKeyItemsEnums;
import ysq.rpac.rpamc.common.enums.RedisLockKeysEnums;

public class RedisCache {

    /**
     * Every operation in this class goes through this one region, so entries are told apart only
     * by the account prefix and the caller's key strings.
     */
    private final DistributeSessionlessCache cache = CacheFactory.getCommonCacheFactory().getDistributeSessionlessCache("customRegion");
    private static RedisCache instance = null;
    /**
     * Expiry values in seconds, as the 3600 * 24 factors give them: 7,776,000 for ninety days and
     * 86,400 for one day.
     */
    public final static int EXPIRE_NINETY_DAY = 3600 * 24 * 90;
    public final static int EXPIRE_ONE_DAY = 3600 * 24;
    public final static int EXPIRE_NONE = -1;

    /**
     * Creates the single instance on the first call and returns that same instance on every later
     * call.
     */
    public static RedisCache getInstance() {
        if (null == instance) {
            instance = new RedisCache();
        }
        return instance;
    }

    /**
     * 获取hash值
     *
     * @param key
     * @param item
     * @param valueType
     * @param <T>
     * @return
     */
    public<T> T hashGet(String key, String item, Class<?> valueType) {
        // A missing or blank field gives null, String.class returns the text unchanged, and any
        // other type is parsed from JSON. With account id 100, key "K" is read from the hash
        // stored under "ysq_rpamc100K".
        String objStr = (String) this.cache.get("ysq_rpamc" + RequestContext.get().getAccountId() + key, item);
        if (StringUtils.isBlank(objStr)) return null;
        if (String.class.equals(valueType)) {
            return (T) objStr;
        } else return (T) SerializationUtils.fromJsonString(objStr, valueType);
    }

    /**
     * Returns every field of the hash as stored text, without the blank check or JSON parsing of
     * the typed overload.
     */
    public Map<String, String> hashGet(String key) {
        return this.cache.getAll("ysq_rpamc" + RequestContext.get().getAccountId() + key);
    }

    /**
     * Lists the field names of the hash, not their values.
     */
    public List<String> hashItemsSet(String key) {
        return this.cache.getKeys("ysq_rpamc" + RequestContext.get().getAccountId() + key);
    }

    /**
     * 存储hash值
     *
     * @param key
     * @param map
     */
    public void hashSet(String key, Map<String, String> map) {
        hashSet(key, map, EXPIRE_NINETY_DAY);
    }

    public void hashSet(String key, Map<String, String> map, int expire) {
        this.cache.put("ysq_rpamc" + RequestContext.get().getAccountId() + key, map, expire);
    }

    public void hashSet(String key, String item, String value) {
        hashSet(key, item, value, EXPIRE_NINETY_DAY);
    }

    /**
     * 存储hash值
     *
     * @param key
     * @param item
     * @param value
     */
    public void hashSet(String key, String item, String value, int expire) {
        this.cache.put("ysq_rpamc" + RequestContext.get().getAccountId() + key, item, value, expire);
    }


    /**
     * 判断是否存在hash键值
     *
     * @param key
     * @param item
     * @return
     */
    public boolean hasHashItem(String key, String item) {
        return this.cache.contains("ysq_rpamc" + RequestContext.get().getAccountId() + key, item);
    }

    /**
     * 存储普通类型值
     *
     * @param key
     * @param value
     */
    public void set(String key, String value) {
        set(key, value, EXPIRE_NINETY_DAY);
    }

    /**
     * 存储普通类型值
     *
     * @param key
     * @param value
     */
    public void set(String key, String value, int expire) {
        // Also reached from set(key, value), which passes the ninety-day expiry.
        this.cache.put("ysq_rpamc" + RequestContext.get().getAccountId() + key, value, expire);
    }

    /**
     * 获取普通类型值
     *
     * @param key
     * @param <T>
     * @return
     */
    public<T> T get(String key, Class<?> valueType) {
        // Same conversion as the hash reader: blank gives null, String.class gives the raw text,
        // and other types come from JSON.
        String objStr = (String) this.cache.get("ysq_rpamc" + RequestContext.get().getAccountId() + key);
        if (StringUtils.isBlank(objStr)) return null;
        if (String.class.equals(valueType)) {
            return (T) objStr;
        } else return (T) SerializationUtils.fromJsonString(objStr, valueType);
    }

    /**
     * 获取列表值
     *
     * @param key
     * @return
     */
    public ArrayList<String> getList(String key) {
        // Never returns null: a blank key, a missing list or a list with no elements all give an
        // empty list.
        ArrayList<String> list = new ArrayList<>();
        String[] array;
        // A blank key is rejected before the account prefix is added, so no cache call is made.
        if (StringUtils.isBlank(key)) {
            return list;
        }
        // Arrays.asList gives a fixed-size view, so it is copied into an ArrayList that the caller
        // can add to and remove from.
        if ((array = this.cache.getList("ysq_rpamc" + RequestContext.get().getAccountId() + key)) != null && array.length > 0) {
            //先转成ArrayList
            list = new ArrayList<>(Arrays.asList(array));
            return list;
        }
        return list;
    }

    public<T> T pop(String key, Class<?> valueType) {
        T result = null;
        // An empty or missing list returns null before any lock is created.
        if (this.listNum(key) <= 0) {
            return result;
        }
        String objStr = null;
        // The lock key combines the lock enum parts, the account id and the list key, so pops on
        // different lists or accounts do not block each other.
        DLock lock = DLock.create(RedisLockKeysEnums.KEY_HEAD.getKey() + RequestContext.get().getAccountId()
                + RedisLockKeysEnums.KEY_SPLIT_LOCK.getKey() + RedisLockKeysEnums.REDIS_POP_HEAD.getKey() + key);
        try {
            // When tryLock does not obtain the lock, nothing is read, objStr stays null and the
            // call returns null.
            if (lock.tryLock()) {
                // Reading index 0 and removing it both happen under the lock, so two pops that
                // hold it in turn cannot take the same head element.
                objStr = this.cache.getListObject("ysq_rpamc" + RequestContext.get().getAccountId() + key, 0);
                this.cache.removeListObject("ysq_rpamc" + RequestContext.get().getAccountId() + key, 0);
            }
        } finally {
            lock.unlock();
            lock.close();
        }
        if (StringUtils.isBlank(objStr)) return null;
        if (valueType.equals(String.class)) {
            result = (T) objStr;
        } else {
            result = (T) SerializationUtils.fromJsonString(objStr, valueType);
        }
        return result;
    }


    /**
     * 从列表右边插入
     *
     * @param key
     * @param value
     */
    public void rightPush(String key, String value) {
        // Appends at the tail, while pop takes from index 0, so rightPush followed by pop behaves
        // as a first-in, first-out queue; the ninety-day expiry is passed to addList.
        String[] values = new String[1];
        values[0] = value;
        this.cache.addList("ysq_rpamc" + RequestContext.get().getAccountId() + key, values, EXPIRE_NINETY_DAY);
    }

    /**
     * 从头部插入
     *
     * @param key
     * @param value
     */
    public void headPush(String key, String value) {
        // Inserts at index 0, so the next pop returns this value first; unlike rightPush, no
        // expiry is passed.
        String[] values = new String[1];
        values[0] = value;
        this.cache.insertList("ysq_rpamc" + RequestContext.get().getAccountId() + key, 0, values);
    }


    /**
     * 通过list获取队列数量
     *
     * @param key
     * @return
     */
    public Integer listNum(String key) {
        return this.cache.getListLength("ysq_rpamc" + RequestContext.get().getAccountId() + key);
    }

    /**
     * 判断缓存中是否有对应key
     *
     * @param key
     * @return
     */
    public boolean hasKey(String key) {
        return this.cache.contains("ysq_rpamc" + RequestContext.get().getAccountId() + key);
    }

    /**
     * 删除对应的Key-Value
     *
     * @param keyArr
     */
    public void delete(String[] keyArr) {
        // A null or empty array does nothing; otherwise each key gets the account prefix and all
        // of them are removed in one call.
        if (keyArr != null && keyArr.length > 0) {
            String[] preKeyArr = new String[keyArr.length];
            for (int i = 0; i < keyArr.length; i++) {
                preKeyArr[i] = "ysq_rpamc" + RequestContext.get().getAccountId() + keyArr[i];
            }
            this.cache.remove(preKeyArr);
        }
    }

    /**
     * 删除key-value
     *
     * @param key
     * @param item
     */
    public void hashDelete(String key, String item) {
        // Wraps the single item so that both overloads share the prefixed remove of the array
        // version.
        String[] itemsArr = new String[1];
        itemsArr[0] = item;
        hashDelete(key, itemsArr);
    }

    public void hashDelete(String key, String[] itemsArr) {
        this.cache.remove("ysq_rpamc" + RequestContext.get().getAccountId() + key, itemsArr);
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private RedisCache() {

    }

    /**
     * pendingRobothashSet:存储JOB_PENDING_ROBOT_H hash中extendAgentNo对应的任务map(任务草稿号 -> 任务内容)
     *
     * @param extendAgentNo 控件所在虚拟化平台唯一标识
     * @param jobNo         任务草稿号
     * @param pendingJob    任务内容JSON串
     */
    public void pendingRobothashSet(String extendAgentNo, String jobNo, String pendingJob) {
        // One hash field per extendAgentNo holds a JSON map from job number to job JSON. Adding a
        // job reads the map, changes it and writes it back, under the agent's pending lock so that
        // concurrent writers to the same agent cannot overwrite each other.
        DLock lock = pendingRobotLock(extendAgentNo);
        try {
            Map<String, String> map = this.hashGet(RedisKeyItemsEnums.JOB_PENDING_ROBOT_H.getKey(), extendAgentNo, Map.class);
            // hashGet returns null for a missing or blank field, and isEmpty covers both null and
            // an empty map, so the first job for an agent starts a new map.
            if (ObjectUtils.isEmpty(map)) {
                map = new HashMap<String, String>();
            }
            map.put(jobNo, pendingJob);
            // The whole map is written back as one JSON field through the overload that applies
            // the ninety-day expiry.
            this.hashSet(RedisKeyItemsEnums.JOB_PENDING_ROBOT_H.getKey(), extendAgentNo, SerializationUtils.toJsonString(map));
        } finally {
            lock.unlock();
            lock.close();
        }
    }

    /**
     * Takes the lock over one agent's pending map, waiting for it if another read-modify-write of
     * that map holds it.
     */
    private DLock pendingRobotLock(String extendAgentNo) {
        // The key is built from the lock enum parts, the account id, the pending hash key and the
        // agent. Different agents therefore lock independently, while all three pendingRobot
        // methods on the same agent exclude each other.
        DLock lock = DLock.create(RedisLockKeysEnums.KEY_HEAD.getKey() + RequestContext.get().getAccountId()
                + RedisLockKeysEnums.KEY_SPLIT_LOCK.getKey() + RedisLockKeysEnums.REDIS_PUSH_HEAD.getKey()
                + RedisKeyItemsEnums.JOB_PENDING_ROBOT_H.getKey() + extendAgentNo);
        lock.lock();
        return lock;
    }

    /**
     * pendingRobothashGet:取出并移除JOB_PENDING_ROBOT_H hash中extendAgentNo下指定任务草稿号的任务内容
     *
     * @param extendAgentNo 控件所在虚拟化平台唯一标识
     * @param jobNo         任务草稿号
     * @param valueType     返回值类型
     */
    public<T> T pendingRobothashGet(String extendAgentNo, String jobNo, Class<?> valueType) {
        String objStr = null;
        DLock lock = pendingRobotLock(extendAgentNo);
        try {
            Map<String, String> map = this.hashGet(RedisKeyItemsEnums.JOB_PENDING_ROBOT_H.getKey(), extendAgentNo, Map.class);
            // Returning here still runs the finally block, so the lock is released when the agent
            // has no pending jobs.
            if (ObjectUtils.isEmpty(map)) {
                return null;
            }
            // An empty jobNo takes the lock and reads the map, but it removes nothing and the call
            // returns null.
            if (StringUtils.isNotEmpty(jobNo)) {
                // A jobNo that is not in the map leaves objStr null; remove then does nothing and
                // the unchanged map is written back.
                objStr = map.get(jobNo);
                map.remove(jobNo);
                // Removing the last job deletes the agent's field instead of storing an empty map,
                // so hasHashItem reports no entry for that agent afterwards.
                if (map.isEmpty()) {
                    this.hashDelete(RedisKeyItemsEnums.JOB_PENDING_ROBOT_H.getKey(), extendAgentNo);
                } else {
                    this.hashSet(RedisKeyItemsEnums.JOB_PENDING_ROBOT_H.getKey(), extendAgentNo, SerializationUtils.toJsonString(map));
                }
            }
        } finally {
            lock.unlock();
            lock.close();
        }
        // Parsing runs after the lock is released, so the lock covers only the cache read and
        // write.
        if (StringUtils.isBlank(objStr)) return null;
        T result;
        if (valueType.equals(String.class)) {
            result = (T) objStr;
        } else {
            result = (T) SerializationUtils.fromJsonString(objStr, valueType);
        }
        return result;
    }

    /**
     * pendingRobothashGetRandom:取出并移除JOB_PENDING_ROBOT_H hash中extendAgentNo下的任意一个任务内容
     *
     * @param extendAgentNo 控件所在虚拟化平台唯一标识
     * @param valueType     返回值类型
     */
    public<T> T pendingRobothashGetRandom(String extendAgentNo, Class<?> valueType) {
        String objStr = null;
        DLock lock = pendingRobotLock(extendAgentNo);
        try {
            Map<String, String> map = this.hashGet(RedisKeyItemsEnums.JOB_PENDING_ROBOT_H.getKey(), extendAgentNo, Map.class);
            if (ObjectUtils.isEmpty(map)) {
                return null;
            }
            // Takes whichever key the deserialized map yields first; the choice follows that map's
            // iteration order, and no random draw is made.
            String[] keys = map.keySet().toArray(new String[]{});
            objStr = map.get(keys[0]);
            map.remove(keys[0]);
            // Same cleanup as pendingRobothashGet: an emptied map removes the field, and otherwise
            // the remaining jobs are written back.
            if (map.isEmpty()) {
                this.hashDelete(RedisKeyItemsEnums.JOB_PENDING_ROBOT_H.getKey(), extendAgentNo);
            } else {
                this.hashSet(RedisKeyItemsEnums.JOB_PENDING_ROBOT_H.getKey(), extendAgentNo, SerializationUtils.toJsonString(map));
            }
        } finally {
            lock.unlock();
            lock.close();
        }
        if (StringUtils.isBlank(objStr)) return null;
        T result;
        if (valueType.equals(String.class)) {
            result = (T) objStr;
        } else {
            result = (T) SerializationUtils.fromJsonString(objStr, valueType);
        }
        return result;
    }

}
