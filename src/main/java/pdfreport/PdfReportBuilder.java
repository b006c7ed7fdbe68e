/*
 * Renders a list of transactions into a multi-page PDF by building Android views and drawing them
 * onto PdfDocument pages. createPdf splits the rows into page-sized slices. For each page it fills
 * one shared vertical layout with rows built by the private row helpers, places that layout in an
 * inflated template view, then measures and draws the template onto a new page. Cell values and
 * labels come from ReportRows, whose running totals grow while rows are converted and are read
 * back for the summary row on the last page, so the summary must be added after every transaction
 * row. All state here and in ReportRows is static, so two reports must not be built at the same
 * time.
 */
package pdfreport;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.util.CurrencyFormatter;

import app.log.LogUtil;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.TransactionModel;
import in.dortavik.timelybills.service.TransactionsDownloaderService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class PdfReportBuilder {

    private static final org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(TransactionsDownloaderService.class);

    /**
     * Running height in pixels of the rows added so far. Each row helper adds to it, and createPdf
     * zeroes it per call and per page slice, then sets it to the fixed page height just before a
     * page is started.
     */
    private static int currentHeight = 0;
    /**
     * Converts each transaction into one horizontal row of bordered cells and adds all rows,
     * wrapped in a single vertical layout, to the container. The list must hold TransactionModel
     * elements because each one is cast. Converting a row through ReportRows.toRowValues also adds
     * its amount to the report totals, so each transaction must pass through here exactly once per
     * report.
     */
    private static void addTransactionRows(List rows, LinearLayout pdfMainContainer) {
        // Vertical container holding one horizontal layout per transaction
        LinearLayout pdfLinearLayout = new LinearLayout(TimelyBillsApplication.getAppContext());
        pdfLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        pdfLinearLayout.setOrientation(LinearLayout.VERTICAL);

        for (int i = 0; i < rows.size(); i++) {
            TransactionModel transaction = (TransactionModel) rows.get(i);
            // Line-count estimate for the tallest cell in this row; it starts at one line and only
            // grows.
            int maxlines = 1;
            LinearLayout transactionRowLayout = new LinearLayout(TimelyBillsApplication.getAppContext());
            transactionRowLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            transactionRowLayout.setOrientation(LinearLayout.HORIZONTAL);
            Object[] transactionValues = ReportRows.toRowValues(transaction);
            // For each value, create a TextView and add it to the row layout
            for (int j = 0; j < transactionValues.length; j++) {
                Object value = transactionValues[j];
                TextView textView = new TextView(TimelyBillsApplication.getAppContext());
                textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                textView.setTextColor(Color.parseColor("#000000"));
                textView.setBackground(ContextCompat.getDrawable(TimelyBillsApplication.getAppContext(), R.drawable.custom_border));
                // Columns 1 and 2 hold the expense and income amounts as Double values from
                // toRowValues. A zero amount prints as an empty cell, so a transaction shows only
                // its own side, and amounts are right-aligned.
                if (j == 2 || j == 1) {
                    Double amountValue = (Double) value;
                    if (amountValue != 0) {
                        value = CurrencyFormatter.formatAmountAuto(amountValue);
                    } else {
                        value = "";
                    }
                    textView.setGravity((Gravity.END | Gravity.CENTER_VERTICAL));
                } else {
                    textView.setGravity((Gravity.START | Gravity.CENTER_VERTICAL));
                }
                // Column widths in pixels are 200 for the date and both amounts, 450 for the
                // account, 600 for the notes and 250 for the title. With the account column they
                // sum to 200 * 3 + 250 + 450 + 600 = 1900, the width the page view is measured at.
                // Without it, accountColumnIndex is -1 and never matches, so the notes at index 4
                // get 600.
                if (j == 0 || j == 2 || j == 1) {
                    textView.setWidth(200);
                } else if (j == ReportRows.accountColumnIndex) {
                    textView.setWidth(450);
                    textView.setMaxLines(2);
                } else if (j == ReportRows.notesColumnIndex) {
                    textView.setWidth(600);
                    textView.setMaxLines(2);
                } else {
                    textView.setWidth(250);
                }
                textView.setPadding(10, 10, 10, 10);
                textView.setTypeface(loadFont());
                textView.setText(value.toString());
                setSmallText(textView);
                // The row height estimate is the larger of the number of explicit lines and the
                // text length divided by 30. For example, a 75-character note gives 75 / 30 = 2
                // lines, so the row adds 2 * 100 = 200 to currentHeight.
                if (textView.getText().toString().contains("\n")) {
                    String[] words = textView.getText().toString().split("\n");
                    int lineCount = words.length;
                    if (lineCount > maxlines) {
                        maxlines = lineCount;
                    }
                }
                int wrappedLines = (textView.getText().toString().length() / 30);
                if (wrappedLines > 0 && wrappedLines > maxlines) {
                    maxlines = wrappedLines;
                }
                transactionRowLayout.addView(textView);
            }
            // Each estimated line counts as 100 pixels of height.
            currentHeight = currentHeight + (maxlines * 100);
            pdfLinearLayout.addView(transactionRowLayout);
        }
        pdfMainContainer.addView(pdfLinearLayout);
    }

    /**
     * Adds an empty, bordered spacer row with one 70-pixel-high cell per header column, sized like
     * the data rows so the borders line up. createPdf places it between the last transaction and
     * the summary.
     */
    private static void addBlankRow(LinearLayout pdfMainContainer) {
        //creating blank row
        LinearLayout headerLayout = new LinearLayout(TimelyBillsApplication.getAppContext());
        headerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        currentHeight = currentHeight + (100);
        for (int j = 0; j < ReportRows.getHeaderLabels().length; j++) {
            TextView textView = new TextView(TimelyBillsApplication.getAppContext());
            textView.setBackground(ContextCompat.getDrawable(TimelyBillsApplication.getAppContext(), R.drawable.custom_border));
            if (j == 2 || j == 1) {
                textView.setGravity((Gravity.END | Gravity.CENTER_VERTICAL));
            } else {
                textView.setGravity((Gravity.START | Gravity.CENTER_VERTICAL));
            }
            if (j == 0 || j == 2 || j == 1) {
                textView.setWidth(200);
            } else if (j == ReportRows.accountColumnIndex) {
                textView.setWidth(450);
                textView.setMaxLines(2);
            } else if (j == ReportRows.notesColumnIndex) {
                textView.setWidth(600);
                textView.setMaxLines(2);
            } else {
                textView.setWidth(250);
            }
            textView.setPadding(10, 10, 10, 10);
            textView.setTypeface(loadFont());
            textView.setHeight(70);
            textView.setText("");
            setSmallText(textView);
            headerLayout.addView(textView);
        }
        currentHeight = currentHeight + (headerLayout.getHeight());
        pdfMainContainer.addView(headerLayout);
    }

    /**
     * Adds the totals row under the header columns: the summary label, total expense, total income
     * and net balance, read from ReportRows at this moment. It must therefore follow every
     * transaction row of the report. Columns beyond the four summary values stay empty.
     */
    private static void addSummaryRow(LinearLayout pdfMainContainer) {
        //creating summary row
        LinearLayout headerLayout = new LinearLayout(TimelyBillsApplication.getAppContext());
        headerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        currentHeight = currentHeight + (100);

        String[] summaryRows = ReportRows.getSummaryLabels();

        for (int j = 0; j < ReportRows.getHeaderLabels().length; j++) {
            String headerName = "";
            if (j < summaryRows.length) {
                headerName = summaryRows[j];
            }
            TextView textView = new TextView(TimelyBillsApplication.getAppContext());
            textView.setBackground(ContextCompat.getDrawable(TimelyBillsApplication.getAppContext(), R.drawable.custom_border));
            textView.setTextColor(Color.parseColor("#000000"));
            // The net balance in column 3 is right-aligned like the two amount columns.
            if (j == 2 || j == 1 || j == 3) {
                textView.setGravity((Gravity.END | Gravity.CENTER_VERTICAL));
            } else {
                textView.setGravity((Gravity.START | Gravity.CENTER_VERTICAL));
            }
            // Column 3 holds the net balance. A zero balance loses any minus sign and stays black,
            // a negative one is red, and a positive one is green. For example, income 100 and
            // expense 150 give text starting with "-", drawn in red.
            if (j == 3) {
                if (ReportRows.isZeroAmount(headerName)) {
                    headerName = headerName.replace("-", "");
                    textView.setTextColor(Color.parseColor("#000000"));
                } else if (headerName.contains("-")) {
                    textView.setTextColor(Color.parseColor("#FF0000"));
                } else {
                    textView.setTextColor(Color.parseColor("#6AA84F"));
                }
            }
            if (j == 0 || j == 2 || j == 1) {
                textView.setWidth(200);
            } else if (j == ReportRows.accountColumnIndex) {
                textView.setWidth(450);
            } else if (j == ReportRows.notesColumnIndex) {
                textView.setWidth(600);
            } else {
                textView.setWidth(250);
            }
            textView.setPadding(10, 10, 10, 10);
            textView.setTypeface(loadFont());
            textView.setText(headerName);
            setSmallText(textView);
            headerLayout.addView(textView);
        }
        currentHeight = currentHeight + (headerLayout.getHeight());
        pdfMainContainer.addView(headerLayout);
    }

    /**
     * Adds the column titles from ReportRows.getHeaderLabels as a row of 100-pixel-high cells with
     * white, larger text on a dark blue-grey background. createPdf adds it only on the first page.
     */
    private static void addHeaderRow(LinearLayout pdfMainContainer) {

        LinearLayout headerLayout = new LinearLayout(TimelyBillsApplication.getAppContext());
        headerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        headerLayout.setBackgroundColor(TimelyBillsApplication.getAppContext().getResources().getColor(R.color.material_blue_grey_900));

        currentHeight = currentHeight + (100);
        // getHeaderLabels builds a new array from resources on each call, so the loop bound and
        // each label are looked up again for every column.
        for (int j = 0; j < ReportRows.getHeaderLabels().length; j++) {
            String headerName = ReportRows.getHeaderLabels()[j];
            TextView textView = new TextView(TimelyBillsApplication.getAppContext());
            textView.setBackground(ContextCompat.getDrawable(TimelyBillsApplication.getAppContext(), R.drawable.custom_border));
            textView.setTextColor(Color.parseColor("#FFFFFF"));
            textView.setPadding(10, 10, 10, 10);
            textView.setTypeface(loadFont());

            if (j == 2 || j == 1) {
                textView.setGravity((Gravity.END | Gravity.CENTER_VERTICAL));
            } else {
                textView.setGravity((Gravity.START | Gravity.CENTER_VERTICAL));
            }
            if (j == 0 || j == 2 || j == 1) {
                textView.setWidth(200);
            } else if (j == ReportRows.accountColumnIndex) {
                textView.setWidth(450);
            } else if (j == ReportRows.notesColumnIndex) {
                textView.setWidth(600);
            } else {
                textView.setWidth(250);
            }
            textView.setHeight(100);
            textView.setText(headerName);
            setLargeText(textView);
            headerLayout.addView(textView);
        }
        pdfMainContainer.addView(headerLayout);

    }

    /**
     * Writes the rows as a PDF, 22 transaction rows per page, and returns the file path, or null
     * if building or writing the PDF fails. Running totals are reset on every path.
     */
    public static String createPdf(List rows, String pdfDirectoryPath, String pdfFileName) {
        // Cleared so heights from an earlier report don't carry over; the ReportRows totals are
        // cleared in the finally block instead.
        currentHeight = 0;
        FileOutputStream outputStream = null;
        PdfDocument document = null;
        try {
            //create file in device to write pdf
            File file = new File(pdfDirectoryPath);
            // Creates the target directory and any missing parents. If the file still cannot be
            // opened, the exception is caught below and null is returned.
            file.mkdirs();
            // The name is passed without an extension and ".pdf" is appended here; this full path
            // is what a successful call returns.
            String targetPdf = pdfDirectoryPath + File.separator + pdfFileName + ".pdf";
            outputStream = new FileOutputStream(targetPdf);

            document = new PdfDocument();
            int pdfWidth = 2100;
            WindowManager windowManager = (WindowManager) TimelyBillsApplication.getAppContext()
                    .getSystemService(Context.WINDOW_SERVICE);

            LayoutInflater factory = (LayoutInflater) TimelyBillsApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The inflated template is the root view drawn on every page, and its container
            // receives the page layout built below.
            View view = factory.inflate(R.layout.pdf_template, null);
            LinearLayout pdfMainContainer = (LinearLayout) view.findViewById(R.id.pdftemplate_container);
            // One vertical layout with a 100-pixel margin serves every page: it is refilled for
            // each page and then redrawn.
            LinearLayout pdfLinearLayout = new LinearLayout(TimelyBillsApplication.getAppContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(100, 100, 100, 100);
            pdfLinearLayout.setLayoutParams(layoutParams);
            pdfLinearLayout.setBackground(ContextCompat.getDrawable(TimelyBillsApplication.getAppContext(), R.drawable.custom_border));
            pdfLinearLayout.setOrientation(LinearLayout.VERTICAL);


            // The page count includes the three header rows along with the transactions and rounds
            // up. For example, 40 rows give 43, so 2 pages; 19 rows give exactly 22, so 1 page; 20
            // rows give 23, so 2 pages, even though all 20 fit on the first and the second holds
            // only the summary. An empty list gives 3, so one page with header and summary.
            int maxRowsPerPage = 22;
            int headerRows = 3; // Number of header rows
            int countRows = rows.size() + headerRows;

            int pages = 0;
            if ((countRows % maxRowsPerPage) != 0) {
                pages = (countRows / maxRowsPerPage) + 1;
            } else {
                pages = (countRows / maxRowsPerPage);
            }


            int fromIndex = 0;
            // rowLeft starts at rows.size() and counts transactions not yet placed; fromIndex is
            // where the next slice starts.
            int rowLeft = countRows - headerRows;


            for (int i = 1; i <= pages; i++) {
                List checkRows = new ArrayList();
                // A full page takes exactly 22 rows, so the next start is 22 times the pages done:
                // 22 after page 1 and 44 after page 2.
                if (rowLeft > maxRowsPerPage) {
                    checkRows.addAll(rows.subList(fromIndex, fromIndex + (maxRowsPerPage)));
                    fromIndex = maxRowsPerPage * i;
                    rowLeft = rowLeft - (maxRowsPerPage);
                } else if (rowLeft == 0) {
                    rowLeft = 0;
                } else if (rowLeft <= maxRowsPerPage) {
                    checkRows.addAll(rows.subList(fromIndex, fromIndex + (rowLeft)));
                    rowLeft = 0;
                }
                // this is for first page.
                if (i == 1) {
                    addHeaderRow(pdfLinearLayout);
                } else {
                    // Later pages reuse the same layout, so the earlier rows are cleared and no
                    // header is repeated.
                    pdfLinearLayout.removeAllViews();
                }
                // An empty slice, as on a summary-only last page, adds no row block.
                if (checkRows.size() > 0) {
                    currentHeight = 0;
                    addTransactionRows(checkRows, pdfLinearLayout);
                }
                // The page layout is attached to the template once on page 1, and later pages
                // detach and reattach it. Blank and summary rows go only on the last page, after
                // its rows, so the totals include every transaction.
                if (i == 1) {
                    //add view to main container
                    pdfMainContainer.addView(pdfLinearLayout);
                    if (i == pages) {
                        addBlankRow(pdfLinearLayout);
                        addSummaryRow(pdfLinearLayout);
                    }
                } else {
                    if (i <= pages) {
                        if (i == pages) {
                            addBlankRow(pdfLinearLayout);
                            addSummaryRow(pdfLinearLayout);
                        }
                        //change layout
                        pdfMainContainer.removeAllViews();
                        pdfMainContainer.addView(pdfLinearLayout);
                    }
                }
                // Every page is 2100 by 2300 pixels and numbered from 1. The content is laid out
                // in a 1900 by 2200 area and drawn onto the page canvas, and each page is finished
                // before the next one is started.
                currentHeight = 2300;
                PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(pdfWidth, currentHeight, i).create();
                PdfDocument.Page page = document.startPage(pageInfo);
                // Draw the PDF content on the canvas
                view.measure(1900, 2200);
                view.layout(0, 0, 1900, 2200);
                view.draw(page.getCanvas());
                document.finishPage(page);
            }

            // Save the PDF document to a file
            try {
                // Writing happens only after all pages are finished. A write failure is logged and
                // returns null, and the finally block still runs.
                document.writeTo(outputStream);
            } catch (IOException e) {
                LogUtil.error(logger, "createSimplePDF()...unknown exception. ", e);
                return null;
            }
            return targetPdf;
        } catch (Exception ex) {
            LogUtil.error(logger, "createSimplePDF()...unknown exception. ", ex);
            return null;
        } finally {
            // Runs on success and on every failure. It clears the report totals so the next report
            // starts from zero, then closes the document and the stream.
            ReportRows.resetTotals();
            if (document != null) {
                document.close();
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    LogUtil.error(logger, "createSimplePDF()...unknown exception. ", e);
                }
            }
        }
    }

    /**
     * Loads the typeface from the app assets anew on each call, and every cell calls this once.
     */
    private static Typeface loadFont() {
        return Typeface.createFromAsset(TimelyBillsApplication.getAppContext().getAssets(),
                "fonts/century-gothic.ttf");
    }

    /**
     * Header cells use size 11 and all other cells 9, in the default scaled-pixel unit of
     * setTextSize.
     */
    private static void setLargeText(TextView textView) {
        textView.setTextSize(11);
    }

    private static void setSmallText(TextView textView) {
        textView.setTextSize(9);
    }
}
