// Stand-in for the protocol buffers "micro" runtime, which no registry serves. It reads and writes
// the standard wire format for the field kinds the generated messages use.
package com.google.protobuf.micro;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Writes the wire format into one fixed byte array only, with no OutputStream target or flush, and
 * covers only int32, uint64, string and message fields. When the array runs out of room it throws
 * a plain IOException, where the micro runtime throws its OutOfSpaceException subclass.
 */
public final class CodedOutputStreamMicro {
    private final byte[] buffer;
    private final int limit;
    private int position;

    private CodedOutputStreamMicro(byte[] buffer, int offset, int length) {
        this.buffer = buffer;
        this.position = offset;
        this.limit = offset + length;
    }

    public static CodedOutputStreamMicro newInstance(byte[] buffer) {
        return new CodedOutputStreamMicro(buffer, 0, buffer.length);
    }

    public void writeInt32(int fieldNumber, int value) throws IOException {
        writeTag(fieldNumber, 0);
        writeInt32NoTag(value);
    }

    public void writeUInt64(int fieldNumber, long value) throws IOException {
        writeTag(fieldNumber, 0);
        writeRawVarint64(value);
    }

    public void writeString(int fieldNumber, String value) throws IOException {
        writeTag(fieldNumber, 2);
        byte[] bytes = utf8(value);
        writeRawVarint32(bytes.length);
        writeRawBytes(bytes);
    }

    public void writeMessage(int fieldNumber, MessageMicro value) throws IOException {
        writeTag(fieldNumber, 2);
        writeRawVarint32(value.getCachedSize());
        value.writeTo(this);
    }

    public static int computeInt32Size(int fieldNumber, int value) {
        return computeTagSize(fieldNumber) + computeInt32SizeNoTag(value);
    }

    public static int computeUInt64Size(int fieldNumber, long value) {
        return computeTagSize(fieldNumber) + computeRawVarint64Size(value);
    }

    public static int computeStringSize(int fieldNumber, String value) {
        return computeTagSize(fieldNumber) + computeStringSizeNoTag(value);
    }

    public static int computeStringSizeNoTag(String value) {
        int length = utf8(value).length;
        return computeRawVarint64Size(length) + length;
    }

    public static int computeMessageSize(int fieldNumber, MessageMicro value) {
        int size = value.getSerializedSize();
        return computeTagSize(fieldNumber) + computeRawVarint64Size(size) + size;
    }

    void checkNoSpaceLeft() {
        if (limit - position != 0) {
            throw new IllegalStateException("Did not write as much data as expected.");
        }
    }

    private void writeTag(int fieldNumber, int wireType) throws IOException {
        writeRawVarint32((fieldNumber << 3) | wireType);
    }

    private void writeInt32NoTag(int value) throws IOException {
        if (value >= 0) {
            writeRawVarint32(value);
        } else {
            writeRawVarint64(value);
        }
    }

    private void writeRawVarint32(int value) throws IOException {
        writeRawVarint64(value & 0xFFFFFFFFL);
    }

    private void writeRawVarint64(long value) throws IOException {
        while ((value & ~0x7FL) != 0) {
            writeRawByte((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        writeRawByte((int) value);
    }

    private void writeRawByte(int value) throws IOException {
        if (position == limit) {
            throw new IOException("CodedOutputStream was writing to a flat byte array and ran out of space.");
        }
        buffer[position++] = (byte) value;
    }

    private void writeRawBytes(byte[] value) throws IOException {
        if (limit - position < value.length) {
            throw new IOException("CodedOutputStream was writing to a flat byte array and ran out of space.");
        }
        System.arraycopy(value, 0, buffer, position, value.length);
        position += value.length;
    }

    private static int computeTagSize(int fieldNumber) {
        return computeRawVarint64Size(fieldNumber << 3);
    }

    private static int computeInt32SizeNoTag(int value) {
        return value >= 0 ? computeRawVarint64Size(value) : 10;
    }

    private static int computeRawVarint64Size(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            size++;
            value >>>= 7;
        }
        return size;
    }

    private static byte[] utf8(String value) {
        try {
            return value.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UTF-8 not supported.", e);
        }
    }
}
