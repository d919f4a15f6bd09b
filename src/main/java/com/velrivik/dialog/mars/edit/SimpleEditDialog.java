/*
 * Concrete edit dialog whose Builder creates or wraps an instance, registers itself through
 * setBuilder, and returns that same instance from build.
 */
package com.velrivik.dialog.mars.edit;

public class SimpleEditDialog extends BasicEditDialog {

    public static class Builder extends BasicEditDialog.Builder<SimpleEditDialog, SimpleEditDialog.Builder> {

        public Builder() {
            this(new SimpleEditDialog());
        }

        public Builder(SimpleEditDialog dialog) {
            super(dialog);
            setBuilder(this);
        }

        public SimpleEditDialog build() {
            return dialog;
        }

    }
}
