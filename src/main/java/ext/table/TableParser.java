/*
 * Block parser for pipe tables built on a CommonMark-style parser. The factory starts a table when
 * a single-line paragraph containing a pipe is followed by a delimiter row. It then replaces that
 * paragraph parser, passing the parsed alignments and header cell texts to the constructor. Later
 * lines are collected as raw text while they contain a pipe. parseInlines turns the header cells
 * and collected rows into TableHead, TableRow, TableBody and TableCell nodes, so it must run after
 * all lines have been added.
 */
package ext.table;

import ext.table.nodes.TableBlock;
import ext.table.nodes.TableBody;
import ext.table.nodes.TableCell;
import ext.table.nodes.TableHead;
import ext.table.nodes.TableRow;

import commonmark.inline.InlineParser;

import commonmark.block.AbstractBlockParser;
import commonmark.block.AbstractBlockParserFactory;
import commonmark.block.BlockContinue;
import commonmark.block.BlockStart;
import commonmark.block.LineInfo;
import commonmark.block.MatchedBlockParser;

import java.util.ArrayList;
import java.util.List;

import org.commonmark.node.Block;
import org.commonmark.node.Node;

public class TableParser extends AbstractBlockParser {
   private final TableBlock tableBlock = new TableBlock();
   /**
    * Raw body lines, split into cells only in parseInlines.
    */
   private final List rowLines = new ArrayList();
   /**
    * The first line given to addLine is dropped, because the header cells already arrived through
    * the constructor.
    */
   private boolean headerPending = true;
   /**
    * One entry per delimiter column; an entry is null when that column has no colon.
    */
   private final List alignments;
   private final List headerCells;

   private TableParser(List alignments, List headerCells) {
      this.alignments = alignments;
      this.headerCells = headerCells;
   }

   /**
    * Colons on both sides give CENTER, only left gives LEFT, only right gives RIGHT, neither gives
    * null.
    */
   private static TableCell.Alignment alignmentOf(boolean left, boolean right) {
      if (left && right) {
         return TableCell.Alignment.CENTER;
      } else if (left) {
         return TableCell.Alignment.LEFT;
      } else {
         return right ? TableCell.Alignment.RIGHT : null;
      }
   }

   /**
    * Columns with no matching alignment keep the cell's default; text is trimmed before inline
    * parsing.
    */
   private TableCell createCell(String content, int columnIndex, InlineParser inlineParser) {
      TableCell cell = new TableCell();
      if (columnIndex < this.alignments.size()) {
         cell.setAlignment((TableCell.Alignment)this.alignments.get(columnIndex));
      }

      inlineParser.parse(content.trim(), cell);
      return cell;
   }

   // Reads a delimiter row such as "|:--|--:|" into one alignment per column; null if the line is not a delimiter row.
   private static List parseDelimiterRow(CharSequence line) {
      List result = new ArrayList();
      int i = 0;
      boolean sawDash = false;
      boolean sawPipe = false;
      // Counts pipes since the last column, so "||" (an empty column) can be rejected.
      int pipes = 0;

      while(i < line.length()) {
         char c = line.charAt(i);
         switch (c) {
            case '\t':
            case ' ':
               ++i;
               break;
            case ':':
            case '-':
               // Two columns with no pipe between them, as in "-- --", make the line invalid.
               if (pipes == 0 && !result.isEmpty()) {
                  return null;
               }

               boolean left = false;
               if (c == ':') {
                  left = true;
                  ++i;
               }

               // At least one dash is required, so a bare ":" column rejects the line.
               for(sawDash = false; i < line.length() && line.charAt(i) == '-'; sawDash = true) {
                  ++i;
               }

               if (!sawDash) {
                  return null;
               }

               boolean right = false;
               if (i < line.length() && line.charAt(i) == ':') {
                  ++i;
                  right = true;
               }

               result.add(alignmentOf(left, right));
               pipes = 0;
               break;
            case '|':
               ++i;
               ++pipes;
               if (pipes > 1) {
                  return null;
               }

               sawPipe = true;
               break;
            // Any other character, such as a letter, means the line is not a delimiter row.
            default:
               return null;
         }
      }

      // A line with no pipe at all, such as "---", is not a table delimiter; "|:-:|" gives
      // [CENTER].
      if (!sawPipe) {
         return null;
      } else {
         return result;
      }
   }

