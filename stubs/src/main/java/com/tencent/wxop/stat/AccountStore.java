/* Stand-in for Tencent MTA statistics (com.tencent.wxop.stat): keeps the device's statistics account in the app's preferences: a random user id made on
   first use (user type 0 then, 1 on later runs). */
package com.tencent.wxop.stat;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.wxop.stat.common.UserAccount;

import java.util.UUID;

public class AccountStore {
    private static AccountStore instance;
    private final Context context;
    private UserAccount account;

    private AccountStore(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized AccountStore getInstance(Context context) {
        if (instance == null) instance = new AccountStore(context);
        return instance;
    }

    public synchronized UserAccount getUserAccount(Context ctx) {
        if (account != null) return account;
        SharedPreferences sp = context.getSharedPreferences("wxop_stat", Context.MODE_PRIVATE);
        String id = sp.getString("ui", null);
        int type = 1;
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("ui", id).apply();
            type = 0;
        }
        account = new UserAccount(id, "", type);
        return account;
    }
}
