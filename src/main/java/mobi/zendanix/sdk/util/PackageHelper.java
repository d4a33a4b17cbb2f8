/*
 * Reads a block of channel data stored at the end of the app's own APK file and returns it as a
 * map of named string fields, or null on any failure. getPackageInfo finds the APK through
 * PackageManager and reads two 4-byte big-endian values from the last eight bytes: a length and a
 * check value. It accepts the data only when the check equals the length times 910. It then reads
 * that many bytes just before the two values, decrypts them with AES and decompresses them with
 * CompressUtil. Finally it splits the result into length-prefixed fields, which it assigns in
 * order to fixed key names.
 */
package mobi.zendanix.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

public class PackageHelper {
	/**
	 * Widens each signed byte to the range 0..255 so the values can be shifted into a big-endian
	 * int, e.g. -1 becomes 255; null input gives null.
	 */
	private static int[] toUnsignedInts(byte[] src) {
		if (src == null) {
			return null;
		}
		int[] ints = new int[src.length];
		for (int i = 0; i < src.length; i++) {
			ints[i] = src[i];
			if (ints[i] < 0) {
				ints[i] += 256;
			}
		}
		return ints;
	}

	public static Map<String, String> getPackageInfo(Context context) {
		if (context == null) {
			return null;// 参数异常 返回 null
		}

		PackageManager pm = context.getPackageManager();
		if (pm == null) {
			return null;// 无法获取 PackageManager 返回 null
		}
		RandomAccessFile randomFile = null;
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(
					context.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);
			if (appInfo == null) {
				return null;// 无法获取 ApplicationInfo 返回 null
			}
			String dir = appInfo.sourceDir;
			File apkFile = new File(dir);
			if (!apkFile.isFile()) {
				return null;// 源文件不存在 返回 null
			}
			long length = apkFile.length();
			randomFile = new RandomAccessFile(apkFile, "r");
			byte[] lengthBytes = new byte[4];
			// The file ends as [payload][4-byte length][4-byte check], so for a 1000-byte file the
			// length field sits at offsets 992 to 995.
			randomFile.seek(length - 8);
			randomFile.read(lengthBytes, 0, lengthBytes.length);
			int[] unsignedBytes = toUnsignedInts(lengthBytes);
			// Big-endian assembly, e.g. bytes 00 00 01 2C give 300.
			int lengthInt = unsignedBytes[0] << 24 | unsignedBytes[1] << 16 | unsignedBytes[2] << 8
					| unsignedBytes[3];
			byte[] magicBytes = new byte[4];
			randomFile.seek(length - 4);
			randomFile.read(magicBytes, 0, magicBytes.length);
			unsignedBytes = toUnsignedInts(magicBytes);
			int magic = unsignedBytes[0] << 24 | unsignedBytes[1] << 16 | unsignedBytes[2] << 8
					| unsignedBytes[3];
			// For a length of 300 the trailing value must be 273000, otherwise nothing else is
			// read.
			if (magic != (lengthInt * 910)) {
				return null;// 校验失败 返回null
			}
			byte[] readBytes = new byte[lengthInt];
			// The payload ends where the length field begins, so it starts lengthInt + 8 bytes
			// before the end of the file.
			randomFile.seek(length - lengthInt - 8);
			randomFile.read(readBytes, 0, readBytes.length);
			readBytes = CompressUtil.decompress(AES.decrypt("YOUR_AES_KEY_16B",
					readBytes));
			if (readBytes == null) {
				return null;// 解密与解压缩失败，返回null
			}
			Map<String, String> dataMap = new HashMap<String, String>();
			int fromIndex = 0;
			// Fields are named by position: data with fewer fields gives a smaller map, and fields
			// past the eighth are never read.
			String[] keys = new String[] { "PACKAGE_ID", "CHANNEL_ID",
					"CHANNEL_PARAM1", "CHANNEL_PARAM2", "CHANNEL_PARAM3",
					"CHANNEL_PARAM4", "EXTRA_PACKAGE", "EXTRA_PACKAGE_SIZE" };
			int keyIndex = 0;
			do {
				if (keyIndex >= keys.length || fromIndex >= readBytes.length) {
					break;
				}
				// Each field is a 2-byte big-endian unsigned length followed by that many bytes,
				// e.g. 00 05 then five data bytes.
				int fieldLength = readBytes[fromIndex];
				if (fieldLength < 0) {
					fieldLength += 256;
				}
				fieldLength <<= 8;
				int lowByte = readBytes[++fromIndex];
				if (lowByte < 0) {
					lowByte += 256;
				}
				fieldLength |= lowByte;
				if (fieldLength < 0) {
					break;
				}
				fromIndex++;
				byte[] dataBytes = new byte[fieldLength];
				System.arraycopy(readBytes, fromIndex, dataBytes, 0, fieldLength);
				fromIndex += fieldLength;
				// Bytes become text in the platform default charset.
				dataMap.put(keys[keyIndex], new String(dataBytes));
				keyIndex++;
			} while (true);

			return dataMap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// The file is closed on every return path, including the early null returns inside the
			// try.
			if (randomFile != null) {
				try {
					randomFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
