// Stand-in for the protocol buffers "micro" runtime, which no registry serves. It reads and writes
// the standard wire format for the field kinds the generated messages use.
package com.google.protobuf.micro;

/** An immutable run of bytes. */
public final class ByteStringMicro {
    private final byte[] bytes;

    private ByteStringMicro(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ByteStringMicro copyFrom(byte[] bytes) {
        return new ByteStringMicro(bytes.clone());
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }
}
