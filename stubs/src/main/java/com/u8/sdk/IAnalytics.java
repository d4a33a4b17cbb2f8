/* Stand-in for the U8 host's IAnalytics: the analytics plug-in. */
package com.u8.sdk;

public interface IAnalytics {
    boolean isSupportMethod(String method);

    void submitRoleInfo(String roleInfo);

    void login(String username);

    void logout();

    void pay(double amount, int element);

    void startLevel(String level);

    void failLevel(String level);

    void finishLevel(String level);

    void startTask(String taskId, String taskName);

    void finishTask(String taskId);

    void failTask(String taskId);

    void buy(String item, int amount, double price);

    void use(String item, int amount, double price);

    void bonus(String item, int amount, double price, int source);

    void levelup(int level);
}
