/*
 * Maps client platform kinds to integer numbers and back for protobuf messages. Each constant
 * holds one number, which getNumber returns. valueOf(int) reverses that with a switch, and
 * internalValueMap exposes the same switch as a protobuf EnumLiteMap. The numbers are distinct
 * powers of two from 1 to 128, one bit each.
 */
package com.baidu.im.frame.pb;

import com.google.protobuf.ExtensionRegistryLite;

/**
 * 平台枚举
 *
 */
public final class EnumPlatformType {
  /**
   * Private constructor, so the outer class cannot be instantiated and only holds the enum.
   */
  private EnumPlatformType() {}
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
  /**
   * <pre>
   *平台来源
   * </pre>
   */
  public enum EPlatformType
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>WINDOWS = 1;</code>
     */
    WINDOWS(0, 1),
    /**
     * <code>MAC = 2;</code>
     */
    MAC(1, 2),
    /**
     * <code>_NIX = 4;</code>
     */
    _NIX(2, 4),
    /**
     * <code>ANDROID = 8;</code>
     */
    ANDROID(3, 8),
    /**
     * <code>IOS = 16;</code>
     */
    IOS(4, 16),
    /**
     * <code>WP = 32;</code>
     */
    WP(5, 32),
    /**
     * <code>WEB = 64;</code>
     */
    WEB(6, 64),
    /**
     * <code>WINDOW_MOBILE = 128;</code>
     */
    WINDOW_MOBILE(7, 128),
    /**
     * The lone semicolon ends the constant list so the static fields and methods below can follow.
     */
    ;

    /**
     * <code>WINDOWS = 1;</code>
     */
    public static final int WINDOWS_VALUE = 1;
    /**
     * <code>MAC = 2;</code>
     */
    public static final int MAC_VALUE = 2;
    /**
     * <code>_NIX = 4;</code>
     */
    public static final int _NIX_VALUE = 4;
    /**
     * <code>ANDROID = 8;</code>
     */
    public static final int ANDROID_VALUE = 8;
    /**
     * <code>IOS = 16;</code>
     */
    public static final int IOS_VALUE = 16;
    /**
     * <code>WP = 32;</code>
     */
    public static final int WP_VALUE = 32;
    /**
     * <code>WEB = 64;</code>
     */
    public static final int WEB_VALUE = 64;
    /**
     * <code>WINDOW_MOBILE = 128;</code>
     */
    public static final int WINDOW_MOBILE_VALUE = 128;


    public final int getNumber() {
      return value;
    }

    /**
     * Matches only exact single values. A combined number such as 8 | 16 = 24 (ANDROID and IOS)
     * hits the default branch and yields null, as do 0 and 3.
     */
    public static EPlatformType valueOf(int value) {
      switch (value) {
        case 1: return WINDOWS;
        case 2: return MAC;
        case 4: return _NIX;
        case 8: return ANDROID;
        case 16: return IOS;
        case 32: return WP;
        case 64: return WEB;
        case 128: return WINDOW_MOBILE;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<EPlatformType>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * A shared, stateless lookup object: findValueByNumber just forwards to valueOf, so both give
     * the same answer for every number.
     */
    private static com.google.protobuf.Internal.EnumLiteMap<EPlatformType>
        internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<EPlatformType>() {
            public EPlatformType findValueByNumber(int number) {
              return EPlatformType.valueOf(number);
            }
          };

    private final int value;

    /**
     * Keeps only the second argument, which getNumber returns.
     */
    private EPlatformType(int index, int value) {
      this.value = value;
    }
  }


}
