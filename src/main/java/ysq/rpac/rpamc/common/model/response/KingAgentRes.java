/*
 * Defines string constants that name the camelCase keys of an agent record in a response map, one
 * key per agent property, such as number, IP address, operating system, license and connection
 * state. A key built from one of these constants changes only when its string value changes, not
 * when the Java name is renamed.
 */
package ysq.rpac.rpamc.common.model.response;

/**
 * Holds only static constants, with no instance state or methods; each value is the plain property
 * name without a prefix, and the Javadoc above it gives the Chinese label of the property it
 * stands for.
 */
public class KingAgentRes {
    /**主键*/
    public final static String ID="id";
    /**代理编号*/
    public final static String AGENTNO="agentNo";
    /**代理识别码*/
    public final static String AGENTDCODE="agentDcode";
    /**代理IP*/
    public final static String AGENTIP="agentIp";
    /**代理名称*/
    public final static String AGENTALIAS="agentAlias";
    /**代理类型*/
    public final static String AGENTTYPE="agentType";
    /**是否能管理机器人/员*/
    public final static String ISMANAGER="isManager";
    /**代理登录帐号*/
    public final static String USERNAME="userName";
    /**登录域*/
    public final static String USERDOMAIN="userDomain";
    /**物理机名称*/
    public final static String AGENTNAME="agentName";
    /**操作系统*/
    public final static String AGENTOS="agentOs";
    /**代理版本*/
    public final static String AGENTVERSION="agentVersion";
    /**机器人/员编号*/
    public final static String RPAUSERNAME="rpaUserName";
    /**所属组织名称*/
    public final static String CURORGNAME="curOrgName";
    /**终端类型*/
    public final static String DESKTOPTYPE="desktopType";
    /**描述*/
    public final static String DESCRIPTION="description";
    /**下一步操作*/
    public final static String NEXTACTION="nextAction";
    /**状态*/
    public final static String STATUS="status";
    /**数据状态*/
    public final static String DATASTATUS="dataStatus";
    /**远程TCP端口*/
    public final static String RDPPORT="rdpPort";
    /**授权证书*/
    public final static String LICSN="licSn";
    /**授权状态*/
    public final static String LICSTATUS="licStatus";
    /**机器人工作状态*/
    public final static String WINSTATUS="winStatus";
    /**是否受管*/
    public final static String UNDERMANAGERMENT="underManagerment";
    /**最后连接时间*/
    public final static String LASTCONNTIME="lastConnTime";
    /**使用固定地址代理*/
    public final static String CONNIP="connIp";
    /**自动登录*/
    public final static String AUTOLOGIN="autoLogin";
    /**连接失败信息*/
    public final static String CONNFAILEMSG="connFaileMsg";
    /**登录身份*/
    public final static String IDENTITY="identity";
    /**创建时间*/
    public final static String CREATETIME="createTime";
    /**修改时间*/
    public final static String MODIFYTIME="modifyTime";
}
