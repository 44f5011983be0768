/*
 * Abstract base for value objects that convert to and from platform DynamicObject records, plus
 * shared message texts and two static helpers. Subclasses implement fromDynamicObject to read a
 * record and buildDynamicObject to produce one. mapTODynamicObject copies non-empty map values
 * onto a record through paired key and field lists, and getOrgId reads the id of a record's org
 * reference, checking for null at each step.
 */
package ysq.rpac.rpamc.common.model;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;

import org.apache.commons.lang3.ObjectUtils;

public abstract class  BaseVO {
    //业务状态
    public static final String SUCCESS = ResManager.loadKDString("操作成功", "AdministratorEditPlugin_0", "ysq-rpac-rpamc-common");
    /**
     * Each message constant is resolved once through ResManager.loadKDString when the class is
     * initialized, so each holds the text produced at that moment and is not reloaded.
     */
    public static final String USERNONE = ResManager.loadKDString("用户不存在", "AdministratorEditPlugin_0", "ysq-rpac-rpamc-common");
    public static final String USER_NO_APPLY_STUDIO = ResManager.loadKDString("无设计器使用权限", "AdministratorEditPlugin_0", "ysq-rpac-rpamc-common");
    public static final String USER_NO_APPLY_ASSISTANT = ResManager.loadKDString("无有人值守机器人使用权限", "AdministratorEditPlugin_0", "ysq-rpac-rpamc-common");
    public static final String STUDIONONE = ResManager.loadKDString("设计器不存在", "AdministratorEditPlugin_0", "ysq-rpac-rpamc-common");
    public static final String ROBOTNONE = ResManager.loadKDString("机器人不存在", "AdministratorEditPlugin_0", "ysq-rpac-rpamc-common");
    public static final String PARAMNONE = ResManager.loadKDString("参数不存在", "AdministratorEditPlugin_0", "ysq-rpac-rpamc-common");
    public static final String RPA_JOB_CODE_ISNULL = ResManager.loadKDString("任务编号为空", "AdministratorEditPlugin_0", "ysq-rpac-rpamc-common");
    public static final String RPA_JOB_RUN_ISNULL = ResManager.loadKDString("任务运行结果为空", "AdministratorEditPlugin_0", "ysq-rpac-rpamc-common");
    public static final String RPA_JOB_RUN_NO = ResManager.loadKDString("任务运行结果不合法", "AdministratorEditPlugin_0", "ysq-rpac-rpamc-common");
    public static final String JOB_NOT_EXITS = ResManager.loadKDString("任务不存在", "AdministratorEditPlugin_0", "ysq-rpac-rpamc-common");
    public static final String RPA_JOB_RUN_DESC_LONG = ResManager.loadKDString("任务运行结果描述过长,只可为254个字符", "AdministratorEditPlugin_0", "ysq-rpac-rpamc-common");
    public static final String RPA_JOB_RUN_ENDTIME_ERR = ResManager.loadKDString("任务运行结束时间错误", "AdministratorEditPlugin_0", "ysq-rpac-rpamc-common");
    public static final String COMMTOKEN_UNUSE = ResManager.loadKDString("CommToken无效", "AdministratorEditPlugin_0", "ysq-rpac-rpamc-common");
    public static final String COMMTOKEN_USE = ResManager.loadKDString("commtoken有效", "AdministratorEditPlugin_0", "ysq-rpac-rpamc-common");
    public static final String RPA_STATUS_NULL = ResManager.loadKDString("机器人运行状态为空", "AdministratorEditPlugin_0", "ysq-rpac-rpamc-common");
    public static final String RPA_STATUS_ERROR = ResManager.loadKDString("机器人运行状态不合法", "AdministratorEditPlugin_0", "ysq-rpac-rpamc-common");
    public static final String NO_LIS = ResManager.loadKDString("无可用许可", "AdministratorEditPlugin_0", "ysq-rpac-rpamc-common");


    /**
     * 通过 DynamicObject 创建VO实例
     *
     * @param objectDb DB中 VO的数据
     */
    public abstract BaseVO fromDynamicObject(DynamicObject objectDb);

    /**
     * 把VO 实例转化为 DB中的DynamicObject对象
     *
     * @return DynamicObject
     */
    public abstract DynamicObject buildDynamicObject();

    /**
     * Walks mapKeys by index and pairs each key with the field at the same position in fields, so
     * fields must be at least as long as mapKeys. A value that ObjectUtils.isNotEmpty rejects
     * (null, empty string, empty collection, map or array) is skipped, leaving the record's
     * existing value. For keys [name, phone], fields [fname, fphone] and map {name=A, phone=""},
     * only fname is set. The record passed in is changed in place and returned.
     */
    public static DynamicObject mapTODynamicObject(DynamicObject agent, Map<String, Object> map, List<String> fields, List<String> mapKeys) {
        for (int i = 0; i < mapKeys.size(); i++) {
            if (ObjectUtils.isNotEmpty(map.get(mapKeys.get(i)))) {
                agent.set(fields.get(i), map.get(mapKeys.get(i)));
            }
        }
        return agent;
    }

    /**
     * 通过 动态实体获取对应组织的id
     *
     * @param objectDb 动态实体
     * @return 组织ID
     */
    public static Long getOrgId(DynamicObject objectDb) {
        // Returns null rather than throwing when the record is null or has no org reference.
        if (null == objectDb) {
            return null;
        }
        DynamicObject orgDb = objectDb.getDynamicObject("org");
        if (null == orgDb) {
            return null;
        }
        return orgDb.getLong("id");
    }
}
