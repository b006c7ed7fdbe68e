package pdfreport;

import jxl.CellView;
import jxl.Workbook;
import jxl.WorkbookSettings;

import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;

import jxl.write.Label;
import jxl.write.Number;
import jxl.write.NumberFormat;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.TransactionModel;
import in.dortavik.timelybills.service.TransactionsDownloaderService;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import app.log.LogUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.LocaleHelper;

/**
 * This creates the Excel sheet for a list of transactions.
 */
public abstract class ExcelExporter {

    /**
     * Log entries from this class appear under the TransactionsDownloaderService logger name.
     */
    private static final Logger LOG = LoggerFactory.getLogger(TransactionsDownloaderService.class);

    /**
     * Sets the width of all columns
     * @param sheet the sheet to set up
     */
    private static void setColumnWidths(WritableSheet sheet){
        // Loops over the header count, so only header columns get a width; extra row values keep
        // the default width.
        for (int i = 0; i < ReportRows.getHeaderLabels().length; i++) {
            CellView cellView = sheet.getColumnView(i);
            if (i == ReportRows.accountColumnIndex) {
                cellView.setSize(15 * 256); //Set the column width to 15 characters
            } else if (i == ReportRows.notesColumnIndex) {
                cellView.setSize(40 * 256); //Set the column width to 40 characters
            } else {
                cellView.setAutosize(true); //Automatically adjust the width to the content
            }
            sheet.setColumnView(i, cellView);
        }
    }

    /**
     * Creates an Excel sheet for the transaction list
     * @param transactions the transactions to export to an Excel sheet
     * @param dirName the name of the directory to write the Excel sheet to
     * @param reportName the name of the resulting Excel sheet
     * @return the absolute path to the written Excel sheet
     */
    public static String exportTransactionsToExcel(List transactions, String dirName, String reportName){

        // The extension is always appended, so reportName should not already end in ".xls".
        String fileName = reportName + ".xls";

        File fileDir = new File(dirName);
        // The result of mkdirs is ignored; if the directory can't be created, createWorkbook
        // throws an IOException, which is then logged.
        fileDir.mkdirs();
        File file = new File(fileDir, fileName);
        WorkbookSettings workbookSettings = new WorkbookSettings();
        // Workbook locale follows the app's language setting.
        workbookSettings.setLocale(new Locale(LocaleHelper.getLanguage(TimelyBillsApplication.getAppContext())));
        WritableWorkbook workbook;

        try {
            workbook = Workbook.createWorkbook(file, workbookSettings);

            //Create the first sheet with name APP_NAME
            WritableSheet sheet = workbook.createSheet(TimelyBillsApplication.getAppContext().getString(R.string.app_name), 0);

            //Write the header to the sheet
            for (int i = 0; i < ReportRows.getHeaderLabels().length; i++) {
                // The header fills row 0, so transaction rows start at row 1.
                writeColumnHeader(i, 0, sheet);
            }
            // rowNum is incremented before each row is written, so after the loop it equals the
            // number of transactions, which is also the last data row.
            int rowNum = 0;
            //Write one line for every transaction in the list
            for (int i = 0; i < transactions.size(); i++) {
                // Every element must be a TransactionModel; a ClassCastException is not caught
                // here and leaves the method before resetTotals runs.
                Object[] rowVals = ReportRows.toRowValues((TransactionModel) transactions.get(i));
                rowNum++;
                for (int j = 0; j < rowVals.length; j++) {
                    //Columns 1 and 2 hold numbers, all others text
                    if (j == 1 || j == 2) {
                        // Values at indexes 1 and 2 must be Double and all others String, or the
                        // cast fails.
                        writeNumberCell(j, rowNum, sheet, (Double)rowVals[j]);
                    } else {
                        writeTextCell(j, rowNum, sheet, (String)rowVals[j]);
                    }
                }
            }

            //Write the summary at the end.
            writeSummaryRow(rowNum + 2, sheet);

            setColumnWidths(sheet);

            //Write out the prepared sheet
            try {
                workbook.write();
            } finally {
                try {
                    // Close runs whether or not write succeeds.
                    workbook.close();
                } catch (WriteException e) {
                    LogUtil.error(LOG, "createExcellSheet()...unknown exception. ", e);
                }
            }
        } catch (IOException e) {
            LogUtil.error(LOG, "createExcellSheet()...unknown exception. ", e);
            ReportRows.resetTotals();
            return null;
        }
        // Reached only when writing succeeded, so the returned path points to a complete file.
        ReportRows.resetTotals();
        return file.getAbsolutePath();
    }

