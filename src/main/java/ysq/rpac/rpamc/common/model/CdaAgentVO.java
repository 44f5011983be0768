/*
 * Carries one agent node record between Java fields and the platform's dynamic entity
 * "ysq_rpa_agent". buildDynamicObject writes every field except extendAgentNo under a
 * ysq_-prefixed key, and fromDynamicObject reads the same keys back into a new instance, so a key
 * renamed in one must be renamed in the other. mapFromDynamicObject instead turns a stored record
 * into a flat map for display, recoding yes/no flags as 0/1 integers and formatting the create and
 * modify times. Static helpers work out the effective agent number, putting the user name in front
 * when the OS text names a server.
 */
package ysq.rpac.rpamc.common.model;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;

import org.apache.commons.lang3.StringUtils;

import ysq.rpac.rpamc.common.utils.DateUtils;

/**
 * 节点VO
 */
public class CdaAgentVO extends BaseVO {

	private static final long serialVersionUID = 5570670624988757441L;

	//服务器操作系统标识
	public static final String SERVER_OS_FLG = "server";

	//节点编号，分隔符
	public static final String UNIQUE_FLG_SPLIT = "@";

	//节点编号，分隔符
	public static final String UNIQUE_FLG = "-";

	//多个选择，分隔符
	public static final String MULTI_SPLIT = "," ;

	//面向管理端，是否管理控制台
	public static final String MANAGER_TRUE = "yes" ;
	public static final String MANAGER_FALSE = "no" ;

	//面向管理端，节点类型
	public static final String ASSISTANT = "assistant";
	public static final String ROBOT = "robot";
	public static final String STANDARD_ROBOT = "standardRobot";
	public static final String STUDIO = "studio";

	//面向管理端，节点状态
	public static final String STATUS_ENABLE = "yes" ;//启用
	/**
	 * mapFromDynamicObject only tests against STATUS_ENABLE, so this value and any other
	 * non-matching value map to 1.
	 */
	public static final String STATUS_DISABLE = "no" ;//停用

	//面向认证器，状态
	public static final String UNDER_MANAGERMENT_TRUE = "yes" ;//是
	public static final String UNDER_MANAGERMENT_FALSE = "no" ;//否

	/**
	 * mapFromDynamicObject maps a stored ysq_auto_login equal to AUTO_LOGIN_TRUE to 0 and every
	 * other value, null included, to 1.
	 */
	public static final String AUTO_LOGIN_TRUE = "yes" ;//是
	public static final String AUTO_LOGIN_FALSE = "no" ;//否

	//节点标识头
	private Long fid ;
	//节点编号
	private String agentNo;
	//节点设备码
	private String agentDcode;
	//节点机器码
	private String agentUncode;
	//节点机器IP
	private String agentIp;
	//节点别名
	private String agentAlias;
	//节点类型
	private String agentType;
	//是否管理控制台
	private String isManager;
	//节点用户名称
	private String userName;
	//节点域
	private String userDomain;
	//节点名称
	private String agentName;
	//节点操作系统
	private String agentOs;
	//节点版本
	private String agentVersion;
	//机器人用户名
	private String rpaUserName;
	//组织ID
	private Long orgFid;
	//机器人桌面类型
	private String desktopType;
	//描述
	private String description;

	//上一次心跳时间
	private Date lastHeartTime;

	//下一步动作
	private String nextAction;
	//面向管理端，启用状态
	private String status;
	//数据状态
	private String dataStatus;
	//rdp端口
	private Integer rdpPort;
	//心跳、通信TOKEN
	private String commToken;
	//最近一次登录时间
	private Date lastLoginTime;
	//机器人进程状态
	private String winStatus;
	//是否是托管机器人
	private String underManagerment;
	//最近一次连接时间
	private Date lastConnTime;
	//最近一次连接IP
	private String connIp;
	//连接机器人登陆密码
	private String clientPwd;
	//连接机器人分辨率
	private String clientResolution;
	//是否自动启动机器人程序
	private String autoLogin;
	//机器人连接失败信息
	private String connFaileMsg;
	//认证信息标识头
	private Long identityFid ;
	//认证信息描述
	private String identityDesc;
	//访问令牌
	private String accessToken;

