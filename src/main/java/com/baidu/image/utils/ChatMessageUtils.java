/*
 * Turns IM SDK messages into the app's ChatMessage list items. Text and image builders both start
 * from buildChatItem, which fills the time, id, send state, sender and type code. Image items also
 * get a SearchQuery that carries a local file path and the display size from calcImageSize. When
 * an image is not yet on disk, buildImageModel starts a download through ImageDownloadListener
 * into a cache file named by getImageCacheFile. buildImageChatItem marks the item Loading until
 * that file exists. getLastMessagePreview gives the text shown for a conversation's last message.
 */
package com.baidu.image.utils;

import android.text.TextUtils;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.framework.utils.FileDirUtils;
import com.baidu.image.framework.utils.FileUtils;
import com.baidu.image.framework.utils.HashUtil;
import com.baidu.image.model.ChatMessage;
import com.baidu.image.model.ChatMessage.SendState;
import com.baidu.image.model.ChatMessage.SenderType;
import com.baidu.image.model.SearchQuery;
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

public class ChatMessageUtils {

    /**
     * parse message type to bitmask
     *
     * @param message IMMessage
     * @return bitmask
     */
    public static int getMessageTypeCode(BDHiIMMessage message) {
        BDHI_IMMESSAGE_TYPE msgType = message.getMessageType();

        // Each known type gets its own bit (TEXT 1, FILE 2, IMAGE 4, VOICE 8, CUSTOM 16), so codes
        // can be OR-ed into a mask; any other type gives 0.
        int type = 0;
        if (msgType.equals(BDHI_IMMESSAGE_TYPE.TEXT)) { // 文本消息
            type = 1;

        } else if (msgType.equals(BDHI_IMMESSAGE_TYPE.FILE)) { // 文件消息
            type = (1 << 1);

        } else if (msgType.equals(BDHI_IMMESSAGE_TYPE.IMAGE)) { // 图片消息
            type = (1 << 2);

        } else if (msgType.equals(BDHI_IMMESSAGE_TYPE.VOICE)) { // 语音消息
            type = (1 << 3);

        } else if (msgType.equals(BDHI_IMMESSAGE_TYPE.CUSTOM)) { // 自定义消息
            type = (1 << 4);
        }
        
        return type;
    }

    /**
     * 获取文本消息的文本信息
     * @param message
     * @return
     */
    public static String getTextContent(final BDHiIMMessage message) {
        if (message instanceof BDHiIMTextMessage) {
            BDHiIMTextMessage textMessage = (BDHiIMTextMessage) message;

            // Only TextMessageContent entries are appended, and a newline follows each one that is
            // not at the last index of the list. For example, entries [text "A", other, text "B"]
            // give "A\nB", and [text "A", other] give "A\n".
            StringBuffer content = new StringBuffer();
            for (int i = 0; i < textMessage.getMessageContentList().size(); i++) {
                if (textMessage.getMessageContentList().get(i)
                        instanceof TextMessageContent) {

                    content.append(textMessage.getMessageContentList().get(i)
                            .getText());
                    if (i != textMessage.getMessageContentList().size() - 1) {
                        content.append("\n");
                    }
                }
            }
            return content.toString();
        }

        // Returns null for any message that is not a text message; buildTextChatItem treats that
        // as empty and returns null.
        return null;
    }

    /**
     * create a SearchQuery for image message, if picture is not found, load it.
     *
     * @param message
     * @return
     */
    public static SearchQuery buildImageModel(final BDHiIMMessage message) {
        SearchQuery query = null;
        if (message instanceof BDHiIMImageMessage) {
            query = new SearchQuery();
            final BDHiIMImageMessage imageMessage = (BDHiIMImageMessage) message;
            ImageMessageContent imessage = imageMessage.getImage();
            // With no local resource path, the keyword is the cache file's path. If that file does
            // not exist yet, the download is started and the same path is still used, so the item
            // points at a file that may appear later.
            if (TextUtils.isEmpty(imessage.getLocalResource())) {
                File localFile = ChatMessageUtils.getImageCacheFile(
                        imageMessage.getMessageID(), imessage.getFileName());
                if (localFile.isFile()) {
                    if (localFile.isDirectory()) // Should not goes to here
                    {
                        FileUtils.deleteRecursively(localFile);
                    }
                } else {
                    // 下载图片
                    imessage.loadResource(new ImageDownloadListener(localFile, message));
                }
                query.setKeyword(localFile.getAbsolutePath());
            } else {
                query.setKeyword(imessage.getLocalResource());
            }

            int height = imageMessage.getImage().getHeight();
            int width = imageMessage.getImage().getWidth();

            // calcImageSize gives {width, height}; they are stored in the query's page and
            // pageSize fields.
            int[] calcSize = ChatMessageUtils
                    .calcImageSize(width, height);

            query.setPage(calcSize[0]);
            query.setPageSize(calcSize[1]);
        }
        return query;
    }

