package com.velrivik.business.device;

/**
 * 灯接口
 */
public interface ILight extends IDevice{
    /**
     * 是否夜灯开启
     */
    boolean isNightLightOpen();

    /**
     * 是否地暖灯开启
     */
    boolean isFloodWamLightOpen();

    /**
     * 是否地冷灯开启
     */
    boolean isFloodColdLightOpen();

    /**
     * 是否地灯关闭
     */
    boolean isFloodLightClosed();

    /**
     * 是否气氛灯打开
     */
    boolean isAtmosphereLightOpen();

    /**
     * 气氛灯颜色是否修改
     */
    boolean isAtmosphereLightColorChanged();

    /**
     * 上次是否打开地暖灯
     */
    boolean lastFloodWamLightOpen();

    /**
     * 上次地冷灯是否打开
     */
    boolean lastFloodColdLightOpen();

    /**
     * 查询灯状况
     */
    void queryStatus();

    /**
     * 夜灯状态设置
     */
    void setNightLight(boolean isOpen);

    /**
     * 地灯状态设置
     */
    void setFloodLightOpen(boolean isOpen);

    /**
     * 打开地暖灯
     */
    void openFloodWarmLight();

    /**
     * 打开地冷灯
     */
    void openFloodColdLight();

    /**
     * 设置气氛灯状态
     */
    void setAtmosphere(boolean isOpen);

    /**
     * 得到气氛灯颜色
     */
    int[] getAtmosphereLightColor();

    /**
     * 设置气氛灯RGB颜色
     * @param red 颜色红色值
     * @param green 颜色绿色值
     * @param blue 颜色蓝色值
     */
    void setAtmosphereColor(int red, int green, int blue);

    /**
     * 取消各注册
     * */
    void destroy();
}
