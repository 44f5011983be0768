/*
 * Publishes RPA process packages into the process table and the process-version table. It also
 * repoints linked schedules at a newly published process id, and switches a fixed set of platform
 * schedules and jobs according to a system config flag. saveProcess is the entry point. It rejects
 * a code already created by another user, deletes existing rows with that code, and writes both
 * tables through saveProcessDb. When rows were replaced, it then rewrites the matching schedules
 * through updateSchedule. New process rows get a generated bill number that is checked against the
 * table before use.
 */
package ysq.rpac.rpamc.common.servicehelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.schedule.api.ScheduleManager;
import kd.bos.service.ServiceFactory;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

import ysq.rpac.rpamc.common.constant.YsqProcessConstant;
import ysq.rpac.rpamc.common.constant.YsqProcessVerConstant;
import ysq.rpac.rpamc.common.constant.YsqScheduleConstant;
import ysq.rpac.rpamc.common.constant.YsqSysConfigConstant;
import ysq.rpac.rpamc.common.enums.RobotTypeEnums;
import ysq.rpac.rpamc.common.model.RpaProcessVO;
import ysq.rpac.rpamc.common.utils.IsearchFileUtils;
import ysq.rpac.rpamc.common.utils.PermOrgsUtils;

public class ProcessServiceHelper {
    
    private static Log log = LogFactory.getLog(ProcessServiceHelper.class);
    
   // 生成最大流程编号次数
    public static final int COUNT = 100000;
    
    // 开启调度启动
    public static final String START = "start";
    // 开启调度停止
    public static final String STOP = "stop";
    
    /**
     * @param map 流程信息
     * @param procId 流程id
     * @param fileName 流程文件名
     * @param urlStr 流程文件地址
     * @desc 保存流程信息
     */
    public static void saveProcess(Map<String, Object> map, long procId, String fileName, String urlStr) {
        // A null map is rejected with a KDException; otherwise the map must contain proCode, which
        // is read with toString.
        if (map != null) {
            // 校验流程同名问题
            String procCode = map.get("proCode").toString();
            Long userId = RequestContext.get().getCurrUserId();
            QFilter procCodeFilter = new QFilter("ysq_proc_code", "=", procCode);
            // Combined with the code filter, this matches a process with the same code owned by a
            // different creator; finding one aborts the upload at the throw below.
            QFilter userIdFilter = new QFilter("creator", "!=", userId);
            QFilter[] filters = new QFilter[]{procCodeFilter, userIdFilter};
            
            DynamicObject proc = null;
            try {
                proc = BusinessDataServiceHelper.loadSingle(
                        "ysq_rpa_process", "id", filters);
            } catch (Exception e) {
                // Load failures are logged at debug level and rethrown, so the upload stops here.
                log.debug(e.getMessage());
                throw e;
            }
            if (proc != null) {
                throw new KDException("\u6d41\u7a0b\u5df2\u5b58\u5728\u3002\u8bf7\u5220\u9664\u540c\u540d\u6d41\u7a0b\u6216\u4fee\u6539\u6d41\u7a0b\u5305\u540d\u79f0\u540e\u518d\u4e0a\u4f20\u3002");
            }
            // 新流程编码 原数据编码不在流程表中
            QFilter[] procFilter = new QFilter[]{procCodeFilter};
            // The result is kept and used twice: to delete the old process and version rows now,
            // and after saving to decide whether schedules must be repointed to procId.
            boolean exists = QueryServiceHelper.exists("ysq_rpa_process", procFilter);
            if (exists) {
                QFilter qFilter = new QFilter("ysq_proc_code", "=", procCode);
                // Because the rows are deleted first, the lookup in saveProcessDb finds nothing,
                // so a replaced process is saved as a new row with procId and a freshly generated
                // bill number.
                DeleteServiceHelper.delete("ysq_rpa_process", new QFilter[]{qFilter});
                // 删除流程版本记录
                DeleteServiceHelper.delete("ysq_rpa_process_ver", new QFilter[]{qFilter});
            }
            // 存表流程表数据
            saveProcessDb(map, procId, fileName, urlStr);
            // 判断是否需要更新配置
            if (exists) {
                // proVersion is only required on this path, where an earlier process with the same
                // code existed.
                String procVer = map.get("proVersion").toString();
                Object inputs = map.get("Inputs");
                String param = null;
                // Empty Inputs leave param null, and updateSchedule then stores null as the
                // schedules' parameter tag without encoding.
                if (ObjectUtils.isNotEmpty(inputs)) {
                    param = inputs.toString();
                }
                // 修改调度中流程id
                updateSchedule(procCode, procId, procVer, param);
            }
        } else {
            // Reached only when the map is null.
            throw new KDException("\u6d41\u7a0b\u7f16\u53f7\u751f\u6210\u5f02\u5e38\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458");
        }
    }
    