	//用于查询条件,扩展
	private String extendAgentNo ;

	/**
	 * Creates a fresh entity object and copies each field into it one key at a time; null fields
	 * are passed to set as they are. The keys here must stay in step with the ones
	 * fromDynamicObject reads.
	 */
	@Override
	public DynamicObject buildDynamicObject() {
		DynamicObject objectDb = BusinessDataServiceHelper.newDynamicObject("ysq_rpa_agent");
		// The entity id carries fid, so a VO read by fromDynamicObject and rebuilt here keeps the
		// same id.
		objectDb.set("id", fid);
		objectDb.set("org", orgFid);
		objectDb.set("ysq_agent_no", agentNo);
		objectDb.set("ysq_agent_dcode", agentDcode);
		objectDb.set("ysq_agent_uncode", agentUncode);
		objectDb.set("ysq_agent_ip", agentIp);
		objectDb.set("ysq_agent_alias", agentAlias);
		objectDb.set("ysq_agent_type", agentType);
		objectDb.set("ysq_is_manager", isManager);
		objectDb.set("ysq_user_name", userName);
		objectDb.set("ysq_user_domain", userDomain);
		objectDb.set("ysq_agent_name", agentName);
		objectDb.set("ysq_agent_os", agentOs);
		objectDb.set("ysq_agent_version", agentVersion);
		objectDb.set("ysq_rpa_user_name", rpaUserName);
		objectDb.set("ysq_desktop_type", desktopType);
		objectDb.set("ysq_last_heart_time", lastHeartTime);
		objectDb.set("ysq_description", description);
		objectDb.set("ysq_next_action", nextAction);
		objectDb.set("ysq_status", status);
		objectDb.set("ysq_data_status", dataStatus);
		objectDb.set("ysq_rdp_port", rdpPort);
		objectDb.set("ysq_comm_token", commToken);
		objectDb.set("ysq_last_login_time", lastLoginTime);
		objectDb.set("ysq_win_status", winStatus);
		objectDb.set("ysq_under_managerment", underManagerment);
		objectDb.set("ysq_last_conn_time", lastConnTime);
		objectDb.set("ysq_conn_ip", connIp);
		objectDb.set("ysq_client_pwd", clientPwd);
		objectDb.set("ysq_client_resolution", clientResolution);
		objectDb.set("ysq_auto_login", autoLogin);
		objectDb.set("ysq_conn_faile_msg", connFaileMsg);
		objectDb.set("ysq_identity_fid", identityFid);
		objectDb.set("ysq_identity_desc", identityDesc);
		objectDb.set("ysq_access_token", accessToken);
		return objectDb;
	}

