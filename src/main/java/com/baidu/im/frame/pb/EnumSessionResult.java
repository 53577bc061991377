package com.baidu.im.frame.pb;

import com.google.protobuf.ExtensionRegistryLite;

/**
 * Holder for session result codes; it cannot be instantiated.
 */
public final class EnumSessionResult {
  private EnumSessionResult() {}
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
  /**
   * <pre>
   *会话返回码
   * </pre>
   */
  public enum ESessionResult
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>SESSION_SUCCESS = 0;</code>
     *
     * <pre>
     *成功
     * </pre>
     */
    SESSION_SUCCESS(0, 0),
    /**
     * <code>SESSION_PARAM_ERROR = 10100;</code>
     *
     * <pre>
     *参数错误
     * </pre>
     */
    SESSION_PARAM_ERROR(1, 10100),
    /**
     * <code>SESSION_TOKEN_NOT_EXIST = 10101;</code>
     *
     * <pre>
     *token不存在
     * </pre>
     */
    SESSION_TOKEN_NOT_EXIST(2, 10101),
    /**
     * <code>SESSION_INVALID_APIKEY_SECRET_KEY = 10102;</code>
     *
     * <pre>
     *apikey或secretkey无效
     * </pre>
     */
    SESSION_INVALID_APIKEY_SECRET_KEY(3, 10102),
    /**
     * <code>SESSION_APP_NOT_EXIST = 10103;</code>
     *
     * <pre>
     *app不存在
     * </pre>
     */
    SESSION_APP_NOT_EXIST(4, 10103),
    /**
     * <code>SESSION_OFFLINE = 10110;</code>
     *
     * <pre>
     *用户会话离线
     * </pre>
     */
    SESSION_OFFLINE(5, 10110),
    /**
     * <code>SESSION_SESSION_NOT_EXIST = 10120;</code>
     *
     * <pre>
     *会话不存在
     * </pre>
     */
    SESSION_SESSION_NOT_EXIST(6, 10120),
    /**
     * <code>SESSION_BACKEND_SEVER_NOT_ALLOW = 10130;</code>
     *
     * <pre>
     * 后台服务器未授权该接口
     * </pre>
     */
    SESSION_BACKEND_SEVER_NOT_ALLOW(7, 10130),
    /**
     * <code>SESSION_SERVER_ERROR = 10190;</code>
     *
     * <pre>
     *服务器错误
     * </pre>
     */
    SESSION_SERVER_ERROR(8, 10190),
    ;

    /**
     * <code>SESSION_SUCCESS = 0;</code>
     *
     * <pre>
     *成功
     * </pre>
     */
    public static final int SESSION_SUCCESS_VALUE = 0;
    /**
     * <code>SESSION_PARAM_ERROR = 10100;</code>
     *
     * <pre>
     *参数错误
     * </pre>
     */
    public static final int SESSION_PARAM_ERROR_VALUE = 10100;
    /**
     * <code>SESSION_TOKEN_NOT_EXIST = 10101;</code>
     *
     * <pre>
     *token不存在
     * </pre>
     */
    public static final int SESSION_TOKEN_NOT_EXIST_VALUE = 10101;
    /**
     * <code>SESSION_INVALID_APIKEY_SECRET_KEY = 10102;</code>
     *
     * <pre>
     *apikey或secretkey无效
     * </pre>
     */
    public static final int SESSION_INVALID_APIKEY_SECRET_KEY_VALUE = 10102;
    /**
     * <code>SESSION_APP_NOT_EXIST = 10103;</code>
     *
     * <pre>
     *app不存在
     * </pre>
     */
    public static final int SESSION_APP_NOT_EXIST_VALUE = 10103;
    /**
     * <code>SESSION_OFFLINE = 10110;</code>
     *
     * <pre>
     *用户会话离线
     * </pre>
     */
    public static final int SESSION_OFFLINE_VALUE = 10110;
    /**
     * <code>SESSION_SESSION_NOT_EXIST = 10120;</code>
     *
     * <pre>
     *会话不存在
     * </pre>
     */
    public static final int SESSION_SESSION_NOT_EXIST_VALUE = 10120;
    /**
     * <code>SESSION_BACKEND_SEVER_NOT_ALLOW = 10130;</code>
     *
     * <pre>
     * 后台服务器未授权该接口
     * </pre>
     */
    public static final int SESSION_BACKEND_SEVER_NOT_ALLOW_VALUE = 10130;
    /**
     * <code>SESSION_SERVER_ERROR = 10190;</code>
     *
     * <pre>
     *服务器错误
     * </pre>
     */
    public static final int SESSION_SERVER_ERROR_VALUE = 10190;


    public final int getNumber() {
      return value;
    }

    /**
     * The codes are sparse within 10100–10190. 10100–10103 cover request and credential problems,
     * 10110, 10120 and 10130 cover session state and access, and 10190 is a server failure.
     * Numbers in the gaps, such as 10104 or 10150, return null. Callers must treat null as an
     * unrecognised result, never as success.
     */
    public static ESessionResult valueOf(int value) {
      switch (value) {
        case 0: return SESSION_SUCCESS;
        case 10100: return SESSION_PARAM_ERROR;
        case 10101: return SESSION_TOKEN_NOT_EXIST;
        case 10102: return SESSION_INVALID_APIKEY_SECRET_KEY;
        case 10103: return SESSION_APP_NOT_EXIST;
        case 10110: return SESSION_OFFLINE;
        case 10120: return SESSION_SESSION_NOT_EXIST;
        case 10130: return SESSION_BACKEND_SEVER_NOT_ALLOW;
        // A new code needs a case here as well as a constant and a member. Without the case,
        // valueOf keeps returning null for it.
        case 10190: return SESSION_SERVER_ERROR;
        default: return null;
      }
    }

    /**
     * The protobuf runtime uses this when parsing. It returns the same shared map on every call.
     */
    public static com.google.protobuf.Internal.EnumLiteMap<ESessionResult>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static com.google.protobuf.Internal.EnumLiteMap<ESessionResult>
        internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<ESessionResult>() {
            public ESessionResult findValueByNumber(int number) {
              return ESessionResult.valueOf(number);
            }
          };

    private final int value;

    /**
     * The index is the declaration position and is not stored. getNumber returns the result code.
     */
    private ESessionResult(int index, int value) {
      this.value = value;
    }
  }


}