    /**
     * Create base chat item from message.
     *
     * @param message
     * @return
     */
    public static ChatMessage buildChatItem(final BDHiIMMessage message,
                                            UserInfoProtocol user) {

        ChatMessage chatItem = new ChatMessage();

        chatItem.setTimestamp(message.getServerTime());

        // Stores the message id in updateTime; ImageDownloadListener puts the same id into an
        // event item's updateTime when its download finishes.
        chatItem.setUpdateTime(message.getMessageID());

        // Any status other than SENDING, SENT or FAILED maps to Success.
        switch (message.getStatus()) {
            case SENDING:
                chatItem.setState(SendState.Sending);
                break;
            case SENT:
                chatItem.setState(SendState.Success);
                break;
            case FAILED:
                chatItem.setState(SendState.Error);
                break;
            default:
                chatItem.setState(SendState.Success);
                break;
        }

        // The sender is Others when the addresser matches the passed user's uid, and Mine when it
        // matches the logged-in user. The first check wins, and when neither matches the sender is
        // left unset.
        if (user.getUid().equals(message.getAddresserID())) {
            chatItem.setSender(SenderType.Others);
        } else if (BaiduImageApplication.getUserInfo().getUid()
                .equals(message.getAddresserID())) {

            chatItem.setSender(SenderType.Mine);
        }
        // The type bitmask from getMessageTypeCode is stored in the progress field.
        chatItem.setProgress(getMessageTypeCode(message));
        return chatItem;

    }

    /**
     * create a text chat item from message
     *
     * @param message
     * @return
     */
    public static ChatMessage buildTextChatItem(final BDHiIMMessage message,
            final UserInfoProtocol user) {
        String text = getTextContent(message);
        // Null or empty text gives a null item, so callers can skip the message.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        ChatMessage chatItem = buildChatItem(message, user);
        chatItem.setContent(text);

        return chatItem;
    }

    /**
     * Create image chat item from message
     *
     * @param message
     * @return
     */
    public static ChatMessage buildImageChatItem(final BDHiIMMessage message,
            final UserInfoProtocol user) {
        SearchQuery query = ChatMessageUtils.buildImageModel(message);
        // A null query means the message was not an image message.
        if (query == null || query.isKeywordEmpty()) {
            return null;
        }
        ChatMessage chatItem = ChatMessageUtils.buildChatItem(message, user);
        chatItem.setQuery(query);
        // Replaces the state taken from the send status. The item is Loading while the path is not
        // yet a regular file, and Success once it is.
        if (null != query.getKeyword()) {
            File f = new File(query.getKeyword());
            if (!f.isFile()) {
                chatItem.setState(SendState.Loading);
            } else {
                chatItem.setState(SendState.Success);
            }
        }

        return chatItem;
    }

    /**
     * 通过图片宽高计算展示显示图片的宽高
     *
     * @param width
     * @param height
     * @return
     */
    public static int[] calcImageSize(int width, int height) {
        // Starts from 135 × 135 and returns that unchanged when either side is 0. The thresholds
        // are 2.7 = 135 / 50 and 0.4074074 ≈ 55 / 135, so the fixed 50 and 55 values match the
        // scaled sides at the cut points. For example, 400 × 200 (ratio 2.0) gives {135, 67}, 100
        // × 200 (ratio 0.5) gives {67, 135}, and a ratio of exactly 1 matches no branch and stays
        // {135, 135}.
        int defaultWidth = 135;
        int[] size = {
            defaultWidth, defaultWidth
        };

        if (width == 0 || height == 0) {
            return size;
        }

        float ratio = width / (float) height;
        if (ratio >= 2.7f) {
            size[1] = 50;

        } else if (ratio > 1 && ratio < 2.7f) {
            size[1] = (int) (defaultWidth / ratio);

        } else if (ratio < 1 && ratio > 0.4074074f) {
            size[0] = (int) (ratio * defaultWidth);

        } else if (ratio <= 0.4074074f) {
            size[0] = 55;
        }

        return size;
    }

    /**
     * 从msgId和name生成一个图片保存文件
     * @param msgId
     * @param imageName
     * @return
     */
    public static File getImageCacheFile(long msgId, String imageName) {
        File cacheFile = null;
        File cacheDir = FileDirUtils.getPhotoDirectory();
        // The file name is the MD5 of the decimal id followed by the name. For example, id 42 with
        // "a.jpg" hashes "42a.jpg", and a null name is concatenated as "null".
        cacheFile = new File(cacheDir, HashUtil.md5(msgId + imageName));
        return cacheFile;
    }

    /**
     * 获得会话里最后一条消息的展示文字
     * @param msg 消息体
     *
     */
    public static String getLastMessagePreview(IMMessage msg) {
        // Message types other than TEXT and IMAGE return this empty string.
        String lastMessage = "";
        // The cast is unconditional, so an IMMessage that is not a BDHiIMMessage throws
        // ClassCastException; for text, only the first content entry is used.
        BDHiIMMessage message = (BDHiIMMessage) msg;
        switch (message.getMessageType()) {
            case TEXT:
                BDHiIMTextMessage textMessage = (BDHiIMTextMessage) message;
                if (textMessage.getMessageContentList() != null
                        && textMessage.getMessageContentList().size() > 0) {

                    BDHiTextMessageContent textContent = (BDHiTextMessageContent) textMessage
                            .getMessageContentList().get(0);
                    lastMessage = textContent.getText();
                    break;
                }
                // without text content, falls through to the image preview
            case IMAGE:
                lastMessage = BaiduImageApplication.getInstance().getString(
                        R.string.chat_last_message_image);
                break;
            default:
                break;
        }
        return lastMessage;
    }
}
