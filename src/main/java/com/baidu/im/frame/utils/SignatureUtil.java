/*
 * Produces a "fingerprint;package" string for the calling app. The first signing certificate is
 * parsed as X.509, hashed with SHA-1, hex-encoded in upper case and split into colon-separated
 * byte pairs. Errors are logged and give an empty fingerprint instead of propagating.
 */
package com.baidu.im.frame.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class SignatureUtil {

  /**
   * Cached on first successful lookup and reused afterwards, even when a later call passes a
   * different package name.
   */
  private static PackageInfo packageInfo;

  static String getSha1Fingerprint(X509Certificate cert) {
    if (cert != null) {
      byte[] digest = null;
      try {
        digest = MessageDigest.getInstance("SHA1").digest(cert.getEncoded());
      } catch (NoSuchAlgorithmException e1) {
        Logger.e("SignatureUtil", e1);
      } catch (Exception e2) {
        Logger.e("SignatureUtil", e2);
      }

      if (digest != null) {
        return toHex(digest);
      }
    }
    return "";
  }

  static String toHex(byte[] bytes) {
    if (bytes != null) {
      try {
        char[] hex = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        StringBuilder r = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
          // Masking with 0xf0 and 0x0f drops sign extension, so byte -1 yields "FF" and 0x3A
          // yields "3A"; the high nibble comes first.
          r.append(hex[(bytes[i] & 0xf0) >> 4]);
          r.append(hex[bytes[i] & 0x0f]);
        }
        return r.toString();
      } catch (Throwable tr) {
        Logger.e("SignatureUtil", tr);
      }
    }

    return "";
  }

  static String getSignatureFingerprint(Context context, String pkgName) {
    if (context == null || pkgName == null) {
      return null;
    }

    String sig = "";
    try {
      if (packageInfo == null) {
        packageInfo = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
      }
      Signature[] sigs = packageInfo.signatures;
      CertificateFactory cf = CertificateFactory.getInstance("X.509");
      // Only the first signature is used; an empty array throws and lands in the generic catch,
      // leaving sig empty.
      X509Certificate cert = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(sigs[0].toByteArray()));

      sig = getSha1Fingerprint(cert);
    } catch (PackageManager.NameNotFoundException e1) {
      Logger.e("SignatureUtil", e1);
    } catch (Exception e2) {
      Logger.e("SignatureUtil", e2);
    }

    try {
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < sig.length(); i++) {
        sb.append(sig.charAt(i));
        // Adds a colon after each odd index except the last character, so "A1B2C3" becomes
        // "A1:B2:C3" and an empty sig stays empty.
        if (i > 0 && i % 2 == 1 && i < sig.length() - 1) {
          sb.append(":");
        }
      }
      sig = sb.toString();
    }catch (Exception e) {
      Logger.e("SignatureUtil", e);
      sig = "";
    }

    return sig;
  }

  public static String getSignatureWithPackage(Context context) {
    if (context == null) {
      return null;
    }

    String packageName = context.getPackageName();
    String signatrue = null;

    try {
      signatrue = getSignatureFingerprint(context, packageName) + ";" + packageName;
    } catch (Exception ex) {
      Logger.e("SignatureUtil", ex);
      // Fallback keeps the shape with an empty fingerprint, for example ";pkg".
      signatrue = ";" + packageName;
    }
    return signatrue;
  }
}
