/*
 * Holds app-wide default dialog width and height in a lazily created singleton. Both start at -1
 * until a setter changes them, and the setters return the instance for chaining.
 */
package com.velrivik.dialog;

/**
 * @description: dialog 全局配置 如全局宽高
 */
public class GlobalDialogConfig {

    private int mGlobalWidth = -1;
    private int mGlobalHeight = -1;
    
    private static volatile GlobalDialogConfig mInstance;
    
    private GlobalDialogConfig(){}
    
    public static GlobalDialogConfig getInstance(){
        // Double-checked locking: volatile makes the built instance visible to all threads, and
        // the lock ensures only one instance is created.
        if (mInstance == null){
            synchronized (GlobalDialogConfig.class){
                if (mInstance == null){
                    mInstance = new GlobalDialogConfig();
                }
            }
        }
        return mInstance;
    }

    public int getGlobalWidth() {
        return mGlobalWidth;
    }

    public GlobalDialogConfig setGlobalWidth(int globalWidth) {
        mGlobalWidth = globalWidth;
        return this;
    }

    public int getGlobalHeight() {
        return mGlobalHeight;
    }

    public GlobalDialogConfig setGlobalHeight(int globalHeight) {
        mGlobalHeight = globalHeight;
        return this;
    }
}