	/**
	 * Returns a new instance filled from objectDb and leaves this one untouched, so it can be
	 * called on any instance; a null record gives null.
	 */
	@Override
	public CdaAgentVO fromDynamicObject(DynamicObject objectDb) {
		CdaAgentVO baseVo = null ;
		if(null == objectDb) {
			return baseVo;
		}
		baseVo = new CdaAgentVO();

		//基础字段信息
		baseVo.setFid(objectDb.getLong("id"));
		// The organisation id comes from the BaseVO helper, not from a direct read of the "org"
		// key that buildDynamicObject writes.
		baseVo.setOrgFid(BaseVO.getOrgId(objectDb));
		//内容
		baseVo.setAgentNo(objectDb.getString("ysq_agent_no"));
		baseVo.setAgentDcode(objectDb.getString("ysq_agent_dcode"));
		baseVo.setAgentUncode(objectDb.getString("ysq_agent_uncode"));
		baseVo.setAgentIp(objectDb.getString("ysq_agent_ip"));
		baseVo.setAgentAlias(objectDb.getString("ysq_agent_alias"));
		baseVo.setAgentType(objectDb.getString("ysq_agent_type"));
		baseVo.setIsManager(objectDb.getString("ysq_is_manager"));
		baseVo.setUserName(objectDb.getString("ysq_user_name"));
		baseVo.setUserDomain(objectDb.getString("ysq_user_domain"));
		baseVo.setAgentName(objectDb.getString("ysq_agent_name"));
		baseVo.setAgentOs(objectDb.getString("ysq_agent_os"));
		baseVo.setAgentVersion(objectDb.getString("ysq_agent_version"));
		baseVo.setRpaUserName(objectDb.getString("ysq_rpa_user_name"));
		baseVo.setDesktopType(objectDb.getString("ysq_desktop_type"));
		baseVo.setLastHeartTime(objectDb.getDate("ysq_last_heart_time"));
		baseVo.setDescription(objectDb.getString("ysq_description"));
		baseVo.setNextAction(objectDb.getString("ysq_next_action"));
		baseVo.setStatus(objectDb.getString("ysq_status"));
		baseVo.setDataStatus(objectDb.getString("ysq_data_status"));
		baseVo.setRdpPort(objectDb.getInt("ysq_rdp_port"));
		baseVo.setCommToken(objectDb.getString("ysq_comm_token"));
		baseVo.setLastLoginTime(objectDb.getDate("ysq_last_login_time"));
		baseVo.setWinStatus(objectDb.getString("ysq_win_status"));
		baseVo.setUnderManagerment(objectDb.getString("ysq_under_managerment"));
		baseVo.setLastConnTime(objectDb.getDate("ysq_last_conn_time"));
		baseVo.setConnIp(objectDb.getString("ysq_conn_ip"));
		baseVo.setClientPwd(objectDb.getString("ysq_client_pwd"));
		baseVo.setClientResolution(objectDb.getString("ysq_client_resolution"));
		baseVo.setAutoLogin(objectDb.getString("ysq_auto_login"));
		baseVo.setConnFaileMsg(objectDb.getString("ysq_conn_faile_msg"));
		baseVo.setIdentityFid(objectDb.getLong("ysq_identity_fid"));
		baseVo.setIdentityDesc(objectDb.getString("ysq_identity_desc"));
		baseVo.setAccessToken(objectDb.getString("ysq_access_token"));
		return baseVo;
	}


	/**
	 * Builds a display map keyed by camel-case names. objectDb and its org reference are used
	 * without null checks, so both must be present. Device codes, tokens, the client password,
	 * resolution, identity description and the heartbeat and login times are not copied.
	 */
	public Map<String, Object> mapFromDynamicObject(DynamicObject objectDb) {
		Map<String, Object> map = new HashMap<>() ;

		//基础字段信息
		map.put("id",objectDb.getLong("id"));
		map.put("agentNo", objectDb.getString("ysq_agent_no"));
		map.put("agentIp", objectDb.getString("ysq_agent_ip"));
		map.put("agentAlias", objectDb.getString("ysq_agent_alias"));
		map.put("agentType", objectDb.getString("ysq_agent_type"));
		// A stored "yes" becomes 0 and anything else, null included, becomes 1; status and
		// autoLogin below use the same coding, e.g. "no" gives 1.
		if(MANAGER_TRUE.equals(objectDb.getString("ysq_is_manager"))) {
			map.put("isManager", 0);
		}else {
			map.put("isManager", 1);
		}
		map.put("userName", objectDb.getString("ysq_user_name"));
		map.put("userDomain", objectDb.getString("ysq_user_domain"));
		map.put("agentName", objectDb.getString("ysq_agent_name"));
		map.put("agentOs", objectDb.getString("ysq_agent_os"));
		map.put("agentVersion", objectDb.getString("ysq_agent_version"));
		map.put("rpaUserName", objectDb.getString("ysq_rpa_user_name"));

		// The org name is read from the referenced organisation record, so that reference must be
		// loaded on objectDb.
		DynamicObject org = objectDb.getDynamicObject("org") ;
		map.put("curOrgName", org.getString("name") );

		map.put("desktopType", objectDb.getString("ysq_desktop_type"));
		map.put("description", objectDb.getString("ysq_description"));
		map.put("nextAction", objectDb.getString("ysq_next_action"));
		// String.equals is case-sensitive, so only an exact "yes" counts as enabled; "YES" maps to
		// 1.
		if(STATUS_ENABLE.equals(objectDb.getString("ysq_status") )) {
			map.put("status", 0);
		}else {
			map.put("status", 1);
		}
		map.put("dataStatus", objectDb.getString("ysq_data_status"));
		map.put("rdpPort", objectDb.getString("ysq_rdp_port"));
		// The licence serial and status are the same fixed values for every record, not read from
		// objectDb.
		map.put("licSn", "");
		map.put("licStatus", 0);

		map.put("winStatus", objectDb.getString("ysq_win_status"));
		map.put("underManagerment", objectDb.getString("ysq_under_managerment"));
		// lastConnTime is taken as the record's string form, not formatted through DateUtils like
		// the create and modify times below.
		map.put("lastConnTime", objectDb.getString("ysq_last_conn_time"));
		map.put("connIp", objectDb.getString("ysq_conn_ip"));
		if(AUTO_LOGIN_TRUE.equals(objectDb.getString("ysq_auto_login") )) {
			map.put("autoLogin", 0);
		}else {
			map.put("autoLogin", 1);
		}
		map.put("connFaileMsg", objectDb.getString("ysq_conn_faile_msg"));
		// Carries the numeric identity id only; the identity description is not included.
		map.put("identity", objectDb.getLong("ysq_identity_fid"));

		//格式化创建时间
		map.put("createTime", DateUtils.formatDate(objectDb.getDate("createtime"),DateUtils.FORMART_FULL));
		//格式化修改时间
		map.put("modifyTime", DateUtils.formatDate(objectDb.getDate("modifytime"),DateUtils.FORMART_FULL));

		return map;
	}

