/*
 * Data holder for one asset as a name, value and type, together with the job, agent and process
 * identifiers it belongs to. Every field, flags included, is a String, so isClientEdit and
 * isPythonExpr carry whatever text the caller stores rather than a boolean, and readers must
 * compare their text. There is no validation or conversion: values pass through the constructor or
 * setters and back out through the getters unchanged.
 */
package ysq.rpac.rpamc.common.model;

public class AssetVO {

    /**
     * 资产名称
     */
    private String assetName;

    /**
     * 资产值
     */
    private String assetValue;

    /**
     * 资产类型
     */
    private String assetType;

    /**
     * 允许客户端修改此资产
     */
    private String isClientEdit;

    /**
     * 是否为Python表达式
     */
    private String isPythonExpr;

    /**
     * 任务编号
     */
    private String jobNo;
    /**
     * 机器人编号
     */
    private String agentNo;
    /**
     * 流程标识
     */
    private String procCode;

    /**
     * Leaves all eight fields null.
     */
    public AssetVO() {
    }

    /**
     * Arguments follow the field order, asset name first and process code last; all eight are
     * Strings, so a swapped pair still compiles.
     */
    public AssetVO(String assetName, String assetValue, String assetType, String isClientEdit, String isPythonExpr, String jobNo, String agentNo, String procCode) {
        this.assetName = assetName;
        this.assetValue = assetValue;
        this.assetType = assetType;
        this.isClientEdit = isClientEdit;
        this.isPythonExpr = isPythonExpr;
        this.jobNo = jobNo;
        this.agentNo = agentNo;
        this.procCode = procCode;
    }

    public String getAssetName() {
        return assetName;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    public String getAssetValue() {
        return assetValue;
    }

    public void setAssetValue(String assetValue) {
        this.assetValue = assetValue;
    }

    public String getAssetType() {
        return assetType;
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }

    public String getIsClientEdit() {
        return isClientEdit;
    }

    public void setIsClientEdit(String isClientEdit) {
        this.isClientEdit = isClientEdit;
    }

    public String getIsPythonExpr() {
        return isPythonExpr;
    }

    public void setIsPythonExpr(String isPythonExpr) {
        this.isPythonExpr = isPythonExpr;
    }

    public String getJobNo() {
        return jobNo;
    }

    public void setJobNo(String jobNo) {
        this.jobNo = jobNo;
    }

    public String getAgentNo() {
        return agentNo;
    }

    public void setAgentNo(String agentNo) {
        this.agentNo = agentNo;
    }

    public String getProcCode() {
        return procCode;
    }

    public void setProcCode(String procCode) {
        this.procCode = procCode;
    }
}
