package com.velrivik.lib.bridedex.entity;

/**
 * 产品使用指南（云端 /product/app/guideList 返回的一项）
 */
public class UserGuideData {
}
