/*
 * Persists the user profile, the saved login account and the install and first-login flags in
 * three private SharedPreferences files (sp_UserInfo, sp_AccountInfo, sp_UserInstall) through
 * static methods. Every write uses commit, so it is synchronous and finishes before the method
 * returns. Readers fall back to a default when a key was never written.
 */
package com.syrono.cloud.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedpreferencesUtil {

    public SharedpreferencesUtil() {
    }
    /**
     * All eight profile fields go through one editor, so they land together in a single commit; a
     * null value removes that key, as SharedPreferences putString does.
     */
    public static void saveUserInfo(Context context,String realName,String userName,String parentId,String mobile,String userId,String personId,String avatar,String orgName) {

        SharedPreferences.Editor editor =context.getSharedPreferences("sp_UserInfo", Context.MODE_PRIVATE).edit();
        editor.putString("realName",realName);
        editor.putString("userName",userName);
        editor.putString("parentId",parentId);
        editor.putString("mobile",mobile);
        editor.putString("userId",userId);

        editor.putString("personId",personId);
        editor.putString("avatar",avatar);
        editor.putString("orgName",orgName);

        editor.commit();

    }

    public static void saveUserInfo_Sing(Context context,String key,String vaule) {

        SharedPreferences.Editor editor =context.getSharedPreferences("sp_UserInfo", Context.MODE_PRIVATE).edit();
        editor.putString(key,vaule);

        editor.commit();

    }

    public static String getUserInfo_Single(Context context,String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("sp_UserInfo", Context.MODE_PRIVATE);
        // An absent key returns the four-character string "null", not a Java null, so callers must
        // compare against that text.
        return sharedPreferences.getString(key, "null");
    }

    /**
     * Clears only the profile file. The account and install files survive, so the first-login flag
     * and the saved account outlive this call.
     */
    public static void ClearData(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("sp_UserInfo", Context.MODE_PRIVATE);
        if (sharedPreferences != null)
            sharedPreferences.edit().clear().commit();
    }

    public static void saveAccountInfo(Context context , String username,String password){
        SharedPreferences.Editor editor =context.getSharedPreferences("sp_AccountInfo", Context.MODE_PRIVATE).edit();

        editor.putString("account",username);
        editor.putString("password",password);
        editor.commit();
    }

    public static String getAccountInfo(Context context , String key){
        SharedPreferences sharedPreferences = context.getSharedPreferences("sp_AccountInfo", Context.MODE_PRIVATE);
        // Unlike the profile reader, a missing account key yields an empty string.
        return sharedPreferences.getString(key,"");
    }

    public static void ClearData_Psw(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("sp_AccountInfo", Context.MODE_PRIVATE);
        if (sharedPreferences != null)
            sharedPreferences.edit().clear().commit();
    }

    public static void saveInstallStatus(Context context, String status) {
        SharedPreferences.Editor editor =context.getSharedPreferences("sp_UserInstall", Context.MODE_PRIVATE).edit();
        editor.putString("status",status);
        editor.commit();
    }

    public static String getInstallStatus(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("sp_UserInstall", Context.MODE_PRIVATE);
        // A status that was never saved also reads back as the string "null".
        return sharedPreferences.getString("status", "null");
    }

    public static boolean isFirstLogin(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("sp_UserInstall", Context.MODE_PRIVATE);
        // Reads true until saveFirstLogin has run once, after which it stays false; neither
        // ClearData nor ClearData_Psw touches this file.
        return sharedPreferences.getBoolean("firstLogin",true);
    }

    public static void saveFirstLogin(Context context){
        SharedPreferences.Editor editor =context.getSharedPreferences("sp_UserInstall", Context.MODE_PRIVATE).edit();
        editor.putBoolean("firstLogin",false);
        editor.commit();
    }
}
