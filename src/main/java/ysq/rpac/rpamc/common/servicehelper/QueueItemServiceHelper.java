/*
 * Serves robot agents' work queues: listing, popping, adding, deleting and completing items of the
 * ysq_rpa_queues_items entity, each item tied by queue name to a ysq_rpa_queues row. Each public
 * entry point other than getQueueItemTotal calls getQueueByQueueName before touching items, and
 * that check throws KDException when the queue is missing or the caller has no access. Status
 * changes go through modifyQueueStatus, which enforces the allowed transitions, saves the row and
 * records an Elasticsearch entry through EsUtils. The load and status change of a pop happen under
 * a distributed lock keyed by account and queue. Input problems come back as
 * ISearchCustomApiResultVO failures, while access and existence problems are thrown.
 */
package ysq.rpac.rpamc.common.servicehelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dlock.DLock;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

import ysq.rpac.rpamc.common.constant.YsqQueueItemsConstant;
import ysq.rpac.rpamc.common.constant.YsqQueuesConstant;
import ysq.rpac.rpamc.common.enums.ItemQueueStatusEnums;
import ysq.rpac.rpamc.common.enums.PriorityEnums;
import ysq.rpac.rpamc.common.enums.QueueItemStatusEnums;
import ysq.rpac.rpamc.common.enums.RedisLockKeysEnums;
import ysq.rpac.rpamc.common.enums.ResultStatusEnums;
import ysq.rpac.rpamc.common.enums.RobotRangeEnums;
import ysq.rpac.rpamc.common.model.CdaAgentVO;
import ysq.rpac.rpamc.common.model.ISearchCustomApiResultVO;
import ysq.rpac.rpamc.common.model.query.PageResult;
import ysq.rpac.rpamc.common.model.queueItems.AddQueueItemVO;
import ysq.rpac.rpamc.common.model.queueItems.DeleteQueueItemVO;
import ysq.rpac.rpamc.common.model.queueItems.QueueItemKeyVO;
import ysq.rpac.rpamc.common.model.queueItems.QueueItemQueryVO;
import ysq.rpac.rpamc.common.model.queueItems.QueueItemVO;
import ysq.rpac.rpamc.common.model.queueItems.UpdateQueueItemVO;
import ysq.rpac.rpamc.common.utils.DateUtils;
import ysq.rpac.rpamc.common.utils.EsUtils;

/**
 * All public methods are static and no per-instance state is kept, so the methods can be called on
 * the class directly.
 */
@Service
public class QueueItemServiceHelper {

    /**
     * Static so the static methods can use it; it receives permission refusals, capacity refusals,
     * refused transitions and update errors.
     */
    private static Log log = LogFactory.getLog(QueueItemServiceHelper.class);

