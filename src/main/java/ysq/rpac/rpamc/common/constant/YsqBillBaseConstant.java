/*
 * Row fields id, entry and seq shared by bill entry tables such as YsqAppMineVerConstant.
 */
package ysq.rpac.rpamc.common.constant;

/**
 * @description:单据（表单）基类
 */
public interface YsqBillBaseConstant {
    /**
     * FORMs单据元数据字段
     */
    public static final String FID = "id";

    public static final String FENTRYID = "entry";

    public static final String FSEQ = "seq";


}
