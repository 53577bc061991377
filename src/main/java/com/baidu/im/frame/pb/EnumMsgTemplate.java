/*
 * Maps five message-template constants to the wire numbers 1 through 5 in both directions. The
 * constructor saves each number in value, which getNumber returns. valueOf(int) runs the reverse
 * mapping through a switch with one case per constant, and internalValueMap wraps valueOf so
 * lookups through EnumLiteMap give the same answer. A number with no case, such as 0 or 6, decodes
 * to null.
 */
package com.baidu.im.frame.pb;

public final class EnumMsgTemplate {
  private EnumMsgTemplate() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Protobuf enum {@code EMsgTemplate}
   *
   * <pre>
   *会话消息模板类型定义
   * </pre>
   */
  public enum EMsgTemplate
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>MSG_TEMPLATE_SIMPLE_TEXT = 1;</code>
     *
     * <pre>
     *文本消息
     * </pre>
     */
    MSG_TEMPLATE_SIMPLE_TEXT(0, 1),
    /**
     * <code>MSG_TEMPLATE_SIMPLE_IMAGE = 2;</code>
     *
     * <pre>
     *图片消息
     * </pre>
     */
    MSG_TEMPLATE_SIMPLE_IMAGE(1, 2),
    /**
     * <code>MSG_TEMPLATE_SIMPLE_VOICE = 3;</code>
     */
    MSG_TEMPLATE_SIMPLE_VOICE(2, 3),
    /**
     * <code>MSG_TEMPLATE_SIMPLE_FILE = 4;</code>
     */
    MSG_TEMPLATE_SIMPLE_FILE(3, 4),
    /**
     * <code>MSG_TEMPLATE_SIMPLE_DATA = 5;</code>
     */
    MSG_TEMPLATE_SIMPLE_DATA(4, 5),
    /**
     * Adding a constant here also needs a matching _VALUE field and a case in valueOf, because the
     * switch is not derived from the constant list.
     */
    ;

    /**
     * <code>MSG_TEMPLATE_SIMPLE_TEXT = 1;</code>
     *
     * <pre>
     *文本消息
     * </pre>
     */
    public static final int MSG_TEMPLATE_SIMPLE_TEXT_VALUE = 1;
    /**
     * <code>MSG_TEMPLATE_SIMPLE_IMAGE = 2;</code>
     *
     * <pre>
     *图片消息
     * </pre>
     */
    public static final int MSG_TEMPLATE_SIMPLE_IMAGE_VALUE = 2;
    /**
     * <code>MSG_TEMPLATE_SIMPLE_VOICE = 3;</code>
     */
    public static final int MSG_TEMPLATE_SIMPLE_VOICE_VALUE = 3;
    /**
     * <code>MSG_TEMPLATE_SIMPLE_FILE = 4;</code>
     */
    public static final int MSG_TEMPLATE_SIMPLE_FILE_VALUE = 4;
    /**
     * <code>MSG_TEMPLATE_SIMPLE_DATA = 5;</code>
     */
    public static final int MSG_TEMPLATE_SIMPLE_DATA_VALUE = 5;


    public final int getNumber() {
      return value;
    }

    /**
     * The switch is the one reverse lookup in this enum; for example, valueOf(4) returns
     * MSG_TEMPLATE_SIMPLE_FILE and valueOf(7) returns null.
     */
    public static EMsgTemplate valueOf(int value) {
      switch (value) {
        case 1: return MSG_TEMPLATE_SIMPLE_TEXT;
        case 2: return MSG_TEMPLATE_SIMPLE_IMAGE;
        case 3: return MSG_TEMPLATE_SIMPLE_VOICE;
        case 4: return MSG_TEMPLATE_SIMPLE_FILE;
        case 5: return MSG_TEMPLATE_SIMPLE_DATA;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<EMsgTemplate>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static com.google.protobuf.Internal.EnumLiteMap<EMsgTemplate>
        internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<EMsgTemplate>() {
            public EMsgTemplate findValueByNumber(int number) {
              return EMsgTemplate.valueOf(number);
            }
          };

    private final int value;

    /**
     * index goes unused, yet ordinal() still equals it because the constants are listed in index
     * order.
     */
    private EMsgTemplate(int index, int value) {
      this.value = value;
    }

    // @@protoc_insertion_point(enum_scope:EMsgTemplate)
  }


  // @@protoc_insertion_point(outer_class_scope)
}
