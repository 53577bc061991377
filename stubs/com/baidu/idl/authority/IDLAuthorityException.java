// Stand-in for the face SDK's licence exception (com.baidu.idl.authority), which no registry
// serves: thrown when the SDK is not authorised.
package com.baidu.idl.authority;

public class IDLAuthorityException extends Exception {

    public IDLAuthorityException(String message) {
        super(message);
    }
}
