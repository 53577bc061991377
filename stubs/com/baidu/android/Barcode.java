// Stand-in for the vendor's native barcode scanner (com.baidu.android.Barcode), which no registry
// serves. Without its native library it recognises nothing.
package com.baidu.android;

public class Barcode {
}
