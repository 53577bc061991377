/*
 * Maps two message-type constants to the wire numbers 1 and 2. getNumber returns the stored
 * number, valueOf(int) finds a constant from a number, and internalValueMap passes lookups through
 * to valueOf. Unknown numbers decode to null.
 */
package com.baidu.im.frame.pb;

public final class EnumMessageType {
  private EnumMessageType() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Protobuf enum {@code EMessageType}
   *
   * <pre>
   *消息类型
   * </pre>
   */
  public enum EMessageType
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>NORMAL_MSG = 1;</code>
     */
    NORMAL_MSG(0, 1),
    /**
     * <code>SYS_NOTIFY_MSG = 2;</code>
     */
    SYS_NOTIFY_MSG(1, 2),
    ;

    /**
     * <code>NORMAL_MSG = 1;</code>
     */
    public static final int NORMAL_MSG_VALUE = 1;
    /**
     * <code>SYS_NOTIFY_MSG = 2;</code>
     */
    public static final int SYS_NOTIFY_MSG_VALUE = 2;


    public final int getNumber() {
      return value;
    }

    /**
     * valueOf(1) gives NORMAL_MSG and valueOf(2) gives SYS_NOTIFY_MSG; any other int, including 0
     * and negatives, gives null.
     */
    public static EMessageType valueOf(int value) {
      switch (value) {
        case 1: return NORMAL_MSG;
        case 2: return SYS_NOTIFY_MSG;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<EMessageType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static com.google.protobuf.Internal.EnumLiteMap<EMessageType>
        internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<EMessageType>() {
            public EMessageType findValueByNumber(int number) {
              return EMessageType.valueOf(number);
            }
          };

    /**
     * The wire number is set once in the constructor. getNumber reads it, and valueOf matches
     * against the same literals, so a change here must be matched in the switch.
     */
    private final int value;

    private EMessageType(int index, int value) {
      this.value = value;
    }

    // @@protoc_insertion_point(enum_scope:EMessageType)
  }


  // @@protoc_insertion_point(outer_class_scope)
}
