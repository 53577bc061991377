/*
 * Maps packet kinds to the integer numbers they carry in protobuf messages, and back again. Each
 * constant stores its number and getNumber returns it. The static valueOf(int) switch turns a
 * number back into a constant and answers null for anything outside 1 to 4. The shared
 * internalValueMap wraps that same switch as a protobuf EnumLiteMap, so message code can resolve
 * numbers through one lookup object.
 */
package com.baidu.im.frame.pb;

import com.google.protobuf.ExtensionRegistryLite;

/**
 * 请遵守序号规范
 * 包类型
 *
 */
public final class EnumPacketType {
  /**
   * Private constructor, so the outer class cannot be instantiated and only groups the enum.
   */
  private EnumPacketType() {}
  /**
   * The body is empty, so calling it adds nothing to the registry.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
  /**
   * 包类型
   */
  public enum EPacketType
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>REQUEST = 1;</code>
     *
     * <pre>
     *客户端包
     * </pre>
     */
    REQUEST(0, 1),
    /**
     * <code>RESPONSE = 2;</code>
     *
     * <pre>
     *服务端回包,基本和客户端包一样
     * </pre>
     */
    RESPONSE(1, 2),
    /**
     * <code>NOTIFYCATION = 3;</code>
     *
     * <pre>
     *服务端通知包,不是回包,是服务端驱动的消息
     * </pre>
     */
    NOTIFYCATION(2, 3),
    /**
     * <code>CUSTOM = 4;</code>
     *
     * <pre>
     *自定义包,自定义处理流程和发送者及回包者
     * </pre>
     */
    CUSTOM(3, 4),
    ;

    /**
     * <code>REQUEST = 1;</code>
     *
     * <pre>
     *客户端包
     * </pre>
     */
    public static final int REQUEST_VALUE = 1;
    /**
     * <code>RESPONSE = 2;</code>
     *
     * <pre>
     *服务端回包,基本和客户端包一样
     * </pre>
     */
    public static final int RESPONSE_VALUE = 2;
    /**
     * <code>NOTIFYCATION = 3;</code>
     *
     * <pre>
     *服务端通知包,不是回包,是服务端驱动的消息
     * </pre>
     */
    public static final int NOTIFYCATION_VALUE = 3;
    /**
     * <code>CUSTOM = 4;</code>
     *
     * <pre>
     *自定义包,自定义处理流程和发送者及回包者
     * </pre>
     */
    public static final int CUSTOM_VALUE = 4;


    public final int getNumber() {
      return value;
    }

    /**
     * Returns null rather than throwing for unknown numbers, such as valueOf(0) or valueOf(5), so
     * callers must check the result.
     */
    public static EPacketType valueOf(int value) {
      switch (value) {
        case 1: return REQUEST;
        case 2: return RESPONSE;
        case 3: return NOTIFYCATION;
        case 4: return CUSTOM;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<EPacketType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static com.google.protobuf.Internal.EnumLiteMap<EPacketType>
        internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<EPacketType>() {
            public EPacketType findValueByNumber(int number) {
              return EPacketType.valueOf(number);
            }
          };

    private final int value;

    /**
     * Only the number is stored; the first argument mirrors the declaration position and is not
     * kept.
     */
    private EPacketType(int index, int value) {
      this.value = value;
    }
  }


}
