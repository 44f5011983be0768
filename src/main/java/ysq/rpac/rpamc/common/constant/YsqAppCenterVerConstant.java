package ysq.rpac.rpamc.common.constant;

/**
 * rpa过程库历史版本明细实体
 * <p>
 */
public class YsqAppCenterVerConstant implements YsqBillBaseConstant {


    /**
     * 单据属性
     */
    public static final String YSQ_APP_CENTER_VER_TABLE = "ysq_rpa_app_center_ver";


    //字段

    /**
     * 版本代码
     */
    public static final String YSQ_APP_VER_CODE = "ysq_app_ver_code";

    /**
     * 更新日期
     */

    public static final String YSQ_APP_UPDATE_DATE = "ysq_app_update_date";

    /**
     * 更新内容
     */

    public static final String YSQ_APP_UPDATE_CONTENT = "ysq_app_update_content";

}
