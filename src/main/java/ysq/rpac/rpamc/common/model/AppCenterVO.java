/*
 * Plain data holder for one application center entry: descriptive texts, developer code and name,
 * launch and update dates, price, group number and the list of its versions as AppCenterVerVO
 * objects. It has no behaviour beyond accessors and toString; values go in through the setters or
 * the all-fields constructor and come out through the getters. Date, List and the boxed numbers
 * are stored as the references handed in, so a caller that later changes a passed Date or list
 * changes what this object holds, and every field may be null.
 */
package ysq.rpac.rpamc.common.model;

import java.util.Date;
import java.util.List;

public class AppCenterVO {

    /**
     * 应用名称
     */
    private String ysqAppName;

    /**
     * 开发商代码
     */
    private String ysqDevComCode;

    /**
     * 开发商名称
     */
    private String ysqDevComName;

    /**
     * 上架日期
     */
    private Date ysqLaunchDate;

    /**
     * 更新日期
     */
    private Date ysqUpdateDate;

    /**
     * 最新版本号
     */
    private String ysqLastVersion;

    /**
     * 应用价格
     */
    private Double ysqAppPrice;

    /**
     * 是否开源
     */
    private String ysqAppOpenSource;

    /**
     * 应用特色
     */
    private String ysqAppSpecial;

    /**
     * 应用介绍说明
     */
    private String ysqAppExplain;

    /**
     * 应用标签
     */
    private String ysqAppLabel;

    /**
     * 涉及系统
     */
    private String ysqAppInvolveSys;

    /**
     * 应用辅助使用对象
     */
    private String ysqAppUseHelper;

    /**
     * 应用流程标识
     */
    private String ysqProcCode;

    /**
     * 产品类型
     */
    private String ysqProductType;

    /**
     * 应用权限标识
     */
    private String appPermitCode;

    /**
     * 应用备注
     */
    private String ysqAppReserve;

    /**
     * 应用分类代码
     */
    private Long ysqAppGroupNumber;

    /**
     * 应用修改时间
     */
    private Date modifytime;

    /**
     * 应用版本
     */
    private List<AppCenterVerVO> ysqAppCenterVerList;

    /**
     * Leaves every field null, including the version list, so callers that iterate
     * getYsqAppCenterVerList must handle null.
     */
    public AppCenterVO() {
    }

    /**
     * Takes modifytime first and the version list last, unlike the field order; most parameters
     * are Strings, so swapping two neighbouring arguments still compiles, and positions must be
     * matched carefully when a field is added.
     */
    public AppCenterVO(Date modifytime, String ysqAppName, String ysqDevComCode, String ysqDevComName, Date ysqLaunchDate, Date ysqUpdateDate, String ysqLastVersion, Double ysqAppPrice, String ysqAppOpenSource, String ysqAppSpecial, String ysqAppExplain, String ysqAppLabel, String ysqAppInvolveSys, String ysqAppUseHelper, String ysqProcCode, String ysqProductCode, String appPermitCode, String ysqAppReserve, Long ysqAppGroupNumber, List<AppCenterVerVO> appCenterVerList) {
        this.modifytime = modifytime;
        this.ysqAppName = ysqAppName;
        this.ysqDevComCode = ysqDevComCode;
        this.ysqDevComName = ysqDevComName;
        this.ysqLaunchDate = ysqLaunchDate;
        this.ysqUpdateDate = ysqUpdateDate;
        this.ysqLastVersion = ysqLastVersion;
        this.ysqAppPrice = ysqAppPrice;
        this.ysqAppOpenSource = ysqAppOpenSource;
        this.ysqAppSpecial = ysqAppSpecial;
        this.ysqAppExplain = ysqAppExplain;
        this.ysqAppLabel = ysqAppLabel;
        this.ysqAppInvolveSys = ysqAppInvolveSys;
        this.ysqAppUseHelper = ysqAppUseHelper;
        this.ysqProcCode = ysqProcCode;
        // Parameter and field names differ here: getYsqProductType returns whatever was passed as
        // ysqProductCode.
        this.ysqProductType = ysqProductCode;
        this.appPermitCode = appPermitCode;
        this.ysqAppReserve = ysqAppReserve;
        this.ysqAppGroupNumber = ysqAppGroupNumber;
        this.ysqAppCenterVerList = appCenterVerList;
    }

    /**
     * Returns the stored Date itself, so changing it through the returned reference also changes
     * this object.
     */
    public Date getModifytime() {
        return modifytime;
    }

    /**
     * Stores the Date reference as given; passing null clears the modification time.
     */
    public void setModifytime(Date modifytime) {
        this.modifytime = modifytime;
    }

    public String getYsqAppName() {
        return ysqAppName;
    }

    public void setYsqAppName(String ysqAppName) {
        this.ysqAppName = ysqAppName;
    }

    public String getYsqDevComCode() {
        return ysqDevComCode;
    }

    public void setYsqDevComCode(String ysqDevComCode) {
        this.ysqDevComCode = ysqDevComCode;
    }

    public String getYsqDevComName() {
        return ysqDevComName;
    }

    public void setYsqDevComName(String ysqDevComName) {
        this.ysqDevComName = ysqDevComName;
    }

    public Date getYsqLaunchDate() {
        return ysqLaunchDate;
    }

    public void setYsqLaunchDate(Date ysqLaunchDate) {
        this.ysqLaunchDate = ysqLaunchDate;
    }

