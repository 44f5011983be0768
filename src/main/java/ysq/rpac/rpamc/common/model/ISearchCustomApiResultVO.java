/*
 * Gives every queue API call one reply shape: a success flag, a code, a message and optional data.
 * The static factories build it: ok sets true, 0 and "ok"; success starts from ok and adds data;
 * fail sets false with the caller's message and code. Setters stay public for serialisation and
 * later changes.
 */
package ysq.rpac.rpamc.common.model;

import java.io.Serializable;

/**
 * 队列接口返回结果
 */
public class ISearchCustomApiResultVO implements Serializable {

    /**
     * Fixed because the class is Serializable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * true on success; code is 0 on success, otherwise a ResultStatusEnums code.
     */
    private Boolean status;
    private Integer code;
    private String message;
    private Object data;

    /**
     * 成功，无数据
     */
    public static ISearchCustomApiResultVO ok() {
        ISearchCustomApiResultVO result = new ISearchCustomApiResultVO();
        result.setStatus(Boolean.TRUE);
        result.setCode(0);
        result.setMessage("ok");
        return result;
    }

    /**
     * 成功，返回数据
     */
    public static ISearchCustomApiResultVO success(Object data) {
        // Built on ok(), so a success reply differs from a plain ok only by its data.
        ISearchCustomApiResultVO result = ok();
        result.setData(data);
        return result;
    }

    /**
     * 失败，返回提示信息和错误码
     */
    public static ISearchCustomApiResultVO fail(String message, int code) {
        // Built fresh rather than from ok(), so data stays null and the message is exactly the
        // caller's text.
        ISearchCustomApiResultVO result = new ISearchCustomApiResultVO();
        result.setStatus(Boolean.FALSE);
        result.setCode(code);
        result.setMessage(message);
        return result;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
