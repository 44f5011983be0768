package ysq.rpac.rpamc.common.utils;

import java.util.List;

import kd.bos.context.RequestContext;
import kd.bos.entity.AppMetadataCache;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.permission.api.HasPermOrgResult;
import kd.bos.servicehelper.permission.PermissionServiceHelper;

import ysq.rpac.rpamc.common.constant.YsqBaseConstant;

/**
 * @apiNote 按用户权限，为机器人、流程库、应用确定组织ID
 */
public class PermOrgsUtils {
    /**
     * Static logger shared by all the helpers here.
     */
    private static Log log = LogFactory.getLog(PermOrgsUtils.class);

    /**
     * 机器人，重新设置组织ID
     * @param userId 用户ID
     * @param oldOrgId 原组织ID
     */
    public static Long agentNewOrgId(Long userId, Long oldOrgId) {
        // All three entry points share the app code and permission item and differ only in the
        // entity number.
        String appIdName = YsqBaseConstant.APP_ID_YSQ_RPAMC;
        String entityNum = "ysq_rpa_agent";
        String permItemId = "47156aff000000ac";

        return findOrgId(userId, oldOrgId, appIdName, entityNum, permItemId);
    }

    /**
     * 流程库、文件库，重新设置组织ID
     * @param userId 用户ID
     * @param oldOrgId 原组织ID
     */
    public static Long libraryNewOrgId(Long userId, Long oldOrgId) {
        String appIdName = YsqBaseConstant.APP_ID_YSQ_RPAMC;
        String entityNum = "ysq_rpa_library";
        String permItemId = "47156aff000000ac";

        return findOrgId(userId, oldOrgId, appIdName, entityNum, permItemId);
    }

    /**
     * 应用（流程），重新设置组织ID
     * @param userId 用户ID
     * @param oldOrgId 原组织ID
     */
    public static Long processNewOrgId(Long userId, Long oldOrgId) {
        String appIdName = YsqBaseConstant.APP_ID_YSQ_RPAMC;
        String entityNum = "ysq_rpa_process";
        String permItemId = "47156aff000000ac";

        return findOrgId(userId, oldOrgId, appIdName, entityNum, permItemId);
    }


    /**
     * 获取某用户的“某实体”的“某应用”的“某权限”下，默认有权限的组织ID
     * @param userId 用户ID
     * @param oldOrgId 原组织ID
     * @param appIdName 应用编码
     * @param entityNum 实体编码
     * @param permItemId 权限项ID
     * @return 组织ID
     */
    private static Long findOrgId(Long userId, Long oldOrgId, String appIdName, String entityNum, String permItemId) {
        // Resolves the app code to its app ID, which the permission query expects.
        String appId = AppMetadataCache.getAppInfo(appIdName).getId();
        HasPermOrgResult allPermOrgs = PermissionServiceHelper.getAllPermOrgs(userId, appId, entityNum, permItemId);
        RequestContext rc = RequestContext.get();
        Long loginOrgId = rc.getOrgId();

        // A user with all-org permission keeps the original org, then the login org; if both are
        // null, the assigned org list below is used.
        if(allPermOrgs.hasAllOrgPerm()){// 根据规则：1、原组织ID   2、登录组织ID   获取组织ID
            if(null != oldOrgId){
                return oldOrgId;
            }else if(null != loginOrgId){
                return loginOrgId;
            }
            // 备注：如果原组织ID 和 登录组织ID 均为 null，继续按分配的组织处理
        }

        List<Long> hasPermOrgIds = allPermOrgs.getHasPermOrgs(); // 组织ID 集合
        // With no assigned orgs the login org is returned even though it is not known to be
        // permitted, and it may be null.
        if( null == hasPermOrgIds || hasPermOrgIds.isEmpty()){// 分配的组织为空，返回登录组织ID
            return loginOrgId;
        }

        // 根据规则：1、原组织ID   2、登录组织ID   3、其他组织ID 依次  获取组织ID
        if(hasPermOrgIds.contains(oldOrgId)){
            return oldOrgId;
        }else if(hasPermOrgIds.contains(loginOrgId)){
            return loginOrgId;
        }else{
            return hasPermOrgIds.get(0);
        }
    }
}
