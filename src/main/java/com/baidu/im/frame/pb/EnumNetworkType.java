/*
 * Maps six network-type constants to the wire numbers 1 to 6 and back. Each constant's number
 * lives in value and is returned by getNumber. valueOf(int) switches on a number to find the
 * constant, and internalValueMap offers that same lookup as an EnumLiteMap by calling valueOf. For
 * numbers without a constant, decoding returns null, not an exception.
 */
package com.baidu.im.frame.pb;

public final class EnumNetworkType {
  private EnumNetworkType() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Protobuf enum {@code ENetworkType}
   *
   * <pre>
   *ping上报网络设备类型定义
   * </pre>
   */
  public enum ENetworkType
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>APN_WWW = 1;</code>
     */
    APN_WWW(0, 1),
    /**
     * <code>APN_WIFI = 2;</code>
     */
    APN_WIFI(1, 2),
    /**
     * <code>APN_2G = 3;</code>
     */
    APN_2G(2, 3),
    /**
     * <code>APN_3G = 4;</code>
     */
    APN_3G(3, 4),
    /**
     * <code>APN_4G = 5;</code>
     */
    APN_4G(4, 5),
    /**
     * <code>APN_UNKNOWN = 6;</code>
     */
    APN_UNKNOWN(5, 6),
    /**
     * Ordinal lags the wire number by one throughout, so APN_4G is ordinal 4 but number 5; code
     * that stores or sends a type should use getNumber.
     */
    ;

    /**
     * <code>APN_WWW = 1;</code>
     */
    public static final int APN_WWW_VALUE = 1;
    /**
     * <code>APN_WIFI = 2;</code>
     */
    public static final int APN_WIFI_VALUE = 2;
    /**
     * <code>APN_2G = 3;</code>
     */
    public static final int APN_2G_VALUE = 3;
    /**
     * <code>APN_3G = 4;</code>
     */
    public static final int APN_3G_VALUE = 4;
    /**
     * <code>APN_4G = 5;</code>
     */
    public static final int APN_4G_VALUE = 5;
    /**
     * <code>APN_UNKNOWN = 6;</code>
     */
    public static final int APN_UNKNOWN_VALUE = 6;


    public final int getNumber() {
      return value;
    }

    /**
     * Returns null for anything outside 1 to 6, such as 0 or 7. APN_UNKNOWN is a real constant
     * with number 6, distinct from this null result.
     */
    public static ENetworkType valueOf(int value) {
      switch (value) {
        case 1: return APN_WWW;
        case 2: return APN_WIFI;
        case 3: return APN_2G;
        case 4: return APN_3G;
        case 5: return APN_4G;
        case 6: return APN_UNKNOWN;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<ENetworkType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static com.google.protobuf.Internal.EnumLiteMap<ENetworkType>
        internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<ENetworkType>() {
            public ENetworkType findValueByNumber(int number) {
              return ENetworkType.valueOf(number);
            }
          };

    private final int value;

    private ENetworkType(int index, int value) {
      this.value = value;
    }

    // @@protoc_insertion_point(enum_scope:ENetworkType)
  }


  // @@protoc_insertion_point(outer_class_scope)
}
