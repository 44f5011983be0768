/*
 * Names the process-version detail table and its columns, plus the yes/no values of its
 * current-version flag, and builds the comma-separated column list. Bill columns come unqualified
 * from YsqBaseConstant, and a private constructor blocks instantiation.
 */
package ysq.rpac.rpamc.common.constant;

/**
 * @description:RPA流程明细（YsqProcessVerConstant）页面发布时维护的基类
 */
public class YsqProcessVerConstant implements YsqBaseConstant {
	public static final String YSQ_RPA_PROCESS_VER="ysq_rpa_process_ver";//明细
	/**
	 * The constant is named YSQ_PROC_ID; the column it names is ysq_proc_fid.
	 */
	public static final String YSQ_PROC_ID="ysq_proc_fid";//流程fid ysq_proc_fid_tag
	public static final String YSQ_PROC_NAME="ysq_proc_name";//流程名称
	public static final String YSQ_PROC_CODE="ysq_proc_code";//流程唯一标识
	public static final String YSQ_PROC_FILE="ysq_proc_file";//流程文件
	public static final String YSQ_PROC_VER="ysq_proc_ver";//流程版本
	public static final String YSQ_PRO_CHANGE="ysq_pro_change";//状态流程
	public static final String YSQ_FILE_SIZE="ysq_file_size";//流程大小
	public static final String YSQ_OWNER_USER_FID="ysq_owner_user_fid";//责任人
	public static final String YSQ_OWNER_USER_ALIAS="ysq_owner_user_alias";//责任人
	public static final String YSQ_DEV_USER_FID="ysq_dev_user_fid";//开发者 ysq_dev_user_fid_tag
	public static final String YSQ_DEV_USER_ALIAS="ysq_dev_user_alias";//开发者
	public static final String YSQ_IS_ACTIVITY="ysq_is_activity";//当前生效 1.当前生效(yes) 2.不生效(no)
	public static final String YSQ_PUBLISH_TIME="ysq_publish_time";//发布日期
	public static final String YSQ_PROC_DESC="ysq_proc_desc";//流程描述
	public static final String YSQ_VER_EXPLAIN="ysq_ver_explain";//版本说明
	public static final String YSQ_WORK_STATUS="ysq_work_status";//状态 1.正常(release) 2.未完成(edit)
	public static final String YSQ_STATUS_CTIME="ysq_status_ctime";//状态时间
	public static final String YSQ_STUDIO_VER="ysq_studio_ver";//工作库版本
	/**
	 * YSQ_PARAM names the same ysq_param_tag column that YsqProcessConstant calls YSQ_PARAM_TAG.
	 */
	public static final String YSQ_PARAM="ysq_param_tag";//参数


	/**
	 * Values for ysq_is_activity, not columns, so the column list leaves them out.
	 */
	public static final String YSQ_IS_ACTIVITY_YES="yes";//当前生效
	public static final String YSQ_IS_ACTIVITY_NO="no";//不生效
	/**
	 * Returns 21 names: id and org, then the 19 version columns in declaration order, joined by
	 * commas without spaces and ending with ysq_param_tag. Unlike YsqProcessConstant, it adds no
	 * billstatus or creator.
	 */
	public static  String selAllFileds(){
		StringBuilder sb = new StringBuilder();
		sb.append(FID);
		sb.append(",");
		sb.append(ORG);
		sb.append(",");
		sb.append(YSQ_PROC_ID);
		sb.append(",");
		sb.append(YSQ_PROC_NAME);
		sb.append(",");
		sb.append(YSQ_PROC_CODE);
		sb.append(",");
		sb.append(YSQ_PROC_FILE);
		sb.append(",");
		sb.append(YSQ_PROC_VER);
		sb.append(",");
		sb.append(YSQ_PRO_CHANGE);
		sb.append(",");
		sb.append(YSQ_FILE_SIZE);
		sb.append(",");
		sb.append(YSQ_OWNER_USER_FID);
		sb.append(",");
		sb.append(YSQ_OWNER_USER_ALIAS);
		sb.append(",");
		sb.append(YSQ_DEV_USER_FID);
		sb.append(",");
		sb.append(YSQ_DEV_USER_ALIAS);
		sb.append(",");
		sb.append(YSQ_IS_ACTIVITY);
		sb.append(",");
		sb.append(YSQ_PUBLISH_TIME);
		sb.append(",");
		sb.append(YSQ_PROC_DESC);
		sb.append(",");
		sb.append(YSQ_VER_EXPLAIN);
		sb.append(",");
		sb.append(YSQ_WORK_STATUS);
		sb.append(",");
		sb.append(YSQ_STATUS_CTIME);
		sb.append(",");
		sb.append(YSQ_STUDIO_VER);
		sb.append(",");
		sb.append(YSQ_PARAM);

		return sb.toString();
	}
	/**
	 * With only a private constructor, there are no instances and no subclasses outside this
	 * class.
	 */
	private YsqProcessVerConstant () {}

}