    public Date getYsqUpdateDate() {
        return ysqUpdateDate;
    }

    public void setYsqUpdateDate(Date ysqUpdateDate) {
        this.ysqUpdateDate = ysqUpdateDate;
    }

    public String getYsqLastVersion() {
        return ysqLastVersion;
    }

    public void setYsqLastVersion(String ysqLastVersion) {
        this.ysqLastVersion = ysqLastVersion;
    }

    /**
     * Price is a boxed Double and is null until set; unboxing it into a double without a check
     * throws NullPointerException.
     */
    public Double getYsqAppPrice() {
        return ysqAppPrice;
    }

    public void setYsqAppPrice(Double ysqAppPrice) {
        this.ysqAppPrice = ysqAppPrice;
    }

    /**
     * The open-source flag is a String, not a boolean, so any test on it must compare its text.
     */
    public String getYsqAppOpenSource() {
        return ysqAppOpenSource;
    }

    public void setYsqAppOpenSource(String ysqAppOpenSource) {
        this.ysqAppOpenSource = ysqAppOpenSource;
    }

    public String getYsqAppSpecial() {
        return ysqAppSpecial;
    }

    public void setYsqAppSpecial(String ysqAppSpecial) {
        this.ysqAppSpecial = ysqAppSpecial;
    }

    public String getYsqAppExplain() {
        return ysqAppExplain;
    }

    public void setYsqAppExplain(String ysqAppExplain) {
        this.ysqAppExplain = ysqAppExplain;
    }

    public String getYsqAppLabel() {
        return ysqAppLabel;
    }

    public void setYsqAppLabel(String ysqAppLabel) {
        this.ysqAppLabel = ysqAppLabel;
    }

    public String getYsqAppInvolveSys() {
        return ysqAppInvolveSys;
    }

    public void setYsqAppInvolveSys(String ysqAppInvolveSys) {
        this.ysqAppInvolveSys = ysqAppInvolveSys;
    }

    public String getYsqAppUseHelper() {
        return ysqAppUseHelper;
    }

    public void setYsqAppUseHelper(String ysqAppUseHelper) {
        this.ysqAppUseHelper = ysqAppUseHelper;
    }

    public String getYsqProcCode() {
        return ysqProcCode;
    }

    /**
     * The process code is kept as given, with no check against any process; null and blank values
     * pass through.
     */
    public void setYsqProcCode(String ysqProcCode) {
        this.ysqProcCode = ysqProcCode;
    }

    public String getYsqProductType() {
        return ysqProductType;
    }

    public void setYsqProductType(String ysqProductType) {
        this.ysqProductType = ysqProductType;
    }

    public String getAppPermitCode() {
        return appPermitCode;
    }

    public void setAppPermitCode(String appPermitCode) {
        this.appPermitCode = appPermitCode;
    }

    public String getYsqAppReserve() {
        return ysqAppReserve;
    }

    public void setYsqAppReserve(String ysqAppReserve) {
        this.ysqAppReserve = ysqAppReserve;
    }

    /**
     * The group number is a boxed Long and is null until set.
     */
    public Long getYsqAppGroupNumber() {
        return ysqAppGroupNumber;
    }

    public void setYsqAppGroupNumber(Long ysqAppGroupNumber) {
        this.ysqAppGroupNumber = ysqAppGroupNumber;
    }

    /**
     * Returns the held list itself; adding or removing elements through it changes this object's
     * versions.
     */
    public List<AppCenterVerVO> getYsqAppCenterVerList() {
        return ysqAppCenterVerList;
    }

    /**
     * Stores the given list reference without copying it; null is accepted.
     */
    public void setYsqAppCenterVerList(List<AppCenterVerVO> ysqAppCenterVerList) {
        this.ysqAppCenterVerList = ysqAppCenterVerList;
    }

    /**
     * The text form lists most fields but leaves out modifytime and ysqProductType, and labels the
     * version list appCenterVerVOList; each version in it prints through AppCenterVerVO.toString.
     */
    @Override
    public String toString() {
        return "AppCenterVO{" +
                "ysqAppName='" + ysqAppName + '\'' +
                ", ysqDevComCode='" + ysqDevComCode + '\'' +
                ", ysqDevComName='" + ysqDevComName + '\'' +
                ", ysqLaunchDate=" + ysqLaunchDate +
                ", ysqUpdateDate=" + ysqUpdateDate +
                ", ysqLastVersion='" + ysqLastVersion + '\'' +
                ", ysqAppPrice=" + ysqAppPrice +
                ", ysqAppOpenSource='" + ysqAppOpenSource + '\'' +
                ", ysqAppSpecial='" + ysqAppSpecial + '\'' +
                ", ysqAppExplain='" + ysqAppExplain + '\'' +
                ", ysqAppLabel='" + ysqAppLabel + '\'' +
                ", ysqAppInvolveSys='" + ysqAppInvolveSys + '\'' +
                ", ysqAppUseHelper='" + ysqAppUseHelper + '\'' +
                ", ysqProcCode='" + ysqProcCode + '\'' +
                ", appPermitCode='" + appPermitCode + '\'' +
                ", ysqAppReserve='" + ysqAppReserve + '\'' +
                ", ysqAppGroupNumber=" + ysqAppGroupNumber +
                ", appCenterVerVOList=" + ysqAppCenterVerList +
                '}';
    }
}
