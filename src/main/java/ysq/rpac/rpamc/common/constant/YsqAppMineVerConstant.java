/*
 * Names the software-version detail table and its columns; implementing YsqBillBaseConstant adds
 * the id, entry and seq row fields.
 */
package ysq.rpac.rpamc.common.constant;

/**
 * @Description 软件版本明细（YsqAppMineVerConstant ）
 */
public class YsqAppMineVerConstant implements YsqBillBaseConstant {

    public static final String YSQ_RPA_APP_MINE_VER="ysq_rpa_app_mine_ver";

    public static final String YSQ_APP_VER_CODE ="ysq_app_ver_code";//版本编码

    public static final String YSQ_APP_UPDATE_DATE ="ysq_app_update_date";//更新日期

    public static final String YSQ_APP_UPDATE_CONTENT="ysq_app_update_content" ;//更新内容

    public static final String YSQ_FK_PROC_CODE ="ysq_fk_proc_code";//关联流程


}
