/*
 * Returns subordinate organizations of one organization from the platform organization service.
 */
package ysq.rpac.rpamc.common.servicehelper;

import java.util.ArrayList;
import java.util.List;

import kd.bos.servicehelper.org.OrgUnitServiceHelper;

public class OrgServiceHelper {
    /**
     * 获取子组织
     *
     * @param orgId
     * @return
     */
    public static List<Long> getChildOrg(long orgId) {
        List<Long> orgIds = new ArrayList<>();
        // The given organization is the only root passed to the query.
        orgIds.add(orgId);
        return OrgUnitServiceHelper.getAllSubordinateOrgs("01", orgIds, true);
    }
}
