/*
 * Parses HTTP header text from an Apache HttpCore CharArrayBuffer, moving a ParserCursor forward
 * as it consumes characters. parseToken and parseValue are the entry points: each loops until it
 * meets a delimiter from the caller's BitSet or the end of the cursor, and joins pieces separated
 * by whitespace with a single space. parseValue also unwraps double-quoted strings through
 * copyQuoted, while parseToken copies quote characters as they are. Each copy helper writes its
 * position back to the cursor, so every call leaves the cursor on the first character it did not
 * consume.
 */
package app.http.header;

import org.apache.http.message.ParserCursor;
import org.apache.http.util.CharArrayBuffer;

import java.util.BitSet;

/**
 * Splits header values into tokens, quoted strings and whitespace.
 */
public class HeaderTokenizer {
    /**
     * A shared instance is enough because the object keeps no per-call state.
     */
    public static final HeaderTokenizer INSTANCE = new HeaderTokenizer();

    /**
     * Builds a delimiter set from character codes; for example, bitSetOf(';', ',') sets bits 59
     * and 44.
     */
    public static BitSet bitSetOf(int ... values) {
        BitSet bitSet = new BitSet();
        for (int value : values) {
            bitSet.set(value);
        }
        return bitSet;
    }

    public void copyUntilDelimiter(
            final CharArrayBuffer buf, final ParserCursor c, final BitSet delimiters, final StringBuilder sb) {
        int pos = c.getPos();
        int index = c.getPos();
        final int upperBound = c.getUpperBound();
        while (index < upperBound) {
            final char current = buf.charAt(index);
            // Stops before a delimiter or whitespace and leaves it for the caller; with a null
            // set, only whitespace stops the copy.
            if ((delimiters != null && delimiters.get(current)) || isWhitespace(current)) {
                break;
            }
            pos++;
            sb.append(current);
            index++;
        }
        c.updatePos(pos);
    }

    public void copyQuoted(final CharArrayBuffer buf, final ParserCursor c, final StringBuilder sb) {
        if (c.atEnd()) {
            return;
        }
        int pos = c.getPos();
        int index = c.getPos();
        final int upperBound = c.getUpperBound();
        final char quote = buf.charAt(pos);
        if (quote != '"') {
            // Should never happen
            return;
        }
        // Steps past the opening quote so it is not copied.
        pos++;
        index++;

        boolean escaped = false;
        while (index < upperBound) {
            final char current = buf.charAt(index);
            if (escaped) {
                // The backslash is kept unless it escapes a quote or another backslash
                if (current != '"' && current != '\\') {
                    sb.append('\\');
                }
                sb.append(current);
                escaped = false;
            } else {
                // An unescaped quote ends the string, and pos++ consumes it so the cursor lands
                // after it. For example, "a\"b" yields a"b. Without a closing quote, copying runs
                // to the upper bound.
                if (current == '"') {
                    pos++;
                    break;
                }
                if (current == '\\') {
                    escaped = true;
                } else if (current != '\r' && current != '\n') {
                    sb.append(current);
                }
            }
            index++;
            pos++;
        }
        c.updatePos(pos);
    }

    public void copyUntilQuote(
            final CharArrayBuffer buf, final ParserCursor c, final BitSet delimiters, final StringBuilder sb) {
        int pos = c.getPos();
        int index = c.getPos();
        final int upperBound = c.getUpperBound();
        while (index < upperBound) {
            final char current = buf.charAt(index);
            // Behaves like copyUntilDelimiter but also halts at a double quote, so parseValue can
            // hand the quoted part to copyQuoted.
            if ((delimiters != null && delimiters.get(current)) || isWhitespace(current) || current == '"') {
                break;
            }
            pos++;
            sb.append(current);
            index++;
        }
        c.updatePos(pos);
    }

    public String parseToken(final CharArrayBuffer buf, final ParserCursor c, final BitSet delimiters) {
        final StringBuilder dst = new StringBuilder();
        boolean whitespace = false;
        while (!c.atEnd()) {
            // Example: with delimiters {';'} and input "  a  b;c", the leading spaces are skipped
            // and a and b are joined by one space, giving "a b". The loop stops at ';' without
            // consuming it, so the caller must skip that character.
            final char current = buf.charAt(c.getPos());
            if (delimiters != null && delimiters.get(current)) {
                break;
            }
            if (isWhitespace(current)) {
                skipWhitespace(buf, c);
                whitespace = true;
            } else {
                if (whitespace && dst.length() > 0) {
                    dst.append(' ');
                }
                copyUntilDelimiter(buf, c, delimiters, dst);
                whitespace = false;
            }
        }
        return dst.toString();
    }

    public String parseValue(final CharArrayBuffer buf, final ParserCursor c, final BitSet delimiters) {
        final StringBuilder dst = new StringBuilder();
        boolean whitespace = false;
        while (!c.atEnd()) {
            final char current = buf.charAt(c.getPos());
            if (delimiters != null && delimiters.get(current)) {
                break;
            }
            if (isWhitespace(current)) {
                skipWhitespace(buf, c);
                whitespace = true;
            } else if (current == '"') {
                if (whitespace && dst.length() > 0) {
                    dst.append(' ');
                }
                copyQuoted(buf, c, dst);
                whitespace = false;
            } else {
                if (whitespace && dst.length() > 0) {
                    dst.append(' ');
                }
                copyUntilQuote(buf, c, delimiters, dst);
                whitespace = false;
            }
        }
        return dst.toString();
    }

    /**
     * Moves the cursor past whitespace, and leaves it unchanged if the first character is not
     * whitespace.
     */
    public void skipWhitespace(final CharArrayBuffer buf, final ParserCursor c) {
        int pos = c.getPos();
        int index = c.getPos();
        final int upperBound = c.getUpperBound();
        while (index < upperBound) {
            final char current = buf.charAt(index);
            if (!isWhitespace(current)) {
                break;
            }
            pos++;
            index++;
        }
        c.updatePos(pos);
    }

    /**
     * Only space, tab, CR and LF count as whitespace; other control or Unicode space characters
     * are treated as token characters.
     */
    public static boolean isWhitespace(final char ch) {
        return ch == ' ' || ch == '\t' || ch == '\r' || ch == '\n';
    }
}