    /**
     * 查询所有队列批次
     *
     * @param query
     * @return: ysq.rpac.rpamc.common.model.ISearchCustomApiResultVO
     **/
    public static ISearchCustomApiResultVO listQueueItem(QueueItemQueryVO query, CdaAgentVO agent) {
        // The agent describes the caller: its organisation id scopes the permission check, and its
        // number, type and alias go into the ES read log.
        Long orgId = agent.getOrgFid();
        String agentNo = agent.getAgentNo();
        String agentType = agent.getAgentType();
        String agentAlias = agent.getAgentAlias();

        // A non-blank agentNo in the query replaces the caller's number only for the ES log entry;
        // the permission check below still uses agent.getAgentNo().
        if (StringUtils.isNotBlank(query.getAgentNo())) {
            agentNo = query.getAgentNo();//追溯
        }

        //校验查询的队列是否有权限
        DynamicObject queue = getQueueByQueueName(query.getQueueName(), orgId, agent.getAgentNo());

        // getQueueByQueueName has already thrown for an empty name, so for any non-blank name the
        // search is confined to that queue; each further filter is added only when its query field
        // is set.
        List<QFilter> qFilters = new ArrayList<>();
        if (StringUtils.isNotBlank(query.getQueueName())) {
            QFilter queueNameFilter = new QFilter("ysq_queue_name", "=", query.getQueueName());
            qFilters.add(queueNameFilter);
        }
        if (StringUtils.isNotBlank(query.getPriority())) {
            // The priority text is mapped to the stored code with PriorityEnums.getCode, the same
            // mapping queueItemAdd uses.
            QFilter priorityFilter = new QFilter("ysq_priority", "=", PriorityEnums.getCode(query.getPriority()));
            qFilters.add(priorityFilter);
        }

        if (StringUtils.isNotBlank(query.getStatus())) {//如果状态不为空查询指定状态的数据
            QFilter statusFilter = new QFilter("ysq_status", "=", query.getStatus());
            qFilters.add(statusFilter);
        }
        // The expression has the form name:value. Example: "ysq_job_no:J1" names a column in
        // selAllFileds and becomes ysq_job_no = J1, while "invoice:123", if invoice is not a
        // column, becomes a LIKE on the custom-field tag. Without a colon exp has one element and
        // exp[1] throws ArrayIndexOutOfBoundsException; with several colons only the first two
        // parts are used.
        if (StringUtils.isNotBlank(query.getExpression())) {//自定义字段

            AtomicBoolean isField = new AtomicBoolean(false);
            String[] exp = query.getExpression().split(":");
            // The AtomicBoolean carries the match result out of the lambda, where a plain local
            // boolean could not be reassigned.
            Arrays.stream(YsqQueueItemsConstant.selAllFileds().split(",")).forEach(item -> {
                if (exp[0].equals(item)) {
                    QFilter expFilter = new QFilter(exp[0], "=", exp[1]);
                    qFilters.add(expFilter);
                    isField.set(true);
                }
            });
            // The LIKE pattern only hits when the stored tag contains exactly that key/value text,
            // such as {"key":"invoice","value":"123"}.
            if (!isField.get()) {
                QFilter expFilter = new QFilter("ysq_custom_field_tag", "like", "%{\"key\":\"" + exp[0] + "\",\"value\":\"" + exp[1] + "\"}%");
                qFilters.add(expFilter);
            }
        }
        // The date is parsed only to validate it; if DateUtils.formatDate throws, the caller gets
        // INVALID_DATE_FORMART, and the filter itself uses the raw query value.
        if (ObjectUtils.isNotEmpty(query.getStartTime())) {
            try {
                DateUtils.formatDate(query.getStartTime());
            } catch (Exception e) {
                ErrorCode errorCode = new ErrorCode(ResultStatusEnums.INVALID_DATE_FORMART.getCode() + "", ResultStatusEnums.INVALID_DATE_FORMART.getCodeMsg());
                throw new KDException(errorCode, null, null);
            }
            QFilter createTimeFilter = new QFilter("createtime", ">=", query.getStartTime());
            qFilters.add(createTimeFilter);
        }
        if (ObjectUtils.isNotEmpty(query.getEndTime())) {
            try {
                DateUtils.formatDate(query.getEndTime());
            } catch (Exception e) {
                ErrorCode errorCode = new ErrorCode(ResultStatusEnums.INVALID_DATE_FORMART.getCode() + "", ResultStatusEnums.INVALID_DATE_FORMART.getCodeMsg());
                throw new KDException(errorCode, null, null);
            }
            // Both bounds are inclusive (>= and <=).
            QFilter createTimeFilter = new QFilter("createtime", "<=", query.getEndTime());
            qFilters.add(createTimeFilter);
        }
        QFilter[] filterArray = new QFilter[qFilters.size()] ;
        filterArray = qFilters.toArray(filterArray);
        // With no page or a page below 1 the first page (index 0) is read, and with no size up to
        // 10000 rows are read; query page 3 is passed as index 2.
        int pageIndex = 0;
        int pageSize = 10000;

        if (ObjectUtils.isNotEmpty(query.getPage()) && query.getPage() > 0) {
            pageIndex = query.getPage() - 1;
        }
        if (ObjectUtils.isNotEmpty(query.getSize())) {
            pageSize = query.getSize();
        }
        //查询队列项逻辑
        DynamicObject[] queueItems = BusinessDataServiceHelper.load("ysq_rpa_queues_items",
                YsqQueueItemsConstant.selAllFileds(), filterArray, "createtime desc", pageIndex, pageSize);

        // Every list call is logged to ES with action "read", carrying the job and process codes
        // from the query.
        EsUtils.addQueueEsLog(Arrays.asList(queueItems), "read", agentNo, agentAlias, agentType, query.getJobNo(), query.getProcCode(), "-");

        PageResult result = new PageResult<>();
        // An empty result answers ok() instead of success(result), so no PageResult is returned.
        if (null == queueItems || 0 == queueItems.length) {

            return ISearchCustomApiResultVO.ok();
        }

        result.setItems(convertToBean(queueItems, queue));
        // The total is the number of items on this page, not a count of all matches, so it never
        // exceeds pageSize.
        result.setTotal(queueItems.length);

        return ISearchCustomApiResultVO.success(result);
    }

