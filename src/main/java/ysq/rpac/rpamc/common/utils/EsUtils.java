/*
 * Writes asset and queue activity records into the log entity types ysq_asset_log and
 * ysq_queues_log through LogORM, and deletes those records by asset id, queue name or queue item
 * number. Every record gets a fresh dash-free UUID from xuuid as its data number. Operator names
 * are resolved through UserUtils. Each delete method returns 0 without querying when its key is
 * blank, or when the asset id is null or zero.
 */
package ysq.rpac.rpamc.common.utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.logorm.LogORM;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

import org.apache.commons.lang3.StringUtils;

/**
 * es服务的工具类，记录相关操作日志
 */
public class EsUtils {
     /**
     * 资产改动写es索引。
     * @param assetObj 资产
     * @param action 行为
     * @param agentNo 机器人编号
     * @param jobNo 作业编号
     * @param procCode 流程编码
     * @param userId 操作员
     * @param agentType 数字员工类型
     * @param details 操作细节
     */
    public static void addAssetEsIndex(DynamicObject assetObj, String action, String agentNo, String jobNo, String procCode, 
        Long userId, String agentType, String details) {
        // Builds a single asset log record from the asset's fields plus the caller's context and
        // inserts it on its own, with no return value.
        MainEntityType entityType = EntityMetadataCache.getDataEntityType("ysq_asset_log");
        DynamicObject object = new DynamicObject(entityType);
        object.set("ysq_data_no", xuuid());
        object.set("ysq_assetid", assetObj.get("id"));
        object.set("ysq_asset_name", assetObj.getString("ysq_asset_name"));
        object.set("ysq_asset_value_tag", assetObj.getString("ysq_asset_value_tag"));
        object.set("ysq_asset_desc_tag", assetObj.getString("ysq_asset_desc"));
        object.set("ysq_asset_type", assetObj.getString("ysq_asset_type"));

        // The user name is looked up only when an operator id is given; otherwise "username" is
        // left unset.
        if(userId != null){
            String name = UserUtils.getUserName(userId);
            object.set("username", name);
        }      
        // Boolean flags are stored as the strings "true" or "false" rather than as booleans.
        if(assetObj.getBoolean("ysq_is_client_edit")){
            object.set("ysq_is_client_edit", "true");
        }else{
            object.set("ysq_is_client_edit", "false");
        }
        if(assetObj.getBoolean("ysq_is_python_expr")){
            object.set("ysq_is_python_exp", "true");
        }else{
            object.set("ysq_is_python_exp", "false");
        }
        // The access time is stamped when the record is built, not taken from the asset.
        object.set("ysq_access_time", new Date());
        object.set("ysq_data_module", "asset");

        object.set("ysq_action", action);
        object.set("ysq_proc_code", procCode);
        object.set("ysq_robot_no_tag", agentNo);
        object.set("ysq_operator", userId);
        object.set("ysq_job_no", jobNo);
        object.set("ysq_agent_type", agentType);
        object.set("ysq_details_tag", details);

        // The process name is filled in only when a process code is given and a matching
        // ysq_rpa_process row exists; otherwise ysq_proc_name stays unset.
        if(StringUtils.isNotBlank(procCode)){
            QFilter procCodeFilter = new QFilter("ysq_proc_code", "=", procCode);
            DynamicObject procObject = QueryServiceHelper.queryOne("ysq_rpa_process", "ysq_proc_name", new QFilter[]{procCodeFilter});
            if(procObject != null){
                object.set("ysq_proc_name", procObject.getString("ysq_proc_name"));
            }
        }

        // LogORM.insert takes a list, so the single record is wrapped in one.
        ArrayList<DynamicObject> list = new ArrayList<DynamicObject>();
        list.add(object);
        LogORM logORM = LogORM.create();
        // 保存数据
        logORM.insert(list);
    }

    
    /**
     * 队列改动写es索引。
     * @param queueObjList 队列
     * @param action 行为：更新 或者 添加
     * @param agentNo 机器人编号
     * @param agentAlias 数字员工别名
     * @param agentType 数字员工类型
     * @param jobNo 作业编号
     * @param procCode 流程编码
     * @param detail 操作细节   
     * @return 保存结果
     */
    public static long[] addQueueEsLog(List<DynamicObject> queueObjList, String action, String agentNo, String agentAlias,
         String agentType, String jobNo,String procCode,  String detail) {
        // Builds one log record per queue object and inserts them all in a single batch; the
        // returned array comes from that insert.
        LogORM logORM = LogORM.create();
        ArrayList<DynamicObject> list = new ArrayList<DynamicObject>();
        for (DynamicObject queueObj : queueObjList) {            
            MainEntityType entityType = EntityMetadataCache.getDataEntityType("ysq_queues_log");
            DynamicObject object = new DynamicObject(entityType);
            object.set("ysq_data_no", xuuid());
            // The operator is taken from the current request context for every record, not from a
            // parameter.
            Long userId = RequestContext.get().getCurrUserId();
            if(userId != null){
                String name = UserUtils.getUserName(userId);
                object.set("username", name);
            }
            object.set("ysq_data_module", "queue");

            object.set("ysq_action", action);
            // Robot number prefers the alias, then the agent number, and falls back to "-" when
            // both are blank.
            if(StringUtils.isNotBlank(agentAlias)){
                object.set("ysq_robot_no", agentAlias);
            }else if(StringUtils.isNotBlank(agentNo)){
                object.set("ysq_robot_no", agentNo);
            }else{
                object.set("ysq_robot_no", "-");
            }
            // A blank agent type is stored as an empty string, while a blank job number at the
            // next check becomes "-".
            if(StringUtils.isNotBlank(agentType)){
                object.set("ysq_agent_type", agentType);
            }else{
                object.set("ysq_agent_type", "");
            }
            
            if(StringUtils.isNotBlank(jobNo)){
                object.set("ysq_job_no", jobNo);
            }else{
                object.set("ysq_job_no", "-");
            }
            
            object.set("ysq_proc_code", procCode);
            object.set("ysq_queue_name", queueObj.getString("ysq_queue_name"));
            object.set("ysq_status", queueObj.getString("ysq_status"));
            object.set("ysq_item_no", queueObj.getString("ysq_item_no"));
            object.set("ysq_fail_try_times", queueObj.getLong("ysq_fail_try_times"));
            object.set("ysq_queue_max_items", queueObj.getLong("ysq_queue_max_items"));
            // The queue's createtime and ysq_deadline are copied into the log's create and end
            // time fields.
            object.set("ysq_create_time", queueObj.getDate("createtime"));
            object.set("ysq_end_time", queueObj.getDate("ysq_deadline"));
            object.set("ysq_fail_desc", queueObj.getString("ysq_faildesc"));
            object.set("ysq_detail", detail);
            list.add(object);
        }
        // 保存数据
        return logORM.insert(list);
    }

