package com.velrivik.lib.bridedex.entity;

/**
 * 产品类别（云端 /productCategoryList 返回的一项）
 */
public class TBProductCategory {
}
