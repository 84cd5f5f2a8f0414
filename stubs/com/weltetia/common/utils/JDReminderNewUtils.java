package com.weltetia.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.weltetia.common.auraSetting.AuraGlobalSetting;
import com.weltetia.common.entity.JDReminderNewEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the host app's calendar reminders: kept in the app's SharedPreferences under
 * (businessType, id, time); set answers whether it stored the reminder, cancel whether
 * there was one to remove.
 */
public final class JDReminderNewUtils {

    private static SharedPreferences prefs() {
        return AuraGlobalSetting.getApplication().getSharedPreferences("jd_reminders", Context.MODE_PRIVATE);
    }

    private static String key(String businessType, String id, long time) {
        return businessType + "|" + id + "|" + time;
    }

    public static boolean setReminder(JDReminderNewEntity entity) {
        JSONObject value = new JSONObject();
        try {
            value.put("businessName", entity.businessName);
            value.put("title", entity.title);
            value.put("jumpUrl", entity.jumpUrl);
        } catch (JSONException e) {
            return false;
        }
        return prefs().edit().putString(key(entity.businessType, entity.id, entity.time), value.toString()).commit();
    }

    public static boolean checkReminder(String businessType, String id, long time) {
        return prefs().contains(key(businessType, id, time));
    }

    public static boolean cancelReminder(String businessType, String id, long time) {
        String key = key(businessType, id, time);
        return prefs().contains(key) && prefs().edit().remove(key).commit();
    }
}
