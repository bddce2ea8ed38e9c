package com.quatatix.vivatb.mix.custom;

/**
 * Display settings handed to a custom mixed ad view; each getter reports one setting of the ad.
 */
public interface IWMCustomViewConfig {
    /**
     *  是否点击全屏可跳转
     * @return true 开启点击可跳转 , false 关闭
     */
    public boolean isFullScreenClickEnabled();

    /**
     * 点击摇一摇跳转
     * @return true 开启点击摇一摇跳转 , false 关闭
     */
    public boolean isShakeEnabled();

    /**
     * 按钮样式
     */
    public int getButtonStyle();

    /**
     * 是否开启背景模糊处理
     * @return true : 开启背景模糊处理 false : 关闭
     */
    public boolean isBlurBackgroundEnabled();

    /**
     * 模板id
     */
    public String getTemplateId();

    /**
     * 原声静音控制按钮
     * @return true : 打开 , false 关闭
     */
    public boolean isSoundControlEnabled();

    /**
     * 渲染方向
     */
    public int getRenderOrientation();

    /***
     * @return 下载应用时，隐私权限协议的url
     */
    public String getPrivacyUrl();

    /**
     * 挂件广告自动播放时是否静音
     * @return 播放时是否静音
     */
    public boolean isAutoPlayMuted();

    /**
     * 挂件广告播放完成后是否关闭
     * @return 播放完成后是否关闭
     */
    public boolean isAutoClose();

    /**
     * 跳过按钮的倒计时时间
     */
    public int getSkipTime();

    /**
     * 广告总计时时间
     */
    public int getNativeTotalTime();

    /**
     * 奖励引导标语
     */
    public String getRewardGuidePrompt();

}
