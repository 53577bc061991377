/*
 * Converts instant-messaging SDK messages into the app's ChatMessageModel objects for display.
 * toTextMessageModel and toImageMessageModel first pull content out with getTextContent or
 * getImageContent and return null when there is none. Only then do they build the shared fields
 * through toMessageModel. For image messages that have no local resource, getImageContent starts a
 * download into a cache file named by getImageCacheFile. toImageMessageModel then marks the
 * message Loading until that file exists. computeImageSize gives the display box, and
 * getLastMessageText gives the preview line for a conversation.
 */
package com.baidu.image.utils;

import com.baidu.image.framework.utils.FileUtils;
import com.baidu.image.framework.utils.HashUtil;
import android.text.TextUtils;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.model.ChatMessageModel;
import com.baidu.image.model.ChatMessageModel.MessageSender;
import com.baidu.image.model.ChatMessageModel.MessageState;
import com.baidu.image.model.TextItem;
import com.baidu.image.nav.UserManager;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.imc.impl.im.message.BDHI_IMMESSAGE_TYPE;
import com.baidu.imc.impl.im.message.BDHiIMImageMessage;
import com.baidu.imc.impl.im.message.BDHiIMMessage;
import com.baidu.imc.impl.im.message.BDHiIMTextMessage;
import com.baidu.imc.impl.im.message.content.BDHiTextMessageContent;
import com.baidu.imc.message.IMMessage;
import com.baidu.imc.message.content.ImageMessageContent;
import com.baidu.imc.message.content.TextMessageContent;

import java.io.File;

public class ImMessageUtils {

    /**
     * Maps the SDK message type to a single-bit flag (1, 2, 4, 8 or 16), so flags can be combined
     * or masked; any other type gives 0.
     */
    public static int getMessageTypeFlag(BDHiIMMessage message) {
        int messageType = 0;
        if (message.getMessageType().equals(BDHI_IMMESSAGE_TYPE.TEXT)) {
            messageType = 1;
        } else if (message.getMessageType().equals(BDHI_IMMESSAGE_TYPE.FILE)) {
            messageType = 2;
        } else if (message.getMessageType().equals(BDHI_IMMESSAGE_TYPE.IMAGE)) {
            messageType = 4;
        } else if (message.getMessageType().equals(BDHI_IMMESSAGE_TYPE.VOICE)) {
            messageType = 8;
        } else if (message.getMessageType().equals(BDHI_IMMESSAGE_TYPE.CUSTOM)) {
            messageType = 16;
        }

        return messageType;
    }
    
    /**
     * Returns null for anything that is not a text message; otherwise it joins the text of every
     * TextMessageContent element.
     */
    public static String getTextContent(BDHiIMMessage message) {
        String content = null;

        if (message instanceof BDHiIMTextMessage) {
            BDHiIMTextMessage textMessage = (BDHiIMTextMessage) message;
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < textMessage.getMessageContentList().size(); i ++) {
                if (textMessage.getMessageContentList().get(i) instanceof TextMessageContent) {
                    TextMessageContent  content0 = 
                            textMessage.getMessageContentList().get(i);
                            sb.append(content0.getText());
                            // The separator is decided by list position, not by count of text
                            // elements: a newline goes after every element except the one at the
                            // last index.
                            if (i != textMessage.getMessageContentList().size() - 1) {
                                sb.append("\n");
                            }
                    
                }
            }
            content = sb.toString();
        }

