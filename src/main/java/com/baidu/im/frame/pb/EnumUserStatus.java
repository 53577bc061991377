/*
 * Encodes a user's presence as integers for protobuf: 1 for a user that does not exist, 2 for
 * online and 3 for offline. getNumber gives a constant's number, and valueOf(int) switches a
 * number back to a constant. internalValueMap hands that switch to protobuf as an EnumLiteMap.
 */
package com.baidu.im.frame.pb;

import com.google.protobuf.ExtensionRegistryLite;

/**
 * A holder with a private constructor that only scopes the status enum.
 */
public final class EnumUserStatus {
  private EnumUserStatus() {}
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
  /**
   * <pre>
   *用户是否在线
   * </pre>
   */
  public enum EUserStatus
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>USER_NULL = 1;</code>
     *
     * <pre>
     *用户不存在
     * </pre>
     */
    USER_NULL(0, 1),
    /**
     * <code>USER_ONLINE = 2;</code>
     *
     * <pre>
     *在线
     * </pre>
     */
    USER_ONLINE(1, 2),
    /**
     * <code>USER_OFFLINE = 3;</code>
     *
     * <pre>
     *离线
     * </pre>
     */
    USER_OFFLINE(2, 3),
    ;

    /**
     * <code>USER_NULL = 1;</code>
     *
     * <pre>
     *用户不存在
     * </pre>
     */
    public static final int USER_NULL_VALUE = 1;
    /**
     * <code>USER_ONLINE = 2;</code>
     *
     * <pre>
     *在线
     * </pre>
     */
    public static final int USER_ONLINE_VALUE = 2;
    /**
     * <code>USER_OFFLINE = 3;</code>
     *
     * <pre>
     *离线
     * </pre>
     */
    public static final int USER_OFFLINE_VALUE = 3;


    public final int getNumber() {
      return value;
    }

    /**
     * Numbers outside 1 to 3 return null, such as valueOf(0) or valueOf(4). A null here is
     * distinct from USER_NULL, which is the valid status 1.
     */
    public static EUserStatus valueOf(int value) {
      switch (value) {
        case 1: return USER_NULL;
        case 2: return USER_ONLINE;
        case 3: return USER_OFFLINE;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<EUserStatus>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static com.google.protobuf.Internal.EnumLiteMap<EUserStatus>
        internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<EUserStatus>() {
            public EUserStatus findValueByNumber(int number) {
              return EUserStatus.valueOf(number);
            }
          };

    private final int value;

    /**
     * Stores the number that getNumber later returns, such as 3 for USER_OFFLINE.
     */
    private EUserStatus(int index, int value) {
      this.value = value;
    }
  }


}
