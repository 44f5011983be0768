/*
 * Collects string names for agent-related entities and their fields, and builds from them the
 * comma-separated list of properties to select for an agent record. The entity name constants and
 * the org and text field constants are declared here but are left out of that list. Every other
 * field constant is in it, in declaration order, between the base id, org and creator columns and
 * the trailing createtime and modifytime.
 */
package ysq.rpac.rpamc.common.constant;

public class YsqAgentConstant implements YsqBaseConstant {

    /**
     * 客户端
     */
    public final static String YSQ_RPA_AGENT = "ysq_rpa_agent";

    /**
     * CBOX机器人
     */
    public final static String YSQ_CBOX_ROBOT = "ysq_cbox_robot";

    /**
     * CBOX流程设计器
     */
    public final static String YSQ_CBOX_STUDIO = "ysq_cbox_studio";

    // 字段

    /**
     * 组织
     */
    public final static String YSQ_ORGFIELD = "ysq_orgfield";

    /**
     * 文本
     */
    public final static String YSQ_TEXTFIELD = "ysq_textfield";


    /**
     * 客户端编号
     */
    public final static String YSQ_AGENT_NO = "ysq_agent_no";

    /**
     * 旧客户端编号
     */
    public final static String YSQ_AGENT_DCODE = "ysq_agent_dcode";

    /**
     * 未授权客户端编号
     */
    public final static String YSQ_AGENT_UNCODE = "ysq_agent_uncode";

    /**
     * IP地址
     */
    public final static String YSQ_AGENT_IP = "ysq_agent_ip";

    /**
     * 别名
     */
    public final static String YSQ_AGENT_ALIAS = "ysq_agent_alias";

    /**
     * 类型
     */
    public final static String YSQ_AGENT_TYPE = "ysq_agent_type";

    /**
     * 是否管理员
     */
    public final static String YSQ_IS_MANAGER = "ysq_is_manager";

    /**
     * 用户名
     */
    public final static String YSQ_USER_NAME = "ysq_user_name";

    /**
     * 域
     */
    public final static String YSQ_USER_DOMAIN = "ysq_user_domain";

    /**
     * 客户端名称
     */
    public final static String YSQ_AGENT_NAME = "ysq_agent_name";

    /**
     * 操作系统
     */
    public final static String YSQ_AGENT_OS = "ysq_agent_os";

    /**
     * 版本
     */
    public final static String YSQ_AGENT_VERSION = "ysq_agent_version";

    /**
     * RPA机器人用户名
     */
    public final static String YSQ_RPA_USER_NAME = "ysq_rpa_user_name";

    /**
     * 桌面类型
     */
    public final static String YSQ_DESKTOP_TYPE = "ysq_desktop_type";

    /**
     * 最新心跳时间
     */
    public final static String YSQ_LAST_HEART_TIME = "ysq_last_heart_time";

    /**
     * 描述
     */
    public final static String YSQ_DESCRIPTION = "ysq_description";

    /**
     * 下次动作
     */
    public final static String YSQ_NEXT_ACTION = "ysq_next_action";
    /**
     * 状态
     */
    public final static String YSQ_STATUS = "ysq_status";
    /**
     * 数据状态
     */
    public final static String YSQ_DATA_STATUS = "ysq_data_status";

    /**
     * 客户端端口
     */
    public final static String YSQ_RDP_PORT = "ysq_rdp_port";

    /**
     * 控件Token
     */
    public final static String YSQ_COMM_TOKEN = "ysq_comm_token";

    /**
     * 最新登录时间
     */
    public final static String YSQ_LAST_LOGIN_TIME = "ysq_last_login_time";

    /**
     * windows客户端是否启动成功
     */
    public final static String YSQ_WIN_STATUS = "ysq_win_status";

    /**
     * 该主机是否被某个manager管理
     */
    public final static String YSQ_UNDER_MANAGERMENT = "ysq_under_managerment";

    /**
     * 上次连接时间
     */
    public final static String YSQ_LAST_CONN_TIME = "ysq_last_conn_time";

    /**
     * 上次连接的IP
     */
    public final static String YSQ_CONN_IP = "ysq_conn_ip";

    /**
     * 客户端密码
     */
    public final static String YSQ_CLIENT_PWD = "ysq_client_pwd";

    /**
     * 客户端分辨率
     */
    public final static String YSQ_CLIENT_RESOLUTION = "ysq_client_resolution";

