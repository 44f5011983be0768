/*
 * Rewrites duration columns of an Apache POI sheet in place and checks whether a sheet's title row
 * has the waiting-time column. fieldModify locates a column by its title text in a 1-based title
 * row and hands the column index to setCellValue. setCellValue walks every row below the title
 * row, turning second counts into an hours/minutes/seconds string and filling empty cells with a
 * zero duration. checkTitle only inspects row index 0 and changes nothing.
 */
package ysq.rpac.rpamc.common.utils;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * Excel POI操作工具类
 */
public class ExcelPoiUtils {
    private static Log log = LogFactory.getLog(ExcelPoiUtils.class);

    /**
     * The run-time and waiting-time titles are the only column names for which setCellValue
     * converts existing numeric cells; for any other name it only fills the empty cells.
     */
    public static final String RUN_TIME_CN = "运行时长";
    public static final String PENGING_TIME_CN = "等待时长";
    public static final String RUN_USER_CN = "运行者";
    /**
     * 运行时长和等待时长秒转换为XX小时XX分XX秒写入excel表格
     * @param wb 工作簿
     * @param sheet 要写入的sheet对象
     * @param name 列名字符串 如:运行时长
     * @param line 列名所在那行,读取行内数据列位置
     */
    public static void fieldModify(Workbook wb,Sheet sheet,String name,int line){
        if(sheet!=null){
            Row titleRow = sheet.getRow(line - 1);
            if(titleRow!=null){
                int columnIndex = 0;
                for (int j = 0; j < titleRow.getLastCellNum(); j++) {
                    Cell cell = titleRow.getCell(j);
                    String title = cell.getStringCellValue();
                    if(name.equals(title)){
                        // There is no break, so if the title appears twice the last matching
                        // column wins.
                        columnIndex = j;
                    }
                }
                // Index 0 doubles as "not found", so a matching title in the first column is
                // handled as no match and nothing is written.
                if(columnIndex != 0){
                    setCellValue(wb,columnIndex, line,  sheet,  name);
                }
            }
        }
    }

    public static void setCellValue(Workbook wb,int columnIndex,int line, Sheet sheet, String name){
        // Example: with line = 1 the title is row 0 and rows 1 through getLastRowNum() inclusive
        // are processed.
        for(int i=line;i<=sheet.getLastRowNum();i++){
            Row row = sheet.getRow(i);
            Cell cell = row.getCell(columnIndex);
            if(cell!=null){
                if(name.equals(RUN_TIME_CN)||name.equals(PENGING_TIME_CN)){
                    // 将秒数转换为时长描述后写回单元格
                    double numericCellValue = cell.getNumericCellValue();
                    Double s = new Double(numericCellValue);
                    // The value is truncated to whole seconds before formatting, so 3725.9 becomes
                    // 3725.
                    String runTimeDes = DateUtils.secondToTime(s.longValue());
                    cell.setCellValue(runTimeDes);
                }
            }else {
                // 时长列没有数据,若该行首列不是"合计"，则把该行的时长列填充为00小时00分00秒
                Cell cellH = row.getCell(0);
                if(cellH!=null){
                    String value = cellH.getStringCellValue();
                    if(!"合计".equals(value)){
                        Cell newCell = row.createCell(columnIndex);
                        // A new style is created for each filled cell so the zero duration is
                        // right-aligned like the converted numbers.
                        CellStyle style = wb.createCellStyle();
                        style.setAlignment(HorizontalAlignment.RIGHT);
                        newCell.setCellStyle(style);
                        newCell.setCellValue("00小时00分00秒");
                    }
                }
            }

        }
    }

    /**
     * 判断首行标题中是否含有等待时长列
     * @param sheet
     * @return 含有等待时长列返回false，否则返回true
     */
    public static boolean checkTitle(Sheet sheet){
        Row titleRow = sheet.getRow(0);
        if(titleRow!=null){
            for (int j = 0; j < titleRow.getLastCellNum(); j++) {
                Cell cell = titleRow.getCell(j);
                String title = cell.getStringCellValue();
                if(PENGING_TIME_CN.equals(title)){

                    // Returns at the first match, so only the presence of the title matters, not
                    // its position.
                    return false;
                }
            }
        }
        // Also reached when the sheet has no row at index 0.
        return true;
    }
}
