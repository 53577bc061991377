/*
 * Holds Android Messengers under int sequence keys, stored as strings, until a reply needs them.
 * register stores one, and take returns it and removes it, so each registration is handed out at
 * most once.
 */
package com.baidu.im.frame;

import android.os.Messenger;

import com.baidu.im.frame.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class MessengerRegistry
{

	private Map<String, Messenger> messengers = new HashMap<String, Messenger>();

	public void register(int key, Messenger callback)
	{
		try
		{
			Logger.logMainProgressMessage("Seq is added to Disp ......" + key);
			// A null callback is not stored, so a later take returns null. Registering the same
			// key again replaces the earlier Messenger.
			if (callback != null)
			{
				messengers.put(String.valueOf(key), callback);
			}
		}
		catch (Throwable tr)
		{
			tr.printStackTrace();
		}
	}

	public Messenger take(int key)
	{
		Messenger messenger = messengers.get(String.valueOf(key));
		Logger.logMainProgressMessage("Seq is fetched to Disp ......" + key);
		messengers.remove(String.valueOf(key));
		return messenger;
	}
}