    /**
     * 取出队列符合的队列项
     *
     * @param queueName
     * @param agent
     * @param jobNo
     * @param procCode
     * @return: ysq.rpac.rpamc.common.model.ISearchCustomApiResultVO
     **/
    public static ISearchCustomApiResultVO popQueueItem(String queueName, CdaAgentVO agent, String jobNo, String procCode) {
        // Returns the next PENDING or RETRY item of the queue after marking it RUNNING, or a plain
        // ok when none is left.
        Long orgId = agent.getOrgFid();
        String agentNo = agent.getAgentNo();
        String agentType = agent.getAgentType();

        //校验队列权限
        getQueueByQueueName(queueName, orgId, agentNo);

        QFilter queueNameFilter = new QFilter("ysq_queue_name", "=", queueName);

        List<String> statusList = new ArrayList<>();
        statusList.add(ItemQueueStatusEnums.PENDING.getCode());
        statusList.add(ItemQueueStatusEnums.RETRY.getCode());

        // Only PENDING and RETRY items are candidates; running, finished, timed-out and deleted
        // items are passed over.
        QFilter statusFilter = new QFilter("ysq_status", "in", statusList);

        // The key joins the account id and the queue name, so pops on different queues or accounts
        // do not wait for each other.
        DLock lock = DLock.create(RedisLockKeysEnums.KEY_HEAD.getKey() + RequestContext.get().getAccountId()
                + RedisLockKeysEnums.KEY_SPLIT_LOCK.getKey() + RedisLockKeysEnums.REDIS_POP_QUEUE_HEAD.getKey() + queueName);

        lock.lock();

        try {
            // Ordering by ysq_priority then createtime, both ascending, with a limit of 1 picks
            // the lowest priority code and, among equal codes, the oldest item.
            DynamicObject[] queueItem = BusinessDataServiceHelper.load("ysq_rpa_queues_items",
                    YsqQueueItemsConstant.selAllFileds(), new QFilter[]{queueNameFilter, statusFilter}, "ysq_priority asc, createtime asc", 1);
            if (null == queueItem || queueItem.length <= 0) {
                return ISearchCustomApiResultVO.ok();
            }
            // An item whose deadline has passed is not handed out: it is marked WAITTIMEOUT and
            // the lock is released before the recursive call takes it again for the next
            // candidate, so each expired item found adds one recursion level.
            if (ObjectUtils.isNotEmpty(queueItem[0].get("ysq_deadline")) && queueItem[0].getDate("ysq_deadline").before(new Date())) {
                modifyQueueStatus(ItemQueueStatusEnums.WAITTIMEOUT.getCode(), queueItem[0].getString("ysq_item_no"), null,
                        agent, procCode, jobNo);
                //提前释放锁
                lock.unlock();
                //递归获取数据，外层锁释放后不会造成死锁
                return popQueueItem(queueName, agent, jobNo, procCode);
            } else {
                //修改数据为执行中

                modifyQueueStatus(ItemQueueStatusEnums.RUNNING.getCode(), queueItem[0].getString("ysq_item_no"), null,
                        agent, procCode, jobNo);
                // modifyQueueStatus loads and saves its own copy of the row and is not given
                // queueItem[0], so this map carries the values read before the change, including
                // the old status and run count.
                Map<String, Object> popItem = updateAndConvertToBean(queueItem[0], orgId, agentNo, agentType);

                //提前释放锁
                lock.unlock();

                return ISearchCustomApiResultVO.success(popItem);
            }
        } finally {
            // Releases and closes the lock on every exit path, including exceptions from the load
            // or the status change.
            lock.unlock();
            lock.close();
        }
    }

    /**
     * 手动添加队列项数据
     *
     * @param queueItem
     * @return: ysq.rpac.rpamc.common.model.ISearchCustomApiResultVO
     **/
    public static ISearchCustomApiResultVO addQueueItem(AddQueueItemVO queueItem, CdaAgentVO agent) {
        // Creates one PENDING item after checking queue access and the queue's capacity.
        Long orgId = agent.getOrgFid();
        String agentNo = agent.getAgentNo();
        String agentType = agent.getAgentType();

        DynamicObject queue = getQueueByQueueName(queueItem.getQueueName(), orgId, agentNo);

        // Example: with ysq_queue_max_items 100 and 100 rows already stored under this queue name,
        // 100 >= 100 refuses the item with QUEUES_EXCEED_MAX_ITEMS; rows of every status count,
        // deleted ones included.
        long queueItemTotal = getQueueItemTotal(queue.getString("ysq_queue_name"), orgId);
        if (queueItemTotal >= queue.getLong("ysq_queue_max_items")) {
            log.error(" [{}]部门  [{}] 队列 超过该数据项最大数", orgId, queueItem.getQueueName());
            return ISearchCustomApiResultVO.fail(ResultStatusEnums.QUEUES_EXCEED_MAX_ITEMS.getCodeMsg(),
                    ResultStatusEnums.QUEUES_EXCEED_MAX_ITEMS.getCode());
        }

        // The id that queueItemAdd returns is not passed on; the caller gets a bare ok.
        queueItemAdd(orgId, queue, queueItem, agentNo, agentType, agent.getAgentAlias());

        return ISearchCustomApiResultVO.ok();
    }

    /**
     * 查询队列下面总共的数据项
     *
     * @param queueName
     * @param orgId
     * @return: long
     **/
    public static long getQueueItemTotal(String queueName, long orgId) {
        // Counts every row whose queue name matches, whatever its status; orgId is accepted but is
        // not part of the filter.
        QFilter queueNameFilter = new QFilter("ysq_queue_name", "=", queueName);

        DynamicObjectCollection queueItems = QueryServiceHelper.query("ysq_rpa_queues_items",
                YsqQueueItemsConstant.selAllFileds(), new QFilter[]{queueNameFilter});

        // The count is the size of the loaded collection, so every matching row is read to produce
        // it.
        return queueItems.size();
    }

