/*
 * Names the string keys for process parameters, from user id, code, name, label and version
 * through owner, organisation and description to the paging keys page and size. Each value is the
 * key text itself, e.g. PROC_CODE is "procCode".
 */
package ysq.rpac.rpamc.common.model;

public class KingProcVo {
	//用户ID
	public static final String USER_ID = "userId" ;
	//进程编码
	public static final String PROC_CODE = "procCode" ;
	//进程名称
	public static final String PROC_NAME = "procName" ;
	//进程分类
	public static final String PROC_LABEL = "procLabel" ;
	//进程版本
	public static final String PROC_VER = "procVer" ;
	//进程开发人
	public static final String DEVELOPER_USER = "developerUser" ;
	//进程属主
	public static final String OWBER_USER = "owberUser" ;
	//组织编码
	public static final String ORG_CODE = "orgCode" ;
	//当前组织名称
	public static final String CUR_ORG_NAME = "curOrgName" ;
	//描述
	public static final String PROC_DESC = "procDesc" ;
	//页码
	public static final String PAGE = "page" ;
	//数量
	public static final String SIZE = "size" ;
}
