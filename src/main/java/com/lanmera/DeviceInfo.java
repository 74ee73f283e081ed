package com.lanmera;

import android.content.pm.PackageManager;
import android.provider.Settings;

/**
 * The device and the installed game: version name and device id.
 */
public final class DeviceInfo {
	public static String getVersionName() {
		MainActivity activity = GameScreen.instance.activity;
		try {
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** The Android id of the device, "" when it has none. */
	public static String getDeviceId() {
		String id = Settings.Secure.getString(GameScreen.instance.activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}
}