    /**
     * The field names from here to YSQ_ACCESS_TOKEN carry no description, but selAllFileds appends
     * each of them just like the described ones.
     */
    public final static String YSQ_AUTO_LOGIN = "ysq_auto_login";

    public final static String YSQ_CONN_FAILE_MSG = "ysq_conn_faile_msg";

    public final static String YSQ_IDENTITY_FID = "ysq_identity_fid";

    public final static String YSQ_IDENTITY_DESC = "ysq_identity_desc";

    /**
     * The last field constant, and the final one that selAllFileds appends before the create and
     * modify times.
     */
    public final static String YSQ_ACCESS_TOKEN = "ysq_access_token";


    /**
     * Joins 38 names with commas and no trailing separator: id, org and creator, the 33 agent
     * field constants, then createtime and modifytime. The result begins
     * "id,org,creator,ysq_agent_no,ysq_agent_dcode" and ends
     * "ysq_access_token,createtime,modifytime". A new field reaches the selection only if a name
     * append and a comma append are added here.
     */
    public static final String selAllFileds() {
        StringBuilder sb = new StringBuilder();
        // The base columns come first and are written as literals rather than constants.
        sb.append("id");
        sb.append(",");
        sb.append("org");
        sb.append(",");
        sb.append("creator");
        sb.append(",");
        // From here on, each agent field is followed by a comma, because more names always follow
        // it.
        sb.append(YSQ_AGENT_NO);
        sb.append(",");
        sb.append(YSQ_AGENT_DCODE);
        sb.append(",");
        sb.append(YSQ_AGENT_UNCODE);
        sb.append(",");
        sb.append(YSQ_AGENT_IP);
        sb.append(",");
        sb.append(YSQ_AGENT_ALIAS);
        sb.append(",");
        sb.append(YSQ_AGENT_TYPE);
        sb.append(",");
        sb.append(YSQ_IS_MANAGER);
        sb.append(",");
        sb.append(YSQ_USER_NAME);
        sb.append(",");
        sb.append(YSQ_USER_DOMAIN);
        sb.append(",");
        sb.append(YSQ_AGENT_NAME);
        sb.append(",");
        sb.append(YSQ_AGENT_OS);
        sb.append(",");
        sb.append(YSQ_AGENT_VERSION);
        sb.append(",");
        sb.append(YSQ_RPA_USER_NAME);
        sb.append(",");
        sb.append(YSQ_DESKTOP_TYPE);
        sb.append(",");
        sb.append(YSQ_LAST_HEART_TIME);
        sb.append(",");
        sb.append(YSQ_DESCRIPTION);
        sb.append(",");
        sb.append(YSQ_NEXT_ACTION);
        sb.append(",");
        sb.append(YSQ_STATUS);
        sb.append(",");
        sb.append(YSQ_DATA_STATUS);
        sb.append(",");
        sb.append(YSQ_RDP_PORT);
        sb.append(",");
        sb.append(YSQ_COMM_TOKEN);
        sb.append(",");
        sb.append(YSQ_LAST_LOGIN_TIME);
        sb.append(",");
        sb.append(YSQ_WIN_STATUS);
        sb.append(",");
        sb.append(YSQ_UNDER_MANAGERMENT);
        sb.append(",");
        sb.append(YSQ_LAST_CONN_TIME);
        sb.append(",");
        sb.append(YSQ_CONN_IP);
        sb.append(",");
        sb.append(YSQ_CLIENT_PWD);
        sb.append(",");
        sb.append(YSQ_CLIENT_RESOLUTION);
        sb.append(",");
        sb.append(YSQ_AUTO_LOGIN);
        sb.append(",");
        sb.append(YSQ_CONN_FAILE_MSG);
        sb.append(",");
        sb.append(YSQ_IDENTITY_FID);
        sb.append(",");
        sb.append(YSQ_IDENTITY_DESC);
        sb.append(",");
        // YSQ_ACCESS_TOKEN is the last declared field, so a field declared after it belongs after
        // this append.
        sb.append(YSQ_ACCESS_TOKEN);
        sb.append(",");
        sb.append("createtime");
        sb.append(",");
        // The last name gets no comma, so the string never ends with a separator.
        sb.append("modifytime");
        // A new string is built on each call; nothing is kept between calls.
        return sb.toString();
    }


}
