/*
 * Encodes tag operations for protobuf messages, with add as 1 and delete as 2. getNumber yields a
 * constant's number. valueOf(int) maps 1 or 2 back to a constant and anything else to null, and
 * internalValueMap wraps valueOf as a protobuf EnumLiteMap.
 */
package com.baidu.im.frame.pb;

import com.google.protobuf.ExtensionRegistryLite;

/**
 * <pre>
 *标签操作类型
 * </pre>
 */
public final class EnumTagOpType {
  private EnumTagOpType() {}
  /**
   * The body is empty, so the registry is left unchanged.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
  /**
   * <pre>
   *标签操作类型
   * </pre>
   */
  public enum ETagOPType
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>OP_ADD = 1;</code>
     *
     * <pre>
     *添加
     * </pre>
     */
    OP_ADD(0, 1),
    /**
     * <code>OP_DEL = 2;</code>
     *
     * <pre>
     *删除
     * </pre>
     */
    OP_DEL(1, 2),
    ;

    /**
     * <code>OP_ADD = 1;</code>
     *
     * <pre>
     *添加
     * </pre>
     */
    public static final int OP_ADD_VALUE = 1;
    /**
     * <code>OP_DEL = 2;</code>
     *
     * <pre>
     *删除
     * </pre>
     */
    public static final int OP_DEL_VALUE = 2;


    public final int getNumber() {
      return value;
    }

    /**
     * Any number other than 1 or 2, including 0, returns null, so a caller reading an operation
     * must check for null.
     */
    public static ETagOPType valueOf(int value) {
      switch (value) {
        case 1: return OP_ADD;
        case 2: return OP_DEL;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<ETagOPType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static com.google.protobuf.Internal.EnumLiteMap<ETagOPType>
        internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<ETagOPType>() {
            public ETagOPType findValueByNumber(int number) {
              return ETagOPType.valueOf(number);
            }
          };

    private final int value;

    /**
     * Keeps only the number, such as 2 for OP_DEL, which getNumber returns.
     */
    private ETagOPType(int index, int value) {
      this.value = value;
    }
  }


}
