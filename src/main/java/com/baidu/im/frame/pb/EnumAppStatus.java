/*
 * Converts between the three app-status constants and their wire numbers 1, 2 and 3. Each constant
 * keeps its number in value for getNumber, valueOf(int) maps a number back by a switch, and
 * internalValueMap exposes that same valueOf as an EnumLiteMap. A number with no constant, such as
 * 0 or 4, decodes to null rather than raising an exception.
 */
package com.baidu.im.frame.pb;

public final class EnumAppStatus {
  /**
   * The private constructor keeps the outer class a pure holder that is never instantiated.
   */
  private EnumAppStatus() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Protobuf enum {@code EAppStatus}
   *
   * <pre>
   *应用状态
   * </pre>
   */
  public enum EAppStatus
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>APP_NULL = 1;</code>
     */
    APP_NULL(0, 1),
    /**
     * <code>APP_ONLINE = 2;</code>
     */
    APP_ONLINE(1, 2),
    /**
     * <code>APP_OFFLINE = 3;</code>
     */
    APP_OFFLINE(2, 3),
    ;

    /**
     * <code>APP_NULL = 1;</code>
     */
    public static final int APP_NULL_VALUE = 1;
    /**
     * <code>APP_ONLINE = 2;</code>
     */
    public static final int APP_ONLINE_VALUE = 2;
    /**
     * <code>APP_OFFLINE = 3;</code>
     */
    public static final int APP_OFFLINE_VALUE = 3;


    public final int getNumber() {
      return value;
    }

    /**
     * Null comes back for anything outside 1 to 3, so callers must check the result before use.
     */
    public static EAppStatus valueOf(int value) {
      switch (value) {
        case 1: return APP_NULL;
        case 2: return APP_ONLINE;
        case 3: return APP_OFFLINE;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<EAppStatus>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static com.google.protobuf.Internal.EnumLiteMap<EAppStatus>
        internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<EAppStatus>() {
            public EAppStatus findValueByNumber(int number) {
              return EAppStatus.valueOf(number);
            }
          };

    private final int value;

    private EAppStatus(int index, int value) {
      this.value = value;
    }

    // @@protoc_insertion_point(enum_scope:EAppStatus)
  }


  // @@protoc_insertion_point(outer_class_scope)
}
