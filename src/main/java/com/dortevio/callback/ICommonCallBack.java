/*
 * Result callback: onSuccess gets a result and message, onFail only the message.
 */
package com.dortevio.callback;

public interface ICommonCallBack<T, E> {
    void onSuccess(T result, E msg);

    void onFail(E msg);
}
