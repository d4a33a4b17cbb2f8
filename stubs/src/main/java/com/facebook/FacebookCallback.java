/* Stand-in for the Facebook SDK's FacebookCallback: the outcome of a login, share or request. */
package com.facebook;

public interface FacebookCallback<R> {
    void onSuccess(R result);

    void onCancel();

    void onError(FacebookException error);
}
