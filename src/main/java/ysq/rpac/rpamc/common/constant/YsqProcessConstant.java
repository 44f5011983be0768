/*
 * Names the RPA process table, its columns, and the values used for process type and work status,
 * and builds the comma-separated column list for the table. Bill columns come unqualified from
 * YsqBaseConstant. selAllFileds reads only column constants; the table name, bill identifier,
 * attachment key and value constants stay out of it. A private constructor keeps the class from
 * being instantiated.
 */
package ysq.rpac.rpamc.common.constant;

/**
 * @description:RPA流程（YsqProcessConstant）页面发布时维护的基类
 */
public class YsqProcessConstant implements YsqBaseConstant {
    public static final String YSQ_PROCESS_TABLE="ysq_rpa_process";
    //单据唯一标识
    public static final String YSQ_PROCESS_BILL_FIN= "RPAprocess";
    //流程类型(普通流程)
    public static final String YSQ_PROCESS_TYPE_COMMON= "common";
    //流程类型(标准)
    public static final String YSQ_PROCESS_TYPE_STANDARD= "standard";
    //附件key
    public static final String ATTACH_KEY="attachmentpanel";


    /**
     * The same column name is declared in YsqProcessVerConstant and YsqAppMineConstant.
     */
    public static final String YSQ_PROC_CODE="ysq_proc_code";//流程标识:不可修改，对应云端部署此流程的唯一标识
    public static final String YSQ_PROC_NAME="ysq_proc_name";//流程名称
    public static final String YSQ_PROC_FILE="ysq_proc_file";//流程文件 文件名称 附件标识
    public static final String YSQ_PROC_VER="ysq_proc_ver";//流程版本
    public static final String YSQ_OWNER_USER_FID ="ysq_owner_user_fid";//责任人
    public static final String YSQ_OWNER_USER_ALIAS="ysq_owner_user_alias" ;//责任人
    public static final String YSQ_DEV_USER_FID ="ysq_dev_user_fid";//开发者 ysq_dev_user_fid_tag
    public static final String YSQ_DEV_USER_ALIAS="ysq_dev_user_alias" ;//开发者
    public static final String YSQ_PUBLISH_TIME ="ysq_publish_time";//发布日期
    public static final String YSQ_PROC_DESC="ysq_proc_desc" ;//流程描述
    public static final String YSQ_PENDING_TIMEOUT ="ysq_pending_timeout";//等待超时分钟
    public static final String YSQ_RUNNING_TIMEOUT ="ysq_running_timeout";//运行超时分钟
    public static final String YSQ_HAND_DO_MIN ="ysq_hand_do_min";//默认接手分钟
    public static final String YSQ_AUTO_STOP_TIME ="ysq_auto_stop_time";//定时停止时间
    public static final String YSQ_FAIL_TRY_TIMES ="ysq_fail_try_times";//失败重试次数
    public static final String YSQ_KEY_WORDS ="ysq_key_words";//关键字
    public static final String YSQ_WORK_STATUS="ysq_work_status" ;//状态
    /**
     * This and the next two constants are values of ysq_work_status, not columns.
     */
    public static final String YSQ_WORK_STATUS_RELEASE="release" ;//状态(通过编号)
    public static final String YSQ_WORK_STATUS_PRE_RELEASE="pre_release" ;//状态(通过编号)
    public static final String YSQ_WORK_STATUS_EDIT="edit" ;//状态
    public static final String YSQ_STATUS_CTIME="ysq_status_ctime" ;//状态时间
    public static final String YSQ_IS_ASSISTANT ="ysq_is_assistant";//是否桌宠
    public static final String YSQ_IS_START_UP ="ysq_is_start_up";//开机自启
    public static final String YSQ_STUDIO_VER ="ysq_studio_ver";//工作库版本
    public static final String YSQ_DISPATCH_TIME ="ysq_dispatch_time";//流程派工时间
    public static final String YSQ_RUN_TIMES ="ysq_run_times";//累计成功次数
    public static final String YSQ_FAIL_TIMES ="ysq_fail_times";//累计失败次数
    public static final String YSQ_PRO_CHANGE="ysq_pro_change" ;//状态流程
    public static final String YSQ_PARAM_TAG="ysq_param_tag" ;//参数(默认值)
    public static final String YSQ_PROC_TYPE="ysq_proc_type" ;//流程类型


	/**
	 * Returns 31 names: id, org, billstatus and creator, then the 27 process columns in
	 * declaration order, skipping the three status values. Each name is preceded by a comma, and
	 * the list ends with ysq_proc_type with no trailing comma. billno, modifier, createtime and
	 * modifytime are not part of it, and a new column must be appended with its own leading comma.
	 */
	public static  String selAllFileds(){
	        StringBuilder sb = new StringBuilder();
		    sb.append(FID);
		    sb.append(",");
		    sb.append(ORG);
		    sb.append(",");
		    sb.append(BILLSTATUS);
		    sb.append(",");
		    sb.append(CREATOR);
		    sb.append(",");
		    sb.append(YSQ_PROC_CODE);
		    sb.append(",");
		    sb.append(YSQ_PROC_NAME);
		    sb.append(",");
		    sb.append(YSQ_PROC_FILE);
		    sb.append(",");
		    sb.append(YSQ_PROC_VER);
		    sb.append(",");
		    sb.append(YSQ_OWNER_USER_FID);
		    sb.append(",");
		    sb.append(YSQ_OWNER_USER_ALIAS);
		    sb.append(",");
		    sb.append(YSQ_DEV_USER_FID);
		    sb.append(",");
		    sb.append(YSQ_DEV_USER_ALIAS);
		    sb.append(",");
		    sb.append(YSQ_PUBLISH_TIME);
		    sb.append(",");
		    sb.append(YSQ_PROC_DESC);
		    sb.append(",");
		    sb.append(YSQ_PENDING_TIMEOUT);
		    sb.append(",");
		    sb.append(YSQ_RUNNING_TIMEOUT);
		    sb.append(",");
		    sb.append(YSQ_HAND_DO_MIN);
		    sb.append(",");
		    sb.append(YSQ_AUTO_STOP_TIME);
		    sb.append(",");
		    sb.append(YSQ_FAIL_TRY_TIMES);
		    sb.append(",");
		    sb.append(YSQ_KEY_WORDS);
		    sb.append(",");
		    sb.append(YSQ_WORK_STATUS);
            sb.append(",");
            sb.append(YSQ_STATUS_CTIME);
            sb.append(",");
            sb.append(YSQ_IS_ASSISTANT);
            sb.append(",");
            sb.append(YSQ_IS_START_UP);
            sb.append(",");
            sb.append(YSQ_STUDIO_VER);
            sb.append(",");
            sb.append(YSQ_DISPATCH_TIME);
            sb.append(",");
            sb.append(YSQ_RUN_TIMES);
            sb.append(",");
            sb.append(YSQ_FAIL_TIMES);
            sb.append(",");
            sb.append(YSQ_PRO_CHANGE);
            sb.append(",");
            sb.append(YSQ_PARAM_TAG);
            sb.append(",");
            sb.append(YSQ_PROC_TYPE);



		    return sb.toString();
	        }


	/**
	 * With only a private constructor, no code outside this class can create an instance or
	 * subclass it; every member is static.
	 */
	private YsqProcessConstant () {}

}
