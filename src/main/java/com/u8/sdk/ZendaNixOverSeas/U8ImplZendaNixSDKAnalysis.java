/*
 * Adapts the framework's analytics interface by forwarding only role-info submission to the shared
 * U8ImplZendaNixSDK singleton. Every other tracking call (login, pay, levels, tasks, items,
 * level-up) has an empty body and does nothing.
 */
package com.u8.sdk.ZendaNixOverSeas;

import android.app.Activity;

import com.u8.sdk.IAnalytics;

public class U8ImplZendaNixSDKAnalysis implements IAnalytics {
	private Activity context;
	public U8ImplZendaNixSDKAnalysis(Activity context) {
		this.context = context;
	}
	
	@Override
	public boolean isSupportMethod(String method) {
		// Returns false for any method name, so every method is reported unsupported, including
		// submitRoleInfo, which does forward.
		return false;
	}

	@Override
	public void submitRoleInfo(String roleInfo) {
        U8ImplZendaNixSDK.getInstance().submitRoleInfo(roleInfo);
	}

	@Override
	public void login(String username) {
	}

	@Override
	public void logout() {
	}

	@Override
	public void pay(double amount, int element) {

	}

	@Override
	public void startLevel(String level) {

	}

	@Override
	public void failLevel(String level) {

	}

	@Override
	public void finishLevel(String level) {

	}

	@Override
	public void startTask(String taskId, String taskName) {

	}

	@Override
	public void finishTask(String taskId) {

	}

	@Override
	public void failTask(String taskId) {

	}

	@Override
	public void buy(String item, int amount, double price) {
		
	}

	@Override
	public void use(String item, int amount, double price) {
		
	}

	@Override
	public void bonus(String item, int amount, double price, int source) {
		
	}

	@Override
	public void levelup(int level) {

	}

}
