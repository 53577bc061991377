/*
 * Defines two protobuf-lite enums that map message-service and file-service error codes to their
 * numeric wire values. Each constant stores only its number. valueOf(int) switches on that number
 * and returns null for anything it does not list, and each enum's internalValueMap hands lookups
 * to valueOf, so numbers are resolved the same way wherever they are looked up.
 */
package com.baidu.im.frame.pb;

public final class ObjErrorCode {

  private ObjErrorCode() {
  }
  public enum EMsgErrorCode
      implements com.google.protobuf.Internal.EnumLite {
    MSG_SERVICE_ERROR_INVALID_PARAMS(0, 11001),
    MSG_SERVICE_ERROR_SAVE_MSG_FAILED(1, 11002),
    MSG_SERVICE_ERROR_SERVER_FAILED(2, 11003),
    ;

    /**
     * These _VALUE constants repeat the second constructor argument of each constant, and the
     * valueOf switch repeats them again, so adding or changing a code means editing all three
     * places.
     */
    public static final int MSG_SERVICE_ERROR_INVALID_PARAMS_VALUE = 11001;
    public static final int MSG_SERVICE_ERROR_SAVE_MSG_FAILED_VALUE = 11002;
    public static final int MSG_SERVICE_ERROR_SERVER_FAILED_VALUE = 11003;


    public final int getNumber() { return value; }

    /**
     * Unknown numbers give null rather than an exception, e.g. valueOf(11004) returns null, so
     * callers must check the result.
     */
    public static EMsgErrorCode valueOf(int value) {
      switch (value) {
        case 11001: return MSG_SERVICE_ERROR_INVALID_PARAMS;
        case 11002: return MSG_SERVICE_ERROR_SAVE_MSG_FAILED;
        case 11003: return MSG_SERVICE_ERROR_SERVER_FAILED;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<EMsgErrorCode>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Delegates to valueOf, so a lookup through this map also yields null for unlisted numbers.
     */
    private static com.google.protobuf.Internal.EnumLiteMap<EMsgErrorCode>
        internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<EMsgErrorCode>() {
            public EMsgErrorCode findValueByNumber(int number) {
              return EMsgErrorCode.valueOf(number);
            }
          };

    private final int value;

    /**
     * The index argument is ignored; only value is kept and returned by getNumber.
     */
    private EMsgErrorCode(int index, int value) {
      this.value = value;
    }
  }

  public enum EFileErrorCode
      implements com.google.protobuf.Internal.EnumLite {
    FILE_SERVICE_ERROR_INVALID_PARAMS(0, 11101),
    FILE_SERVICE_ERROR_SERVER_FAILED(1, 11102),
    ;

    public static final int FILE_SERVICE_ERROR_INVALID_PARAMS_VALUE = 11101;
    public static final int FILE_SERVICE_ERROR_SERVER_FAILED_VALUE = 11102;


    public final int getNumber() { return value; }

    /**
     * Same lookup over the 111xx range; a message-service code such as 11001 yields null here.
     */
    public static EFileErrorCode valueOf(int value) {
      switch (value) {
        case 11101: return FILE_SERVICE_ERROR_INVALID_PARAMS;
        case 11102: return FILE_SERVICE_ERROR_SERVER_FAILED;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<EFileErrorCode>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static com.google.protobuf.Internal.EnumLiteMap<EFileErrorCode>
        internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<EFileErrorCode>() {
            public EFileErrorCode findValueByNumber(int number) {
              return EFileErrorCode.valueOf(number);
            }
          };

    private final int value;

    private EFileErrorCode(int index, int value) {
      this.value = value;
    }
  }

  /**
   * Empty body, so calling it adds nothing to the registry.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
}
