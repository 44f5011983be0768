/*
 * Carries one process parameter's settings as plain strings: name, type, default value,
 * description, help, required flag, child node, position and file extension. Every field has a
 * getter and a setter and nothing is checked or converted, so a default value stays text whatever
 * the parameter type says.
 */
package ysq.rpac.rpamc.common.model;

/**
 * 流程参数配置项，由 IsearchFileUtils.analysisParam 解析得到
 */
public class ParamsVo {

    /**
     * 默认值
     */
    private String paramsDefValue;
    /**
     * 帮助信息
     */
    private String paramsHelp;
    /**
     * 描述
     */
    private String paramsDesc;
    /**
     * 参数名
     */
    private String paramsName;
    /**
     * 参数类型
     */
    private String paramsType;
    /**
     * 是否必填，"1" 为必填
     */
    private String paramsRequired;
    /**
     * 子节点
     */
    private String childNode;
    /**
     * 位置
     */
    private String itemPos;
    /**
     * 文件扩展名
     */
    private String fileExtName;

    /**
     * Returned exactly as stored, with no conversion to the parameter's type.
     */
    public String getParamsDefValue() {
        return paramsDefValue;
    }

    public void setParamsDefValue(String paramsDefValue) {
        this.paramsDefValue = paramsDefValue;
    }

    public String getParamsHelp() {
        return paramsHelp;
    }

    public void setParamsHelp(String paramsHelp) {
        this.paramsHelp = paramsHelp;
    }

    public String getParamsDesc() {
        return paramsDesc;
    }

    public void setParamsDesc(String paramsDesc) {
        this.paramsDesc = paramsDesc;
    }

    public String getParamsName() {
        return paramsName;
    }

    public void setParamsName(String paramsName) {
        this.paramsName = paramsName;
    }

    public String getParamsType() {
        return paramsType;
    }

    public void setParamsType(String paramsType) {
        this.paramsType = paramsType;
    }

    public String getParamsRequired() {
        return paramsRequired;
    }

    /**
     * Stored as given; any other value, including null, is kept without complaint.
     */
    public void setParamsRequired(String paramsRequired) {
        this.paramsRequired = paramsRequired;
    }

    public String getChildNode() {
        return childNode;
    }

    public void setChildNode(String childNode) {
        this.childNode = childNode;
    }

    public String getItemPos() {
        return itemPos;
    }

    public void setItemPos(String itemPos) {
        this.itemPos = itemPos;
    }

    public String getFileExtName() {
        return fileExtName;
    }

    public void setFileExtName(String fileExtName) {
        this.fileExtName = fileExtName;
    }
}
