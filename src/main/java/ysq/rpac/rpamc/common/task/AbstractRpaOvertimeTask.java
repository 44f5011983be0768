/*
 * Base for scheduled tasks that scan jobs in one status. realDoThread first asks the subclass for
 * the status through initStatus and takes one timestamp. It then loads every ysq_rpa_job record in
 * that status page by page and hands each record to doJobStatus with the same timestamp. agentIsOk
 * is a helper for subclasses: it checks whether an agent number matches an agent record of robot,
 * assistant or standard-robot type, tried in that order. Locking and scheduling come from
 * AbstractRpaTask.
 */
package ysq.rpac.rpamc.common.task;

import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

import ysq.rpac.rpamc.common.constant.YsqAgentConstant;
import ysq.rpac.rpamc.common.constant.YsqRpaJobConstant;
import ysq.rpac.rpamc.common.enums.RobotTypeEnums;

/**
 * 超时任务的抽象类
 */
public abstract class AbstractRpaOvertimeTask extends AbstractRpaTask {

    /**
     * Page size for each load call in queryStatusJobs.
     */
    protected static final Integer TOTAL_ALL_SIZE = 5000;
    /**
     * Status to scan; initStatus must set it before queryStatusJobs runs in realDoThread.
     */
    protected String status;

    protected void realDoThread() {
        initStatus();
        // Taken once before loading, so every job in the pass is judged against the same instant.
        Date now = new Date();

        DynamicObject[] jobList = queryStatusJobs(status);

        for (DynamicObject oneJob : jobList) {
            doJobStatus(oneJob, now);
        }
    }

    /**
     * 查询指定状态的Job列表
     * @param status
     * @return
     */
    protected DynamicObject[] queryStatusJobs(String status){
        QFilter statusFilter = new QFilter("ysq_status", "=", status);

        QFilter[] filters = new QFilter[]{statusFilter};

        // Starts empty, so a status with no jobs returns an empty array rather than null, and the
        // loop in realDoThread does nothing.
        DynamicObject[] jobList = new DynamicObject[0];
        DynamicObject[] oneBatchJobs = null;
        int page = 0;
        do{
            // Loads page index page with TOTAL_ALL_SIZE rows, ordered by id. For example, 12000
            // matching jobs give pages of 5000, 5000 and 2000, and then an empty page that ends
            // the loop.
            oneBatchJobs = BusinessDataServiceHelper.load("ysq_rpa_job",
                    YsqRpaJobConstant.selAllFileds(), filters, "id asc",
                    page, TOTAL_ALL_SIZE);
            if(null != oneBatchJobs && oneBatchJobs.length != 0){
                // Each batch is copied into a new combined array, so all matching jobs are held in
                // memory at once.
                jobList = ArrayUtils.addAll(jobList, oneBatchJobs);
            }
            page++;
            //一批次为空表示 已经没有更多数据了
        }while(null != oneBatchJobs && oneBatchJobs.length > 0);

        return jobList;
    }

    //判断智能体是否正常
    protected boolean agentIsOk(String currNo) {
        // Drops the first and last character, expecting a value wrapped in brackets; a blank value
        // skips this step and is used as is.
        if(StringUtils.isNotBlank(currNo)){
            //去掉首尾的[]
            currNo = currNo.substring(1,currNo.length() -1);
        }
        QFilter agentNoFilter = new QFilter("ysq_agent_no","=", currNo);

        QFilter agentTypeFilter = new QFilter("ysq_agent_type", "=", RobotTypeEnums.ROBOT.getCode());
        //数字员工
        QFilter[] filters = new QFilter[]{agentNoFilter, agentTypeFilter};

        DynamicObject cdaAgent = null;
        // A lookup failure is logged at debug level and treated as not found, so the next agent
        // type is tried.
        try {
            cdaAgent = BusinessDataServiceHelper.loadSingle("ysq_rpa_agent", YsqAgentConstant.selAllFileds(), filters);
        } catch (Exception e) {
            log.debug(e.getMessage());
            cdaAgent = null;
        }
        if (null == cdaAgent) {
            //小助手
            agentTypeFilter = new QFilter("ysq_agent_type", "=", RobotTypeEnums.ASSISTANT.getCode());
            filters = new QFilter[]{agentNoFilter, agentTypeFilter};
            try {
                cdaAgent = BusinessDataServiceHelper.loadSingle("ysq_rpa_agent", YsqAgentConstant.selAllFileds(), filters);
            } catch (Exception e) {
                log.debug(e.getMessage());
                cdaAgent = null;
            }
        }
        if (null == cdaAgent) {
            //通用租户
            agentTypeFilter = new QFilter("ysq_agent_type", "=", RobotTypeEnums.STANDARD_ROBOT.getCode());
            filters = new QFilter[]{agentNoFilter, agentTypeFilter};
            try {
                cdaAgent = BusinessDataServiceHelper.loadSingle("ysq_rpa_agent", YsqAgentConstant.selAllFileds(), filters);
            } catch (Exception e) {
                log.debug(e.getMessage());
                cdaAgent = null;
            }
        }
        // False only when none of the three type lookups found a record.
        if (null == cdaAgent) {
            return false;
        }
        return true;
    }

    protected abstract void initStatus();
    //任务状态处理
    protected abstract void doJobStatus(DynamicObject job, Date now);
}