    /**
     * Writes a cell with text into the Excel sheet
     * @param x horizontal position in the row
     * @param y line /row number
     * @param sheet target sheet
     * @param text value to insert into the cell
     */
    private static void writeTextCell(int x, int y, WritableSheet sheet, String text){
        try {
            WritableCellFormat format = new WritableCellFormat();
            format.setBorder(Border.ALL, BorderLineStyle.THIN);
            // Text in columns 1 and 2 is right-aligned to line up with the numeric columns.
            if (x == 1 || x == 2) {
                format.setAlignment(Alignment.RIGHT);
            } else {
                format.setAlignment(Alignment.LEFT);
            }
            Label label = new Label(x, y, text, format);
            sheet.addCell(label);
        } catch (Exception e) {
            // Errors are only printed; the cell stays empty and the export carries on.
            e.printStackTrace();
        }
    }

    /**
     * Writes a cell with a numerical value into the Excel sheet
     * @param x horizontal position in the row
     * @param y line /row number
     * @param sheet target sheet
     * @param value value to insert into the cell
     */
    private static void writeNumberCell(int x, int y, WritableSheet sheet, Double value){
        try {
            // Grouped with two decimals, e.g. 1234567.5 shows as 1,234,567.50.
            NumberFormat format = new NumberFormat("###,##0.00");
            WritableCellFormat decimalFormat = new WritableCellFormat(format);
            decimalFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
            decimalFormat.setAlignment(Alignment.RIGHT);
            Number number = new Number(x, y, value, decimalFormat);
            sheet.addCell(number);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the summary row below the transactions
     * @param line row number of the summary
     * @param sheet target sheet
     */
    private static void writeSummaryRow(int line, WritableSheet sheet){
        int baseLine = line;
        // Needs at least four labels; with fewer, the index error is caught below and only the
        // cells already added remain.
        String[] summary = ReportRows.getSummaryLabels();
        try {
            //Summary header
            WritableCellFormat format = new WritableCellFormat();
            format.setBorder(Border.ALL, BorderLineStyle.THIN);
            format.setAlignment(Alignment.LEFT);
            Label spentHeader = new Label(0, baseLine, summary[0], format);
            sheet.addCell(spentHeader);

            //Summary values
            WritableCellFormat summaryFormat = new WritableCellFormat();
            summaryFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
            summaryFormat.setAlignment(Alignment.RIGHT);
            Label total = new Label(1, baseLine, summary[1], summaryFormat);
            Label income = new Label(2, baseLine, summary[2], summaryFormat);
            sheet.addCell(total);
            sheet.addCell(income);

            //Last value, coloured by its sign
            WritableCellFormat sumFormat = new WritableCellFormat();
            sumFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
            sumFormat.setAlignment(Alignment.RIGHT);
            Label summ;
            // When ReportRows treats the value as zero, any minus sign is dropped and the default
            // font is kept.
            if (ReportRows.isZeroAmount(summary[3])) {
                summ = new Label(3, baseLine, summary[3].replace("-", ""), sumFormat);
            } else if ((summary[3].contains("-"))) {
                sumFormat.setFont(new WritableFont(WritableFont.ARIAL, 10, WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE, Colour.RED));
                summ = new Label(3, baseLine, summary[3], sumFormat);
            } else {
                sumFormat.setFont(new WritableFont(WritableFont.ARIAL, 10, WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE, Colour.GREEN));
                summ = new Label(3, baseLine, summary[3], sumFormat);
            }
            sheet.addCell(summ);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the header into the sheet
     * @param x position within the row
     * @param y line number
     * @param sheet target sheet
     */
    private static void writeColumnHeader(int x, int y, WritableSheet sheet){
        try {
            WritableCellFormat format = new WritableCellFormat();
            format.setBorder(Border.ALL, BorderLineStyle.THIN);
            format.setFont(new WritableFont(WritableFont.ARIAL, 10, WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE, Colour.WHITE));
            format.setBackground(Colour.GREY_80_PERCENT);
            if (x == 1 || x == 2) {
                format.setAlignment(Alignment.RIGHT);
            } else {
                format.setAlignment(Alignment.LEFT);
            }

            // x indexes the header labels, so it must be below their count.
            Label label = new Label(x, y, ReportRows.getHeaderLabels()[x], format);
            sheet.addCell(label);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
