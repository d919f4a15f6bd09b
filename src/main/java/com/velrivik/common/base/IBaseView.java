package com.velrivik.common.base;

/**
 * Description:MVP中View层的基础接口
 */
public interface IBaseView {
}
