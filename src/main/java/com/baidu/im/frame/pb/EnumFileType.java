/*
 * Links the three file-type constants to the wire numbers 1 to 3. getNumber returns the number the
 * constructor saved in value, valueOf(int) maps a number back through a switch, and
 * internalValueMap reuses valueOf so EnumLiteMap lookups match. Decoding a number with no constant
 * yields null instead of throwing.
 */
package com.baidu.im.frame.pb;

public final class EnumFileType {
  private EnumFileType() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Protobuf enum {@code EFileType}
   *
   * <pre>
   *1. 文件类型定义
   * </pre>
   */
  public enum EFileType
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>FILE_IMAGE = 1;</code>
     */
    FILE_IMAGE(0, 1),
    /**
     * <code>FILE_VOICE = 2;</code>
     */
    FILE_VOICE(1, 2),
    /**
     * <code>FILE_CUSTOM = 3;</code>
     */
    FILE_CUSTOM(2, 3),
    /**
     * Ordinals start at 0 while wire numbers start at 1, so FILE_VOICE has ordinal 1 but number 2;
     * persist or send getNumber, not ordinal.
     */
    ;

    /**
     * <code>FILE_IMAGE = 1;</code>
     */
    public static final int FILE_IMAGE_VALUE = 1;
    /**
     * <code>FILE_VOICE = 2;</code>
     */
    public static final int FILE_VOICE_VALUE = 2;
    /**
     * <code>FILE_CUSTOM = 3;</code>
     */
    public static final int FILE_CUSTOM_VALUE = 3;


    public final int getNumber() {
      return value;
    }

    /**
     * Outside 1 to 3, the default branch returns null.
     */
    public static EFileType valueOf(int value) {
      switch (value) {
        case 1: return FILE_IMAGE;
        case 2: return FILE_VOICE;
        case 3: return FILE_CUSTOM;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<EFileType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static com.google.protobuf.Internal.EnumLiteMap<EFileType>
        internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<EFileType>() {
            public EFileType findValueByNumber(int number) {
              return EFileType.valueOf(number);
            }
          };

    private final int value;

    private EFileType(int index, int value) {
      this.value = value;
    }

    // @@protoc_insertion_point(enum_scope:EFileType)
  }


  // @@protoc_insertion_point(outer_class_scope)
}
