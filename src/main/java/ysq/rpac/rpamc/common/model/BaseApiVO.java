/*
 * Serializable holder of job number, agent number and process code, marked with @ApiModel and with
 * each field annotated by @ApiParam using its own field name.
 */
package ysq.rpac.rpamc.common.model;

import java.io.Serializable;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * Not abstract, so it can be used directly as well as extended.
 */
@ApiModel
public class BaseApiVO implements Serializable {
    @ApiParam("jobNo")
    private String jobNo;
    @ApiParam("agentNo")
    private String agentNo;
    @ApiParam("procCode")
    private String procCode;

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
