/*
 * Compares the licensed totals with the counts in use for four agent types (assistant, robot,
 * studio and standardRobot). For each type that is over its limit, it deletes the surplus agent
 * records. It loads exactly as many agents as usage exceeds the total, oldest first, and
 * removeRobot evicts each one from RobotCache by its communication token before deleting all
 * loaded rows in one call. The four types are checked independently, in a fixed order.
 */
package ysq.rpac.rpamc.common.task;

import java.util.ArrayList;
import java.util.List;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

import ysq.rpac.rpamc.common.cache.RobotCache;
import ysq.rpac.rpamc.common.enums.RedisLockKeysEnums;
import ysq.rpac.rpamc.common.model.LicenseVO;
import ysq.rpac.rpamc.common.utils.LicenseUtils;

/**
* @Description:license数量不足时，删除超出数量的机器人，优先删除心跳/登录时间较早的
*/
public class LicenseChangeTask extends AbstractRpaTask {
	private RobotCache robotCache = RobotCache.getInstance();
	@Override
	protected boolean needLock() {
		return true;
	}
	@Override
	protected String getLockKey() {
		// The separator here is a literal slash, while the other tasks build their lock keys with
		// KEY_SPLIT_LOCK.
		return RedisLockKeysEnums.KEY_HEAD.getKey() + RequestContext.get().getAccountId() + "/" + RedisLockKeysEnums.LICENSE_OVERDUE_CHECK.getKey();
	}
	@Override
	protected boolean hasLock() {
		return this.tryLock();
	}
	@Override
	protected void realDoThread() {
		LicenseVO licenseVO = LicenseUtils.licenseNums();
		Integer assistantLicTotal = licenseVO.getAssistants();
		Integer robotLicTotal = licenseVO.getRobots();
		Integer studioLicTotal = licenseVO.getStudios();
		Integer cRobotLicTotal = licenseVO.getCsRobot();
		
		// These type strings are the same ysq_agent_type values used in the filters below.
		Integer assistantLics = LicenseUtils.getUsedLicNums("assistant");
		Integer robotLics = LicenseUtils.getUsedLicNums("robot");
		Integer studioLics = LicenseUtils.getUsedLicNums("studio");
		Integer cRobotLics = LicenseUtils.getUsedLicNums("standardRobot");
		
		// Both Integers are unboxed for the comparison. Example: with 7 in use and 5 licensed,
		// count is 2, so the two assistants with the earliest heartbeat time, then login time, are
		// removed.
		if(assistantLics > assistantLicTotal) {
			List<String> botNos = new ArrayList<String>();
			int count =assistantLics - assistantLicTotal;
			QFilter  qFilter = new QFilter("ysq_agent_type", "=", "assistant");
			// The last argument caps the result at count rows, so only the surplus is loaded and
			// deleted.
			DynamicObject[] load = BusinessDataServiceHelper.load("ysq_rpa_agent", "id,ysq_comm_token", new QFilter[] {qFilter}, "ysq_last_heart_time asc,ysq_last_login_time asc",count);
			removeRobot(load);
		}
		if(robotLics > robotLicTotal) {
			int count =robotLics - robotLicTotal;
			QFilter  qFilter = new QFilter("ysq_agent_type", "=", "robot");
			DynamicObject[] load = BusinessDataServiceHelper.load("ysq_rpa_agent", "id,ysq_comm_token", new QFilter[] {qFilter}, "ysq_last_heart_time asc,ysq_last_login_time asc",count);
			removeRobot(load);
		}
		if(studioLics > studioLicTotal) {
			int count =studioLics - studioLicTotal;
			QFilter  qFilter = new QFilter("ysq_agent_type", "=", "studio");
			// Studio and standardRobot agents are ordered only by last login time, not by
			// heartbeat.
			DynamicObject[] load = BusinessDataServiceHelper.load("ysq_rpa_agent", "id,ysq_comm_token", new QFilter[] {qFilter}, "ysq_last_login_time asc",count);
            removeRobot(load);
		}

		if(cRobotLics > cRobotLicTotal) {
			int count =cRobotLics - cRobotLicTotal;
			QFilter  qFilter = new QFilter("ysq_agent_type", "=", "standardRobot");
			DynamicObject[] load = BusinessDataServiceHelper.load("ysq_rpa_agent", "id,ysq_comm_token", new QFilter[] {qFilter}, "ysq_last_login_time asc",count);
			removeRobot(load);
		}

	}

    /**
     * Does nothing for a null or empty array.
     */
    private void removeRobot(DynamicObject[] load) {
        ArrayList<Long> ids = new ArrayList<Long>();
        if (load != null && load.length > 0) {
            for (DynamicObject robot : load) {
                String comtoken = robot.getString("ysq_comm_token");
                // Agents without a token are still deleted; they just have no cache entry to
                // evict.
                if (StringUtils.isNotBlank(comtoken)) {
                    this.robotCache.remove(robot.getString("ysq_comm_token"));
                }
                ids.add(robot.getLong("id"));
            }
            if (CollectionUtils.isNotEmpty(ids)) {
                // A new empty object is built only to get the entity type the delete call needs;
                // the ids pick the rows.
                DynamicObject dynamicObject =
                        BusinessDataServiceHelper.newDynamicObject("ysq_rpa_agent");
                DeleteServiceHelper.delete(dynamicObject.getDataEntityType(), ids.toArray());
            }
        }
    }

}
