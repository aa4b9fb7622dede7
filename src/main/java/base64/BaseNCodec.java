package base64;

import java.util.Arrays;

public abstract class BaseNCodec {

    /**
     * Holds all per-stream state. The codec's own fields are final, so one codec can serve many
     * contexts.
     */
    static class Context {

        /**
         * Place holder for the bytes we're dealing with for our based logic.
         */
        int ibitWorkArea;

        /**
         * Place holder for the bytes we're dealing with for our based logic.
         */
        long lbitWorkArea;

        /**
         * Buffer for streaming.
         */
        byte[] buffer;

        /**
         * Position where next character should be written in the buffer.
         */
        int pos;

        /**
         * Position where next character should be read from the buffer.
         */
        int readPos;

        /**
         * Boolean flag to indicate the EOF has been reached.
         */
        boolean eof;

        /**
         * Variable tracks how many characters have been written to the current line.
         */
        int currentLinePos;

        /**
         * Position within the current block of the work area.
         */
        int modulus;

        Context() {
        }

        @Override
        public String toString() {
            return String.format("%s[buffer=%s, currentLinePos=%s, eof=%s, ibitWorkArea=%s, lbitWorkArea=%s, "
                            + "modulus=%s, pos=%s, readPos=%s]", this.getClass().getSimpleName(), Arrays.toString(buffer),
                    currentLinePos, eof, ibitWorkArea, lbitWorkArea, modulus, pos, readPos);
        }
    }


    static final int DEFAULT_BUFFER_SIZE = 8192;


    protected final byte pad;

    @Deprecated
    protected final byte PAD = '=';

    private final int unitBytes;


    private final int unitEncodedSize;


    protected final int lineLength;


    private final int lineSeparatorLength;


    protected BaseNCodec(final int unencodedBlockSize, final int encodedBlockSize, final int lineLength, final int chunkSeparatorLength) {
        this(unencodedBlockSize, encodedBlockSize, lineLength, chunkSeparatorLength, (byte) '=');
    }
    protected BaseNCodec(final int unencodedBlockSize, final int encodedBlockSize, final int lineLength, final int chunkSeparatorLength, final byte pad) {
        this.unitBytes = unencodedBlockSize;
        this.unitEncodedSize = encodedBlockSize;
        // Rounds the line length down to a whole number of encoded blocks. With block size 4, 76
        // stays 76 and 75 becomes 72. A non-positive length or separator length gives 0, which
        // turns line breaking off.
        this.lineLength = lineLength > 0 && chunkSeparatorLength > 0 ? (lineLength / encodedBlockSize) * encodedBlockSize : 0;
        this.lineSeparatorLength = chunkSeparatorLength;
        this.pad = pad;
    }

    /**
     * Returns the amount of buffered data available for reading.
     */
    int available(final Context context) {
        // Returns 0 when no buffer exists yet or after the buffer was dropped.
        return context.buffer != null ? context.pos - context.readPos : 0;
    }


    protected boolean containsBase64Byte(final byte[] arrayOctet) {
        if (arrayOctet == null) {
            return false;
        }
        for (final byte element : arrayOctet) {
            // The pad byte counts as a match, even though it is not in the alphabet.
            if (pad == element || isInAlphabet(element)) {
                return true;
            }
        }
        return false;
    }


    public byte[] decode(final byte[] input) {
        // Null or empty input is returned as the same reference, not as a copy.
        if (input == null || input.length == 0) {
            return input;
        }
        final Context context = new Context();
        decode(input, 0, input.length, context);
        // The second call, with inAvail -1, signals end of input so that a partial final block is
        // flushed.
        decode(input, 0, -1, context); // Notify decoder of EOF.
        final byte[] result = new byte[context.pos - context.readPos];
        readResults(result, 0, result.length, context);
        return result;
    }

    abstract void decode(byte[] input, int inPos, int inAvail, Context context);


    private byte[] ensureBuffer(final Context context) {
        final byte[] b = context.buffer;
        // A new buffer starts at the default size with both positions at 0. An existing buffer is
        // doubled and keeps its contents and positions.
        if (b == null) {
            context.buffer = new byte[getDefaultBufferSize()];
            context.pos = 0;
            context.readPos = 0;
        } else {
            // Grow the existing buffer to twice its size.
            final byte[] temp = new byte[b.length * 2];
            System.arraycopy(b, 0, temp, 0, b.length);
            context.buffer = temp;
        }
        return context.buffer;
    }

    /**
     * Ensure that the buffer has room for {@code size} bytes
     *
     * @param size minimum spare space required
     * @param context the context to be used
     * @return the buffer
     */
    protected byte[] ensureBufferSize(final int size, final Context context){
        final byte[] buffer= context.buffer;
        // Grows only when pos plus size would pass the end of the buffer.
        if (buffer == null || buffer.length < context.pos + size){
            return ensureBuffer(context);
        }
        return buffer;
    }

    protected int getDefaultBufferSize() {
        return DEFAULT_BUFFER_SIZE;
    }


    public long getEncodedLength(final byte[] pArray) {
        // Calculate non-chunked size - rounded up to allow for padding
        final long len = (((pArray.length + unitBytes - 1) / unitBytes) * (long) unitEncodedSize);
        if (lineLength > 0) { // We're using chunks
            // Round up to nearest multiple
            return len + ((len + lineLength - 1) / lineLength) * lineSeparatorLength;
        }
        return len;
    }


    protected abstract boolean isInAlphabet(byte octet);


    int readResults(final byte[] b, final int bPos, final int bAvail, final Context context) {
        if (context.buffer != null) {
            final int len = Math.min(available(context), bAvail);
            System.arraycopy(context.buffer, context.readPos, b, bPos, len);
            context.readPos += len;
            // Once everything is read, the buffer is dropped, so the next write starts a new
            // default-size buffer.
            if (context.readPos >= context.pos) {
                context.buffer = null;
            }
            return len;
        }
        // With no buffer, returns -1 after end of input, or 0 while more may still come.
        return context.eof ? -1 : 0;
    }
}