        return content;
    }
    

    /**
     * Returns null for non-image messages; otherwise the item's text is a file path and its offset
     * and limit hold the display width and height.
     */
    public static TextItem getImageContent(BDHiIMMessage message) {
        TextItem textItem = null;
        if (message instanceof BDHiIMImageMessage) {
            textItem = new TextItem();
            BDHiIMImageMessage imageMessage = (BDHiIMImageMessage) message;
            ImageMessageContent imageContent = imageMessage.getImage();
            // With no local resource, the path is the cache file even before the download
            // finishes, so callers must check that the file exists.
            if (TextUtils.isEmpty(imageContent.getLocalResource())) {
                File targetFile = getImageCacheFile(imageMessage.getMessageID(), imageContent.getFileName());
                // Starts a download only when no regular file is cached yet; the listener gets the
                // target file and the message so the result can be written there.
                if (!targetFile.isFile()) {
                    imageContent.loadResource(new ImageDownloadListener(targetFile, message));
                } else if (targetFile.isDirectory()) {
                    FileUtils.deleteRecursively(targetFile);
                }
                
                textItem.setText(
                        targetFile.getAbsolutePath());

            } else {
                textItem.setText(imageContent.getLocalResource());
            }
            int height =  imageMessage.getImage().getHeight();

            // For example, a 270x135 image gives {135, 67}, so the offset becomes 135 and the
            // limit 67.
            int[] imageSize = computeImageSize(imageMessage.getImage().getWidth(), height);
            textItem.setOffset(imageSize[0]);
            textItem.setLimit(imageSize[1]);
        }
        return textItem;
    }


    /**
     * Builds the fields shared by all message kinds; the caller sets the content or text
     * afterwards.
     */
    public static ChatMessageModel toMessageModel(BDHiIMMessage message, UserInfoProtocol imUser) {
        ChatMessageModel messageModel = new ChatMessageModel();
        messageModel.setMsgId(message.getServerTime());
        messageModel.setTime(message.getMessageID());
        // Statuses other than the three listed are treated as successfully sent.
        switch (message.getStatus()) {
            case SENDING:
                messageModel.setState(MessageState.Sending);
                break;
            case SENT:
                messageModel.setState(MessageState.Success);
                break;
            case FAILED:
                messageModel.setState(MessageState.Error);
                break;
            default:
                messageModel.setState(MessageState.Success);
        }
        // A sender is set only when the addresser matches either the chat partner or the logged-in
        // user; otherwise it is left as the model's default.
        if (imUser.getUid().equals(message.getAddresserID())) {
            messageModel.setSender(MessageSender.Others);
        } else if (UserManager.getInstance().getUserInfo()
                .getUid().equals(message.getAddresserID())) {
            messageModel.setSender(MessageSender.Mine);
        }
        messageModel.setIndex(getMessageTypeFlag(message));
        return messageModel;
    }

    public static ChatMessageModel toTextMessageModel(
            BDHiIMMessage message, UserInfoProtocol imUser) {
        String content = getTextContent(message);
        // Covers both non-text messages (null) and text messages whose joined content is empty.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        ChatMessageModel messageModel = toMessageModel(message, imUser);
        messageModel.setContent(content);
        return messageModel;
    }

    public static ChatMessageModel toImageMessageModel(
            BDHiIMMessage message, UserInfoProtocol imUser) {
        TextItem textItem = getImageContent(message);
        // Null means the message was not an image; an empty text means no path could be found.
        if (textItem == null || textItem.isTextEmpty()) {
            return null;
        }
        ChatMessageModel messageModel = toMessageModel(message, imUser);
        messageModel.setText(textItem);
        //set state
        if (textItem.getText() != null) {
            File file = new File(textItem.getText());
            if (file.isFile()) {
                messageModel.setState(MessageState.Success);
            } else {
                messageModel.setState(MessageState.Loading);
            }
        }
        return messageModel;
    }

    /**
     * 根据图片的宽高，计算按照宽等比缩放后最终的高宽
     */
    public static int[] computeImageSize(int width, int height) {
        int maxImageWidth = 135;
        int maxImageHeight = 135;
        int minImageWidth = 55;
        int minImageHeight = 50;
        // Both dimensions default to the 135 maximum, which is also the result for a zero width or
        // height and for a ratio of exactly 1.
        int[] resultSize = {maxImageWidth, maxImageHeight};
        if (width == 0 || height == 0)
            return resultSize;

        // The thresholds are 135/50 = 2.7 and 55/135 ≈ 0.4074, the points where scaling would drop
        // below the minimum. For example, 100x200 has ratio 0.5 and gives a width of (int) 67.5 =
        // 67, so the result is {67, 135}.
        float ratio = (float) width / (float) height;
        if (ratio >= 2.7f) {
            resultSize[1] = minImageHeight;
        } else if (ratio > 1 && ratio < 2.7f) {
            resultSize[1] = (int) ((float) maxImageWidth / ratio);
        } else if (ratio < 1 && ratio > 0.4074074f) {
            resultSize[0] = (int) ((float) maxImageHeight * ratio);
        } else if (ratio <= 0.4074074f) {
            resultSize[0] = minImageWidth;
        }

        return resultSize;
    }
    
    /**
     * 根据消息id获取图片下载成功后的本地url
     */
    public static File getImageCacheFile(long messageId, String fileName) {
        File fileDir = FileOperationUtils.getImageCacheDir();
        // Hashing the message id with the file name gives a stable name, so the same image message
        // always maps to the same cache file.
        return new File(fileDir, HashUtil.md5(messageId + fileName));
    }
    
    /**
     * 获取会话最后一条消息
     */
    public static String getLastMessageText(IMMessage message) {
        // Non-text, non-image messages produce an empty preview.
        String text = "";
        BDHiIMMessage bdImMessage = (BDHiIMMessage)message;
        switch (bdImMessage.getMessageType()) {
        case TEXT:
            BDHiIMTextMessage textMessage = (BDHiIMTextMessage)bdImMessage;
            if (textMessage.getMessageContentList() != null && textMessage.getMessageContentList().size() > 0) {
                // Only the first content element is used for the preview, and it must be a
                // BDHiTextMessageContent or the cast fails.
                BDHiTextMessageContent textContent = (BDHiTextMessageContent)textMessage.getMessageContentList().get(0);
                text = textContent.getText();
                break;
            }
            // 没有文本内容时按图片消息处理
        case IMAGE:
            // Shared by image messages and by text messages with a null or empty content list.
            text = BaiduImageApplication.getInstance().getString(R.string.chat_last_message_image);
            break;
        default:
            break;
        }
        return text;
    }
    
}
