/*
 * Constants for robot records: a few status values and a long list of field-name keys. The class
 * has no instance state or methods, so everything is read statically as RpaRobotVO.X. Each key
 * constant holds a string spelled exactly like its own name, so code can name a field through a
 * compile-checked constant instead of a literal.
 */
package ysq.rpac.rpamc.common.model;

public class RpaRobotVO {
    public static final long serialVersionUID = 4475413950079158463L;
    /**
     * A value rather than a key; it belongs with the dataStatus key below.
     */
    public static final String DATA_STATUS_ALL = "all";//机器人状态 满足前端查询全部
    /**
     * A value for the isAgent key below, not a key itself.
     */
    public static final String IS_AGENT_YES = "yes";//是否为代理商机构下的机器人
    /**
     * Equals the 1 (已纳管) state documented for isManager; being a boxed Integer, compare it with
     * equals rather than ==.
     */
    public static final Integer IS_MANAGER_STATUS = 1; //纳管状态

    /**
     * Keys start here; changing a string value changes the key for every user of the constant,
     * while renaming only the Java constant leaves the key as it was.
     */
    public final static String id = "id"; // ID
    public final static String agentNo = "agentNo";
    public final static String bindType     = "bindType";// 绑定方式，ip、mac、agent
    public final static String agentDcode = "agentDcode";
    public static final String agentUncode = "agentUncode";
    public static final String agentIp = "agentIp";
    public static final String queryName = "queryName";//特殊查询字段
    public static final String agentAlias="agentAlias";
    public static final String agentUser = "agentUser";
    public static final String agentDomain = "agentDomain";
    public static final String agentName = "agentName";
    public final static String agentType = "agentType";
    public final static String orgId = "orgId";
    public final static String orgCode = "orgCode";
    public final static String curOrgName = "curOrgName";//当前机器人使用的组织名称
    public final static String isAgent = "isAgent";//是否为代理商机构下的机器人
    public final static String rpaUserName = "rpaUserName";
    public final static String agentOs = "agentOs";
    public final static String agentVersion = "agentVersion";
    public final static String desktopType = "desktopType";
    public final static String lastHeartTime = "lastHeartTime";
    public final static String description = "description";
    public final static String nextAction = "nextAction";
    public final static String dataStatus = "dataStatus";//机器人数据状态
    public final static String licenseStatus = "licenseStatus"; // 状态

    public final static String status          = "status";
    public final static String rdpPort = "rdpPort"; //远程端口
    /**
     * A numeric 0/1 state, whereas underManagerment below holds a three-way text state, so the two
     * keys are not interchangeable.
     */
    public final static String isManager = "isManager";// 纳管状态：0--未纳管、1--已纳管

    public final static String commToken = "commToken";
    public final static String licSn = "licSn";
    public final static String licStatus = "licStatus";
    public final static String listType = "listType";
    public final static String licDateExpiry = "licDateExpiry";
    public final static String hastLic = "hastLic";
    public final static String isUserOrg = "isUserOrg";
    public final static String clientType = "clientType";//新的机器人类型
    public final static String winStatus = "winStatus";// 屏幕信息锁定状态
    public final static String underManagerment = "underManagerment";// 是否已纳管 已纳管 纳管中 未纳管

    //机器人控制 相关
    public final static String conFailedMsg = "conFailedMsg";// 最近一次连接失败的原因
    public final static String conStatus = "conStatus"; // 连接状态
    public final static String conClientTime = "conClientTime";//用来判断客户端是否在线


    public final static String hkId           = "hkId";

    public final static String canUseApp = "canUseApp";
    public final static String canUseRobot = "canUseRobot"; // 当前租户默认可用的Robot列表
}
