/*
 * Column names shared by bill-style tables such as YsqProcessConstant and YsqProcessVerConstant,
 * which implement this interface and use the names unqualified.
 */
package ysq.rpac.rpamc.common.constant;

/**
 * @description:数据表基类
 */
public interface YsqBaseConstant {
    public static final String APP_ID_YSQ_RPAMC = "ysq_rpamc";
    /**
     * FORMs菜单元数据字段
     */
    public static final String FID = "id";

    public static final String ORG = "org";

    public static final String BILLNO = "billno";

    /**
     * Bill tables use billstatus where base-data tables use status.
     */
    public static final String BILLSTATUS ="billstatus";

    public static final String CREATOR ="creator";
    public static final String MODIFIER = "modifier";
    public static final String CREATE_TIME = "createtime";
    public static final String MODIFY_TIME = "modifytime";

}
