/*
 * Gives every instance one process-wide device identifier, held in a static field. The first
 * construction tries the value saved in shared preferences, then the telephony device id, then the
 * Android ID, and finally a random UUID. Any newly chosen value is written back to preferences so
 * later launches reuse it.
 */
package com.ld.android_exam_nj.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class DeviceUuidFactory
{
	protected static final String PREFS_FILE = "device_id.xml";
	protected static final String PREFS_DEVICE_ID = "device_id";
	protected static String uuidStr;
	SharedPreferences prefs;

	public DeviceUuidFactory(Context context)
	{
		// Double-checked locking under the class lock lets only one thread pick the id; later
		// constructions skip all lookups.
		if (uuidStr == null)
		{
			synchronized (DeviceUuidFactory.class)
			{
				if (uuidStr == null)
				{
					String id = getSPId(context);
					if (!isNull(id))
					{
						uuidStr = id;
					}
					else
					{
						id = getDevId(context);
						if (isNull(id))
						{
							id = getAndroidId(context);
							if (isNull(id))
							{
								uuidStr = UUID.randomUUID().toString();
							}
							else
							{
								uuidStr = id;
							}
						}
						else
						{
							uuidStr = id;
						}
						// This runs only when the id was not already stored, and it relies on
						// getSPId having set prefs earlier in this same constructor.
						saveSp();
					}
				}

			}
		}
	}

	boolean isNull(String _s)
	{
		// Both null and an empty string count as missing, so an empty stored or system id moves on
		// to the next source.
		return _s == null || "".equals(_s);
	}

	private void saveSp()
	{
		prefs.edit().putString(PREFS_DEVICE_ID, uuidStr).commit();
	}

	private String getAndroidId(Context context)
	{
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id;
	}

	private String getSPId(Context context)
	{
		prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
		String id = prefs.getString(PREFS_DEVICE_ID, null);
		return id;
	}

	private String getDevId(Context context)
	{
		final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	public String getDeviceUuIdStr()
	{
		return uuidStr;
	}
}
