/*
 * Maps the integers 1 to 5 of a protobuf enum to Java constants and back. getNumber reads the
 * number each constant stores when it is constructed, valueOf(int) switches on a number to find
 * its constant, and internalValueMap wraps that same valueOf, so lookups through the EnumLiteMap
 * interface agree with direct calls. Numbers outside the table come back as null rather than
 * throwing, so any caller decoding a number must check for null.
 */
package com.baidu.im.frame.pb;

public final class EnumApnInfo {
  private EnumApnInfo() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Protobuf enum {@code EAPNInfo}
   *
   * <pre>
   *ping上报运营商类型定义
   * </pre>
   */
  public enum EAPNInfo
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>CHINA_MOBILE = 1;</code>
     */
    CHINA_MOBILE(0, 1),
    /**
     * <code>CHINA_UNICOM = 2;</code>
     */
    CHINA_UNICOM(1, 2),
    /**
     * <code>CHINA_TELECOM = 3;</code>
     */
    CHINA_TELECOM(2, 3),
    /**
     * <code>OTHER = 4;</code>
     */
    OTHER(3, 4),
    /**
     * <code>NETWORK_UNKNOWN = 5;</code>
     */
    NETWORK_UNKNOWN(4, 5),
    /**
     * The first constructor argument matches ordinal(), which runs one below the wire number
     * (CHINA_MOBILE is ordinal 0 but number 1), so code writing the wire value must use getNumber,
     * not ordinal.
     */
    ;

    /**
     * <code>CHINA_MOBILE = 1;</code>
     */
    public static final int CHINA_MOBILE_VALUE = 1;
    /**
     * <code>CHINA_UNICOM = 2;</code>
     */
    public static final int CHINA_UNICOM_VALUE = 2;
    /**
     * <code>CHINA_TELECOM = 3;</code>
     */
    public static final int CHINA_TELECOM_VALUE = 3;
    /**
     * <code>OTHER = 4;</code>
     */
    public static final int OTHER_VALUE = 4;
    /**
     * <code>NETWORK_UNKNOWN = 5;</code>
     */
    public static final int NETWORK_UNKNOWN_VALUE = 5;


    public final int getNumber() {
      return value;
    }

    /**
     * Any number other than 1 to 5, such as 0 or 6, falls to default and yields null.
     */
    public static EAPNInfo valueOf(int value) {
      switch (value) {
        case 1: return CHINA_MOBILE;
        case 2: return CHINA_UNICOM;
        case 3: return CHINA_TELECOM;
        case 4: return OTHER;
        case 5: return NETWORK_UNKNOWN;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<EAPNInfo>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static com.google.protobuf.Internal.EnumLiteMap<EAPNInfo>
        internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<EAPNInfo>() {
            public EAPNInfo findValueByNumber(int number) {
              return EAPNInfo.valueOf(number);
            }
          };

    private final int value;

    /**
     * The index argument is dropped; only the wire number is kept.
     */
    private EAPNInfo(int index, int value) {
      this.value = value;
    }

    // @@protoc_insertion_point(enum_scope:EAPNInfo)
  }


  // @@protoc_insertion_point(outer_class_scope)
}
