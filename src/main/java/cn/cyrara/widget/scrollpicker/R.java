package cn.cyrara.widget.scrollpicker;

public final class R {
    private R() {

    }

    public static final class id {
        private id() {

        }

        public static final int left = 2131231199;
        public static final int center = 2131230894;
        public static final int right = 2131231359;
    }

    public static final class styleable {
        private styleable() {

        }

        public static final int[] ScrollPickerView = new int[] {
                2130903826, 2130903827, 2130903828, 2130903829, 2130903830, 2130903831, 2130903832,
                2130903833, 2130903834};
        public static final int ScrollPickerView_scrollpicker_gravity = 0;
        public static final int ScrollPickerView_scrollpicker_loop = 1;
        public static final int ScrollPickerView_scrollpicker_rows = 2;
        public static final int ScrollPickerView_scrollpicker_spacing = 3;
        public static final int ScrollPickerView_scrollpicker_textColor_center = 4;
        public static final int ScrollPickerView_scrollpicker_textColor_outside = 5;
        public static final int ScrollPickerView_scrollpicker_textFormat = 6;
        public static final int ScrollPickerView_scrollpicker_textRatio = 7;
        public static final int ScrollPickerView_scrollpicker_textSize = 8;
    }
    public static final class attr {
        private attr() {

        }

        public static final int scrollpicker_rows = 2130903828;
        public static final int scrollpicker_textSize = 2130903834;
        public static final int scrollpicker_textRatio = 2130903833;
        public static final int scrollpicker_textColor_outside = 2130903831;
        public static final int scrollpicker_textColor_center = 2130903830;
        public static final int scrollpicker_spacing = 2130903829;
        public static final int scrollpicker_gravity = 2130903826;
        public static final int scrollpicker_loop = 2130903827;
        public static final int scrollpicker_textFormat = 2130903832;
    }
}
