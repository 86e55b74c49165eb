/*
 * Stores the user id, phone number, account balance and two integer flags in one private
 * preferences file, reached through a single lazily created instance. Each setter commits
 * synchronously before returning. Each getter returns a fixed default until its key has been
 * written, and clean erases every key at once.
 */
package com.solretia.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences管理工具类
 */
public class SharedPMananger {

    private SharedPreferences shp;

    public  static SharedPMananger sharedp;

    private SharedPMananger(Context context) {
    	// Only the context from the first getInstance call is used to open the file; contexts
    	// passed to later calls are ignored.
    	shp = context.getSharedPreferences("RunYiInvest", Context.MODE_PRIVATE);
    }
    
    public static SharedPMananger getInstance(Context context){
    	if (sharedp == null) {
			sharedp = new SharedPMananger(context);
		}
    	
    	return sharedp;
    }

    public synchronized void putUserId(String userId) {
        // commit writes synchronously before returning.
        shp.edit().putString("user_id", userId).commit();
    }

    public synchronized String getUserId() {
        return  shp.getString("user_id", "");
    }

    public synchronized void putPhoneNum(String phoneNum) {
        shp.edit().putString("phoneNumber", phoneNum).commit();
    }

    public synchronized String getPhoneNum() {
        return  shp.getString("phoneNumber", "");
    }
    
    public synchronized void putMyaccountMoney(String money) {
        shp.edit().putString("my_account_money", money).commit();
    }

    public synchronized String getMyaccountMoney() {
        // An unset balance reads as "-1.0", not as an empty string like the other text values.
        return   shp.getString("my_account_money", "-1.0");
    }
    
    public synchronized void putYBRegisterValue(int i) {
        shp.edit().putInt("yeepay_register", i).commit();
    }

    public synchronized int getYBRegisterValue() {
        // Both flags read as 0 until a value is stored.
        return  shp.getInt("yeepay_register", 0);
    }
    
    public synchronized void putYBBindbankcardValue(int i) {
        shp.edit().putInt("yeepay_bindbankcard", i).commit();
    }

    public synchronized int getYBBindbankcardValue() {
        return  shp.getInt("yeepay_bindbankcard", 0);
    }

    public synchronized void clean() {
        // Removes every key, including the user id, so getUserId then returns an empty string.
        shp.edit().clear().commit();
    }
}
