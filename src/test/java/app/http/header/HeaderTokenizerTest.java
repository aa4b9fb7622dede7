/*
 * Checks that the token parse collapses whitespace and stops at a delimiter, and that the value
 * parse also unquotes a quoted part, with one cursor carrying the position between the two calls.
 */
package app.http.header;

import static org.junit.Assert.assertEquals;

import java.util.BitSet;

import org.apache.http.message.ParserCursor;
import org.apache.http.util.CharArrayBuffer;
import org.junit.Test;

public class HeaderTokenizerTest {
    @Test
    public void tokenThenQuotedValue() {
        CharArrayBuffer buf = new CharArrayBuffer(32);
        buf.append("  a \t b ;x \"c;d\"e,f");
        ParserCursor cursor = new ParserCursor(0, buf.length());
        BitSet delimiters = HeaderTokenizer.bitSetOf(';', ',');
        // Leading blanks are dropped, the inner space-and-tab run becomes one space, and the blank
        // before ';' is trimmed.
        assertEquals("a b", HeaderTokenizer.INSTANCE.parseToken(buf, cursor, delimiters));
        assertEquals(';', buf.charAt(cursor.getPos()));
        cursor.updatePos(cursor.getPos() + 1);
        // The ';' inside the quotes does not end the value, and the quotes themselves are removed.
        assertEquals("x c;de", HeaderTokenizer.INSTANCE.parseValue(buf, cursor, delimiters));
        assertEquals(',', buf.charAt(cursor.getPos()));
    }
}