    /**
     * 删除指定的队列项数据
     *
     * @param deleteQueueItemVo
     * @return: ysq.rpac.rpamc.common.model.ISearchCustomApiResultVO
     **/
    public static ISearchCustomApiResultVO deleteQueueItem(DeleteQueueItemVO deleteQueueItemVo, CdaAgentVO agent) {
        // Marks items DELETED; items may be a string, a map with itemNo, or a list of strings and
        // maps, normalised below into maps keyed by itemNo.
        Long orgId = agent.getOrgFid();
        String agentNo = agent.getAgentNo();
        Object items = deleteQueueItemVo.getItems();
        if (items == null) {
            return ISearchCustomApiResultVO.fail(ResultStatusEnums.QUEUE_ITEMS_IS_NULL.getCodeMsg(),
                    ResultStatusEnums.QUEUE_ITEMS_IS_NULL.getCode());
        } else {
            String queueNameQ = deleteQueueItemVo.getQueueName();
            //校验队列权限
            getQueueByQueueName(queueNameQ, orgId, agentNo);

            List<Map<String, String>> paramItems = new ArrayList<>();
            // List elements that are neither String nor Map are ignored.
            if (items instanceof List) {
                List<?> list = (List<?>) items;
                list.forEach(one -> {
                    if (one instanceof String) {
                        Map<String, String> itemsMap = new HashMap<>();
                        itemsMap.put("itemNo", (String) one);
                        paramItems.add(itemsMap);
                    } else if (one instanceof Map) {
                        List<Map<String, String>> itemsList = new ArrayList<>();
                        // Example: {"itemNo":"['a','b']"} loses its brackets to give 'a','b', is
                        // split on commas, and each part loses its quotes, giving item numbers a
                        // and b. Spaces are not trimmed, so with "'a', 'b'" the second part keeps
                        // its leading space and opening quote.
                        Map<String, String> mapOne = (Map<String, String>) one;

                        String itemno = mapOne.get("itemNo");

                        // A blank or missing itemNo adds nothing for this map.
                        if (StringUtils.isNotBlank(itemno)) {
                            if (itemno.startsWith("[")) {
                                itemno = itemno.substring(1);
                            }
                            if (itemno.endsWith("]")) {
                                itemno = itemno.substring(0, itemno.length() - 1);
                            }
                            List<String> array = Arrays.asList(itemno.split(","));
                            array.forEach(item -> {
                                if (item.startsWith("'")) {
                                    item = item.substring(1);
                                }
                                if (item.endsWith("'")) {
                                    item = item.substring(0, item.length() - 1);
                                }
                                Map<String, String> itemsMap = new HashMap<>();
                                itemsMap.put("itemNo", item);
                                itemsList.add(itemsMap);
                            });
                        }
                        paramItems.addAll(itemsList);

                    }
                });
            } else if (items instanceof Map) {
                // A single map is used as given; only its itemNo entry is read later.
                paramItems.add((Map<String, String>) items);
            } else if (items instanceof String) {
                Map<String, String> itemsMap = new HashMap<>();
                itemsMap.put("itemNo", (String) items);

                // An empty string is refused here; a non-empty one becomes a single item number.
                if (StringUtils.isEmpty((String) items)) {
                    return ISearchCustomApiResultVO.fail(ResultStatusEnums.QUEUE_ITEMS_IS_NULL.getCodeMsg(),
                            ResultStatusEnums.QUEUE_ITEMS_IS_NULL.getCode());
                }

                paramItems.add(itemsMap);
            }
            // Reached when nothing usable was found, for example an empty list, maps without
            // itemNo, or an items value of another type.
            if (paramItems.isEmpty()) {
                return ISearchCustomApiResultVO.fail(ResultStatusEnums.QUEUE_ITEMS_ERROR.getCodeMsg(),
                        ResultStatusEnums.QUEUE_ITEMS_ERROR.getCode());
            }

            //批量修改数据项为删除
            List<QFilter> qFilters = new ArrayList<>();
            // Items are handled one at a time, each saved on its own, so if the check for a later
            // item throws, earlier items are already DELETED. An item already DELETED makes
            // modifyQueueStatus return false, which is ignored here, so the call still answers ok.
            for (Map<String, String> map : paramItems) {
                String itemNo = map.get("itemNo");
                QFilter itemNoFilter = new QFilter("ysq_item_no", "=", itemNo);
                qFilters.add(itemNoFilter);

                //队列项是否存在且有权限
                getQueueByQueueNameAndItemNo(queueNameQ, itemNo);

                modifyQueueStatus(ItemQueueStatusEnums.DELETED.getCode(), itemNo, null, agent,
                        deleteQueueItemVo.getProcCode(), deleteQueueItemVo.getJobNo());

            }
        }

        return ISearchCustomApiResultVO.ok();
    }

    /**
     * 更新队列项数据状态信息
     *
     * @param updateQueueItemVo
     * @return: ysq.rpac.rpamc.common.model.ISearchCustomApiResultVO
     **/
    public static ISearchCustomApiResultVO updateQueueItem(UpdateQueueItemVO updateQueueItemVo, CdaAgentVO agent) {
        // Accepts only the outcomes SUCC and FAILED; among the known starting statuses, only
        // RUNNING allows them under the rules in modifyQueueStatus.
        Long orgId = agent.getOrgFid();
        String agentNo = agent.getAgentNo();

        // A missing organisation id fails with NOT_AUTHORIZED before any lookup.
        if (ObjectUtils.isEmpty(orgId)) {
            return ISearchCustomApiResultVO.fail(ResultStatusEnums.NOT_AUTHORIZED.getCodeMsg(),
                    ResultStatusEnums.NOT_AUTHORIZED.getCode());
        }

        String itemNo = updateQueueItemVo.getItemNo();
        String status = updateQueueItemVo.getStatus();
        String result = updateQueueItemVo.getResult();
        String queueName = updateQueueItemVo.getQueueName();

        //校验队列权限
        getQueueByQueueName(queueName, orgId, agentNo);

        // The queue check runs first, so an unknown or forbidden queue is thrown even when itemNo
        // is blank.
        if (StringUtils.isBlank(itemNo)) {
            return ISearchCustomApiResultVO.fail(ResultStatusEnums.QUEUE_ITEM_NO_IS_NULL.getCodeMsg(),
                    ResultStatusEnums.QUEUE_ITEM_NO_IS_NULL.getCode());
        }

        //队列项是否存在且有权限
        getQueueByQueueNameAndItemNo(queueName, itemNo);

        // WAITTIMEOUT, RETRY, RUNNING and DELETED cannot be set through this entry point.
        if (!ItemQueueStatusEnums.SUCC.getCode().equals(status) && !ItemQueueStatusEnums.FAILED.getCode().equals(status)) {
            return ISearchCustomApiResultVO.fail(ResultStatusEnums.QUEUE_STATUS_NOLL.getCodeMsg(),
                    ResultStatusEnums.QUEUE_STATUS_NOLL.getCode());
        }
        // An update refused by the transition rules answers with the status error.
        if (!modifyQueueStatus(status, itemNo, result, agent, updateQueueItemVo.getProcCode(), updateQueueItemVo.getJobNo())) {
            return ISearchCustomApiResultVO.fail(ResultStatusEnums.STATUS_ERROR.getCodeMsg(),
                    ResultStatusEnums.STATUS_ERROR.getCode());
        }

        return ISearchCustomApiResultVO.ok();
    }

