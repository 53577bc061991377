/*
 * Maps three notification-type constants to the wire numbers 1, 2 and 3. The constructor keeps the
 * number in value for getNumber. valueOf(int) turns a number back into a constant by a switch, and
 * internalValueMap forwards every EnumLiteMap lookup to valueOf so the two stay in step. Numbers
 * with no constant decode to null.
 */
package com.baidu.im.frame.pb;

public final class EnumNotifyType {
  private EnumNotifyType() {}
  /**
   * The body is empty because there are no extensions to add to the registry.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Protobuf enum {@code ENotifyType}
   *
   * <pre>
   * 4. Notify综合通知消息
   * </pre>
   */
  public enum ENotifyType
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>LOGOUT_NOTIFY = 1;</code>
     *
     * <pre>
     * paas下线通知
     * </pre>
     */
    LOGOUT_NOTIFY(0, 1),
    /**
     * <code>CONFIG_CHANGED_NOTIFY = 2;</code>
     *
     * <pre>
     * 配置改变
     * </pre>
     */
    CONFIG_CHANGED_NOTIFY(1, 2),
    /**
     * <code>UPLOAD_LOG_NOTIFY = 3;</code>
     *
     * <pre>
     * 上传日志文件
     * </pre>
     */
    UPLOAD_LOG_NOTIFY(2, 3),
    ;

    /**
     * <code>LOGOUT_NOTIFY = 1;</code>
     *
     * <pre>
     * paas下线通知
     * </pre>
     */
    public static final int LOGOUT_NOTIFY_VALUE = 1;
    /**
     * <code>CONFIG_CHANGED_NOTIFY = 2;</code>
     *
     * <pre>
     * 配置改变
     * </pre>
     */
    public static final int CONFIG_CHANGED_NOTIFY_VALUE = 2;
    /**
     * <code>UPLOAD_LOG_NOTIFY = 3;</code>
     *
     * <pre>
     * 上传日志文件
     * </pre>
     */
    public static final int UPLOAD_LOG_NOTIFY_VALUE = 3;


    public final int getNumber() {
      return value;
    }

    /**
     * valueOf(3) yields UPLOAD_LOG_NOTIFY, while 0, 4 or any other unlisted number yields null.
     * Callers must test for null before switching on the result, since a Java switch on a null
     * enum throws NullPointerException.
     */
    public static ENotifyType valueOf(int value) {
      switch (value) {
        case 1: return LOGOUT_NOTIFY;
        case 2: return CONFIG_CHANGED_NOTIFY;
        case 3: return UPLOAD_LOG_NOTIFY;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<ENotifyType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static com.google.protobuf.Internal.EnumLiteMap<ENotifyType>
        internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<ENotifyType>() {
            public ENotifyType findValueByNumber(int number) {
              return ENotifyType.valueOf(number);
            }
          };

    private final int value;

    /**
     * index is discarded; only the wire number is stored.
     */
    private ENotifyType(int index, int value) {
      this.value = value;
    }

    // @@protoc_insertion_point(enum_scope:ENotifyType)
  }


  // @@protoc_insertion_point(outer_class_scope)
}
