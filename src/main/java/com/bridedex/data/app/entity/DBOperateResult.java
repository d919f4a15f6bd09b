package com.bridedex.data.app.entity;

/**
 * 插入、更新、删除的结果（调用方只关心成功与否）
 */
public class DBOperateResult {
}
