/*
 * Names the asset table, its columns, page control keys and length limits, and builds a
 * comma-separated column list from a subset of them. The list mixes inherited base-data names with
 * asset names.
 */
package ysq.rpac.rpamc.common.constant;

public class YsqAssetConstant implements YsqBaseDataConstant {
    public static final String YSQ_ASSET_TABLE="ysq_rpa_asset";
    public static final String YSQ_ASSET_NAME="ysq_asset_name";
    public static final String YSQ_ASSET_VALUE_TAG="ysq_asset_value_tag";//值
    public static final String YSQ_ASSET_TYPE="ysq_asset_type";//类型(字符串，密码，编号)
    public static final String YSQ_ASSET_DESC="ysq_asset_desc";//描述
    public static final String YSQ_ROBOTS_NO_TAG="ysq_robots_no_tag";//授权机器人
    public static final String YSQ_AGENT_ALIAS_TAG="ysq_agent_alias_tag";//机器人用户
    public static final String YSQ_AGENT_ALIAS="ysq_agent_alias";//机器人用户
    public static final String YSQ_IS_CLIENT_EDIT="ysq_is_client_edit";//客户端可编辑
    public static final String YSQ_IS_PYTHON_EXPR="ysq_is_python_expr";//使用python表达式

    /**
     * Used as a value of the type column rather than as a column name.
     */
    public static final String ASSET_TYPE_PASSWD="passwd";//密码
    /**
     * Both limits are Long objects: compare them by value, with equals or by unboxing, since == on
     * two Long objects checks identity.
     */
    public static final Long LIMIT_PWD_SIZE = 100L;//密码长度限制
    public static final Long LIMIT_TEXT_SIZE = 4096L;//文本长度限制

    public static final String YSQ_ROBOTS_NO_SEL="ysq_robots_no_sel";
    public static final String YSQ_ASSET_VALUE_PASS_EDIT="ysq_asset_value_pass";
    public static final String YSQ_ORG_SEL="ysq_org_sel";
    public static final String YSQ_ASSET_VALUE = "ysq_asset_value";

    /**
     * Returns 13 names: id, org and creator, then ten asset columns, ending with
     * ysq_robots_no_sel, comma-separated with no spaces. ysq_agent_alias, ysq_asset_value_pass and
     * ysq_org_sel are not included.
     */
    public static  String selAllFileds(){
        StringBuilder sb = new StringBuilder();
        sb.append(FID);
        sb.append(",");
        sb.append(FORGID);
        sb.append(",");
        sb.append(CREATORID);
        sb.append(",");
        sb.append(YSQ_ASSET_NAME);
        sb.append(",");
        sb.append(YSQ_ASSET_VALUE);
        sb.append(",");
        sb.append(YSQ_ASSET_VALUE_TAG);
        sb.append(",");
        sb.append(YSQ_ASSET_TYPE);
        sb.append(",");
        sb.append(YSQ_ASSET_DESC);
        sb.append(",");
        sb.append(YSQ_ROBOTS_NO_TAG);
        sb.append(",");
        sb.append(YSQ_AGENT_ALIAS_TAG);
        sb.append(",");
        sb.append(YSQ_IS_CLIENT_EDIT);
        sb.append(",");
        sb.append(YSQ_IS_PYTHON_EXPR);
        sb.append(",");
        sb.append(YSQ_ROBOTS_NO_SEL);
        return sb.toString();
    }
}
