/*
 * Section-list entry: the first constructor makes a header carrying its text, the second wraps a
 * MethodContent as a content row held in t.
 */
package com.velrivik.marskitchenmobile.maintenance.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MethodGroup extends SectionEntity<MethodContent> {
    public MethodGroup(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public MethodGroup(MethodContent content) {
        super(content);
    }
}
