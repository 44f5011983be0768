// Stand-in for the host platform: the orgs each user was granted; a user granted nothing has
// all-org permission.
package kd.bos.servicehelper.permission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.context.AccountData;
import kd.bos.permission.api.HasPermOrgResult;

public class PermissionServiceHelper {

    private static Map<Long, List<Long>> grants() {
        return AccountData.of("permission", HashMap::new);
    }

    /** For the host: grants a user the permission in these orgs. */
    public static synchronized void grantPermOrgs(long userId, List<Long> orgIds) {
        grants().put(userId, new ArrayList<>(orgIds));
    }

    /**
     * Ignores appId, entityNum, permItemId; the platform checks per item.
     */
    public static synchronized HasPermOrgResult getAllPermOrgs(long userId, String appId, String entityNum,
                                                               String permItemId) {
        List<Long> orgs = grants().get(userId);
        return orgs == null ? new HasPermOrgResult(true, new ArrayList<>()) : new HasPermOrgResult(false, orgs);
    }
}
