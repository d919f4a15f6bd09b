/*
 * A child row under a warning header holding one line of text, which the adapter renders with the
 * content layout.
 */
package com.velrivik.marskitchenmobile.device.mvvm.error.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velrivik.marskitchenmobile.device.mvvm.error.adapter.AbnormalExpandAdapter;

public class AbnormalContent implements MultiItemEntity {

    public String content;

    public AbnormalContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "AbnormalContent{" +
                "content='" + content + '\'' +
                '}';
    }

    @Override
    public int getItemType() {
        // This must stay equal to the adapter's content type constant.
        return AbnormalExpandAdapter.ABNORMAL_TYPE_TWO;
    }
}