    /**
     * @return 流程编号
     * @desc 流程编号规则生成 
     */
    private static String getBillNo() {
        // 当前年月
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
        // The bill number is the year-month stamp plus a random five-digit number: Math.random()
        // lies in [0,1), so the value spans 10000 to 99999, and 0.5 gives 0.5 * 90000 + 10000 =
        // 55000.
        String format = sdf.format(new Date());
        // 5位随机整数
        int i = (int)(Math.random() * 90000 + 10000);
        return "RPAprocess_" + format + "_" + i;
    }

    /**
     * Writes the process row and its version row; callers must supply a map with proCode, because
     * it is dereferenced before any null check.
     */
    private static void saveProcessDb(Map<String, Object> map, long procId, String fileName, String urlStr) {
        // 原数据 
        QFilter processCodeFilter = new QFilter("ysq_proc_code", "=", map.get("proCode").toString());
        QFilter[] processCodeFilters = new QFilter[]{processCodeFilter};
        DynamicObject process = null;
        try {
            process = BusinessDataServiceHelper.loadSingle(
                    "ysq_rpa_process", YsqProcessConstant.selAllFileds(), processCodeFilters);
        } catch (Exception e) {
            // A failed load is treated like a missing row, so a new process object is created
            // instead.
            log.debug(e.getMessage());
            process = null;
        }
        
        // 原数据为null，新增流程编码
        if (null == process) { // 生成流程编码
            // New rows take the caller's procId as primary key, so the version row and schedules
            // can refer to it.
            process = BusinessDataServiceHelper.newDynamicObject("ysq_rpa_process");
            process.set("id", procId);
            String billNo = "";
            // 次数
            int i = 0;
            // 循环生成未被使用的流程编号
            do {
                // Up to COUNT + 1 candidates are tried: the body runs for i = 0 through COUNT, and
                // after the last miss ++i makes i = COUNT + 1. That ends the loop and triggers the
                // throw below, while a break always leaves i at most COUNT.
                billNo = getBillNo();
                QFilter qFilter = new QFilter("billno", "=", billNo);
                QFilter[] qFilters = new QFilter[]{qFilter};
                boolean exists = QueryServiceHelper.exists("ysq_rpa_process", qFilters);
                // 编号未使用
                if (!exists) {
                    process.set("billno", billNo);
                    process.set("billstatus", "A");
                    break;
                }
            } while (++i <= COUNT);
            if (i > COUNT) {
                throw new KDException("\u6d41\u7a0b\u7f16\u53f7\u751f\u6210\u5f02\u5e38\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458");
            }
        }
       
        // Map values are copied as they are, so missing keys store null in the matching fields.
        if (map != null) {
            process.set("ysq_proc_code", map.get("proCode"));
            process.set("ysq_proc_desc", map.get("proDesc"));
            process.set("ysq_proc_name", map.get("proName"));
            process.set("ysq_proc_file", urlStr);
            process.set("ysq_proc_ver", map.get("proVersion"));
            process.set("ysq_pro_change", map.get("proChange"));
            process.set("ysq_studio_ver", map.get("proStudio"));
            process.set("ysq_param_tag", map.get("Inputs"));
        }
        process.set("ysq_status_ctime", new Date());
        process.set("ysq_publish_time", new Date());
        process.set("ysq_work_status", YsqProcessConstant.YSQ_WORK_STATUS_RELEASE);
        // A non-blank fileName overrides the ysq_proc_file value taken from urlStr, using
        // RpaProcessVO.PROC_FILE_DIR_HEAD followed by the file name.
        if (StringUtils.isNotBlank(fileName)) {
            process.set("ysq_proc_file", RpaProcessVO.PROC_FILE_DIR_HEAD + fileName);
        }
        Long userId = RequestContext.get().getCurrUserId();
        process.set("creator", userId);
        // Both tables get the current user as creator and the org chosen by
        // PermOrgsUtils.processNewOrgId for that user.
        Long orgId = PermOrgsUtils.processNewOrgId(userId, null);
        process.set("org", orgId);
        SaveServiceHelper.save(new DynamicObject[]{process});
        
        // The version row is matched by the process id, not by code, so there is at most one
        // version record per procId.
        QFilter qFilter = new QFilter("ysq_proc_fid", "=", procId);
        DynamicObject procVerObj = QueryServiceHelper.queryOne("ysq_rpa_process_ver", "id", new QFilter[]{qFilter});
        // 保存历史 
        DynamicObject procVerObject = BusinessDataServiceHelper.newDynamicObject("ysq_rpa_process_ver");
        procVerObject.set("ysq_proc_fid", procId);
        procVerObject.set("ysq_proc_name", process.get("ysq_proc_name"));
        procVerObject.set("ysq_proc_code", process.get("ysq_proc_code"));
        procVerObject.set("ysq_proc_file", process.get("ysq_proc_file"));
        procVerObject.set("ysq_proc_ver", process.get("ysq_proc_ver"));
        procVerObject.set("ysq_is_activity", YsqProcessVerConstant.YSQ_IS_ACTIVITY_YES);
        procVerObject.set("ysq_proc_desc", process.get("ysq_proc_desc"));
        procVerObject.set("ysq_work_status", process.get("ysq_work_status"));
        procVerObject.set("ysq_pro_change", process.get("ysq_pro_change"));
        procVerObject.set("ysq_studio_ver", process.get("ysq_studio_ver"));
        procVerObject.set("ysq_param_tag", process.get("ysq_param_tag"));
        procVerObject.set("creator", userId);
        procVerObject.set("org", orgId);
        // On update the existing id is reused, and publish time and status time are left unset;
        // only a new version row receives both timestamps.
        if (procVerObj != null) { // 更新
            procVerObject.set("id", procVerObj.get("id"));
            SaveServiceHelper.update(new DynamicObject[]{procVerObject});
        } else {
            procVerObject.set("ysq_publish_time", new Date());
            procVerObject.set("ysq_status_ctime", new Date());
            SaveServiceHelper.save(procVerObject.getDataEntityType(),
                    new DynamicObject[]{procVerObject});
        }
        
        
    }
    
