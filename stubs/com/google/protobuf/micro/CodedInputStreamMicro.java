// Stand-in for the protocol buffers "micro" runtime, which no registry serves. It reads and writes
// the standard wire format for the field kinds the generated messages use.
package com.google.protobuf.micro;

import java.io.IOException;

/**
 * Reads protocol buffer wire format from one byte array only. The micro runtime can also read from
 * an InputStream, and it has readers for bool, bytes, float, double and other kinds; this class
 * has neither. Besides reading tags and skipping fields, it reads only int32, uint64, string and
 * nested message values.
 */
public final class CodedInputStreamMicro {
    private static final int RECURSION_LIMIT = 64;

    private final byte[] buffer;
    private int position;
    private int limit;
    private int lastTag;
    private int recursionDepth;

    private CodedInputStreamMicro(byte[] buffer, int offset, int length) {
        this.buffer = buffer;
        this.position = offset;
        this.limit = offset + length;
    }

    public static CodedInputStreamMicro newInstance(byte[] buffer) {
        return new CodedInputStreamMicro(buffer, 0, buffer.length);
    }

    /** The next field's tag, or 0 at the end of the input. */
    public int readTag() throws IOException {
        if (position == limit) {
            lastTag = 0;
            return 0;
        }
        lastTag = readRawVarint32();
        if ((lastTag >>> 3) == 0) {
            throw new InvalidProtocolBufferMicroException("Protocol message contained an invalid tag (zero).");
        }
        return lastTag;
    }

    void checkLastTagWas(int value) throws InvalidProtocolBufferMicroException {
        if (lastTag != value) {
            throw new InvalidProtocolBufferMicroException("Protocol message end-group tag did not match expected tag.");
        }
    }

    /** Skips one field; false when the tag ends a group. */
    public boolean skipField(int tag) throws IOException {
        switch (tag & 7) {
            case 0:
                readRawVarint64();
                return true;
            case 1:
                skipRawBytes(8);
                return true;
            case 2:
                skipRawBytes(readRawVarint32());
                return true;
            case 3:
                int endTag;
                do {
                    endTag = readTag();
                } while (endTag != 0 && skipField(endTag));
                checkLastTagWas(((tag >>> 3) << 3) | 4);
                return true;
            case 4:
                return false;
            case 5:
                skipRawBytes(4);
                return true;
            default:
                throw new InvalidProtocolBufferMicroException("Protocol message tag had invalid wire type.");
        }
    }

    public int readInt32() throws IOException {
        return readRawVarint32();
    }

    public long readUInt64() throws IOException {
        return readRawVarint64();
    }

    public String readString() throws IOException {
        int size = readRawVarint32();
        checkSize(size);
        String result = new String(buffer, position, size, "UTF-8");
        position += size;
        return result;
    }

    public void readMessage(MessageMicro message) throws IOException {
        int length = readRawVarint32();
        if (recursionDepth >= RECURSION_LIMIT) {
            throw new InvalidProtocolBufferMicroException("Protocol message had too many levels of nesting.");
        }
        checkSize(length);
        int oldLimit = limit;
        limit = position + length;
        recursionDepth++;
        message.mergeFrom(this);
        checkLastTagWas(0);
        recursionDepth--;
        limit = oldLimit;
    }

    private int readRawVarint32() throws IOException {
        return (int) readRawVarint64();
    }

    private long readRawVarint64() throws IOException {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = readRawByte();
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new InvalidProtocolBufferMicroException("CodedInputStream encountered a malformed varint.");
    }

    private byte readRawByte() throws IOException {
        if (position == limit) {
            throw truncated();
        }
        return buffer[position++];
    }

    private void skipRawBytes(int size) throws IOException {
        checkSize(size);
        position += size;
    }

    private void checkSize(int size) throws IOException {
        if (size < 0) {
            throw new InvalidProtocolBufferMicroException("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
        }
        if (size > limit - position) {
            throw truncated();
        }
    }

    private static InvalidProtocolBufferMicroException truncated() {
        return new InvalidProtocolBufferMicroException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
    }
}
