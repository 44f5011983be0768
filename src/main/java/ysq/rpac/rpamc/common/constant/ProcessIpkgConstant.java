/*
 * Defines string constants for importing and publishing process packages: operation flags, working
 * directory names, the package file suffix, project file names and keys named after Project.json
 * and Project.pro entries. The class holds no state and cannot be instantiated.
 */
package ysq.rpac.rpamc.common.constant;

public class ProcessIpkgConstant {

    /** 导入操作标识_流程发布_列表 */
    public static final String OPT_DEV_ADD = "devAdd";

    /** 导入操作标识_流程发布_更新 */
    public final static String OPT_DEV_NEW_VER = "devNewVer";

    /** 导入操作标识_流程发布_列表_关联资源 */
    public static final String OPT_DEV_ADD_REL = "devAddRel";

    /** 导入操作标识_流程发布_更新_关联资源 */
    public final static String OPT_DEV_NEW_VER_REL = "devNewVerRel";

    /* 一键发布 */
    public static final String OPT_ONE_CLICK_PUBLISHING = "oneClickPublishing";


    /**
     * A plain directory name with no separators, like the two that follow.
     */
    public final static String DIR_IPKG_DELETE = "delete";

    /** 流程导入中转目录 */
    public final static String DIR_IPKG_TEMP = "temp";

    /** 流程更新目录 */
    public final static String DIR_IPKG_DIRS = "dirs";

    /**
     * Includes the leading dot, so it can be appended to a bare name or matched with endsWith.
     */
    public final static String IPKG_FILE_SUFFIX = ".ipkg";

    /* Project.json */
    public final static String PROJECT_JSON = "Project.json";

    /* Project.pro */
    public final static String PROJECT_RPO = "Project.pro";

    /* Project.int */
    public final static String PROJECT_INT = "Project.int";

    /* Project.json-ver */
    public final static String PROJECT_JSON_PROVERSION = "version";

    /* Project.json-desc */
    public final static String PROJECT_JSON_PRODESC = "proDesc";

    /* Project.json-desc */
    public final static String PROJECT_JSON_DESC = "description";

    /* Project.json-ProName */
    public final static String PROJECT_JSON_PRONAME = "ProName";

    /* Project.json-ProUserName */
    public final static String PROJECT_JSON_USERNAME = "ProUserName";


    /* Project.pro-ProInfo */
    public final static String PROJECT_RPO_PROINFO = "ProInfo";

    /**
     * Some keys differ from others only in case. ProVersion here and proVersion in the _NEXT
     * constant are different keys under case-sensitive string comparison, while ProName below has
     * the same text as PROJECT_JSON_PRONAME.
     */
    public final static String PROJECT_RPO_PROVERSION = "ProVersion";

    /**
     * Same text as PROJECT_PROC_VER.
     */
    public final static String PROJECT_RPO_PROVERSION_NEXT = "proVersion";

    public final static String PROJECT_RPO_PRODESC = "ProDesc";

    public final static String PROJECT_RPO_PRONAME = "ProName";

    public final static String PROJECT_RPO_USERNAME = "ProUserName";


    public final static String PROJECT_RPO_PROCHANGE = "ProChange";

    public final static String PROJECT_RPO_PROSTUDIO = "ProStudio";

    public final static String PROJECT_RPO_PROAPPINFOS = "ProAppInfos";

    public final static String PROJECT_JSON_NAME = "name";

    public final static String PROJECT_PROC_CODE = "proCode";

    /**
     * Same text as PROJECT_JSON_PRODESC.
     */
    public final static String PROJECT_PROC_DESC = "proDesc";

    public final static String PROJECT_PROC_NAME = "proName";

    public final static String PROJECT_PROC_FILE = "proc_file";

    public final static String PROJECT_PROC_VER = "proVersion";

    public final static String IPKG_P = "P";

    /**
     * Lower-case counterpart of PROJECT_RPO_PROCHANGE, as the _NEXT constant is for ProVersion.
     */
    public final static String PROJECT_RPO_PROCHANGE_NEXT = "proChange";

    public final static String PROJECT_RPO_PROSTUDIO_NEXT = "proStudio";

    public final static String PROJECT_RPO_INPUTS = "Inputs";

    /**
     * Private, so the class is used only through its static constants.
     */
    private ProcessIpkgConstant(){

    }
}