    /**
     * Returns null for a null or zero user id; otherwise it returns the org of that user's agent
     * whose type is the studio code.
     */
    private static Long getStudioOrgByUserId(Long userId) {
        if (userId == null || new Long(0L).equals(userId)){
            return null;
        }
        QFilter userIdFilter = new QFilter("creator", "=", userId);
        QFilter typeFilter = new QFilter("ysq_agent_type", "=", RobotTypeEnums.STUDIO.getCode());
        DynamicObject studioInfo = QueryServiceHelper.queryOne("ysq_rpa_agent", "org", new QFilter[]{userIdFilter, typeFilter});
        return studioInfo.getLong("org");
    }

    /**
     * Each schedule tied to procCode is switched to the new process id, version and parameter tag
     * in one batch update, and nothing happens when none match.
     */
    private static void updateSchedule(String procCode, Long procId, String procVer, String param) {
        // 判断调度配置是否关联该流程编码
        QFilter qFilter = new QFilter("ysq_proc_code", "=", procCode);
        DynamicObject[] schedules = BusinessDataServiceHelper.load(
                "ysq_process_schedule", YsqScheduleConstant.selAllFileds(), new QFilter[]{qFilter});
        if (schedules == null || schedules.length <= 0){
            //不做操作
            return;
        }
        // 关联的调度
        String paramBase64 = param;
        // Only non-blank parameters are encoded; a null or blank value is stored as given.
        if (StringUtils.isNotBlank(param)) {
           paramBase64 = IsearchFileUtils.paramsBase64(param); 
        }
        for (DynamicObject sch : schedules) {
            sch.set("ysq_proc_fid", procId);
            sch.set("ysq_proc_ver", procVer);
            sch.set("ysq_sch_param_tag", paramBase64);
        }
        SaveServiceHelper.update(schedules);
    }

