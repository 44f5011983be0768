/*
 * Orders DynamicObject records by their ysq_proc_ver string from highest to lowest version,
 * placing null records and blank versions last. compare strips one leading "v" or "V", splits the
 * version on dots and compares the shared leading segments through compareVer. compareVer parses
 * each segment as a BigDecimal and reverses the natural order so higher versions sort first. When
 * all shared segments are equal, the version with more segments ranks first.
 */
package ysq.rpac.rpamc.common.utils;

import java.math.BigDecimal;
import java.util.Comparator;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

import org.apache.commons.lang3.StringUtils;

/**
 * @apiNote 流程版本排序器（版本号从高到低，空值排在最后）
 */
public class ProcVerComparator implements Comparator<DynamicObject> {
    /**
     * Instance logger, used only by compareVer to record segments that fail to parse.
     */
    private Log log = LogFactory.getLog(getClass());
    private static final String FLG_V_MIN = "v";
    private static final String FLG_V_MAX = "V";
    /**
     * The dot is escaped because String.split takes a regular expression, and an unescaped "."
     * would match every character.
     */
    private static final String FLG_POINT = "\\.";

    @Override
    public int compare(DynamicObject verOne, DynamicObject verTwo) {

        // A negative result puts verOne first, so returning 1 for a null verOne moves null records
        // after non-null ones.
        if(null == verOne){
            if(null == verTwo){
                return 0;
            }else{
                return 1;
            }
        }
        if(null == verTwo){
            return -1;
        }
        String verCodeOne = verOne.getString("ysq_proc_ver");
        String verCodeTwo = verTwo.getString("ysq_proc_ver");
        if(StringUtils.isBlank(verCodeOne)){
            if(StringUtils.isBlank(verCodeTwo)){
                return 0;
            }else{
                return 1;
            }
        }
        if(StringUtils.isBlank(verCodeTwo)){
            return -1;
        }
        // Only one leading v or V is removed, so "v1.2" and "1.2" compare as equal.
        if(verCodeOne.startsWith(FLG_V_MIN) || verCodeOne.startsWith(FLG_V_MAX)){
            verCodeOne = verCodeOne.substring(1);
        }
        if(verCodeTwo.startsWith(FLG_V_MIN) || verCodeTwo.startsWith(FLG_V_MAX)){
            verCodeTwo = verCodeTwo.substring(1);
        }

        String[] verOneArr = verCodeOne.split(FLG_POINT);
        String[] verTwoArr = verCodeTwo.split(FLG_POINT);
        // Compares only the common leading segments; any extra segments are settled by length
        // afterwards.
        Integer size = verOneArr.length;
        if(size > verTwoArr.length){
            size = verTwoArr.length;
        }
        for (int index = 0; index < size; index++) {
            String oneVer = verOneArr[index];
            String twoVer = verTwoArr[index];
            int result = compareVer(oneVer, twoVer);
            if(result != 0){
                return result;
            }
        }
        // Example: "1.2.3" against "1.2" ties on the first two segments, so the longer one wins
        // with -1 and sorts first.
        if(verOneArr.length == verTwoArr.length){
            return 0;
        }else if(verOneArr.length > verTwoArr.length){
            return -1;
        }else {
            return 1;
        }
    }

    private int compareVer(String oneVer, String twoVer){
        BigDecimal one = null;
        try {
            // A segment with a leading zero is read as a fraction, "0." plus the segment, so "05"
            // becomes 0.05 and "0" becomes 0.0. Example: "01" (0.01) ranks below "1" (1).
            if(oneVer.startsWith("0")){
                one = new BigDecimal("0." + oneVer);
            }else{
                one = new BigDecimal(oneVer);
            }
        }catch (Exception e){
            log.debug(e.getMessage());
            one = null;
        }
        BigDecimal two = null;
        try {
            if(twoVer.startsWith("0")){
                two = new BigDecimal("0." + twoVer);
            }else{
                two = new BigDecimal(twoVer);
            }
        }catch (Exception e){
            log.debug(e.getMessage());
            two = null;
        }

        // A segment that fails to parse ranks after one that parses; two unparsable segments count
        // as equal.
        if(null == one){
            if(null == two){
                return 0;
            }else{
                return 1;
            }
        }
        if(null == two){
            return -1;
        }
        // Reversed operands give descending order. Example: one=2, two=1 returns -1, so verOne
        // sorts first.
        return two.compareTo(one);
    }
}
