/*
 * Static helpers that turn fields of a user info record into display strings and yes/no answers.
 * The emotion and sex lookups index string arrays from app resources. The emotion and select-sex
 * lookups return an empty string for an out-of-range index, while getSexTextAt falls back to the
 * array's last entry. isCurrentUser compares a uid with the one UserManager reports. The
 * long-video and URL-upload checks treat only the value 1 as on.
 */
package com.baidu.image.model;

import com.baidu.image.R;
import com.baidu.image.nav.UserManager;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.utils.ResourceUtils;

public class UserHelper
{

    public UserHelper()
    {
    }

    public static String getEmotionText(UserInfoProtocol userinfoprotocol)
    {
        int i = userinfoprotocol.getEmotion();
        String[] obj = ResourceUtils.getStringArray(R.array.user_emotion_string);
        String s = "";
        // An index below 0, or at or past the array length, gives "". With 4 entries, both -1 and
        // 4 return an empty string.
        if (i >= 0)
        {
            s = "";
            if (i < obj.length)
            {
                s = obj[i];
            }
        }
        return s;
    }

    /**
     * Uses the same bounds rule as getEmotionText but takes the index directly.
     */
    public static String getEmotionTextAt(int i)
    {
        String[] obj = ResourceUtils.getStringArray(R.array.user_emotion_string);
        String s = "";
        if (i >= 0)
        {
            s = "";
            if (i < obj.length)
            {
                s = obj[i];
            }
        }
        return s;
    }

    public static String getSelectSexText(UserInfoProtocol userinfoprotocol)
    {
        int i = Integer.valueOf(userinfoprotocol.getSex()).intValue();
        String[] obj = ResourceUtils.getStringArray(R.array.user_sex_string_array_select);
        String s = "";
        if (i >= 0)
        {
            s = "";
            if (i < obj.length)
            {
                s = obj[i];
            }
        }
        return s;
    }

    public static String getSexText(UserInfoProtocol userinfoprotocol)
    {
        // 2 is the fallback index when reading the sex value throws. getSexTextAt then picks entry
        // 2, or the last entry if the array has fewer than 3.
        int i = 2;
        try
        {
            i = Integer.valueOf(userinfoprotocol.getSex()).intValue();
        }
        catch (Exception exception)
        {
            Logger.errorWithStack("UserModel", exception);
        }
        return getSexTextAt(i);
    }

    public static String getSexTextAt(int i)
    {
        String[] obj = ResourceUtils.getStringArray(R.array.user_sex_string_array);
        String s;
        // Out-of-range input maps to the last entry instead of an empty string, so -1 or 7 with a
        // 3-entry array both return entry 2.
        if (i >= 0 && i < obj.length)
        {
            s = obj[i];
        } else
        {
            s = obj[obj.length - 1];
        }
        return s;
    }

    public static boolean isCurrentUser(UserInfoProtocol userinfoprotocol)
    {
        boolean flag;
        if (userinfoprotocol == null)
        {
            flag = false;
        } else
        {
            // A null record is never the current user. Otherwise its uid must equal the one from
            // UserManager.
            flag = UserManager.getInstance().getCurrentUid().equals(userinfoprotocol.getUid());
        }
        return flag;
    }

    public static boolean isCurrentUser(String s)
    {
        boolean flag;
        if (s == null)
        {
            flag = false;
        } else
        {
            flag = UserManager.getInstance().getCurrentUid().equals(s);
        }
        return flag;
    }

    public static boolean isLongVideo(UserInfoProtocol userinfoprotocol)
    {
        boolean flag = true;
        // Any value other than 1, such as 0 or 2, counts as false.
        if (userinfoprotocol.getLongVideo() != 1)
        {
            flag = false;
        }
        return flag;
    }

    public static boolean isUrlUpload(UserInfoProtocol userinfoprotocol)
    {
        boolean flag = true;
        if (userinfoprotocol.getUrlUpload() != 1)
        {
            flag = false;
        }
        return flag;
    }
}