    /**
     * Returns true when another process code already uses procName, meaning the name is taken.
     */
    public static boolean checkProcName(String proCode, String procName) {
        QFilter proCodeFilter = new QFilter("ysq_proc_code", "!=", proCode);
        QFilter procNameFilter = new QFilter("ysq_proc_name", "=", procName);
        return QueryServiceHelper.exists("ysq_rpa_process",
                new QFilter[]{proCodeFilter, procNameFilter});
    }

    /**
     * Toggles the platform schedules and jobs listed below and records the state in the
     * ysq_schedule_status config row. With START they are enabled only if some version row exists
     * and the flag is false. With STOP they are disabled only if no version row exists and the
     * flag is true. The flag makes a repeated call with the same action do nothing.
     */
    public static void checkProcExistAndStartSchedule(String action) {
        // 判断是否有流程
        boolean hasProcess = QueryServiceHelper.exists("ysq_rpa_process_ver", new QFilter[] {});
        // 判断是否开启或关闭调度
        QFilter statusFilter = new QFilter("ysq_key", "=", "ysq_schedule_status");
        DynamicObject config = BusinessDataServiceHelper.loadSingle(
                "ysq_sys_config", YsqSysConfigConstant.selAllFileds(), new QFilter[]{statusFilter});
        // 调度启动
        ScheduleManager scheduleManager = ServiceFactory.getService(ScheduleManager.class);
        String ids = "2C937W6YZ3FK,2CB1DLEWOV4Y,2CH=A8HPM0EL,2CH=0+XSWGMA,2CH=2AEL4D1J,2CH=54Y29VVF,2CH=7U=BNA2P,2CH=D=EOINX4,2CH=LAJSDTA2,2CH=PJR02+69,2CH=RQD6XNUM,2CH=NECZNU9G,2F2MTRF9T1X5";
        String jobIds = "2C934740Q4CN,2BM156WKZNOB,2CH9/0U0/QGW,2CH7W4VJI1U2,2CH8NPDUDPVF,2CH8ROABW50S,2CH8VMDB88G3,2CH91UHGW96U,2CH941IMRCXL,2CH9=LYPT81X,2CH9D4XNAO84,2CH9MRCXBCA6,2F2MKTF60GWT";
        // Each comma-separated entry is passed unchanged to ScheduleManager: the first list to the
        // schedule calls and the second to the job calls.
        String[] idList = ids.split(",");
        String[] jobIdList = jobIds.split(",");
        if (START.equals(action)) {
            if (hasProcess && !config.getBoolean("ysq_value")) {
                for (String id : idList) {
                    scheduleManager.enableSchedule(id);
                }
                for (String id : jobIdList) {
                    scheduleManager.enableJob(id);
                }
                config.set("ysq_value", "true");
                SaveServiceHelper.save(new DynamicObject[]{config});
            }
        } else if (STOP.equals(action)) {
            if (!hasProcess && config.getBoolean("ysq_value")) {
                for (String id : idList) {
                    scheduleManager.disableSchedule(id);
                }
                for (String id : jobIdList) {
                    scheduleManager.disableJob(id);
                }
                config.set("ysq_value", "false");
                SaveServiceHelper.save(new DynamicObject[]{config});
            }
        }
    }

}
