/*
 * Keeps one shared object holding role and server details parsed from a JSON string passed to
 * doSdkGetUserInfoByCP. Each call reads callType plus the role, zone, vip and balance keys and
 * overwrites the matching fields.
 */
package com.u8.sdk.xiaomisdkimpl;

import org.json.JSONException;
import org.json.JSONObject;

public class ReYunStatistics {

	private static ReYunStatistics instance;
	private String gameName;
	private String roleName;
	private String roleLevel;
	private String roleId;
	private String serverName;
	private String serverId;
	private String Vip;
	private String balance;
	private String _uid;
	private ReYunStatistics(){
		
	}
	
	/**
	 * Creates the instance on the first call and returns that same one on every later call.
	 */
	public static ReYunStatistics getInstance(){
		if(instance == null){
			instance = new ReYunStatistics();
		}
		return instance;
	}
	
	/**
	 * optString gives an empty string for a missing key, so a call without a key clears that
	 * field; JSON that fails to parse is printed and leaves every field as it was.
	 */
	public void doSdkGetUserInfoByCP(String info) {
		try {
			JSONObject json;
			json = new JSONObject(info);
		
			String gameCallType = json.optString("callType");
			if (gameCallType.equals("createRole")) {
			} else if (gameCallType.equals("enterServer")) {
			} else if (gameCallType.equals("levelUp")) {
			} else if (gameCallType.equals("exitServer")) {
			}
			
			roleName = json.optString("rolename");
			roleLevel = json.optString("rolelevel");
			roleId = json.optString("roleid");
			serverName = json.optString("zonename");
			serverId = json.optString("zoneid");
			Vip = json.optString("vip");
			balance = json.optString("balance");
			long roleLevelUpTime = json.optLong("roleLevelUpTime"); //time of user's level up

			if (gameCallType.equals("levelUp")) {

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
