package ysq.rpac.rpamc.common.model;

/**
 * 新增作业参数键
 */
public class KingAddJobVO {
	//进程编码
	public static final String PROC_CODE = "procCode" ;
	//机器人
	public static final String ROBOT_ID = "robotId" ;
	//进程版本
	public static final String PROC_VER = "procVer" ;
	//进程参数
	public static final String PROC_PAR = "procPar" ;
	//机器人类型
	public static final String PERFORM_TERMINAL = "performTerminal" ;

}