    /**
     * 队列删除后，删除该队列所有日志
     * @param queueName 队列名称
     * @return 删除笔数
     */
    public static int delQueueEsLog(String queueName) {
        // A blank queue name returns 0 without touching the log store.
        if (StringUtils.isBlank(queueName)) {
            return 0;
        }
       
        LogORM logORM = LogORM.create();
        // 创建查询方式
        QFilter qFilter = new QFilter("ysq_queue_name", "=", queueName);
        // Removes every ysq_queues_log record with this queue name and returns the count the
        // delete reports.
        return logORM.delete("ysq_queues_log", new QFilter[] {qFilter});
    }

    /**
     * 队列item删除后，删除所有日志
     * @param itemNo 队列项编号
     * @return 删除笔数
     */
    public static int delQueueItemEsLog(String itemNo) {
        // A blank item number returns 0 before any delete is issued.
        if (StringUtils.isBlank(itemNo)) {
            return 0;
        }
       
        LogORM logORM = LogORM.create();
        // 创建查询方式
        QFilter qFilter = new QFilter("ysq_item_no", "=", itemNo);
        return logORM.delete("ysq_queues_log", new QFilter[] {qFilter});
    }

    /**
     * 资产删除后，其所有日志删除
     * @param assetId 资产ID
     * @return 删除笔数
     */
    public static int delAssetEsLog(Long assetId) {
        // A null or zero asset id is treated as "no asset" and deletes nothing.
        if (assetId == null || assetId.equals(0L)) {
            return 0;
        }
       
        LogORM logORM = LogORM.create();
        // 创建查询方式
        QFilter qFilter = new QFilter("ysq_assetid", "=", assetId);
        return logORM.delete("ysq_asset_log", new QFilter[] {qFilter});
    }

    /**
     * 生成流水号的方法，生成规则为采用uuid去掉短横线。
     * 产生的格式类似：42e11569533542d9835a82e9038e5178
     */
    public static String xuuid() {
        // Removing the four dashes from the 36-character UUID text leaves a 32-character hex
        // string.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
