/*
 * Column names shared by base-data tables; YsqAppLicConstant, YsqAppMineConstant and
 * YsqAssetConstant implement it so they can use the names unqualified.
 */
package ysq.rpac.rpamc.common.constant;

/**
 * @description:基础资料表基类
 */
public interface YsqBaseDataConstant {
    /**
     * APP_ID_YSQ_RPAMC, FID, CREATE_TIME and MODIFY_TIME also exist in YsqBaseConstant, so a class
     * implementing both must qualify them, because unqualified use would be ambiguous.
     */
    public static final String APP_ID_YSQ_RPAMC = "ysq_rpamc";
    /**
     * FORMs菜单元数据字段
     */
    public final static String FID="id";

    public final static String FNUMBER="number";

    public final static String FNAME="name";

    public final static String FSTATUS="status";

    public final static String CREATORID="creator";

    public final static String FMODIFIERID="modifier";

    public final static String FENABLE="enable";

    public final static String CREATE_TIME = "createtime";

    public final static String MODIFY_TIME = "modifytime";

    public final static String FCREATEORGID="createorg";

    public final static String FORGID="org";





}
