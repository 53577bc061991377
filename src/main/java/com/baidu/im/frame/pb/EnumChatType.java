package com.baidu.im.frame.pb;

public final class EnumChatType {
  private EnumChatType() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Protobuf enum {@code EChatType}
   *
   * <pre>
   *会话类型定义
   * </pre>
   */
  public enum EChatType
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>CHAT_P2P = 1;</code>
     *
     * <pre>
     *单聊
     * </pre>
     */
    CHAT_P2P(0, 1),
    /**
     * <code>CHAT_P2G = 2;</code>
     *
     * <pre>
     *群聊
     * </pre>
     */
    CHAT_P2G(1, 2),
    /**
     * <code>CHAT_PA = 3;</code>
     *
     * <pre>
     *公众号聊天
     * </pre>
     */
    CHAT_PA(2, 3),
    ;

    /**
     * <code>CHAT_P2P = 1;</code>
     *
     * <pre>
     *单聊
     * </pre>
     */
    public static final int CHAT_P2P_VALUE = 1;
    /**
     * <code>CHAT_P2G = 2;</code>
     *
     * <pre>
     *群聊
     * </pre>
     */
    public static final int CHAT_P2G_VALUE = 2;
    /**
     * <code>CHAT_PA = 3;</code>
     *
     * <pre>
     *公众号聊天
     * </pre>
     */
    public static final int CHAT_PA_VALUE = 3;


    /**
     * Returns the wire number, which differs from ordinal() by one; CHAT_PA is ordinal 2 but
     * number 3.
     */
    public final int getNumber() {
      return value;
    }

    /**
     * Accepts 1 to 3 only; any other number returns null, so callers must handle a missing chat
     * type.
     */
    public static EChatType valueOf(int value) {
      switch (value) {
        case 1: return CHAT_P2P;
        case 2: return CHAT_P2G;
        case 3: return CHAT_PA;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<EChatType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static com.google.protobuf.Internal.EnumLiteMap<EChatType>
        internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<EChatType>() {
            public EChatType findValueByNumber(int number) {
              return EChatType.valueOf(number);
            }
          };

    private final int value;

    /**
     * The index argument is unused; a new constant also needs a case in valueOf, or its number
     * resolves to null.
     */
    private EChatType(int index, int value) {
      this.value = value;
    }

    // @@protoc_insertion_point(enum_scope:EChatType)
  }


  // @@protoc_insertion_point(outer_class_scope)
}
