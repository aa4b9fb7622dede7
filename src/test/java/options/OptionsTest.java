/*
 * Checks that Options.get gives an option's default until a value is set, and that remove brings
 * the default back.
 */
package options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class OptionsTest {
    @Test
    public void lookupFallsBackToTheDefault() {
        Option<Integer> size = Option.of("size", 10);
        Options options = new Options();
        assertEquals(Integer.valueOf(10), options.get(size));
        options.set(size, 20);
        // Options are keyed by their key string alone.
        assertEquals(Integer.valueOf(20), options.get(Option.of("size", 5)));
        // A null value is kept as set, so get returns null here, not the default 10.
        options.set(size, null);
        assertNull(options.get(size));
        assertEquals(Integer.valueOf(10), options.remove(size).get(size));
    }
}
