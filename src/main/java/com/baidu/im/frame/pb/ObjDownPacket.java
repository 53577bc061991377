/*
 * Micro-protobuf message with no fields: it always serializes to zero bytes and writes nothing,
 * and reading consumes and discards fields until end of input or an end-group tag.
 */
package com.baidu.im.frame.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/**
 * Holder for the DownPacket message. The message declares no fields of its own; fields read are
 * skipped.
 */
public final class ObjDownPacket {
  private ObjDownPacket() {
  }

  public static final class DownPacket extends MessageMicro {
    /**
     * -1 means not yet computed; getCachedSize computes it on first use.
     */
    private int cachedSize = -1;

    public int getCachedSize() {
      if (this.cachedSize < 0) {
        getSerializedSize();
      }
      return this.cachedSize;
    }

    public int getSerializedSize() {
      this.cachedSize = 0;
      return 0;
    }

    public void writeTo(CodedOutputStreamMicro output) throws IOException {
    }

    /**
     * Returns this, so calls can be chained.
     */
    public DownPacket mergeFrom(CodedInputStreamMicro input) throws IOException {
      while (true) {
        int tag = input.readTag();
        if (tag == 0 || !parseUnknownField(input, tag)) {
          return this;
        }
      }
    }
  }
}
