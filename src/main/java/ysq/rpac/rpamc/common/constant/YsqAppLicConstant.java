/*
 * Names the license table and its columns as string constants, and joins them with the shared
 * base-data columns into one comma-separated field list. The base names come from
 * YsqBaseDataConstant, which this class implements, so they are used without qualification.
 */
package ysq.rpac.rpamc.common.constant;

/**
 * @Description 应用许可信息
 */
public class YsqAppLicConstant implements YsqBaseDataConstant {

    public static final String YSQ_RPA_APP_LIC = "ysq_rpa_app_lic";

    public static final String YSQ_LIC_SN = "ysq_lic_sn";
    //授权码
    public static final String YSQ_START_TIME = "ysq_start_time";
    //授权开始日期
    public static final String YSQ_END_TIME = "ysq_end_time";
    //授权结束日期
	public static final String YSQ_APP_USEABLE = "ysq_app_useable";
	//可授权数量





    public final static  String selAllFileds(){
        // Appends the 11 base-data columns first and then the four license columns, with a comma
        // before every name but the first, so the result has no spaces and no trailing comma: it
        // starts "id,number,name" and ends "ysq_end_time,ysq_app_useable".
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
        sb.append(YSQ_LIC_SN);
        sb.append(",");
        sb.append(YSQ_START_TIME);
        sb.append(",");
        sb.append(YSQ_END_TIME);
        sb.append(",");
        sb.append(YSQ_APP_USEABLE);

        return sb.toString();
    }
}
