/*
 * Maps a two-valued bind result between Java constants and the numbers 0 and 10500. getNumber
 * returns the number stored by the constructor, valueOf(int) switches on it to recover the
 * constant, and internalValueMap forwards to valueOf so both lookup routes agree. Any other
 * number, 1 included, decodes to null.
 */
package com.baidu.im.frame.pb;

public final class EnumBindApnsTokenResult {
  private EnumBindApnsTokenResult() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Protobuf enum {@code EBindApnsTokenResult}
   */
  public enum EBindApnsTokenResult
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>BIND_SUCCESS = 0;</code>
     */
    BIND_SUCCESS(0, 0),
    /**
     * <code>BIND_FAILED = 10500;</code>
     */
    BIND_FAILED(1, 10500),
    /**
     * The numbers are not consecutive, so ordinal() (0 and 1) and getNumber() (0 and 10500) agree
     * for BIND_SUCCESS but not for BIND_FAILED.
     */
    ;

    /**
     * <code>BIND_SUCCESS = 0;</code>
     */
    public static final int BIND_SUCCESS_VALUE = 0;
    /**
     * <code>BIND_FAILED = 10500;</code>
     */
    public static final int BIND_FAILED_VALUE = 10500;


    public final int getNumber() {
      return value;
    }

    public static EBindApnsTokenResult valueOf(int value) {
      switch (value) {
        case 0: return BIND_SUCCESS;
        case 10500: return BIND_FAILED;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<EBindApnsTokenResult>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static com.google.protobuf.Internal.EnumLiteMap<EBindApnsTokenResult>
        internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<EBindApnsTokenResult>() {
            public EBindApnsTokenResult findValueByNumber(int number) {
              return EBindApnsTokenResult.valueOf(number);
            }
          };

    private final int value;

    /**
     * index is ignored; the stored value is what getNumber and valueOf work with.
     */
    private EBindApnsTokenResult(int index, int value) {
      this.value = value;
    }

    // @@protoc_insertion_point(enum_scope:EBindApnsTokenResult)
  }


  // @@protoc_insertion_point(outer_class_scope)
}
