/*
 * ARouter provider contract whose newInstance hands out a Fragmentation ISupportFragment.
 */
package com.velrivik.business.router.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * 通用Provider，提供Fragment实例
 */
public interface IBaseProvider extends IProvider {
    ISupportFragment newInstance();
}
