/*
 * Keeps the login session in the app-private "session" SharedPreferences file, and sends the user
 * to LoginActivity when needed. Each create method writes one key, or two for login, and commits
 * at once. Each getter returns a new single-entry map, whose value is null if that key was never
 * written. Only the IsLoggedIn flag decides the login state. The employee, user, role and area ids
 * are stored through separate calls that the flag does not depend on.
 */
package com.telvalix.utility;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.telvalix.LoginActivity;

import java.util.HashMap;

public class SessionManagement {
    SharedPreferences pref;

    /**
     * One editor is made in the constructor and shared by every write method. Each method commits
     * before it returns, so no write is left pending across calls.
     */
    SharedPreferences.Editor editor;

    Context _context;

    /**
     * Only this app can read the file.
     */
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    private static final String PREF_NAME = "session";

    private static final String IS_LOGIN = "IsLoggedIn";

    public static final String KEY_EMPLOYEE_ID  = "employee_id";

    public static final String KEY_AREA_ID = "area_id";

    public static final String KEY_EMAIL = "email";

    public static final String KEY_USER_ID = "user_id";

    public static final String KEY_USER_ROLE = "user_role";


    public SessionManagement(Context context){
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * Sets the flag and the email in one commit, so isLoggedIn turns true together with the stored
     * email.
     */
    public void createLoginSession( String email){
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(KEY_EMAIL, email);
        editor.commit();
    }

    public void createEmpIDSession( String employee_id){

        editor.putString(KEY_EMPLOYEE_ID, employee_id);
        editor.commit();
    }

    public void createUserIDSession( String user_id){
        editor.putString(KEY_USER_ID, user_id);
        editor.commit();
    }

    public void createUserRole( String user_role){
        editor.putString(KEY_USER_ROLE, user_role);
        editor.commit();
    }

    public void createAreaID( String area_id){
        editor.putString(KEY_AREA_ID, area_id);
        editor.commit();
    }
    /**
     * Does nothing when the flag is true. Otherwise it starts LoginActivity but leaves the caller
     * running. FLAG_ACTIVITY_NEW_TASK lets the start succeed when _context is not an Activity.
     */
    public void checkLogin(){
        if(!this.isLoggedIn()){
            Intent i = new Intent(_context, LoginActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            _context.startActivity(i);
        }

    }

    /**
     * The map's key is KEY_EMAIL, so callers look the value up with that constant; before
     * createLoginSession it maps to null.
     */
    public HashMap<String, String> getUserDetails(){

        HashMap<String, String> user = new HashMap<String, String>();
        user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));
        return user;
    }

    public HashMap<String, String> getEmployeeID(){
        HashMap<String, String> emp = new HashMap<String, String>();
        emp.put(KEY_EMPLOYEE_ID, pref.getString(KEY_EMPLOYEE_ID, null));
        return emp;
    }

    public HashMap<String, String> getUserID(){
        HashMap<String, String> uid = new HashMap<String, String>();
        uid.put(KEY_USER_ID, pref.getString(KEY_USER_ID, null));
        return uid;
    }

    public HashMap<String, String> getUserole(){
        HashMap<String, String> role = new HashMap<String, String>();
        role.put(KEY_USER_ROLE, pref.getString(KEY_USER_ROLE, null));
        return role;
    }

    public HashMap<String, String> getAreaID(){
        HashMap<String, String> aid = new HashMap<String, String>();
        aid.put(KEY_AREA_ID, pref.getString(KEY_AREA_ID, null));
        return aid;
    }

    /**
     * Clears every key in the file, the login flag and all ids included, and commits before the
     * login screen opens. After this, isLoggedIn returns false and each getter maps to null.
     */
    public void logoutUser(){
        editor.clear();
        editor.commit();
        Intent i = new Intent(_context, LoginActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        _context.startActivity(i);
    }
    /**
     * Reads false when the flag has never been written or was cleared by logoutUser.
     */
    public boolean isLoggedIn(){
        return pref.getBoolean(IS_LOGIN, false);
    }
}
