// Stand-in for the protocol buffers "micro" runtime, which no registry serves. It reads and writes
// the standard wire format for the field kinds the generated messages use.
package com.google.protobuf.micro;

import java.io.IOException;

public class InvalidProtocolBufferMicroException extends IOException {

    public InvalidProtocolBufferMicroException(String message) {
        super(message);
    }
}
