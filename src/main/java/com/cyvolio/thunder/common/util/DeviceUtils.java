/*
 * Reads device identifiers and hides the soft keyboard. The identifier getters return an empty
 * string instead of null whenever the context, the system service or the value is missing, or when
 * reading fails.
 */
package com.cyvolio.thunder.common.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

public final class DeviceUtils {
	/**
	 * 获取设备ID.
	 * 
	 * @param context
	 * @return 如果没有READ_PHONE_STATE权限则返回空字符串""
	 */
	@SuppressWarnings("deprecation")
	public static String getDeviceId(Context context) {
		String deviceId = "";
		if (context == null) {
			return deviceId;
		}
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager == null) {
			return deviceId;
		}
		// getDeviceId can throw, for example a SecurityException without the phone-state
		// permission; the exception is swallowed and the empty string is returned.
		try {
			deviceId = telephonyManager.getDeviceId();
			if (TextUtils.isEmpty(deviceId)) {
				deviceId = "";
			}
		} catch (Exception ignored) {
		}
		return deviceId;
	}

	/**
	 * 获取MAC.
	 * 
	 * @param context
	 * @return WIFI错误则返回空字符串""
	 */
	public static String getMacAddress(Context context) {
		String mac = "";
		if (context == null) {
			return mac;
		}
		WifiManager wm = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		if (wm == null) {
			return mac;
		}
		try {
			// When there is no Wi-Fi connection info, mac stays empty.
			WifiInfo wifiInfo = wm.getConnectionInfo();
			if (wifiInfo != null) {
				mac = wifiInfo.getMacAddress();
				if (TextUtils.isEmpty(mac)) {
					mac = "";
				} else {
					mac = mac.trim();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mac;
	}

	/**
	 * 隐藏键盘.
	 * 
	 * @param context
	 * @param windowToken
	 */
	public static void hideKeyboard(Context context, IBinder windowToken) {
		// Unlike the getters, this method needs a non-null context because it is used without a
		// check; flag 0 hides the keyboard with no conditions.
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(windowToken, 0);
		}
	}

}
