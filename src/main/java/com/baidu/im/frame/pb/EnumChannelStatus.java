/*
 * Pairs two channel-state constants with the wire numbers 1 and 2. The constructor stores the
 * number that getNumber returns, valueOf(int) reverses the mapping with a switch, and
 * internalValueMap delegates to valueOf for callers that need an EnumLiteMap. Unmatched numbers
 * give null.
 */
package com.baidu.im.frame.pb;

public final class EnumChannelStatus {
  private EnumChannelStatus() {}
  /**
   * Has no effect, since no extensions are declared here to add to the registry.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Protobuf enum {@code EChannelStatus}
   *
   * <pre>
   * 2. 通道状态
   * </pre>
   */
  public enum EChannelStatus
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>CHANNEL_UNLINK = 1;</code>
     */
    CHANNEL_UNLINK(0, 1),
    /**
     * <code>CHANNEL_NORMAL = 2;</code>
     */
    CHANNEL_NORMAL(1, 2),
    ;

    /**
     * <code>CHANNEL_UNLINK = 1;</code>
     */
    public static final int CHANNEL_UNLINK_VALUE = 1;
    /**
     * <code>CHANNEL_NORMAL = 2;</code>
     */
    public static final int CHANNEL_NORMAL_VALUE = 2;


    public final int getNumber() {
      return value;
    }

    /**
     * For example, valueOf(2) gives CHANNEL_NORMAL, while valueOf(0) or valueOf(3) gives null.
     */
    public static EChannelStatus valueOf(int value) {
      switch (value) {
        case 1: return CHANNEL_UNLINK;
        case 2: return CHANNEL_NORMAL;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<EChannelStatus>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static com.google.protobuf.Internal.EnumLiteMap<EChannelStatus>
        internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<EChannelStatus>() {
            public EChannelStatus findValueByNumber(int number) {
              return EChannelStatus.valueOf(number);
            }
          };

    /**
     * The wire number, fixed per constant when it is constructed.
     */
    private final int value;

    private EChannelStatus(int index, int value) {
      this.value = value;
    }

    // @@protoc_insertion_point(enum_scope:EChannelStatus)
  }


  // @@protoc_insertion_point(outer_class_scope)
}
