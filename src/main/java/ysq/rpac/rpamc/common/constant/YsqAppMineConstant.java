/*
 * Holds the table name, two status values and the column names of the installed-software table,
 * and builds a comma-separated list of the columns after the shared base-data columns. Only
 * column-name constants go into the list; the table name and the two status values are left out.
 * Column names from YsqBaseDataConstant are used without qualification because this class
 * implements it.
 */
package ysq.rpac.rpamc.common.constant;

/**
 * @description:软件表（YsqAppConstant）页面发布时维护的基类
 */
public class YsqAppMineConstant implements YsqBaseDataConstant {

	public static final String YSQ_APP_MINE_TABLE="ysq_app_mine";
	/**
	 * This and the next constant are values rather than column names, which is why neither appears
	 * in the list selAllFileds builds.
	 */
	public static final String YSQ_STATUS_ACTIVATED="Activated";//已安装
	public static final String YSQ_APP_NAME_NO_ACTIVATED="noActivated";

	public static final String YSQ_APP_NAME="ysq_app_name";//软件名称
	public static final String YSQ_DEV_COM_CODE="ysq_dev_com_code";//开发企业统一社会信用代码
	public static final String YSQ_DEV_COM_NAME="ysq_dev_com_name";//开发企业统一社会信用名称
	public static final String YSQ_LAST_VERSION="ysq_last_version";//最新版本
	public static final String YSQ_APP_PRICE="ysq_app_price";//版权登记
	public static final String YSQ_APP_OPEN_SOURCE="ysq_app_open_source";//发布方式：发布方式 是否开源（是yes/否no ）
	public static final String YSQ_APP_SPECIAL="ysq_app_special";//软件特点
	public static final String YSQ_APP_EXPLAIN="ysq_app_explain";//描述
	public static final String YSQ_APP_LABEL="ysq_app_label";//标签（多个之间用逗号隔开，后台处理或前台处理都是：英文标签+1）
	public static final String YSQ_APP_INVOLVE_SYS="ysq_app_involve_sys";//相关系统：相关系统（多选：在部门档案种维护）
	public static final String YSQ_APP_USE_HELP="ysq_app_use_help";//使用帮助：分为图文和视频两种模式，用户可以多种形式发布此软件的使用帮助。此字段为相关的描述
	public static final String YSQ_APP_USE_HELP_TAG="ysq_app_use_help_tag";//使用帮助标签：
	public static final String YSQ_UPDATE_DATE="ysq_update_date";//更新日期
	/**
	 * ysq_status is a separate column from the inherited status column, and selAllFileds lists
	 * both.
	 */
	public static final String YSQ_STATUS="ysq_status";//状态
	/**
	 * Its value is the same column name as YsqProcessConstant.YSQ_PROC_CODE and
	 * YsqProcessVerConstant.YSQ_PROC_CODE.
	 */
	public static final String YSQ_PROC_CODE="ysq_proc_code";//关联流程编号:如果流程关联有效，则界面使用关联流程的key-本表ysq_app_code
	public static final String YSQ_START_DATE="ysq_start_date";//生效日期
	public static final String YSQ_END_DATE="ysq_end_date";//截止日期
	public static final String YSQ_LIC_STATUS="ysq_lic_status";//授权状态：“已审核（有效）”/“审核驳回（授权失败）”/“已过期（手动过期）”
    /**
     * Builds 29 names: the 11 base-data columns, then the 18 software columns in declaration
     * order, each after a comma, ending with ysq_lic_status and no trailing comma. A new column
     * has to be appended here as well, or it will be missing from the list.
     */
    public static  String selAllFileds(){
        StringBuilder sb = new StringBuilder();
        sb.append(FID);
        sb.append(",");
        sb.append(FNUMBER);
        sb.append(",");
        sb.append(FNAME);
        sb.append(",");
        sb.append(FSTATUS);
        sb.append(",");
        sb.append(CREATORID);
        sb.append(",");
        sb.append(FMODIFIERID);
        sb.append(",");
        sb.append(FENABLE);
        sb.append(",");
        sb.append(CREATE_TIME);
        sb.append(",");
        sb.append(MODIFY_TIME);
        sb.append(",");
        sb.append(FCREATEORGID);
        sb.append(",");
        sb.append(FORGID);
        sb.append(",");
        sb.append(YSQ_APP_NAME);
        sb.append(",");
        sb.append(YSQ_DEV_COM_CODE);
        sb.append(",");
        sb.append(YSQ_DEV_COM_NAME);
        sb.append(",");
        sb.append(YSQ_LAST_VERSION);
        sb.append(",");
        sb.append(YSQ_APP_PRICE);
        sb.append(",");
        sb.append(YSQ_APP_OPEN_SOURCE);
        sb.append(",");
        sb.append(YSQ_APP_SPECIAL);
        sb.append(",");
        sb.append(YSQ_APP_EXPLAIN);
        sb.append(",");
        sb.append(YSQ_APP_LABEL);
        sb.append(",");
        sb.append(YSQ_APP_INVOLVE_SYS);
        sb.append(",");
        sb.append(YSQ_APP_USE_HELP);
        sb.append(",");
        sb.append(YSQ_APP_USE_HELP_TAG);
        sb.append(",");
        sb.append(YSQ_UPDATE_DATE);
        sb.append(",");
        sb.append(YSQ_STATUS);
        sb.append(",");
        sb.append(YSQ_PROC_CODE);
        sb.append(",");
        sb.append(YSQ_START_DATE);
        sb.append(",");
        sb.append(YSQ_END_DATE);
        sb.append(",");
        sb.append(YSQ_LIC_STATUS);


        return sb.toString();
    }
}