    /**
     * @param orgId
     * @param queue
     * @param queueItem
     * @return: java.lang.Long
     **/
    private static Long queueItemAdd(long orgId, DynamicObject queue, AddQueueItemVO queueItem, String agentNo, String agentType, String agentAlias) {
        Map<String, Object> params = new HashMap<>();

        DynamicObject queueItems = BusinessDataServiceHelper.newDynamicObject("ysq_rpa_queues_items");

        // A new row starts with billstatus A; the rest of its fields are set below, before the
        // single save.
        queueItems.set("billstatus", "A");

        // Custom keys are stored as the JSON array of the given QueueItemKeyVO objects;
        // listQueueItem searches this text and mapConvertQueueItem expands it into top-level
        // fields.
        List<QueueItemKeyVO> keys = queueItem.getKeys();
        if (CollectionUtils.isNotEmpty(keys)) {
            for (QueueItemKeyVO itemKey : keys) {
                if (StringUtils.isNotBlank(itemKey.getKey())) {
                    params.put(itemKey.getKey(), itemKey.getValue());
                }
            }

            // Keys with a blank name are skipped in params but still stored in the JSON tag, which
            // mapConvertQueueItem later filters out on read.
            queueItems.set("ysq_custom_field_tag", JSON.toJSONString(keys));
        }

        // The item is linked to its queue both by the queue's name and by the queue id in
        // ysq_sourceId.
        queueItems.set("ysq_queue_name", queue.getString("ysq_queue_name"));
        queueItems.set("ysq_status", ItemQueueStatusEnums.PENDING.getCode());
        queueItems.set("ysq_job_no", queueItem.getJobNo());
        queueItems.set("ysq_proc_code", queueItem.getProcCode());
        queueItems.set("ysq_agent_no", agentNo);
        // The retry limit and capacity are copied from the queue at creation, so later changes to
        // the queue do not alter them for existing items.
        queueItems.set("ysq_fail_try_times", queue.getString("ysq_fail_try_times"));
        queueItems.set("ysq_queue_max_items", queue.getString("ysq_queue_max_items"));
        // An agent without an alias is recorded under its number, both on the row and in the ES
        // create log.
        if (StringUtils.isBlank(agentAlias)) {
            agentAlias = agentNo;
        }
        queueItems.set("ysq_robot_no", agentNo);
        queueItems.set("ysq_agent_alias", agentAlias);
        queueItems.set("ysq_sourceId", queue.getString("id"));
        // The item number is a random UUID, the key that pop, update and delete use to find the
        // item.
        queueItems.set("ysq_item_no", UUID.randomUUID().toString());
        // Without a deadline, ysq_deadline stays unset, and popQueueItem treats an empty deadline
        // as never expiring.
        if (ObjectUtils.isEmpty(queueItem.getDeadline())) {
            queueItems.set("ysq_deadline_null",-1);
        } else {
            queueItems.set("ysq_deadline", queueItem.getDeadline());
        }

        queueItems.set("ysq_priority", PriorityEnums.getCode(queueItem.getPriority()));
        // The run count starts at 0 and grows by one on each move to RUNNING; modifyQueueStatus
        // compares it with the retry limit.
        queueItems.set("ysq_run_times", 0);
        queueItems.set("ysq_org_code", orgId);
        queueItems.set("org", orgId);
        queueItems.set("ysq_agent_type", agentType);

        // The row is saved before it is logged to ES with action "create".
        SaveServiceHelper.save(new DynamicObject[]{queueItems});

        //ES保存进去数据
        ArrayList<DynamicObject> dynamicObjects = new ArrayList<>();
        dynamicObjects.add(queueItems);
        EsUtils.addQueueEsLog(dynamicObjects, "create", agentNo, agentAlias, agentType, queueItem.getJobNo(), queueItem.getProcCode(), "-");

        // Returns the id read back from the object after the save.
        return queueItems.getLong("id");
    }

