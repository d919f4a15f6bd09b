package com.xb.viewlib.refresh;

/**
 * 下拉刷新布局接口
 */
public interface ILoadingLayout {

    /**
     * HeaderLoadingLayout has a hook named after each state from PULL_TO_REFRESH to AfterReset.
     * NONE and LOADING have none there.
     */
    enum State {
        /**
         * 默认
         */
        NONE,
        /**
         * 下拉刷新
         */
        PULL_TO_REFRESH,
        /**
         * 释放刷新
         */
        RELEASE_TO_REFRESH,
        /**
         * 正在刷新
         */
        REFRESHING,
        /**
         * 重置
         */
        RESET,
        /**
         * 刷新完成后重置
         */
        AfterReset,
        /**
         * No layout shown here handles LOADING.
         */
        @Deprecated
        LOADING,
    }

    /**
     * 设置此LoadingLayout的状态，它将影响布局如何呈现
     */
    void setState(State state);

    /**
     * 返回此视图的当前状态
     */
    State getState();

    /**
     * 获取内容视图的高度
     *
     * @return 内容大小
     */
    int getContentSize();

    /**
     * 当拖动Header时调用。
     *
     * @param scaleOfLayout 从0.0-1.0中，表示下拉的量。如果为1.0，则视图完全显示
     */
    void onPull(float scaleOfLayout);
}
