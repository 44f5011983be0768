/*
 * Holds one version of an application center entry: a version code, update date, update content,
 * link, and a numeric form of the version code filled in by verCodeToVerNumber. Neither the
 * constructor nor the setters compute that numeric form, so callers must call verCodeToVerNumber
 * after the code is set and before reading getVerNumber, or it stays null.
 */
package ysq.rpac.rpamc.common.model;

import java.util.Date;

import kd.taxc.common.util.StringUtil;

public class AppCenterVerVO {

    private Long fid;

    private Long entryId;

    /**
     * 版本号
     */
    private String ysqAppVerCode;

    /**
     * 更新日期
     */
    private Date ysqAppUpdateDate;

    /**
     * 应用更新内容
     */
    private String ysqAppUpdateContent;

    /**
     * 应用链接
     */
    private String ysqAppLink;

    /**
     * 版本号 数字 去除版本号中的.
     */
    private Long verNumber;

    /**
     * Removes every dot from the version code and, when the remainder passes StringUtil.isNumeric,
     * parses it as a long; for example 1.2.10 becomes 1210. If the code fails either check,
     * verNumber keeps its previous value. Segment boundaries are lost, so 1.10 and 1.1.0 both give
     * 110, and Long.parseLong throws NumberFormatException when the digits exceed the long range.
     */
    public void verCodeToVerNumber() {
        if (StringUtil.isNoneBlank(this.ysqAppVerCode)) {
            String str = this.ysqAppVerCode.replace(".", "");
            if (StringUtil.isNumeric(str)) {
                this.verNumber = Long.parseLong(str);
            }
        }
    }

    public AppCenterVerVO() {
    }

    /**
     * Leaves ysqAppLink and verNumber null; verNumber is filled only by verCodeToVerNumber.
     */
    public AppCenterVerVO(Long fid, Long entryId, String ysqAppVerCode, Date ysqAppUpdateDate, String ysqAppUpdateContent) {
        this.fid = fid;
        this.entryId = entryId;
        this.ysqAppVerCode = ysqAppVerCode;
        this.ysqAppUpdateDate = ysqAppUpdateDate;
        this.ysqAppUpdateContent = ysqAppUpdateContent;
    }

    public Long getFid() {
        return fid;
    }

    public void setFid(Long fid) {
        this.fid = fid;
    }

    public Long getEntryId() {
        return entryId;
    }

    public void setEntryId(Long entryId) {
        this.entryId = entryId;
    }

    public String getYsqAppVerCode() {
        return ysqAppVerCode;
    }

    public void setYsqAppVerCode(String ysqAppVerCode) {
        this.ysqAppVerCode = ysqAppVerCode;
    }

    public Date getYsqAppUpdateDate() {
        return ysqAppUpdateDate;
    }

    public void setYsqAppUpdateDate(Date ysqAppUpdateDate) {
        this.ysqAppUpdateDate = ysqAppUpdateDate;
    }

    public String getYsqAppUpdateContent() {
        return ysqAppUpdateContent;
    }

    public void setYsqAppUpdateContent(String ysqAppUpdateContent) {
        this.ysqAppUpdateContent = ysqAppUpdateContent;
    }

    public String getYsqAppLink() {
        return ysqAppLink;
    }

    public void setYsqAppLink(String ysqAppLink) {
        this.ysqAppLink = ysqAppLink;
    }

    public Long getVerNumber() {
        return verNumber;
    }

    public void setVerNumber(Long verNumber) {
        this.verNumber = verNumber;
    }

    /**
     * Leaves out ysqAppLink and verNumber.
     */
    @Override
    public String toString() {
        return "AppCenterVerVO{" +
                "fid=" + fid +
                ", entryId=" + entryId +
                ", ysqAppVerCode='" + ysqAppVerCode + '\'' +
                ", ysqAppUpdateDate=" + ysqAppUpdateDate +
                ", ysqAppUpdateContent='" + ysqAppUpdateContent + '\'' +
                '}';
    }
}
