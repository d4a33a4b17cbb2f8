/*
 * Keeps small pieces of app data as files on external storage and wraps a few outbound intents.
 * Channel and access-point strings live under a per-package directory, and the channel text passes
 * through StringCodec. A separate user file holds one name,password line per account. saveUser
 * writes it by rewriting the whole list through updateUser and saveUsers, and appendUser adds a
 * single line. It is read back raw or decrypted with AesCipher using the device id. Most methods
 * catch their own exceptions and fall back to false, empty strings or empty lists.
 */
package mobi.zendanix.integrate.support;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.zendanix.integrate.crypto.AesCipher;
import mobi.zendanix.integrate.crypto.StringCipher;

public class SdcardUtils {
	private static final String FILE_AP = "sm_ap";
	private static final String FILE_CHANNEL = "sm_channel";

	/**
	 * Returns <external root>/zendanix/<package name>/<fileName>, e.g.
	 * .../zendanix/com.example.app/sm_ap. It returns null when storage is not mounted or the
	 * lookup throws, so callers must check for null.
	 */
	public static String getFilePath(Context context, String fileName) {
		try {
			boolean sdCardExist = Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED);
			String packageName = context.getPackageName();
			if (sdCardExist) {
				File sdDir = Environment.getExternalStorageDirectory();
				return sdDir.getAbsolutePath() + "/zendanix/" + packageName
						+ "/" + fileName;
			}
		} catch (Exception e) {
			if (DebugLog.debugEnabled) {
				e.printStackTrace();
			}

		}
		return null;
	}

	public static void deleteFile(Context context, String fileName) {
		try {
			String sdCardPath = getFilePath(context, fileName);
			if (sdCardPath != null) {
				File file = new File(getFilePath(context, fileName));
				String path = file.getAbsolutePath();
				if (file.exists()) {
					file.delete();
					DebugLog.log("delete file successful : " + path);
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
	 */
	public static void dialPhone(Context context, String PhoneNum) {
		Uri uri = Uri.parse("tel:" + PhoneNum);
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		// A non-Activity context has no task to launch into, so NEW_TASK is required or
		// startActivity throws.
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Opens a chat with the given account through a custom URI scheme. If no installed app handles
	 * it, or anything else fails, a long toast is shown instead of throwing.
	 */
	public static void openQqChat(Context context, String qq) {
		try {
			String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq
					+ "&version=1";
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			if (!(context instanceof Activity))
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(context, "你的QQ不是最新版本，无法打开窗口", Toast.LENGTH_LONG)
					.show();
		} catch (Exception e) {
			Toast.makeText(context, "你的QQ不是最新版本，无法打开窗口", Toast.LENGTH_LONG)
					.show();
		}
	}

	public static boolean saveChannel(Context context, String str) {

		boolean result = false;
		try {

			String path = getFilePath(context, FILE_CHANNEL);
			if (path != null) {
				// writeToFile never overwrites, so once a channel file exists later saves return
				// false and the first stored value stays.
				result = writeToFile(path, StringCodec.encode(str));

			} else {
				DebugLog.log("the path is null");
			}
		} catch (Exception e) {
			if (DebugLog.debugEnabled) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public static String readChannel(Context context) {
		String channel = "";

		FileReader fReader = null;
		BufferedReader br = null;
		try {
			// A null path from getFilePath makes this constructor throw, and the catch below turns
			// that into an empty channel.
			File file = new File(getFilePath(context, FILE_CHANNEL));
			fReader = new FileReader(file);
			br = new BufferedReader(fReader);
			if (file.exists()) {
				String strLine;
				while ((strLine = br.readLine()) != null) {
					// Lines are joined with no separator, so multi-line content is read back as
					// one string.
					channel += strLine;
				}
			}

		} catch (Exception e) {
			channel = "";
		} finally {
			try {
				if (fReader != null)
					fReader.close();
				if (br != null)
					br.close();
			} catch (IOException e) {

			}
		}
		try {
			// Decoding runs even on the empty fallback. If it throws, the stored file is treated
			// as corrupt and deleted so that a later save can write it afresh.
			channel = StringCodec.decode(channel);
		} catch (Exception e) {
			if (DebugLog.debugEnabled) {
				e.printStackTrace();
			}
			channel = "";
			deleteFile(context, FILE_CHANNEL);
		}
		return channel;
	}

	public static boolean writeToFile(String fileName, String str) {

		boolean result = false;
		FileOutputStream fout = null;
		try {

			File file = new File(fileName);
			File filepath = file.getParentFile();
			if (!filepath.exists()) {
				filepath.mkdirs();
			}
			// Only a file that did not exist is written; an existing one is left untouched and
			// false is returned.
			if (!file.exists()) {
				file.createNewFile();
				fout = new FileOutputStream(file);
				byte[] buffer = str.getBytes();
				fout.write(buffer);
				fout.flush();
				result = true;
			} else {
				DebugLog.log("channle file is already exists : "
						+ file.getAbsolutePath());
				result = false;
			}
		} catch (Exception e) {
			DebugLog.log("fail to write channel infomation to sdcard ");
			result = false;
		} finally {
			try {
				if (fout != null)
					fout.close();
			} catch (Exception e) {

			}
		}
		return result;
	}

	public static boolean saveApInfo(Context context, String str) {
		boolean result = false;
		try {
			String path = getFilePath(context, FILE_AP);
			if (path != null) {
				// Stored as given, with no encoding. readApInfo splits on ';' and decodes each
				// half, so callers pass two encoded parts joined by ';'.
				result = writeToFile(path, str);
			} else {
				DebugLog.log("the  " + FILE_AP + " path is null");
			}

		} catch (Exception e) {

		}
		return result;
	}

	public static String[] readApInfo(Context context) {
		String[] str = new String[2];
		String strLine, line = "";

		FileReader fReader = null;
		BufferedReader br = null;
		try {
			File file = new File(getFilePath(context, FILE_AP));
			if (!file.exists()) {
				str[0] = "";
				str[1] = "";
				return str;
			}
			fReader = new FileReader(file);
			br = new BufferedReader(fReader);
			if (file.exists()) {
				while ((strLine = br.readLine()) != null) {
					line += strLine;
				}
			}
			// split drops trailing empty parts, so "a;b" gives two parts but "a;" gives one and
			// "a;b;c" gives three. Both of those fall to the two-empty-strings result.
			str = line.split(";");
			if (str != null && str.length == 2) {
				str[0] = StringCodec.decode(str[0]);
				str[1] = StringCodec.decode(str[1]);
			} else {
				str = new String[2];
				str[0] = "";
				str[1] = "";
			}

		} catch (Exception e) {
			if (DebugLog.debugEnabled) {
				e.printStackTrace();
			}
			// Any read or decode error deletes the file and returns two empty strings.
			deleteFile(context, FILE_AP);
			str = new String[2];
			str[0] = "";
			str[1] = "";
		} finally {
			try {
				if (fReader != null)
					fReader.close();
				if (br != null)
					br.close();
			} catch (IOException e) {

			}
		}

		return str;
	}

	public static void openUrl(Context context, String str) {
		Uri uri = Uri.parse(str);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		context.startActivity(intent);
	}

	public static boolean isSdcardMounted() {

		String status = Environment.getExternalStorageState();
		return status.equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Rewrites the user file from the list as name,password lines, with the values as stored
	 * (already encrypted by saveUser). A null or empty list returns true without touching the
	 * file. The delete comes first because writeToFile refuses to write over an existing file.
	 */
	private static boolean saveUsers(List<Map<String, Object>> users) {
		if (users != null && users.size() > 0) {
			String userString = "";
			for (Map<String, Object> item : users) {
				userString += (item.get("name").toString() + ","
						+ item.get("password").toString() + "\n");
			}
			String pathString = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/shoumenggame/userInfo";
			new File(pathString).delete();
			return writeToFile(pathString, userString);

		}
		return true;
	}

	public static void saveUser(String name, String password, String deviceId) {
		try {
			// Both fields are encrypted with AesCipher using deviceId before storing, so loadUsers
			// needs the same deviceId to read them back.
			StringCipher sCipher = new AesCipher();
			name = sCipher.encrypt(deviceId, name);
			password = sCipher.encrypt(deviceId, password);
			updateUser(name, password, deviceId);
		} catch (Exception e) {
			if (DebugLog.debugEnabled) {
				e.printStackTrace();
			}
		}
	}

	private static void updateUser(String name, String password, String deviceId) {
		try {
			if (isSdcardMounted()) {
				// Entries are compared in their stored encrypted form. Any entry whose name equals
				// the new encrypted name is removed before the new pair is added, so one name
				// keeps one line.
				List<Map<String, Object>> users = readUsersRaw(deviceId);
				users.removeIf(item -> name.equals(item.get("name")));
				Map<String, Object> user = new HashMap<String, Object>();
				user.put("name", name);
				user.put("password", password);
				users.add(user);
				saveUsers(users);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Writes name and password exactly as passed, in UTF-8, after creating the directory and file.
	 * The write is skipped when isUserAbsent finds the name among re-encrypted stored names, so
	 * callers pass encrypted values. Only IOException is caught.
	 */
	public static void appendUser(String name, String password, String deviceId) {
		try {

			if (isSdcardMounted()) {
				String pathString = Environment.getExternalStorageDirectory()
						.getAbsolutePath();
				File file = new File(pathString + "/shoumenggame/userInfo");
				File filepath = file.getParentFile();
				if (!filepath.exists()) {
					filepath.mkdirs();
				}
				if (!file.exists()) {
					file.createNewFile();
				}
				if (isUserAbsent(name, deviceId)) {
					FileOutputStream fout;
					fout = new FileOutputStream(file, true);
					String str = name + "," + password + "\n";
					byte[] bytes = str.getBytes("UTF-8");
					fout.write(bytes);
					fout.close();
				}
			}
		} catch (IOException e) {
			if (DebugLog.debugEnabled) {
				e.printStackTrace();
			}
		}
	}

	public static List<Map<String, String>> loadUsers(String deviceId) {
		List<Map<String, String>> users = new ArrayList<Map<String, String>>();

		if (isSdcardMounted()) {
			String pathString = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			File file = new File(pathString + "/shoumenggame/userInfo");
			DebugLog.log(pathString + "/shoumenggame/userInfo");
			if (file.exists()) {
				String strLine;
				try {
					StringCipher sCipher = new AesCipher();
					FileReader fReader = new FileReader(file);
					BufferedReader br = new BufferedReader(fReader);
					// A line without a comma makes items[1] throw; the catch then ends the reading
					// and the users gathered so far are returned.
					while ((strLine = br.readLine()) != null) {
						String[] items = strLine.split(",");
						Map<String, String> item = new HashMap<String, String>();
						item.put("name",
								sCipher.decrypt(deviceId, items[0]));
						item.put("password",
								sCipher.decrypt(deviceId, items[1]));
						users.add(item);
					}

					fReader.close();
					br.close();
				} catch (Exception e) {
					if (DebugLog.debugEnabled) {
						e.printStackTrace();
					}
				}
			}
		}
		return users;
	}

	/**
	 * Same parse as loadUsers without decryption, giving the stored ciphertexts that updateUser
	 * matches against.
	 */
	private static List<Map<String, Object>> readUsersRaw(String deviceId) {
		List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();

		if (isSdcardMounted()) {
			String pathString = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			File file = new File(pathString + "/shoumenggame/userInfo");
			if (file.exists()) {
				String strLine;
				try {
					FileReader fReader = new FileReader(file);
					BufferedReader br = new BufferedReader(fReader);
					while ((strLine = br.readLine()) != null) {
						String[] items = strLine.split(",");
						Map<String, Object> item = new HashMap<String, Object>();
						item.put("name", items[0]);
						item.put("password", items[1]);
						users.add(item);
					}

					fReader.close();
					br.close();
				} catch (Exception e) {
					if (DebugLog.debugEnabled) {
						e.printStackTrace();
					}
				}
			}
		}
		return users;
	}

	public static void deleteUserInfo() {
		try {
			if (isSdcardMounted()) {
				String pathString = Environment.getExternalStorageDirectory()
						.getAbsolutePath();
				File file = new File(pathString + "/shoumenggame/userInfo");
				if (file.exists()) {
					file.delete();
				}
			}
		} catch (Exception e) {
			if (DebugLog.debugEnabled) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Decrypts the stored names through loadUsers, re-encrypts each with deviceId and compares the
	 * result to user, which must be in encrypted form. For example, with three entries where the
	 * second matches, pos becomes 1 and the result is false. No match, or an exception before a
	 * match, leaves pos at -1 and returns true.
	 */
	private static boolean isUserAbsent(String user, String deviceId) {
		int pos = -1;
		try {
			StringCipher sCipher = new AesCipher();
			List<Map<String, String>> users = loadUsers(deviceId);
			for (int i = 0; i < users.size(); i++) {
				String account = users.get(i).get("name");
				account = sCipher.encrypt(deviceId, account);
				if (account.equals(user)) {
					pos = i;
					break;
				}
			}
		} catch (Exception e) {

		}

		return pos < 0;
	}
}
