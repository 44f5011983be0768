/*
 * Declares the asset-log table name and its column names as plain constants; it implements no base
 * interface, so it declares its own id column.
 */
package ysq.rpac.rpamc.common.constant;

public class YsqAssetLogConstant {

    /**
     * Several constants share a name with ones in YsqAssetConstant but point to other columns:
     * YSQ_ASSET_VALUE is ysq_asset_value_tag, YSQ_ASSET_DESC is ysq_asset_desc_tag,
     * YSQ_IS_PYTHON_EXP is ysq_is_python_exp and YSQ_ROBOT_NO is ysq_robot_no_tag. Copying an
     * asset into a log row must therefore map each field by value, not by constant name.
     */
    public static final String  YSQ_ASSET_LOG = "ysq_asset_log";
    //编号
    public static final String  FID = "id";
    //编号
    public static final String  YSQ_DATA_NO = "ysq_data_no";
    //资产档案ID
    public static final String  YSQ_ASSETID = "ysq_assetid";
    //资产档案名称
    public static final String  YSQ_ASSET_NAME = "ysq_asset_name";
    //资产档案值
    public static final String  YSQ_ASSET_VALUE = "ysq_asset_value_tag";
    //资产档案描述
    public static final String  YSQ_ASSET_DESC = "ysq_asset_desc_tag";
    //资产档案类型
    public static final String  YSQ_ASSET_TYPE = "ysq_asset_type";
    //客户机是否可编辑
    public static final String  YSQ_IS_CLIENT_EDIT = "ysq_is_client_edit";
    //是否使用Python表达式
    public static final String  YSQ_IS_PYTHON_EXP = "ysq_is_python_exp";
    //发生时间
    public static final String  YSQ_ACCESS_TIME = "ysq_access_time";
    //数据模型
    public static final String  YSQ_DATA_MODULE = "ysq_data_module";
    //操作类型
    public static final String  YSQ_ACTION = "ysq_action";
    //关联流程
    public static final String  YSQ_PROC_CODE = "ysq_proc_code";
    //机器人编号
    public static final String  YSQ_ROBOT_NO = "ysq_robot_no_tag";
    //操作者
    public static final String  YSQ_OPERATOR = "ysq_operator";
    //作业编号
    public static final String  YSQ_JOB_NO = "ysq_job_no";
    //Agent类型
    public static final String  YSQ_AGENT_TYPE = "ysq_agent_type";
    //流程名称
    public static final String  YSQ_PROC_NAME = "ysq_proc_name";
    //详情
    public static final String  YSQ_DETAILS = "ysq_details";
    //详情tag
    public static final String  YSQ_DETAILS_TAG = "ysq_details_tag";
    //登录用户的姓名
    public static final String  YSQ_USER_NAME = "username";

}
