package com.quatatix.devicehelper;

/**
 * OAIDListener 异步获取oaid回调接口
 */
public interface OAIDListener {
    /**
     * oaid获取成功
     */
    void onOAIDAvailable(String oaid);

    /**
     * oaid获取失败
     */
    void onOAIDError(String error);
}
