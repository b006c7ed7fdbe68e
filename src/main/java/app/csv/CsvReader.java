package app.csv;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.Reader;

/**
 * Reads records from a character stream. One readNext call returns one logical record, which may
 * span several physical lines.
 */
public class CsvReader implements Closeable {
    private BufferedReader reader;
    private boolean hasMore = true;
    private CsvParser parser;

    /**
     * Number of lines skipped before the first read.
     */
    private int linesToSkip;

    /**
     * Lines are skipped lazily on the first read rather than in the constructor, and only once.
     */
    private boolean skipped;

    /**
     * Constructs a {@code CsvReader} instance with defaults; comma delimited,
     * double quote enclosures, and backslash escapes.
     *
     * @param reader Any instance of {@link Reader}
     */
    public CsvReader(Reader reader) {
        this(reader, ',', '"', '\\');
    }

    /**
     * Constructs a {@code CsvReader} instance using the specified separator, quote and escape characters.
     *
     * @param reader                Any instance of {@link Reader}
     * @param separator             The character used for fields in the file
     * @param quotechar             The character used to surround fields in the file
     * @param escape                The escape character within a field
     */
    public CsvReader(Reader reader, char separator, char quotechar, char escape) {
        this(reader, separator, quotechar, escape, 0, false);
    }

    public CsvReader(Reader reader, char separator, char quotechar, char escape, int linesToSkip,
                     boolean strictQuotes) {
        // This overload ignores leading whitespace by default.
        this(reader, separator, quotechar, escape, linesToSkip, strictQuotes, true);
    }

    /**
     * Constructs a {@code CsvReader} instance; enabling the developer to specify each special character (e.g. comma,
     * escape, quote char) and the number of lines to skip.
     *
     * @param reader                Any instance of {@link Reader}
     * @param separator             The character used for fields in the file
     * @param quotechar             The character used to surround fields in the file
     * @param escape                The escape character within a field
     * @param linesToSkip           The number of first lines to skip
     * @param strictQuotes          Passed to the parser
     * @param ignoreLeadingWhiteSpace Passed to the parser
     */
    public CsvReader(Reader reader, char separator, char quotechar, char escape, int linesToSkip,
                     boolean strictQuotes, boolean ignoreLeadingWhiteSpace) {
        this.reader = new BufferedReader(reader);
        this.parser = new CsvParser(separator, quotechar, escape, strictQuotes, ignoreLeadingWhiteSpace);
        this.linesToSkip = linesToSkip;
    }

    /**
     * Reads the next line from the buffer and converts to a string array.
     *
     * @return a string array with each comma-separated element as a separate
     * entry.
     * @throws IOException if bad things happen during the read
     */
    public String[] readNext() throws IOException {

        String[] result = null;
        // Keeps reading while the parser reports an unfinished field, so a quoted value spanning
        // lines becomes one record.
        do {
            String nextLine = readNextLine();
            // At end of input, returns null if nothing was read, or the fields gathered so far.
            if (!hasMore) {
                return result;
            }
            String[] r = parser.parseLine(nextLine);
            if (r.length > 0) {
                if (result == null) {
                    result = r;
                } else {
                    // Appends this line's fields; for example, 2 fields then 1 field give a
                    // 3-element array.
                    String[] t = new String[result.length + r.length];
                    System.arraycopy(result, 0, t, 0, result.length);
                    System.arraycopy(r, 0, t, result.length, r.length);
                    result = t;
                }
            }
        } while (parser.isPending());
        return result;
    }

    /**
     * Reads the next line from the file.
     *
     * @return the next line from the file without trailing newline
     * @throws IOException if bad things happen during the read
     */
    private String readNextLine() throws IOException {
        if (!skipped) {
            // If linesToSkip exceeds the number of lines, the first read reports end of input.
            for (int i = 0; i < linesToSkip; i++) {
                reader.readLine();
            }
            skipped = true;
        }
        String nextLine = reader.readLine();
        if (nextLine == null) {
            hasMore = false;
        }

        // hasMore never becomes true again, so every later call returns null.
        return hasMore ? nextLine : null;
    }

    /**
     * Closes the underlying reader.
     *
     * @throws IOException if the close fails
     */
    @Override
    public void close() throws IOException {
        reader.close();
    }
}