   // Splits a row into cell texts; "\|" stands for a literal pipe inside a cell.
   private static List splitRow(CharSequence line) {
      // Dropping one leading pipe stops a left border from producing an empty first cell.
      String s = line.toString().trim();
      if (s.startsWith("|")) {
         s = s.substring(1);
      }

      List cells = new ArrayList();
      StringBuilder current = new StringBuilder();

      for(int i = 0; i < s.length(); ++i) {
         char c = s.charAt(i);
         switch (c) {
            case '\\':
               int next = i + 1;
               if (next < s.length() && s.charAt(next) == '|') {
                  current.append('|');
                  i = next;
               } else {
                  current.append('\\');
               }
               break;
            // A pipe closes the current cell. Because the remainder is kept only when non-empty, a
            // trailing border adds no cell: "| a | b\|c |" gives [" a ", " b|c "], and "a||" gives
            // ["a", ""].
            case '|':
               cells.add(current.toString());
               current.setLength(0);
               break;
            default:
               current.append(c);
         }
      }

      if (current.length() > 0) {
         cells.add(current.toString());
      }

      return cells;
   }

   @Override
   public boolean canHaveLazyContinuationLines() {
      return true;
   }

   @Override
   public Block getBlock() {
      return this.tableBlock;
   }

   @Override
   public void addLine(CharSequence line) {
      if (this.headerPending) {
         this.headerPending = false;
      } else {
         this.rowLines.add(line);
      }

   }

   @Override
   public BlockContinue tryContinue(LineInfo state) {
      CharSequence line = state.getContent();
      return line.toString().contains("|") ? BlockContinue.atColumn(state.getColumn()) : BlockContinue.none();
   }

   @Override
   public void parseInlines(InlineParser inlineParser) {
      int columns = this.headerCells.size();
      Node head = new TableHead();
      this.tableBlock.appendChild(head);
      Node headRow = new TableRow();
      head.appendChild(headRow);

      for(int i = 0; i < columns; ++i) {
         TableCell cell = this.createCell((String)this.headerCells.get(i), i, inlineParser);
         cell.setHeader(true);
         headRow.appendChild(cell);
      }

      Node body = null;

      for(CharSequence line : (List<CharSequence>)this.rowLines) {
         List cells = splitRow(line);
         Node row = new TableRow();

         for(int i = 0; i < columns; ++i) {
            String cellText = i < cells.size() ? (String)cells.get(i) : "";
            row.appendChild(this.createCell(cellText, i, inlineParser));
         }

         // The TableBody is created only when there is a body row, so a header-only table has just
         // a TableHead.
         if (body == null) {
            body = new TableBody();
            this.tableBlock.appendChild(body);
         }

         body.appendChild(row);
      }

   }

   public static class TableParserFactory extends AbstractBlockParserFactory {
      @Override
      public BlockStart tryStart(LineInfo state, MatchedBlockParser matchedBlockParser) {
         CharSequence delimiters = state.getContent();
         CharSequence paragraph = matchedBlockParser.getLine();
         // Only a one-line paragraph with a pipe can serve as the header.
         if (paragraph != null && paragraph.toString().contains("|") && !paragraph.toString().contains("\n")) {
            // The delimiter row is read from the current indentation column onward.
            CharSequence delimiterSegment = delimiters.subSequence(state.getColumn(), delimiters.length());
            List alignments = TableParser.parseDelimiterRow(delimiterSegment);
            if (alignments != null && !alignments.isEmpty()) {
               List headerCells = TableParser.splitRow(paragraph);
               // The delimiter may have more columns than the header but not fewer: "a|b|c" over
               // "|--|--|" gives 2 < 3 and no table.
               return alignments.size() < headerCells.size() ? BlockStart.none() : BlockStart.of(new TableParser(alignments, headerCells)).atColumn(state.getColumn()).replaceActiveBlockParser();
            } else {
               return BlockStart.none();
            }
         } else {
            return BlockStart.none();
         }
      }
   }
}
