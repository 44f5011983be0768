/*
 * Names the library table and its columns, and builds a comma-separated column list. It implements
 * no base interface, so the shared bill columns are reached through YsqBaseConstant by qualified
 * name.
 */
package ysq.rpac.rpamc.common.constant;

public class YsqLibraryConstant {

    /**
     * Table name only; it stays out of the column list.
     */
    public static  final String TABLE_RPA_LIBRARY = "ysq_rpa_library";

    //版本
    public static final String FIELD_LIB_VER = "ysq_lib_ver";
    //库名
    public static final  String FIELD_LIB_CODE = "ysq_lib_code";
    //编号
    public static final String FIELD_LIB_FID = "id";
    //描述
    public static final String FILED_LIB_DESC = "ysq_lib_desc";
    //中文名
    public static final String FILED_LIB_MENU = "ysq_lib_menu";
    //库名(库名-版本号)
    public static final String FILED_LIB_SHOW_NAME = "ysq_lib_show_name";
    //大小
    public static final String FILED_LIB_SIZE = "ysq_lib_size";
    //状态流程
    public static final String FILED_LIB_PRO_CHANGE = "ysq_lib_pro_change";

    /**
     * Starts with id, org, billstatus, creator and modifytime, then adds the library columns,
     * joined by commas with no spaces and no trailing comma, and ends with ysq_lib_pro_change.
     */
    public static  String selAllFileds(){
        StringBuilder sb = new StringBuilder();
        sb.append(FIELD_LIB_FID);
        sb.append(",");
        sb.append(YsqBaseConstant.ORG);
        sb.append(",");
        sb.append(YsqBaseConstant.BILLSTATUS);
        sb.append(",");
        sb.append(YsqBaseConstant.CREATOR);
        sb.append(",");
        sb.append(YsqBaseConstant.MODIFY_TIME);
        sb.append(",");
        sb.append(FIELD_LIB_VER);
        sb.append(",");
        sb.append(FIELD_LIB_CODE);
        sb.append(",");
        sb.append(FILED_LIB_DESC);
        sb.append(",");
        sb.append(FILED_LIB_MENU);
        sb.append(",");
        sb.append(FILED_LIB_SHOW_NAME);
        sb.append(",");
        sb.append(FILED_LIB_SIZE);
        sb.append(",");
        sb.append(FILED_LIB_SHOW_NAME);
        sb.append(",");
        sb.append(FILED_LIB_PRO_CHANGE);
        return  sb.toString();
    }
}