	/**
	 * Null or blank text returns false; otherwise the test is a case-insensitive substring match,
	 * e.g. "My-SERVER-OS" lowercases to "my-server-os", which contains "server", so the result is
	 * true. SERVER_OS_FLG must stay lowercase for any match to happen.
	 */
	public static boolean isServerOs(String osDesc) {
		boolean isServerOs = false ;
		if(StringUtils.isNotBlank(osDesc) && osDesc.toLowerCase().contains(CdaAgentVO.SERVER_OS_FLG)) {
			isServerOs = true;
		}
		return isServerOs;
	}

	/**
	 * On a server OS, userName "bot1" and agentNo "A01" give "bot1@A01", so different users on the
	 * same agentNo get distinct numbers; on any other OS agentNo is returned unchanged. A null
	 * userName is joined as the text "null".
	 */
	public static String buildRealAgentNo(String osDesc,String userName,String agentNo) {
		if(isServerOs(osDesc)) {
			return userName + UNIQUE_FLG_SPLIT + agentNo ;
		}else {
			return agentNo;
		}
	}

	/**
	 * Same rule as the static overload, applied to this object's agentOs, userName and agentNo.
	 */
	public String buildRealAgentNo() {
		if(isServerOs(getAgentOs())) {
			return getUserName() + UNIQUE_FLG_SPLIT + getAgentNo() ;
		}else {
			return getAgentNo();
		}
	}

	/**
	 * Shortcut for isServerOs applied to this object's agentOs.
	 */
	public boolean selfIsServerOs() {
		return isServerOs(getAgentOs());
	}

