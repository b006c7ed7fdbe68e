package app.csv;

import java.io.Closeable;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;

public class CsvWriter implements Closeable {
    private Writer writer;

    private PrintWriter printWriter;

    private char separator;

    private char quoteChar;

    private char escapeChar;

    private String lineEnd;

    private QuoteStrategy quoting = new DefaultQuoteStrategy();

    public CsvWriter(Writer writer) {
        this(writer, ',');
    }

    public CsvWriter(Writer writer, char separator) {
        this(writer, separator, '"');
    }

    public CsvWriter(Writer writer, char separator, char quotechar) {
        this(writer, separator, quotechar, '"');
    }

    public CsvWriter(Writer writer, char separator, char quotechar, char escapechar) {
        this(writer, separator, quotechar, escapechar, "\n");
    }

    /**
     * Constructs CSVWriter with supplied separator, quote char, escape char and line ending.
     *
     * @param writer       the writer to an underlying CSV source.
     * @param separator    the delimiter to use for separating entries
     * @param quotechar    the character to use for quoted elements
     * @param escapechar   the character to use for escaping a separator or quote
     * @param lineEnd      the line feed terminator to use
     */
    public CsvWriter(Writer writer, char separator, char quotechar, char escapechar, String lineEnd) {
        this.writer = writer;
        this.printWriter = new PrintWriter(writer);
        this.separator = separator;
        this.quoteChar = quotechar;
        this.escapeChar = escapechar;
        this.lineEnd = lineEnd;
    }

    private boolean needsQuoting(String s){
        return s.indexOf(quoteChar) != -1 || s.indexOf(escapeChar) != -1;
    }

    protected StringBuilder escapeValue(String nextElement) {
        StringBuilder sb = new StringBuilder(128);
        for (int i = 0; i < nextElement.length(); i++) {
            char nextChar = nextElement.charAt(i);
            if (escapeChar != '\u0000' && nextChar == quoteChar) {
                sb.append(escapeChar).append(nextChar);
            } else if (escapeChar != '\u0000' && nextChar == escapeChar) {
                sb.append(escapeChar).append(nextChar);
            } else {
                sb.append(nextChar);
            }
        }
        return sb;
    }

    @Override
    public void close() throws IOException {
        flush();
        printWriter.close();
        writer.close();
    }

    public void flush() {
        printWriter.flush();
    }

    /**
     * Writes the next line to the file.
     *
     * @param nextLine a string array with each comma-separated element as a separate
     *                 entry.
     */
    public void writeNext(String... nextLine) {

        if (nextLine == null)
            return;
        StringBuilder sb = new StringBuilder(128);
        for (int i = 0; i < nextLine.length; i++) {
            if (i != 0) {
                sb.append(this.separator);
            }
            String nextElement = nextLine[i];

            if (nextElement == null){
                continue;
            }

            if (this.quoteChar != '\u0000'){
                sb.append(this.quoteChar);
            }

            CharSequence s = nextElement;
            if(needsQuoting(nextElement)){
                s = escapeValue(nextElement);
            }
            sb.append(s);

            if (this.quoteChar != '\u0000'){
                sb.append(this.quoteChar);
            }
        }

        sb.append(this.lineEnd);
        printWriter.write(sb.toString());

    }
}
