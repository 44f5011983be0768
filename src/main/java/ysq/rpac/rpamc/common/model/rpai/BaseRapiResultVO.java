/*
 * Builds status replies and turns them into JSON text with fastjson. Each static factory creates a
 * fresh instance, sets status to "0" or "1" and optionally desc or action, then returns its
 * toString, so callers get a string rather than an object. Subclasses reuse status, desc and
 * action and inherit the same serialization.
 */
package ysq.rpac.rpamc.common.model.rpai;

import com.alibaba.fastjson.JSON;

public class BaseRapiResultVO {

    public static final String STATUS_SUC = "0";
    public static final String STATUS_FAIL = "1";

    public static final String DESC_OK = "ok";
    public static final String DESC_NOTHING = "nothing";

    private String action;
    /**
     * Starts as "0", so an instance whose status is never set serializes as a success.
     */
    private String status = STATUS_SUC;// 0：成功 1：失败
    private String desc;

    public static String success(){
        BaseRapiResultVO heartVo = new BaseRapiResultVO();
        heartVo.setStatus(STATUS_SUC);
        return heartVo.toString();
    }

    public static String successOk(){
        BaseRapiResultVO heartVo = new BaseRapiResultVO();
        heartVo.setStatus(STATUS_SUC);
        heartVo.setDesc(DESC_OK);
        return heartVo.toString();
    }

    /**
     * Puts "nothing" in action while desc stays "ok", so this reply carries all three keys.
     */
    public static String successNothing(){
        BaseRapiResultVO heartVo = new BaseRapiResultVO();
        heartVo.setStatus(STATUS_SUC);
        heartVo.setDesc(DESC_OK);
        heartVo.setAction(DESC_NOTHING);
        return heartVo.toString();
    }

    public static String success(String desc){
        BaseRapiResultVO heartVo = new BaseRapiResultVO();
        heartVo.setStatus(STATUS_SUC);
        heartVo.setDesc(desc);
        return heartVo.toString();
    }

    public static String fail(){
        BaseRapiResultVO heartVo = new BaseRapiResultVO();
        heartVo.setStatus(STATUS_FAIL);
        return heartVo.toString();
    }

    public static String fail(String desc){
        BaseRapiResultVO heartVo = new BaseRapiResultVO();
        heartVo.setStatus(STATUS_FAIL);
        heartVo.setDesc(desc);
        return heartVo.toString();
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * fastjson serializes the runtime class through its getters and by default skips null fields,
     * so fail() gives only status "1", while fail("x") also carries desc "x".
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
