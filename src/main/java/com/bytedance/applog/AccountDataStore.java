/*
 * Stores string user data on an Android Account through AccountManager, and holds writes in an
 * in-memory map until an account is bound. While account is null, reads and writes use
 * pendingData. bindAccount sets the account and posts a task on the inherited handler that copies
 * every buffered entry into the account and then clears the buffer. remove clears a key from the
 * buffer and the account, then forwards the removal to the next store in the chain. Arrays are
 * kept as one newline-joined string and split again on read.
 */
package com.bytedance.applog;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AccountDataStore extends DataStore {
    /**
     * Null until bindAccount receives a non-null account; it decides whether reads and writes go
     * to pendingData or to AccountManager.
     */
    public Account account;
    public final ConcurrentHashMap<String, String> pendingData = new ConcurrentHashMap<>();
    public final AccountManager accountManager;

    public AccountDataStore(Context context) {
        this.accountManager = AccountManager.get(context);
    }

    @Override
    public String getUserData(String key) {

        // Before binding, reads come only from the buffer, so a value written before bindAccount
        // can be read back at once.
        if (account == null) {
            return pendingData.get(key);
        }
        String value = null;
        try {
            value = accountManager.getUserData(account, key);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return value;
    }

    public void bindAccount(final Account account) {
        if (account == null) {
            return;
        }
        // The account is set before the flush is posted, so later putUserData calls write straight
        // to AccountManager while the posted task drains the older entries.
        this.account = account;
        if (pendingData != null && pendingData.size() > 0) {
            // Flush values stored before an account was bound
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (pendingData == null || pendingData.size() <= 0 || accountManager == null) {
                            return;
                        }
                        Iterator<Map.Entry<String, String>> iterator = pendingData.entrySet().iterator();
                        while (iterator != null && iterator.hasNext()) {
                            Map.Entry<String, String> item = iterator.next();
                            if (item == null) {
                                continue;
                            }
                            accountManager.setUserData(account, item.getKey(), item.getValue());
                        }
                        // The buffer is cleared only after every entry was copied; if setUserData
                        // throws mid-loop, the catch skips the clear and the entries stay in
                        // pendingData.
                        pendingData.clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    @Override
    public void putUserData(String key, String value) {
        if (account == null) {
            pendingData.put(key, value);
            return;
        }
        // Once an account is bound, a null key or value is dropped without a write.
        if (key == null || value == null) {
            return;
        }
        try {
            accountManager.setUserData(account, key, value);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void remove(String key) {
        // The buffer entry is removed whether or not an account is bound.
        if (pendingData != null && pendingData.containsKey(key)) {
            pendingData.remove(key);
        }
        try {
            if(this.account != null && this.accountManager != null) {
                // Writing null for the key clears it on the account; any exception here is
                // swallowed.
                this.accountManager.setUserData(this.account, key, null);
            }
        }
        catch (Exception e) {
        }
        // Removal also propagates down the store chain, so every store after this one drops the
        // key too.
        if(this.next != null) {
            this.next.remove(key);
        }
    }

    @Override
    public void putUserDataArray(String key, String[] value) {
        if (key == null || value == null) {
            return;
        }
        // Example: {"a", "b"} is stored as "a\nb"; an element that itself contains a newline comes
        // back as two elements.
        putUserData(key, TextUtils.join("\n", value));
    }

    @Override
    public String[] getUserDataArray(String key) {
        String value = getUserData(key);
        // A missing or empty stored value yields null rather than an empty array.
        if (!TextUtils.isEmpty(value)) {
            return value.split("\n");
        }

        return null;
    }
}
