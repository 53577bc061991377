// Stand-in for the result of the vendor's native barcode scanner (com.baidu.android), which no
// registry serves: the code's bytes and their text encoding.
package com.baidu.android;

public class BarcodeResult {
    public byte[] code;
    public String encoding;
}
