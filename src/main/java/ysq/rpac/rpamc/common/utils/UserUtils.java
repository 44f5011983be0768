/*
 * Reads user and organization data for the current caller through platform service helpers; each
 * method is a single independent lookup.
 */
package ysq.rpac.rpamc.common.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.servicehelper.org.OrgUnitServiceHelper;
import kd.bos.servicehelper.user.UserServiceHelper;

public class UserUtils {

    /**
     * 根据人员Id获取人员姓名
     *
     * @param userId
     * @return
     */
    public static String getUserName(Long userId) {
        String userName = "";
        // A null or zero id returns an empty string without a service call; otherwise the name
        // comes from the first map returned for the one-element id list.
        if (null != userId && !new Long(0).equals(userId)) {
            List<Long> userIds = new ArrayList<>();
            userIds.add(userId);
            List<Map<String, Object>> userInfoList = UserServiceHelper.get(userIds);
            userName = userInfoList.get(0).get("name").toString();
            return userName;
        } else {
            return userName;
        }
    }

    /**
     * 获取组织id
     *
     * @return
     */
    public static Long getDptId() {
        RequestContext rc = RequestContext.get();
        // The org id comes from the request context bound to the current call.
        return rc.getOrgId();
    }

    /**
     * 获取包含自已的下级组织
     * @param orgId
     * @return
     */
    public static List<Long> getChildOrg(long orgId) {
        List<Long> orgIds = new ArrayList<>();
        orgIds.add(orgId);
        return OrgUnitServiceHelper.getAllSubordinateOrgs("01", orgIds, true);

    }
}
