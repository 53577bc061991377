/*
 * Maps numeric protocol return codes to user-facing messages. Each constant pairs a code with a
 * description, and getDescriptionByCode scans the constants to translate a code taken from a
 * response.
 */
package com.baidu.image.protocol;

/**
 * 协议返回码
 */
public enum EProtocolCode {
    /** 数据正常 */
    Success(0, "成功"),
    /** 用户未登陆 */
    NotLogin(100, "未登陆"),
    ApprovalFail(101, "涉及敏感词汇，请重新编辑"),
    WrongParams(102, "网络异常"),
    ServerError1(103, "网络异常"),
    ServerError2(104, "网络异常"),
    ServerError3(105, "网络异常"),
    ServerError4(106, "网络异常"),
    UserForbidden(107, "用户被禁"),
    UploadFileErrorHiphotoError(108, "上传图片失败"),
    UploadFileErrorWrongFile(109, "上传文件格式不对"),
    UploadFileErrorEmptyFile(110, "上传文件为空"),
    TooMuchFrequency(111, "用户操作过于频繁"),
    UserNameDuplicate(112, "用户名重复"),
    PictureDeleteError(114, "图片已被删除"),
    CommentFrequecy(115, "评论过于频繁"),
    /** 礼物不足：没有代码给出此值，取下一个空闲的返回码 */
    GIFTNOE(116, "礼物不足");

    int code;
    String description;

    EProtocolCode(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    /**
     * Scans the constants in order and stops at the first equal code; a code with no constant,
     * such as 113, returns the fallback text. Several codes share the same text, so the text alone
     * does not identify the code.
     */
    public static String getDescriptionByCode(int code) {
        String desc = "未知的原因";
        EProtocolCode[] values = EProtocolCode.class.getEnumConstants();
        for (EProtocolCode errorCode : values) {
            if (errorCode.getCode() == code) {
                desc = errorCode.getDescription();
                break;
            }
        }
        return desc;
    }

    public String getDescription() {
        return description;
    }

}
