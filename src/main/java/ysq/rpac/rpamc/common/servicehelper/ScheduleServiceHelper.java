/*
 * Validates schedule parameters parsed by IsearchFileUtils.analysisParam. It returns true, meaning
 * invalid, as soon as a parameter marked required with "1" has a blank default value. Otherwise it
 * returns false, which includes an empty parameter list.
 */
package ysq.rpac.rpamc.common.servicehelper;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import ysq.rpac.rpamc.common.model.ParamsVo;
import ysq.rpac.rpamc.common.utils.IsearchFileUtils;

public class ScheduleServiceHelper {
    
    // 不合法 true，合法 false
    public static boolean checkSchParam(String param) {
        boolean res = false;
        List<ParamsVo> paramsVos = IsearchFileUtils.analysisParam(param);
        for (ParamsVo paramsVo : paramsVos) {
            if (StringUtils
                    .equals("1", paramsVo.getParamsRequired()) &&
                    StringUtils.isBlank(paramsVo.getParamsDefValue())) {
                res = true;
                break;
            }
        }
        return res;
    }
    
}