	public Long getFid() {
		return fid;
	}
	public void setFid(Long fid) {
		this.fid = fid;
	}
	public String getAgentNo() {
		return agentNo;
	}
	public void setAgentNo(String agentNo) {
		this.agentNo = agentNo;
	}
	public String getAgentDcode() {
		return agentDcode;
	}
	public void setAgentDcode(String agentDcode) {
		this.agentDcode = agentDcode;
	}
	public String getAgentUncode() {
		return agentUncode;
	}
	public void setAgentUncode(String agentUncode) {
		this.agentUncode = agentUncode;
	}
	public String getAgentIp() {
		return agentIp;
	}
	public void setAgentIp(String agentIp) {
		this.agentIp = agentIp;
	}
	public String getAgentAlias() {
		return agentAlias;
	}
	public void setAgentAlias(String agentAlias) {
		this.agentAlias = agentAlias;
	}
	public String getAgentType() {
		return agentType;
	}
	public void setAgentType(String agentType) {
		this.agentType = agentType;
	}
	public String getIsManager() {
		return isManager;
	}
	public void setIsManager(String isManager) {
		this.isManager = isManager;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserDomain() {
		return userDomain;
	}
	public void setUserDomain(String userDomain) {
		this.userDomain = userDomain;
	}
	public String getAgentName() {
		return agentName;
	}
	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}
	public String getAgentOs() {
		return agentOs;
	}
	public void setAgentOs(String agentOs) {
		this.agentOs = agentOs;
	}
	public String getAgentVersion() {
		return agentVersion;
	}
	public void setAgentVersion(String agentVersion) {
		this.agentVersion = agentVersion;
	}
	public String getRpaUserName() {
		return rpaUserName;
	}
	public void setRpaUserName(String rpaUserName) {
		this.rpaUserName = rpaUserName;
	}
	public Long getOrgFid() {
		return orgFid;
	}
	public void setOrgFid(Long orgFid) {
		this.orgFid = orgFid;
	}
	public String getDesktopType() {
		return desktopType;
	}
	public void setDesktopType(String desktopType) {
		this.desktopType = desktopType;
	}
	public Date getLastHeartTime() {
		return lastHeartTime;
	}
	public void setLastHeartTime(Date lastHeartTime) {
		this.lastHeartTime = lastHeartTime;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getNextAction() {
		return nextAction;
	}
	public void setNextAction(String nextAction) {
		this.nextAction = nextAction;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getDataStatus() {
		return dataStatus;
	}
	public void setDataStatus(String dataStatus) {
		this.dataStatus = dataStatus;
	}
	public Integer getRdpPort() {
		return rdpPort;
	}
	public void setRdpPort(Integer rdpPort) {
		this.rdpPort = rdpPort;
	}
	public String getCommToken() {
		return commToken;
	}
	public void setCommToken(String commToken) {
		this.commToken = commToken;
	}
	public Date getLastLoginTime() {
		return lastLoginTime;
	}
	public void setLastLoginTime(Date lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}
	public String getWinStatus() {
		return winStatus;
	}
	public void setWinStatus(String winStatus) {
		this.winStatus = winStatus;
	}
	public String getUnderManagerment() {
		return underManagerment;
	}
	public void setUnderManagerment(String underManagerment) {
		this.underManagerment = underManagerment;
	}
	public Date getLastConnTime() {
		return lastConnTime;
	}
	public void setLastConnTime(Date lastConnTime) {
		this.lastConnTime = lastConnTime;
	}
	public String getConnIp() {
		return connIp;
	}
	public void setConnIp(String connIp) {
		this.connIp = connIp;
	}
	public String getClientPwd() {
		return clientPwd;
	}
	public void setClientPwd(String clientPwd) {
		this.clientPwd = clientPwd;
	}
	public String getClientResolution() {
		return clientResolution;
	}
	public void setClientResolution(String clientResolution) {
		this.clientResolution = clientResolution;
	}
	public String getAutoLogin() {
		return autoLogin;
	}
	public void setAutoLogin(String autoLogin) {
		this.autoLogin = autoLogin;
	}
	public String getConnFaileMsg() {
		return connFaileMsg;
	}
	public void setConnFaileMsg(String connFaileMsg) {
		this.connFaileMsg = connFaileMsg;
	}
	public Long getIdentityFid() {
		return identityFid;
	}
	public void setIdentityFid(Long identityFid) {
		this.identityFid = identityFid;
	}
	public String getIdentityDesc() {
		return identityDesc;
	}
	public void setIdentityDesc(String identityDesc) {
		this.identityDesc = identityDesc;
	}
	public String getAccessToken() {
		return accessToken;
	}
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	/**
	 * The value is built from agentNo, not read from the extendAgentNo field: "A01" becomes
	 * "-A01-", and a null or blank agentNo returns null.
	 */
	public String getExtendAgentNo() {
		if(StringUtils.isNotBlank(agentNo)) {
			return UNIQUE_FLG + agentNo + UNIQUE_FLG ;
		}else {
			return null;
		}
	}
	public void setExtendAgentNo(String extendAgentNo) {
		this.extendAgentNo = extendAgentNo;
	}

}
