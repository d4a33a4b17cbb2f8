/*
 * Persists small key-value data in private Android SharedPreferences files. An account list is
 * flattened into a count under Status_size plus indexed userNameCode and passwordCode entries. The
 * load methods rebuild that list from the "menbers" file only, so saves meant for them must target
 * that name, as replaceAccounts does after clearing it. mergeAccountKeys keeps a growing indexed
 * key list in "listAccount" together with a Time stamp that it rewrites on every call.
 */
package mobi.zendanix.integrate.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import mobi.zendanix.integrate.object.AccountInfo;

public class AccountStorage {
	/**
	 * 保存账号数据
	 * 
	 * @param context
	 * @param tableName
	 * @param accounts
	 */
	public static void saveAccounts(Context context, String tableName,
			List<AccountInfo> accounts) {
		// The caller names the file, but the account loaders read only "menbers", so lists saved
		// under other names are never loaded back by them.
		SharedPreferences sp = context.getSharedPreferences(tableName,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// Keys run from index 0 to size-1. Entries left by an earlier, longer list are not deleted
		// here, which is why replaceAccounts clears the file first.
		editor.putInt("Status_size", accounts.size());
		Log.e("jinlailema", "jici" + accounts.size());
		for (int i = 0; i <= accounts.size() - 1; i++) {
			editor.putString("userNameCode" + i, accounts.get(i).getAccounts());
			editor.putString("passwordCode" + i, accounts.get(i).getPassword()
					+ "");
		}
		// commit writes synchronously, so the list is on disk when the method returns. The
		// single-value setters use apply instead, which updates memory at once and writes in the
		// background.
		editor.commit();
	}

	public static void saveLong(Context context, String TABLE_NAME, String key,
			long data) {
		SharedPreferences sp = context.getSharedPreferences(TABLE_NAME,
				Context.MODE_PRIVATE);
		Editor mEdit = sp.edit();
		mEdit.putLong(key, data);
		mEdit.apply();
	}

	public static void saveString(Context context, String TABLE_NAME,
			String key, String data) {
		SharedPreferences sp = context.getSharedPreferences(TABLE_NAME,
				Context.MODE_PRIVATE);
		Editor mEdit = sp.edit();
		mEdit.putString(key, data);
		mEdit.apply();
	}

	public static void saveBindDate(Context context, String TABLE_NAME,
			String data) {
		SharedPreferences sp = context.getSharedPreferences(TABLE_NAME,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("bdate", data);
		editor.commit();
	}

	public static void saveState(Context context, String TABLE_NAME,
			String data) {
		SharedPreferences sp = context.getSharedPreferences(TABLE_NAME,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("state", data);
		editor.commit();
	}

	public static long getLong(Context context, String TABLE_NAME, String key) {
		SharedPreferences sp = context.getSharedPreferences(TABLE_NAME,
				Context.MODE_PRIVATE);
		return sp.getLong(key, 0);
	}

	public static String getString(Context context, String TABLE_NAME,
			String key) {
		SharedPreferences sp = context.getSharedPreferences(TABLE_NAME,
				Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}

	/**
	 * 读取账号数据
	 * 
	 * @param context
	 * @return
	 */
	public static List<AccountInfo> loadAccounts(Context context) {
		List<AccountInfo> accounts = new ArrayList<AccountInfo>();
		SharedPreferences config = context.getSharedPreferences("menbers",
				Context.MODE_PRIVATE);
		if (config != null) {
			// With nothing saved the count reads 0 and an empty list is returned. An index missing
			// below the count reads as "0" for both fields.
			int size = config.getInt("Status_size", 0);
			if (size > 0) {
				for (int i = 0; i <= size - 1; i++) {
					String userNameCode = config
							.getString("userNameCode" + i, "0").toString();
					String passwordCode = config
							.getString("passwordCode" + i, "0").toString();
					AccountInfo a = new AccountInfo();
					a.setAccounts(userNameCode);
					a.setPassword(passwordCode);
					accounts.add(a);
				}
			}
		}
		return accounts;
	}

	public static List<AccountInfo> loadAccountsWithoutGuests(Context context) {
		List<AccountInfo> accounts = new ArrayList<AccountInfo>();
		SharedPreferences config = context.getSharedPreferences("menbers",
				Context.MODE_PRIVATE);
		if (config != null) {
			int size = config.getInt("Status_size", 0);
			if (size > 0) {
				for (int i = 0; i <= size - 1; i++) {
					String userNameCode = config
							.getString("userNameCode" + i, "0").toString();
					String passwordCode = config
							.getString("passwordCode" + i, "0").toString();
					// Guests are skipped by substring match, so a name containing gs_ anywhere,
					// not only as a prefix, is left out; the remaining entries keep their stored
					// order.
					if (!userNameCode.contains("gs_")) {
						AccountInfo a = new AccountInfo();
						a.setAccounts(userNameCode);
						a.setPassword(passwordCode);
						accounts.add(a);
					}
				}
			}
		}
		return accounts;
	}

	public static String getBindDate(Context context, String TABLE_NAME) {
		String time = null;
		SharedPreferences config = context.getSharedPreferences(TABLE_NAME,
				Context.MODE_PRIVATE);
		if (config != null) {
			// A missing bdate yields "0"; the initial null survives only when config is null.
			time = config.getString("bdate", "0").toString();
		}
		return time;
	}

	public static String getState(Context context, String TABLE_NAME) {
		String state = null;
		SharedPreferences config = context.getSharedPreferences(TABLE_NAME,
				Context.MODE_PRIVATE);
		if (config != null) {
			state = config.getString("state", "0").toString();
		}
		return state;
	}

	/**
	 * 替换帐号
	 * 
	 * @param context
	 * @param accounts
	 */
	public static void replaceAccounts(Context context,
			List<AccountInfo> accounts) {
		// Clearing first removes every key in "menbers", including indexed entries beyond the new
		// list's length, before the new list is written.
		clearAccounts(context);
		saveAccounts(context, "menbers", accounts);
	}

	/**
	 * 删除帐号
	 * 
	 * @param context
	 */
	public static void clearAccounts(Context context) {
		SharedPreferences config = context.getSharedPreferences("menbers",
				Context.MODE_PRIVATE);
		config.edit().clear().commit();
	}

	/**
	 * 记录帐号key
	 * 
	 * @param context
	 * @param finalLists
	 * @return
	 * @throws ParseException
	 */
	public static int mergeAccountKeys(Context context, List<String> finalLists)
			throws ParseException {
		// Merges finalLists into the stored key list and returns how many given keys count as new.
		// On first use everything is stored and the full size returned. Otherwise each given key
		// already stored is removed from finalLists itself, so the caller's list shrinks to unseen
		// keys. Example: stored [A,B], given [B,C], Time two days old: B is removed, the count
		// drops from 2 to 1, storage becomes [A,B,C], and 1 is returned; with Time ten days old, 2
		// is returned.
		List<String> sKey = new ArrayList<String>();
		int totle = finalLists.size();
		SharedPreferences mSp = context.getSharedPreferences("listAccount",
				Context.MODE_PRIVATE);
		int size = mSp.getInt("Status_size", 0);
		Log.e("Status_size", "Status_size = " + size);
		if (size == 0) {

			Editor mEdit1 = mSp.edit();
			mEdit1.putInt("Status_size", finalLists.size());
			mEdit1.putString("Time", DateUtil.getCurrentTime());
			for (int i = 0; i < finalLists.size(); i++) {
				mEdit1.remove("Status_" + i);
				mEdit1.putString("Status_" + i, finalLists.get(i));
			}
			mEdit1.commit();
			return finalLists.size();
		} else {
			for (int i = 0; i < size; i++) {
				// A missing slot reads as null and is kept in sKey, so it still occupies its
				// index.
				sKey.add(mSp.getString("Status_" + i, null));
			}
			for (int i = 0; i < finalLists.size(); i++) {
				for (int j = 0; j < sKey.size(); j++) {
					if (finalLists.get(i).equals(sKey.get(j))) {
						finalLists.remove(i);
						// A repeated key lowers the returned count only while the stored Time is
						// under 7 days old; after that, repeats are still removed from the list
						// but counted.
						if (DateUtil.getDaysBetween(
								mSp.getString("Time", "0"),
								DateUtil.getCurrentTime()) < 7) {
							totle--;
						}
						// 元素已移除，重新检查当前位置
						i--;
						break;
					}
				}
			}
			// Unseen keys are appended after the stored ones, so existing keys keep their indices
			// and new keys take the next ones.
			for (int l = 0; l < finalLists.size(); l++) {
				sKey.add(finalLists.get(l));
			}
			Editor mEdit1 = mSp.edit();
			mEdit1.putInt("Status_size", sKey.size());
			// Time is refreshed on every merge, so the 7-day window runs from the latest call, not
			// the first.
			mEdit1.putString("Time", DateUtil.getCurrentTime());
			for (int i = 0; i < sKey.size(); i++) {
				mEdit1.remove("Status_" + i);
				mEdit1.putString("Status_" + i, sKey.get(i));
			}
			mEdit1.commit();
		}

		return totle;
	}

}
