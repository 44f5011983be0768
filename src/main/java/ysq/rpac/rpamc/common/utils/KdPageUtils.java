/*
 * Builds the page parameters for opening a list form and generates upload identifiers. Each of the
 * two static methods stands alone with no shared state.
 */
package ysq.rpac.rpamc.common.utils;

import java.security.SecureRandom;
import java.util.Map;

import kd.bos.form.ShowType;
import kd.bos.list.ListShowParameter;

/**
 * 页面工具类,生成文件上传编号等
 */
public class KdPageUtils {


    /**
     * 跳转列表页
     * @param formId 列表表单编码
     * @param showType 打开方式
     * @param param 自定义参数
     * @return 列表页显示参数
     */
    public static ListShowParameter toListPage(String formId, ShowType showType, Map<String,Object> param){
        ListShowParameter listShowParameter = new ListShowParameter();
        listShowParameter.setBillFormId(formId);
        listShowParameter.getOpenStyle().setShowType(showType);
        // The custom parameters map is handed to the show parameter as given, so the opened list
        // page receives whatever the caller put in it.
        listShowParameter.setCustomParams(param);
        return listShowParameter;
    }

    /**
     * 生成文件上传编号，规则：rc-upload-时间戳-随机数
     * @return 文件上传编号
     */
    public static String generateFileUID() {
        StringBuffer uid = new StringBuffer();
        // The random suffix is 0 to 99 without zero-padding, so two calls in the same millisecond
        // produce the same identifier with a chance of 1 in 100.
        uid.append("rc-upload-").append(System.currentTimeMillis()).append("-").append(new SecureRandom().nextInt(100));
        return uid.toString();
    }
}