    /**
     * 校验权限 队列中部门绑定到orgId为父部门的子部门 success
     *
     * @param queueName
     * @param orgId
     * @return: kd.bos.dataentity.entity.DynamicObject
     **/
    private static DynamicObject getQueueByQueueName(String queueName, Long orgId, String agentNo) {
        // An empty name fails with QUEUE_NAME_NOT_EXIST before any lookup.
        if (StringUtils.isEmpty(queueName)) {
            ErrorCode errorCode = new ErrorCode(ResultStatusEnums.QUEUE_NAME_NOT_EXIST.getCode() + "", ResultStatusEnums.QUEUE_NAME_NOT_EXIST.getCodeMsg());
            throw new KDException(errorCode, null, null);
        }
        QFilter queueNameFilter = new QFilter("ysq_queue_name", "=", queueName);
        // The queue is found by name alone; organisation scope is applied by the access rules
        // below, not by the query.
        DynamicObject queue = QueryServiceHelper.queryOne("ysq_rpa_queues", YsqQueuesConstant.selAllFileds(), new QFilter[]{queueNameFilter});
        if (queue == null) {
            ErrorCode errorCode = new ErrorCode(ResultStatusEnums.QUEUES_NOT_EXIST.getCode() + "", ResultStatusEnums.QUEUES_NOT_EXIST.getCodeMsg());
            throw new KDException(errorCode, null, null);
        }

        //校验权限
        //1.按部门返回数据项的权限 部门和全部
        //2.按服务部门返回数据项的权限 和agentNo有子集关系
        if (StringUtils.isNotEmpty(agentNo) && queue.getString("ysq_robots_no_tag").contains(CdaAgentVO.UNIQUE_FLG + agentNo + CdaAgentVO.UNIQUE_FLG)) {
            // First rule: the agent number, wrapped on both sides in CdaAgentVO.UNIQUE_FLG,
            // appears in the queue's robot tag; the markers keep agent 12 from matching inside
            // 123.
            return queue;
        } else if (queue.getString("ysq_robots_no_tag").contains(RobotRangeEnums.DEPTALL.getCode())
                && ObjectUtils.isNotEmpty(orgId) && OrgServiceHelper.getChildOrg(queue.getLong("org")).contains(orgId)) {
            // Second rule: the robot tag holds the DEPTALL marker and the caller's organisation is
            // among the child organisations OrgServiceHelper returns for the queue's organisation.
            return queue;
        } else if (StringUtils.isEmpty(agentNo) && ObjectUtils.isNotEmpty(queue.getLong("org"))
                && ObjectUtils.isNotEmpty(orgId) && OrgServiceHelper.getChildOrg(queue.getLong("org")).contains(orgId)) {
            // Third rule: a caller with no agent number is admitted by organisation membership
            // alone, without the DEPTALL marker.
            return queue;
        } else {
            // Any other caller is logged and thrown as QUEUE_NO_PERMISSION, which ends the calling
            // entry point.
            log.error(" [{}]部门 无权权限访问 [{}] 队列", orgId, queueName);
            ErrorCode errorCode = new ErrorCode(ResultStatusEnums.QUEUE_NO_PERMISSION.getCode() + "", ResultStatusEnums.QUEUE_NO_PERMISSION.getCodeMsg());
            throw new KDException(errorCode, null, null);
        }
    }

    /**
     * 校验队列项是否存在或者有权限访问 是否在队列中 success
     *
     * @param queueName
     * @param itemNo
     * @return: void
     **/
    private static void getQueueByQueueNameAndItemNo(String queueName, String itemNo) {
        // Both filters must match, so an item number that exists only in another queue is refused
        // with QUEUE_ITEM_NOTMATCH.
        QFilter queueNameFilter = new QFilter("ysq_queue_name", "=", queueName);
        QFilter itemNoFilter = new QFilter("ysq_item_no", "=", itemNo);
        DynamicObjectCollection queueitems = QueryServiceHelper.query("ysq_rpa_queues_items", YsqQueueItemsConstant.selAllFileds(), new QFilter[]{queueNameFilter, itemNoFilter});
        if (CollectionUtils.isEmpty(queueitems)) {
            ErrorCode errorCode = new ErrorCode(ResultStatusEnums.QUEUE_ITEM_NOTMATCH.getCode() + "", ResultStatusEnums.QUEUE_ITEM_NOTMATCH.getCodeMsg());
            throw new KDException(errorCode, null, null);
        }
    }

    /**
     * @param queueItem
     * @param orgId
     * @param agentNo
     * @return: java.util.Map<java.lang.String, java.lang.Object>
     **/
    private static Map<String, Object> updateAndConvertToBean(DynamicObject queueItem, Long orgId, String agentNo, String agentType) {

        //转换数据
        return mapConvertQueueItem(queueItem, "");
    }

