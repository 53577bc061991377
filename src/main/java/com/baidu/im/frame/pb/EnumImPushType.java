/*
 * Translates the three push-type constants to and from the wire numbers 1, 2 and 3. A constant's
 * number is fixed by its constructor and read back with getNumber, valueOf(int) picks the constant
 * by a switch, and internalValueMap is a static EnumLiteMap whose findValueByNumber simply calls
 * valueOf. A number without a constant resolves to null.
 */
package com.baidu.im.frame.pb;

public final class EnumImPushType {
  private EnumImPushType() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Protobuf enum {@code EImPushType}
   *
   * <pre>
   *1.im 消息推送类型
   * </pre>
   */
  public enum EImPushType
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>IM_PUSH_CHAT_MSG = 1;</code>
     */
    IM_PUSH_CHAT_MSG(0, 1),
    /**
     * <code>IM_PUSH_CHAT_MSG_RECV_ACK = 2;</code>
     */
    IM_PUSH_CHAT_MSG_RECV_ACK(1, 2),
    /**
     * <code>IM_PUSH_CHAT_MSG_READ_ACK = 3;</code>
     */
    IM_PUSH_CHAT_MSG_READ_ACK(2, 3),
    ;

    /**
     * <code>IM_PUSH_CHAT_MSG = 1;</code>
     */
    public static final int IM_PUSH_CHAT_MSG_VALUE = 1;
    /**
     * <code>IM_PUSH_CHAT_MSG_RECV_ACK = 2;</code>
     */
    public static final int IM_PUSH_CHAT_MSG_RECV_ACK_VALUE = 2;
    /**
     * <code>IM_PUSH_CHAT_MSG_READ_ACK = 3;</code>
     */
    public static final int IM_PUSH_CHAT_MSG_READ_ACK_VALUE = 3;


    public final int getNumber() {
      return value;
    }

    /**
     * Returns null for unlisted numbers, so a caller decoding 4 gets null and must check for it.
     */
    public static EImPushType valueOf(int value) {
      switch (value) {
        case 1: return IM_PUSH_CHAT_MSG;
        case 2: return IM_PUSH_CHAT_MSG_RECV_ACK;
        case 3: return IM_PUSH_CHAT_MSG_READ_ACK;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<EImPushType>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Set up once during static enum initialization, after the constants exist; it holds no state
     * beyond the delegation to valueOf.
     */
    private static com.google.protobuf.Internal.EnumLiteMap<EImPushType>
        internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<EImPushType>() {
            public EImPushType findValueByNumber(int number) {
              return EImPushType.valueOf(number);
            }
          };

    private final int value;

    private EImPushType(int index, int value) {
      this.value = value;
    }

    // @@protoc_insertion_point(enum_scope:EImPushType)
  }


  // @@protoc_insertion_point(outer_class_scope)
}
