/*
 * Lists string keys for agent node parameters; each constant holds its own name as text, e.g.
 * agentNo is "agentNo". Several of them, such as agentIp and curOrgName, match keys that
 * CdaAgentVO.mapFromDynamicObject writes.
 */
package ysq.rpac.rpamc.common.model;

/**
 * 节点VO
 */
public class KingCdaAgentVO {

	public static final String processId = "processId" ;
	//节点编号
	public static final String agentNo = "agentNo" ;
	//节点设备码
	public static final String agentDcode = "agentDcode" ;
	//节点机器IP
	public static final String agentIp = "agentIp" ;
	//节点别名
	public static final String agentAlias = "agentAlias" ;
	//节点用户名称
	public static final String userName = "userName" ;
	//节点域
	public static final String userDomain = "userDomain" ;
	//节点名称
	public static final String agentName = "agentName" ;
	//节点操作系统
	public static final String agentOs = "agentOs" ;
	//节点版本
	public static final String agentVersion = "agentVersion" ;
	//组织CODE
	public static final String orgCode = "orgCode" ;
	//组织名称
	public static final String curOrgName = "curOrgName" ;
	//描述
	public static final String description = "description" ;


}
