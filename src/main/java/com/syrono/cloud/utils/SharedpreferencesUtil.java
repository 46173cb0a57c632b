package com.syrono.cloud.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedpreferencesUtil {

    public SharedpreferencesUtil() {
    }
    public static void saveUserInfo(Context context,String realName,String userName,String parentId,String mobile,String userId,String personId,String avatar,String orgName) {

        SharedPreferences.Editor sharedPreferences =context.getSharedPreferences("sp_UserInfo", Context.MODE_PRIVATE).edit();
        sharedPreferences.putString("realName",realName);
        sharedPreferences.putString("userName",userName);
        sharedPreferences.putString("parentId",parentId);
        sharedPreferences.putString("mobile",mobile);
        sharedPreferences.putString("userId",userId);

        sharedPreferences.putString("personId",personId);
        sharedPreferences.putString("avatar",avatar);
        sharedPreferences.putString("orgName",orgName);

        sharedPreferences.commit();

    }

    public static void saveUserInfo_Sing(Context context,String key,String vaule) {

        SharedPreferences.Editor sharedPreferences =context.getSharedPreferences("sp_UserInfo", Context.MODE_PRIVATE).edit();
        sharedPreferences.putString(key,vaule);

        sharedPreferences.commit();

    }

    public static String getUserInfo_Single(Context context,String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("sp_UserInfo", Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "null");
    }

    public static void ClearData(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("sp_UserInfo", Context.MODE_PRIVATE);
        if (sharedPreferences != null)
            sharedPreferences.edit().clear().commit();
    }

    public static void saveAccountInfo(Context context , String username,String password){
        SharedPreferences.Editor sharedPreferences =context.getSharedPreferences("sp_AccountInfo", Context.MODE_PRIVATE).edit();

        sharedPreferences.putString("account",username);
        sharedPreferences.putString("password",password);
        sharedPreferences.commit();
    }

    public static String getAccountInfo(Context context , String key){
        SharedPreferences sharedPreferences = context.getSharedPreferences("sp_AccountInfo", Context.MODE_PRIVATE);
        return sharedPreferences.getString(key,"");
    }

    public static void ClearData_Psw(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("sp_AccountInfo", Context.MODE_PRIVATE);
        if (sharedPreferences != null)
            sharedPreferences.edit().clear().commit();
    }

    public static void saveInstallStatus(Context context, String status) {
        SharedPreferences.Editor sharedPreferences =context.getSharedPreferences("sp_UserInstall", Context.MODE_PRIVATE).edit();
        sharedPreferences.putString("status",status);
        sharedPreferences.commit();
    }

    public static String getInstallStatus(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("sp_UserInstall", Context.MODE_PRIVATE);
        return sharedPreferences.getString("status", "null");
    }

    public static boolean isFirstLogin(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("sp_UserInstall", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("firstLogin",true);
    }

    public static void saveFirstLogin(Context context){
        SharedPreferences.Editor sharedPreferences =context.getSharedPreferences("sp_UserInstall", Context.MODE_PRIVATE).edit();
        sharedPreferences.putBoolean("firstLogin",false);
        sharedPreferences.commit();
    }
}
