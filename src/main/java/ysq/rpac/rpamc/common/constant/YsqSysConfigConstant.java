/*
 * Names the key and value fields for ysq_sys_config records and a schedule status field, and
 * selAllFileds joins the stored columns into one string.
 */
package ysq.rpac.rpamc.common.constant;

public class YsqSysConfigConstant implements YsqBaseConstant {

    public static final String YSQ_SYS_CONFIG_TABLE = "ysq_sys_config";
    public static final String YSQ_KEY = "ysq_key";
    public static final String YSQ_VALUE = "ysq_value";
    /** 下发数据、扫描结果开关  **/
    public static final String YSQ_SCHEDULE_STATUS = "ysq_schedule_status";

    /**
     * Returns exactly "id,billstatus,creator,ysq_key,ysq_value"; YSQ_SCHEDULE_STATUS is not part
     * of it.
     */
    public static String selAllFileds(){
        StringBuilder sb = new StringBuilder();
        sb.append("id").append(",")
                .append("billstatus").append(",").append("creator").append(",");
        sb.append(YSQ_KEY).append(",");
        sb.append(YSQ_VALUE);
        return sb.toString();
    }

    private YsqSysConfigConstant() {
    }
}
