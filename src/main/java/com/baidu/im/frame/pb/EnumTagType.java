/*
 * Encodes as protobuf integers whether a tag belongs to a user (1) or a device (2). Each constant
 * keeps its number for getNumber, and valueOf(int) switches a number back to a constant.
 * internalValueMap hands the same lookup to protobuf as an EnumLiteMap.
 */
package com.baidu.im.frame.pb;

import com.google.protobuf.ExtensionRegistryLite;

/**
 * <pre>
 *标签类型
 * </pre>
 */
public final class EnumTagType {
  private EnumTagType() {}
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
  /**
   * <pre>
   *标签类型
   * </pre>
   */
  public enum ETagType
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>TAG_USER = 1;</code>
     *
     * <pre>
     *用户标签
     * </pre>
     */
    TAG_USER(0, 1),
    /**
     * <code>TAG_DEVICE = 2;</code>
     *
     * <pre>
     *设备标签
     * </pre>
     */
    TAG_DEVICE(1, 2),
    ;

    /**
     * <code>TAG_USER = 1;</code>
     *
     * <pre>
     *用户标签
     * </pre>
     */
    public static final int TAG_USER_VALUE = 1;
    /**
     * <code>TAG_DEVICE = 2;</code>
     *
     * <pre>
     *设备标签
     * </pre>
     */
    public static final int TAG_DEVICE_VALUE = 2;


    public final int getNumber() {
      return value;
    }

    /**
     * Returns null for any number other than 1 or 2 instead of throwing. The enum's implicit
     * valueOf(String) still looks constants up by name.
     */
    public static ETagType valueOf(int value) {
      switch (value) {
        case 1: return TAG_USER;
        case 2: return TAG_DEVICE;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<ETagType>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Stateless and shared; findValueByNumber forwards to valueOf.
     */
    private static com.google.protobuf.Internal.EnumLiteMap<ETagType>
        internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<ETagType>() {
            public ETagType findValueByNumber(int number) {
              return ETagType.valueOf(number);
            }
          };

    private final int value;

    private ETagType(int index, int value) {
      this.value = value;
    }
  }


}