    /**
     * @param queueItems
     * @param queue
     * @return: java.util.List<java.util.Map<java.lang.String, java.lang.Object>>
     **/
    private static List<Map<String, Object>> convertToBean(DynamicObject[] queueItems, DynamicObject queue) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (null == queueItems || 0 == queueItems.length) {
            return list;
        }
        for (DynamicObject item : queueItems) {
            // Every item gets the description of the one queue that was checked, since the list
            // filter confines the items to that queue.
            Map<String, Object> queueItem = mapConvertQueueItem(item, queue.getString("ysq_queue_desc"));

            list.add(queueItem);
        }
        return list;
    }

    private static Map<String, Object> mapConvertQueueItem(DynamicObject item, String queueDesc) {

        // Fixed fields are copied into QueueItemVO, with dates and times read as strings.
        QueueItemVO queueItem = new QueueItemVO();
        queueItem.setId(item.getString("id"));
        queueItem.setQueueName(item.getString("ysq_queue_name"));
        queueItem.setPriority(item.getString("ysq_priority"));
        queueItem.setDeadline(item.getString("ysq_deadline"));
        queueItem.setRobotNo(item.getString("ysq_robot_no"));
        queueItem.setFailTryTimes(item.getInt("ysq_fail_try_times"));
        queueItem.setQueueMaxItems(item.getInt("ysq_queue_max_items"));
        queueItem.setQueueDesc(queueDesc);
        queueItem.setItemNo(item.getString("ysq_item_no"));
        queueItem.setRunTimes(item.getInt("ysq_run_times"));
        queueItem.setStatus(item.getString("ysq_status"));
        queueItem.setStartTime(item.getString("ysq_start_time"));
        queueItem.setEndTime(item.getString("ysq_end_time"));
        queueItem.setFailDesc(item.getString("ysq_faildesc"));
        queueItem.setJobNo(item.getString("ysq_job_no"));

        // Round-tripping the VO through JSON yields a JSONObject, so the custom keys below can be
        // added beside its fixed fields.
        JSONObject object = JSON.parseObject(JSON.toJSONString(queueItem));

        String fields = item.getString("ysq_custom_field_tag");

        // CollectionUtils.isNotEmpty also covers a null result when the item has no custom-field
        // tag.
        List<Map<String, Object>> customKey = JSONArray.parseObject(fields, ArrayList.class);
        if (CollectionUtils.isNotEmpty(customKey)) {
            for (Map<String, Object> itemKey : customKey) {
                // Custom keys go at the top level, so a key equal to a VO property name overwrites
                // that field in the returned map.
                if (StringUtils.isNotBlank(convertStr(itemKey.get("key")))) {
                    object.put(convertStr(itemKey.get("key")), itemKey.get("value"));
                }
            }
        }

        return object;
    }

    private Integer convertInt(Object obj) {
        // Null stays null; any other value is parsed from its string form, so a non-numeric value
        // throws NumberFormatException.
        if (obj == null) {
            return null;
        }
        return Integer.valueOf(convertStr(obj));
    }

    private static String convertStr(Object obj) {
        // Returns null rather than the text "null", so the blank check in mapConvertQueueItem
        // skips missing keys.
        if (obj == null) {
            return null;
        }
        return String.valueOf(obj);
    }

    /**
     * Loads the item by its item number alone and applies the state machine below; when no item
     * matches, nothing is saved and true is returned. A failure to load, save or log is thrown.
     */
    private static boolean modifyQueueStatus(String status, String itemNo,
                                             String result, CdaAgentVO agent, String procCode, String jobNo) {
        try {
            QFilter itemNoFilter = new QFilter("ysq_item_no", "=", itemNo);
            QFilter[] queueItemsFilters = new QFilter[]{itemNoFilter};
            // The item is looked up by number across all queues; callers that care about the queue
            // check it first with getQueueByQueueNameAndItemNo.
            DynamicObject queueItem = BusinessDataServiceHelper.loadSingle("ysq_rpa_queues_items", YsqQueueItemsConstant.selAllFileds(), queueItemsFilters);

            if (queueItem != null) {
                String agentNo = agent.getAgentNo();
                String agentAlias = agent.getAgentAlias();
                String agentType = agent.getAgentType();
                String id = queueItem.getString("id");
                String statusOriginal = queueItem.getString("ysq_status");
                // Missing counters are treated as 0.
                int failTryTimes = 0;
                if (queueItem.get("ysq_fail_try_times") != null) {
                    failTryTimes = queueItem.getInt("ysq_fail_try_times");
                }
                int runTimes = 0;
                if (queueItem.get("ysq_run_times") != null) {
                    runTimes = queueItem.getInt("ysq_run_times");
                }
                // A blank status skips the transition check and leaves ysq_status as it is, but
                // the agent fields below are still saved and true is returned.
                if (StringUtils.isNotBlank(status)) {
                    // Allowed transitions: PENDING to RUNNING, WAITTIMEOUT or DELETED; RUNNING to
                    // SUCC, FAILED or DELETED; RETRY to RUNNING, WAITTIMEOUT or DELETED; SUCC and WAITTIMEOUT
                    // only to DELETED; FAILED to DELETED or RETRY; DELETED to nothing. Any other
                    // request is logged and returns false without saving.
                    if (ItemQueueStatusEnums.PENDING.getCode().equals(statusOriginal)) {
                        if (!(ItemQueueStatusEnums.RUNNING.getCode().equals(status) || ItemQueueStatusEnums.WAITTIMEOUT.getCode().equals(status) || ItemQueueStatusEnums.DELETED.getCode().equals(status))) {
                            log.error(ResultStatusEnums.STATUS_ERROR.getCodeMsg());
                            return false;
                        }
                        // Moving to RUNNING stamps the start time and adds one run, both from
                        // PENDING and from RETRY.
                        if (ItemQueueStatusEnums.RUNNING.getCode().equals(status)) {
                            queueItem.set("ysq_start_time", new Date());
                            runTimes = runTimes + 1;
                            queueItem.set("ysq_run_times", runTimes);
                        }
                    } else if (ItemQueueStatusEnums.RUNNING.getCode().equals(statusOriginal)) {
                        if (!(ItemQueueStatusEnums.SUCC.getCode().equals(status) || ItemQueueStatusEnums.FAILED.getCode().equals(status) || ItemQueueStatusEnums.DELETED.getCode().equals(status))) {
                            log.error(ResultStatusEnums.STATUS_ERROR.getCodeMsg());
                            return false;
                        }
                        // The result text is kept as the failure description only on FAILED, while
                        // every exit from RUNNING stamps the end time.
                        if (ItemQueueStatusEnums.FAILED.getCode().equals(status)) {
                            queueItem.set("ysq_faildesc", result);
                        }
                        queueItem.set("ysq_end_time", new Date());
                    } else if (ItemQueueStatusEnums.RETRY.getCode().equals(statusOriginal)) {
                        if (!(ItemQueueStatusEnums.RUNNING.getCode().equals(status) || ItemQueueStatusEnums.WAITTIMEOUT.getCode().equals(status) || ItemQueueStatusEnums.DELETED.getCode().equals(status))) {
                            log.error(ResultStatusEnums.STATUS_ERROR.getCodeMsg());
                            return false;
                        }
                        if (ItemQueueStatusEnums.RUNNING.getCode().equals(status)) {
                            queueItem.set("ysq_start_time", new Date());
                            runTimes = runTimes + 1;
                            queueItem.set("ysq_run_times", runTimes);
                        }
                    } else if (ItemQueueStatusEnums.SUCC.getCode().equals(statusOriginal)) {
                        if (!ItemQueueStatusEnums.DELETED.getCode().equals(status)) {
                            log.error(ResultStatusEnums.STATUS_ERROR.getCodeMsg());
                            return false;
                        }
                    } else if (ItemQueueStatusEnums.WAITTIMEOUT.getCode().equals(statusOriginal)) {
                        if (!ItemQueueStatusEnums.DELETED.getCode().equals(status)) {
                            log.error(ResultStatusEnums.STATUS_ERROR.getCodeMsg());
                            return false;
                        }
                    } else if (ItemQueueStatusEnums.FAILED.getCode().equals(statusOriginal)) {
                        if (!(ItemQueueStatusEnums.DELETED.getCode().equals(status) || ItemQueueStatusEnums.RETRY.getCode().equals(status))) {
                            log.error(ResultStatusEnums.STATUS_ERROR.getCodeMsg());
                            return false;
                        }
                    } else if (ItemQueueStatusEnums.DELETED.getCode().equals(statusOriginal)) {
                        // DELETED returns false without logging; an original status outside these
                        // branches is not checked, and the requested status is stored.
                        return false;
                    }
                    // FAILED becomes RETRY while runs remain. Example with ysq_fail_try_times 2:
                    // the first failure has run count 1 and 2 >= 1 gives RETRY, the second has 2
                    // and gives RETRY, the third has 3 and the item stays FAILED after three runs;
                    // a limit of 0 never retries.
                    if (failTryTimes > 0 && failTryTimes >= runTimes && ItemQueueStatusEnums.FAILED.getCode().equals(status)) {
                        queueItem.set("ysq_status", ItemQueueStatusEnums.RETRY.getCode());
                    } else {
                        queueItem.set("ysq_status", status);
                    }
                }
                // Agent type, job number, alias and process code are overwritten only when given,
                // so a call without them keeps the earlier values.
                if (StringUtils.isNotBlank(agentType)) {
                    queueItem.set("ysq_agent_type", agentType);
                }
                if (StringUtils.isNotEmpty(jobNo)) {
                    queueItem.set("ysq_job_no", jobNo);
                }
                if (StringUtils.isNotEmpty(agentAlias)) {
                    queueItem.set("ysq_agent_alias", agentAlias);
                }
                if (StringUtils.isNotEmpty(procCode)) {
                    queueItem.set("ysq_proc_code", procCode);
                }
                SaveServiceHelper.update(queueItem);

                log.info("队列项更新到es成功" + id);
                //存入es中
                ArrayList<DynamicObject> dynamicObjects = new ArrayList<>();
                dynamicObjects.add(queueItem);
                // ES entries follow the requested status: RUNNING, SUCC or FAILED, and DELETED
                // each add one, while WAITTIMEOUT and RETRY requests are saved without one; a
                // FAILED request stored as RETRY is still logged as FAILED.
                if (ItemQueueStatusEnums.RUNNING.getCode().equals(status)) {
                    String esDetail = "POP数据。设置前：" + QueueItemStatusEnums.match(statusOriginal).getName()
                            + "；设置后：" + QueueItemStatusEnums.match(status).getName();
                    EsUtils.addQueueEsLog(dynamicObjects, "edit", agentNo, agent.getAgentAlias(), agentType, jobNo, procCode, esDetail);
                }
                if (ItemQueueStatusEnums.SUCC.getCode().equals(status) || ItemQueueStatusEnums.FAILED.getCode().equals(status)) {
                    String esDetail = "设置状态。设置前：" + QueueItemStatusEnums.match(statusOriginal).getName()
                            + "；设置后：" + QueueItemStatusEnums.match(status).getName();
                    EsUtils.addQueueEsLog(dynamicObjects, "edit", agentNo, agent.getAgentAlias(), agentType, jobNo, procCode, esDetail);
                }

                if (ItemQueueStatusEnums.DELETED.getCode().equals(status)) {
                    EsUtils.addQueueEsLog(dynamicObjects, "deleted", agentNo, agent.getAgentAlias(), agentType, jobNo, procCode, "删除数据");
                    return true;
                }

            }
        } catch (Exception e) {
            // The error is logged and rethrown unchanged, so callers see the original exception.
            log.error("队列项更新异常");
            throw e;
        }
        return true;
    }


}
