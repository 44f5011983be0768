/*
 * Reads one field from a form data model and converts it to trimmed text, a number or an
 * hour:minute string, and parseStrToHourMinVal turns such a string back into seconds. A null model
 * or a null field value yields null rather than an exception.
 */
package ysq.rpac.rpamc.common.utils;

import kd.bos.entity.datamodel.IDataModel;

public class ViewDataValueUtils {
    /**
     * 获取视图字符串
     * @param dataModel
     * @param key
     * @return
     */
    public static String getValStr(IDataModel dataModel,String key){
        if(null == dataModel){
            return null;
        }
        Object obj = dataModel.getValue(key);
        if(null == obj){
            return null;
        }
        return obj.toString().trim();
    }

    /**
     * 获取视图长整数
     * @param dataModel
     * @param key
     * @return
     */
    public static Long getValLong(IDataModel dataModel,String key){
        if(null == dataModel){
            return null;
        }
        Object obj = dataModel.getValue(key);
        if(null == obj){
            return null;
        }
        // Non-numeric text throws NumberFormatException; for example, " 42 " becomes 42 after
        // trimming.
        return Long.parseLong(obj.toString().trim());
    }

    /**
     * 获取视图整数
     * @param dataModel
     * @param key
     * @return
     */
    public static Integer getValInteger(IDataModel dataModel,String key){
        if(null == dataModel){
            return null;
        }
        Object obj = dataModel.getValue(key);
        if(null == obj){
            return null;
        }
        return Integer.parseInt(obj.toString().trim());
    }

    /**
     * 获取视图时间字符串
     * @param dataModel
     * @param key
     * @return
     */
    public static String getValHourMinStr(IDataModel dataModel,String key){
        // The field holds seconds since midnight: 34200 gives 570 minutes, which is hour 9 and
        // minute 30, so "09:30". Leftover seconds are dropped and hours are not wrapped, so 90000
        // gives "25:00".
        Long hourMinSecs = getValLong(dataModel,key);
        if(null == hourMinSecs){
            return null;
        }
        Long min = hourMinSecs/60;
        Long hour = min/60;
        min = min%60;

        StringBuilder sb = new StringBuilder();
        if(hour < 10){
            sb.append("0");
        }
        sb.append(hour);
        sb.append(":");
        if(min < 10){
            sb.append("0");
        }
        sb.append(min);
        return sb.toString();
    }

    /**
     * 将时间字符串转换秒
     * @param minHourStr
     * @return
     */
    public static Long parseStrToHourMinVal(String minHourStr){
        String[] minHourArr = minHourStr.split(":");
        // "09:30" gives 9*3600 + 30*60 = 34200, the inverse of getValHourMinStr; text that does
        // not split into two parts returns 0.
        if(null != minHourArr && minHourArr.length ==2 ) {
            Integer hour = Integer.parseInt(minHourArr[0]);
            Integer min = Integer.parseInt(minHourArr[1]);
            Integer hourMinSecs = hour * 60 * 60 + min * 60;
            return hourMinSecs.longValue();
        }
        return 0L;
    }
}
