/*
 * Holds the full path of the uploaded file, with only a getter.
 */
package com.velrivik.lib.bridedex.entity;

/**
 * 文件上传结果（云端 /file/upload 返回）
 */
public class UploadFileResult {
    private String fullPath;

    public String getFullPath() {
        return fullPath;
    }
}
