/*
 * Tests ExcelPoiUtils on in-memory HSSF workbooks. fieldModify finds the column headed by a given
 * title and rewrites the numeric seconds beneath it as hours-minutes-seconds text, starting at the
 * given data row, with the title row directly above it in both tests. checkTitle is expected to be
 * false for a title row with the pending-time title but no run-time title, and true for one with
 * the run-time title or for a sheet with no rows.
 */
package ysq.rpac.rpamc.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.junit.jupiter.api.Test;

class ExcelPoiUtilsTest {

    /** A sheet as exported: a title row, then rows of a name and seconds (null leaves the cell out). */
    private static Sheet sheet(Workbook wb, String[] titles, Object[][] rows) {
        Sheet sheet = wb.createSheet();
        Row head = sheet.createRow(0);
        for (int i = 0; i < titles.length; i++) {
            head.createCell(i).setCellValue(titles[i]);
        }
        for (int r = 0; r < rows.length; r++) {
            Row row = sheet.createRow(r + 1);
            // The first cell is always a string, so each data row exists even when its number
            // cells are left out.
            row.createCell(0).setCellValue((String) rows[r][0]);
            for (int c = 1; c < rows[r].length; c++) {
                // A null leaves the cell uncreated, which lets the tests see how absent cells are
                // handled.
                if (rows[r][c] != null) {
                    row.createCell(c).setCellValue(((Number) rows[r][c]).doubleValue());
                }
            }
        }
        return sheet;
    }

    @Test
    void durationColumnsBecomeHoursMinutesSeconds() {
        Workbook wb = new HSSFWorkbook();
        Sheet sheet = sheet(wb, new String[]{"流程", ExcelPoiUtils.RUN_TIME_CN, ExcelPoiUtils.PENGING_TIME_CN},
                new Object[][]{{"a", 3725.9, 59}, {"b", null, 90061}, {"合计", null, null}});

        // The fraction of 3725.9 is dropped, so it reads 01, 02 and 05.
        ExcelPoiUtils.fieldModify(wb, sheet, ExcelPoiUtils.RUN_TIME_CN, 1);
        ExcelPoiUtils.fieldModify(wb, sheet, ExcelPoiUtils.PENGING_TIME_CN, 1);

        assertEquals("01小时02分05秒", sheet.getRow(1).getCell(1).getStringCellValue());
        assertEquals("00小时00分59秒", sheet.getRow(1).getCell(2).getStringCellValue());
        // Row b had no run-time cell, yet a zero text is written into it.
        assertEquals("00小时00分00秒", sheet.getRow(2).getCell(1).getStringCellValue());
        assertEquals("25小时01分01秒", sheet.getRow(2).getCell(2).getStringCellValue());
        // The last row, named as a total, keeps no cells in either column.
        assertNull(sheet.getRow(3).getCell(1));
        assertNull(sheet.getRow(3).getCell(2));
    }

    @Test
    void titleRowsFoundOrNot() {
        Workbook wb = new HSSFWorkbook();
        Object[][] noRows = new Object[0][];
        assertFalse(ExcelPoiUtils.checkTitle(sheet(wb, new String[]{"流程", ExcelPoiUtils.PENGING_TIME_CN}, noRows)));
        assertTrue(ExcelPoiUtils.checkTitle(sheet(wb, new String[]{"流程", ExcelPoiUtils.RUN_TIME_CN}, noRows)));
        assertTrue(ExcelPoiUtils.checkTitle(wb.createSheet()));

        Sheet titleOnSecondRow = wb.createSheet();
        titleOnSecondRow.createRow(1).createCell(1).setCellValue(ExcelPoiUtils.RUN_TIME_CN);
        titleOnSecondRow.getRow(1).createCell(0).setCellValue("流程");
        // Here the title is on the second row and data on the third, so the data row argument is
        // 2.
        titleOnSecondRow.createRow(2).createCell(1).setCellValue(60);
        ExcelPoiUtils.fieldModify(wb, titleOnSecondRow, ExcelPoiUtils.RUN_TIME_CN, 2);
        // A title that no column carries leaves the sheet unchanged.
        ExcelPoiUtils.fieldModify(wb, titleOnSecondRow, "其他", 2);
        assertEquals("00小时01分00秒", titleOnSecondRow.getRow(2).getCell(1).getStringCellValue());
    }
}
