/*
 * Encodes the outcome codes of a push confirmation as integers and decodes them back. Success is 0
 * and the error codes sit at 10400 to 10402. getNumber gives a constant's code, and valueOf(int)
 * maps a code back through a switch. internalValueMap offers the same mapping to protobuf as an
 * EnumLiteMap.
 */
package com.baidu.im.frame.pb;

import com.google.protobuf.ExtensionRegistryLite;

/**
 * A holder class with a private constructor that only scopes the result enum.
 */
public final class EnumPushconfirmResult {
  private EnumPushconfirmResult() {}
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
  /**
   * <pre>
   *Push返回码
   * </pre>
   */
  public enum EPushConfirmResult
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>CONFIRM_SUCCESS = 0;</code>
     *
     * <pre>
     *全部成功
     * </pre>
     */
    CONFIRM_SUCCESS(0, 0),
    /**
     * <code>CONFIRM_PARAM_ERROR = 10400;</code>
     *
     * <pre>
     *参数错误
     * </pre>
     */
    CONFIRM_PARAM_ERROR(1, 10400),
    /**
     * <code>CONFIRM_SERVER_ERROR = 10401;</code>
     *
     * <pre>
     *服务异常
     * </pre>
     */
    CONFIRM_SERVER_ERROR(2, 10401),
    /**
     * <code>CONFIRM_HALF_SUCCESS = 10402;</code>
     *
     * <pre>
     *部分用户推送成功，
     * </pre>
     */
    CONFIRM_HALF_SUCCESS(3, 10402),
    ;

    /**
     * <code>CONFIRM_SUCCESS = 0;</code>
     *
     * <pre>
     *全部成功
     * </pre>
     */
    public static final int CONFIRM_SUCCESS_VALUE = 0;
    /**
     * <code>CONFIRM_PARAM_ERROR = 10400;</code>
     *
     * <pre>
     *参数错误
     * </pre>
     */
    public static final int CONFIRM_PARAM_ERROR_VALUE = 10400;
    /**
     * <code>CONFIRM_SERVER_ERROR = 10401;</code>
     *
     * <pre>
     *服务异常
     * </pre>
     */
    public static final int CONFIRM_SERVER_ERROR_VALUE = 10401;
    /**
     * <code>CONFIRM_HALF_SUCCESS = 10402;</code>
     *
     * <pre>
     *部分用户推送成功，
     * </pre>
     */
    public static final int CONFIRM_HALF_SUCCESS_VALUE = 10402;


    /**
     * Returns the code rather than the ordinal, so CONFIRM_HALF_SUCCESS gives 10402, not 3.
     */
    public final int getNumber() {
      return value;
    }

    /**
     * Codes outside the four listed, such as 10403 or 1, return null instead of throwing, so
     * callers must handle an unknown result code.
     */
    public static EPushConfirmResult valueOf(int value) {
      switch (value) {
        case 0: return CONFIRM_SUCCESS;
        case 10400: return CONFIRM_PARAM_ERROR;
        case 10401: return CONFIRM_SERVER_ERROR;
        case 10402: return CONFIRM_HALF_SUCCESS;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<EPushConfirmResult>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * A lookup object protobuf code can call to resolve a code. It delegates to valueOf, so the
     * null-for-unknown rule carries over.
     */
    private static com.google.protobuf.Internal.EnumLiteMap<EPushConfirmResult>
        internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<EPushConfirmResult>() {
            public EPushConfirmResult findValueByNumber(int number) {
              return EPushConfirmResult.valueOf(number);
            }
          };

    private final int value;

    /**
     * Stores the code; the first argument, the constant's position, is discarded.
     */
    private EPushConfirmResult(int index, int value) {
      this.value = value;
    }
  }


}
