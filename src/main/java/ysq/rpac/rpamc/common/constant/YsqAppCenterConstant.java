/*
 * Names the app center entity, its main fields and the fields of its version history entry, and
 * builds the comma-separated property list for selecting all of them. Entry fields are qualified
 * with the entry name ysq_rpa_app_center_ver, which is the value of
 * YsqAppCenterVerConstant.YSQ_APP_CENTER_VER_TABLE. Their suffixes equal that class's field
 * constants, so a rename there has to be repeated here. YSQ_APP_OPEN_SOURCE_YES and _NO hold the
 * yes and no values rather than field names.
 */
package ysq.rpac.rpamc.common.constant;

/**
 * rpa过程库实体
 * <p>
 */
public class YsqAppCenterConstant implements YsqBaseDataConstant {

    // 单据属性

    /**
     * 单据编码
     */
    public static final String YSQ_APP_CENTER_TABLE = "ysq_app_center";

    // 字段

    /**
     * 应用包名称
     */
    public static final String YSQ_APP_NAME = "ysq_app_name";

    /**
     * 开发公司代码
     */
    public static final String YSQ_DEV_COM_CODE = "ysq_dev_com_code";

    /**
     * 开发公司名称
     */
    public static final String YSQ_DEV_COM_NAME = "ysq_dev_com_name";
    /**
     * 上架日期
     */
    public static final String YSQ_LAUNCH_DATE = "ysq_launch_date";
    /**
     * 更新日期
     */
    public static final String YSQ_UPDATE_DATE = "ysq_update_date";
    /**
     * 最后版本
     */
    public static final String YSQ_LAST_VERSION = "ysq_last_version";
    /**
     * 价格
     */
    public static final String YSQ_APP_PRICE = "ysq_app_price";
    /**
     * 开源状态
     */
    public static final String YSQ_APP_OPEN_SOURCE = "ysq_app_open_source";
    /**
     * 开源
     */
    public static final String YSQ_APP_OPEN_SOURCE_YES = "yes";
    /**
     * 不开源
     */
    public static final String YSQ_APP_OPEN_SOURCE_NO = "no";
    /**
     * 特殊性
     */
    public static final String YSQ_APP_SPECIAL = "ysq_app_special";
    /**
     * 应用简介
     */
    public static final String YSQ_APP_EXPLAIN = "ysq_app_explain";
    /**
     * 标签
     */
    public static final String YSQ_APP_LABEL = "ysq_app_label";
    /**
     * 涉及工业系统名称
     */
    public static final String YSQ_APP_INVOLVE_SYS = "ysq_app_involve_sys";
    /**
     * 使用帮助
     */
    public static final String YSQ_APP_USE_HELPER = "ysq_app_use_helper";
    /**
     * 使用帮助标记
     */
    public static final String YSQ_APP_USE_HELPER_TAG = "ysq_app_use_helper_tag";
    /**
     * 过程代码
     */
    public static final String YSQ_PROC_CODE = "ysq_proc_code";
    /**
     * 产品类型
     */
    public static final String YSQ_APP_PRODUCT_TYPE = "ysq_app_product_type";
    /**
     * 应用允许代码
     */
    public static final String YSQ_APP_PERMIT_CODE = "ysq_app_permit_code";
    /**
     * 预留
     */
    public static final String YSQ_APP_RESERVE = "ysq_app_reserve";
    /**
     * 应用组编号
     */
    public static final String YSQ_APP_GROUP_NUMBER = "ysq_app_group_number";

    // 历史版本分录字段

    /**
     * 分录序号
     */
    public static final String SEQ = "ysq_rpa_app_center_ver.seq";
    /**
     * 版本代码
     */
    public static final String YSQ_APP_VER_CODE = "ysq_rpa_app_center_ver.ysq_app_ver_code";
    /**
     * 版本更新日期
     */
    public static final String YSQ_APP_UPDATE_DATE = "ysq_rpa_app_center_ver.ysq_app_update_date";
    /**
     * 版本更新内容
     */
    public static final String YSQ_APP_UPDATE_CONTENT = "ysq_rpa_app_center_ver.ysq_app_update_content";

    /**
     * Returns 34 comma-joined names: eleven base columns, the 19 main field constants in
     * declaration order, the three entry fields and finally the entry sequence. The entity name
     * constant and the yes and no values are left out. A new field shows up in the selection only
     * if its appends are added here.
     */
    public static String selAllFileds() {
        StringBuilder sb = new StringBuilder();
        // The base columns are literal names; every name except the last is followed by a comma
        // append.
        sb.append("id");
        sb.append(",");
        sb.append("number");
        sb.append(",");
        sb.append("name");
        sb.append(",");
        sb.append("status");
        sb.append(",");
        sb.append("creator");
        sb.append(",");
        sb.append("modifier");
        sb.append(",");
        sb.append("enable");
        sb.append(",");
        sb.append("createtime");
        sb.append(",");
        sb.append("modifytime");
        sb.append(",");
        sb.append("createorg");
        sb.append(",");
        sb.append("org");
        sb.append(",");
        sb.append(YSQ_APP_NAME);
        sb.append(",");
        sb.append(YSQ_DEV_COM_CODE);
        sb.append(",");
        sb.append(YSQ_DEV_COM_NAME);
        sb.append(",");
        sb.append(YSQ_LAUNCH_DATE);
        sb.append(",");
        // ysq_update_date here and the entry's ysq_app_update_date further down are different
        // properties, and only the entry one carries the entry prefix.
        sb.append(YSQ_UPDATE_DATE);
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
        sb.append(YSQ_APP_USE_HELPER);
        sb.append(",");
        sb.append(YSQ_APP_USE_HELPER_TAG);
        sb.append(",");
        sb.append(YSQ_PROC_CODE);
        sb.append(",");
        sb.append(YSQ_APP_PRODUCT_TYPE);
        sb.append(",");
        sb.append(YSQ_APP_PERMIT_CODE);
        sb.append(",");
        sb.append(YSQ_APP_RESERVE);
        sb.append(",");
        sb.append(YSQ_APP_GROUP_NUMBER);
        sb.append(",");
        // The entry fields follow the main ones, each qualified with the entry name.
        sb.append(YSQ_APP_VER_CODE);
        sb.append(",");
        sb.append(YSQ_APP_UPDATE_DATE);
        sb.append(",");
        sb.append(YSQ_APP_UPDATE_CONTENT);
        sb.append(",");
        // The sequence is appended last although it is declared before the other entry fields, and
        // no comma follows it.
        sb.append(SEQ);
        // A fresh string is built on each call.
        return sb.toString();
    }

}
