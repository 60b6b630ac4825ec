/*
 * Keeps the login name and password in the private "user" preferences under keys name and
 * password; both getters return an empty string when nothing is saved.
 */
package cn.dordanor.manystores.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存登录的用户名和密码
 */
public class PreferencesService {

    private SharedPreferences sp;

    public PreferencesService(Context context) {
        sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public void savename(String name, String pass) {
        // apply() commits in memory at once and writes to disk in the background.
        sp.edit().putString("name", name).putString("password", pass).apply();
    }

    public String getname() {
        return sp.getString("name", "");
    }

    public String getpass() {
        return sp.getString("password", "");
    }
}
