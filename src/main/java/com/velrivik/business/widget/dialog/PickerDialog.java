/*
 * Builds a dialog anchored at the bottom of the screen, with up to three string wheels (RollView),
 * a title and a save button. Callers configure it through the setters before it is shown.
 * initViews applies the title, labels, cyclic flags and gradients, and gives each wheel a
 * placeholder adapter; bindListeners wires the wheels and the save button; initDatas swaps in the
 * real lists, hides wheels with no data and scrolls to preset values. Per-wheel index and string
 * fields are updated by wheel callbacks and presets, and read by the save button. Setters other
 * than setTitleText only store fields, so they take effect only when initViews or initDatas next
 * runs.
 */
package com.velrivik.business.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.velrivik.business.widget.roll.RollView;
import com.velrivik.business.widget.roll.adapter.ArrayRollAdapter;
import com.velrivik.business.widget.roll.listener.OnItemSelectedListener;
import com.velrivik.marskitchenmobile.business.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 自定义选择器dialog,最多三个选项
 * 其中，RollView1=Options1，RollView2=Options2，RollView3=Options3
 * You can decide whether to apply the label by assigning and setting whether the string array is empty.
 */

public class PickerDialog extends AbsBaseFragmentDiaolog {
    /**
     * Colors are parsed once from hex strings and are public so callers can build their own
     * gradient arrays from them.
     */
    public final static int ROLL_VIEW_GRADIENT_END_COLOR = Color.parseColor("#14B6FF");
    public final static int ROLL_VIEW_GRADIENT_START_COLOR = Color.parseColor("#000a0e");
    public final static int ROLL_VIEW_GRADIENT_SECONDARY_COLOR = Color.parseColor("#002d3a");
    /**
     * Wheel N pairs with adapter N, list N, selected string N and selected index N; the three sets
     * are handled the same way.
     */
    private RollView mRvPickerDialogOptions1, mRvPickerDialogOptions2, mRvPickerDialogOptions3;
    private ArrayRollAdapter<String> mRvAdapter1, mRvAdapter2, mRvAdapter3;
    private List<String> optionDatas_1, optionDatas_2, optionDatas_3;
    /**
     * Each string holds either a caller preset or the text of the item its wheel last reported. It
     * is null until one of those happens, and the save button reports it as it is.
     */
    private String selectedOptions1, selectedOptions2, selectedOptions3;
    /**
     * Indexes start at 0 and change only when a wheel reports a selection or a preset string is
     * found in its list.
     */
    private int selectedOptionsIndex1, selectedOptionsIndex2, selectedOptionsIndex3;
    private QMUIAlphaTextView mTvPickerDialogSave;
    private QMUIAlphaTextView mTvPickerDialogTitle;
    /**
     * Element 0 labels wheel 1, element 1 labels wheel 2 and element 2 labels wheel 3; any further
     * elements are ignored.
     */
    private String[] labels;
    private String title;
    /**
     * All three wheels default to cyclic; the flags are read only in initRollView.
     */
    private boolean isRvCyclic_1 = true;
    private boolean isRvCyclic_2 = true;
    private boolean isRvCyclic_3 = true;
    private OnAllOptionSelectedListener mOnAllOptionSelectedListener;
    private OnSingleOptionSelectedListener mOnSingleOptionSelectedListener;

    //默认的渐变色值
    public int[] gradientColors_1 = new int[]{ROLL_VIEW_GRADIENT_START_COLOR, ROLL_VIEW_GRADIENT_SECONDARY_COLOR, ROLL_VIEW_GRADIENT_START_COLOR};
    /**
     * Wheel 2 runs from the start color to the end color and wheel 3 runs from end to start,
     * mirroring each other, while wheel 1 is symmetric. The arrays are public and replaceable.
     */
    public int[] gradientColors_2 = new int[]{ROLL_VIEW_GRADIENT_START_COLOR, ROLL_VIEW_GRADIENT_SECONDARY_COLOR, ROLL_VIEW_GRADIENT_END_COLOR};
    public int[] gradientColors_3 = new int[]{ROLL_VIEW_GRADIENT_END_COLOR, ROLL_VIEW_GRADIENT_SECONDARY_COLOR, ROLL_VIEW_GRADIENT_START_COLOR};

    /**
     * Keeps the attaching context in the inherited mContext field.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * The layout must contain the title, save and three wheel ids that initViews looks up.
     */
    @Override
    protected int setLayoutResId() {
        return R.layout.layout_picker_dialog;
    }

    /**
     * Looks up the views, then configures the wheels. The title is set here only when it is
     * non-empty, so a null or empty title leaves the layout's own text.
     */
    @Override
    protected void initViews() {
        mTvPickerDialogSave = (QMUIAlphaTextView) findViewById(R.id.tv_picker_dialog_save);
        mTvPickerDialogTitle = (QMUIAlphaTextView) findViewById(R.id.tv_picker_dialog_title);

        mRvPickerDialogOptions1 = (RollView) findViewById(R.id.rv_picker_dialog_1);
        mRvPickerDialogOptions2 = (RollView) findViewById(R.id.rv_picker_dialog_2);
        mRvPickerDialogOptions3 = (RollView) findViewById(R.id.rv_picker_dialog_3);
        //默认设置title
        if (!TextUtils.isEmpty(title)) {
            mTvPickerDialogTitle.setText(title);
        }
        initRollView();

        // Anchors the dialog at the bottom of the screen.
        setGravity(Gravity.BOTTOM);//设置dialog在底部
    }

    /**
     * Applies the stored labels, cyclic flags and gradients to the three wheels, then gives each
     * wheel an adapter before any data is known.
     */
    private void initRollView() {
        //设置label
        if (labels != null) {
            // The length checks let a shorter array label only the first wheels; for example,
            // {"h","m"} labels wheels 1 and 2 and leaves wheel 3 unlabeled.
            if (labels.length > 0) {
                mRvPickerDialogOptions1.setLabel(labels[0]);
            }
            if (labels.length > 1) {
                mRvPickerDialogOptions2.setLabel(labels[1]);
            }
            if (labels.length > 2) {
                mRvPickerDialogOptions3.setLabel(labels[2]);
            }
        }
        mRvPickerDialogOptions1.setCyclic(isRvCyclic_1);
        mRvPickerDialogOptions2.setCyclic(isRvCyclic_2);
        mRvPickerDialogOptions3.setCyclic(isRvCyclic_3);

        // 设置渐变色
        mRvPickerDialogOptions1.setDrawLineUseGradient(true);
        mRvPickerDialogOptions2.setDrawLineUseGradient(true);
        mRvPickerDialogOptions3.setDrawLineUseGradient(true);
        //设置渐变颜色
        if (gradientColors_1 != null && gradientColors_1.length > 0) {
            // A null or zero-length array skips the call, so the wheel keeps whatever gradient
            // colors it already has.
            mRvPickerDialogOptions1.setGradientColors(gradientColors_1);
        }
        if (gradientColors_2 != null && gradientColors_2.length > 0) {
            mRvPickerDialogOptions2.setGradientColors(gradientColors_2);
        }
        if (gradientColors_3 != null && gradientColors_3.length > 0) {
            mRvPickerDialogOptions3.setGradientColors(gradientColors_3);
        }
        // 设置数据源
        List<String> list = new ArrayList<>();
        // One shared placeholder list of "item0", "item1" and "item2" backs all three adapters, so
        // every wheel has an adapter when listeners are bound. initDatas replaces it for wheels
        // with data; a wheel without data keeps it but is hidden.
        list.add("item" + 0);
        list.add("item" + 1);
        list.add("item" + 2);
        mRvAdapter1 = new ArrayRollAdapter<>(list);
        mRvPickerDialogOptions1.setAdapter(mRvAdapter1);

        mRvAdapter2 = new ArrayRollAdapter<>(list);
        mRvPickerDialogOptions2.setAdapter(mRvAdapter2);

        mRvAdapter3 = new ArrayRollAdapter<>(list);
        mRvPickerDialogOptions3.setAdapter(mRvAdapter3);
    }


    /**
     * The click handler only calls the listener; nothing in this method dismisses the dialog.
     */
    @Override
    protected void bindListeners() {
        // 保存
        mTvPickerDialogSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the six fields as they stand. A wheel that was never scrolled and had no
                // matched preset gives index 0 with a null string, or index 0 with the preset
                // string when that string was not found in its list.
                if (mOnAllOptionSelectedListener != null) {
                    mOnAllOptionSelectedListener.onOptionsSelect(selectedOptionsIndex1, selectedOptionsIndex2,
                            selectedOptionsIndex3, selectedOptions1, selectedOptions2, selectedOptions3);
                }
            }
        });
        // 第一个选项选择
        mRvPickerDialogOptions1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectedOptionsIndex1 = index;
                // The text comes from the wheel's current adapter, so after initDatas it is the
                // element of the caller's list at that index.
                selectedOptions1 = mRvAdapter1.getItem(index).toString();
                if (null != mOnSingleOptionSelectedListener) {
                    // Fires on every change of this wheel, independent of the save callback.
                    mOnSingleOptionSelectedListener.onOptionSelected_1(selectedOptionsIndex1, selectedOptions1);
                }
            }
        });
        // 第二个选项选择
        mRvPickerDialogOptions2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectedOptionsIndex2 = index;
                selectedOptions2 = mRvAdapter2.getItem(index).toString();
                if (null != mOnSingleOptionSelectedListener) {
                    mOnSingleOptionSelectedListener.onOptionSelected_2(selectedOptionsIndex2, selectedOptions2);
                }
            }
        });
        // 第三个选项选择
        mRvPickerDialogOptions3.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectedOptionsIndex3 = index;
                selectedOptions3 = mRvAdapter3.getItem(index).toString();
                if (null != mOnSingleOptionSelectedListener) {
                    mOnSingleOptionSelectedListener.onOptionSelected_3(selectedOptionsIndex3, selectedOptions3);
                }
            }
        });
    }

    /**
     * A null or empty list sets the wheel to GONE, while any other list makes it visible and loads
     * it. For example, setting only lists 1 and 2 shows two wheels.
     */
    @Override
    protected void initDatas() {
        //第一个选项
        if (optionDatas_1 == null || optionDatas_1.size() == 0) {
            mRvPickerDialogOptions1.setVisibility(View.GONE);
        } else {
            mRvPickerDialogOptions1.setVisibility(View.VISIBLE);
            initOptionDatas_1();
        }
        //第二个选项
        if (optionDatas_2 == null || optionDatas_2.size() == 0) {
            mRvPickerDialogOptions2.setVisibility(View.GONE);
        } else {
            mRvPickerDialogOptions2.setVisibility(View.VISIBLE);
            initOptionDatas_2();
        }
        //第三个选项
        if (optionDatas_3 == null || optionDatas_3.size() == 0) {
            mRvPickerDialogOptions3.setVisibility(View.GONE);
        } else {
            mRvPickerDialogOptions3.setVisibility(View.VISIBLE);
            initOptionDatas_3();
        }
    }

    /**
     * 初始选项1
     */
    private void initOptionDatas_1() {
        // 设置数据源
        mRvAdapter1 = new ArrayRollAdapter<>(optionDatas_1);
        // The new adapter replaces the placeholder set in initRollView.
        mRvPickerDialogOptions1.setAdapter(mRvAdapter1);
        //默认选择
        if (!TextUtils.isEmpty(selectedOptions1) && optionDatas_1.contains(selectedOptions1)) {
            // contains and indexOf match by equals, and the first occurrence wins. With
            // ["A","B","B"] and preset "B", the index becomes 1 and the wheel scrolls to 1. An
            // empty or unmatched preset leaves the index and the wheel position unchanged.
            selectedOptionsIndex1 = optionDatas_1.indexOf(selectedOptions1);
            mRvPickerDialogOptions1.setCurrentItem(selectedOptionsIndex1);
        }
    }

    /**
     * 初始选项2
     */
    private void initOptionDatas_2() {
        // 设置数据源
        mRvAdapter2 = new ArrayRollAdapter<>(optionDatas_2);
        // Same steps as initOptionDatas_1, applied to wheel 2.
        mRvPickerDialogOptions2.setAdapter(mRvAdapter2);
        //默认选择
        if (!TextUtils.isEmpty(selectedOptions2) && optionDatas_2.contains(selectedOptions2)) {
            selectedOptionsIndex2 = optionDatas_2.indexOf(selectedOptions2);
            mRvPickerDialogOptions2.setCurrentItem(selectedOptionsIndex2);
        }
    }

    /**
     * 初始选项3
     */
    private void initOptionDatas_3() {
        // 设置数据源
        mRvAdapter3 = new ArrayRollAdapter<>(optionDatas_3);
        // Same steps as initOptionDatas_1, applied to wheel 3.
        mRvPickerDialogOptions3.setAdapter(mRvAdapter3);
        //默认选择
        if (!TextUtils.isEmpty(selectedOptions3) && optionDatas_3.contains(selectedOptions3)) {
            selectedOptionsIndex3 = optionDatas_3.indexOf(selectedOptions3);
            mRvPickerDialogOptions3.setCurrentItem(selectedOptionsIndex3);
        }
    }

    /**
     * 设置label
     *
     * @param labels
     */
    public void setLabels(String[] labels) {
        // Only stored; initRollView reads it.
        this.labels = labels;
    }

    /**
     * 获取Options数据源
     *
     * @return
     */
    public List<String> getOptionDatas_1() {
        return optionDatas_1;
    }

    /**
     * 初始化Options1 数据源
     *
     * @param optionDatas_1
     */
    public void setOptionDatas_1(List<String> optionDatas_1) {
        // Stores the caller's list reference; null or empty hides wheel 1 in initDatas.
        this.optionDatas_1 = optionDatas_1;
    }

    /**
     * 获取Options数据源
     *
     * @return
     */
    public List<String> getOptionDatas_2() {
        return optionDatas_2;
    }

    /**
     * 初始化Options2数据源
     *
     * @param optionDatas_2
     */
    public void setOptionDatas_2(List<String> optionDatas_2) {
        this.optionDatas_2 = optionDatas_2;
    }

    /**
     * 获取Options数据源
     *
     * @return
     */
    public List<String> getOptionDatas_3() {
        return optionDatas_3;
    }

    /**
     * 初始化Options3数据源
     *
     * @param optionDatas_3
     */
    public void setOptionDatas_3(List<String> optionDatas_3) {
        this.optionDatas_3 = optionDatas_3;
    }

    /**
     * 默认设置三个options的数据源
     *
     * @param optionDatas_1
     * @param optionDatas_2
     * @param optionDatas_3
     */
    public void setOptionDatas(List<String> optionDatas_1, List<String> optionDatas_2,
                               List<String> optionDatas_3) {
        // Any of the three may be null or empty, which hides that wheel.
        this.optionDatas_1 = optionDatas_1;
        this.optionDatas_2 = optionDatas_2;
        this.optionDatas_3 = optionDatas_3;
    }

    /**
     * 设置第一个默认值
     *
     * @param selectedOptions1
     */
    public void setSelectedOptions1(String selectedOptions1) {
        // Null is turned into "" here. Both count as no preset under the TextUtils.isEmpty check
        // in initOptionDatas_1.
        this.selectedOptions1 = selectedOptions1 == null ? "" : selectedOptions1;
    }

    /**
     * 设置第二个默认值
     *
     * @param selectedOptions2
     */
    public void setSelectedOptions2(String selectedOptions2) {
        this.selectedOptions2 = selectedOptions2 == null ? "" : selectedOptions2;
    }

    /**
     * 设置第三个默认值
     *
     * @param selectedOptions3
     */
    public void setSelectedOptions3(String selectedOptions3) {
        this.selectedOptions3 = selectedOptions3 == null ? "" : selectedOptions3;
    }

    public String getSelectedOptions1() {
        return selectedOptions1;
    }

    public String getSelectedOptions2() {
        return selectedOptions2;
    }

    public String getSelectedOptions3() {
        return selectedOptions3;
    }

    /**
     * 默认设置三个options的默认选中的值
     *
     * @param selectedOptions1
     * @param selectedOptions2
     * @param selectedOptions3
     */
    public void setSelectedOptions(String selectedOptions1, String selectedOptions2,
                                   String selectedOptions3) {
        // Unlike the single setters, this stores null as it is; TextUtils.isEmpty treats null like
        // "", so no preset is applied for that wheel.
        this.selectedOptions1 = selectedOptions1;
        this.selectedOptions2 = selectedOptions2;
        this.selectedOptions3 = selectedOptions3;
    }

    /**
     * 设置第一选项卡的渐变数据
     *
     * @param gradientColors_1
     */
    public void setGradientColors_1(int[] gradientColors_1) {
        // Replaces the default array. Null or empty makes initRollView skip setting this wheel's
        // colors.
        this.gradientColors_1 = gradientColors_1;
    }

    /**
     * 设置第二选项卡的渐变数据
     *
     * @param gradientColors_2
     */
    public void setGradientColors_2(int[] gradientColors_2) {
        this.gradientColors_2 = gradientColors_2;
    }

    /**
     * 设置第三选项卡的渐变数据
     *
     * @param gradientColors_3
     */
    public void setGradientColors_3(int[] gradientColors_3) {
        this.gradientColors_3 = gradientColors_3;
    }

    /**
     * 设置渐变数据
     *
     * @param gradientColors_1
     * @param gradientColors_2
     * @param gradientColors_3
     */
    public void setGradientColors(int[] gradientColors_1, int[] gradientColors_2, int[] gradientColors_3) {
        this.gradientColors_1 = gradientColors_1;
        this.gradientColors_2 = gradientColors_2;
        this.gradientColors_3 = gradientColors_3;
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitleText(String title) {
        // The title is stored for initViews and also shown at once when the view already exists.
        // An empty title never clears text that is already shown.
        this.title = title;
        if (null != mTvPickerDialogTitle && !TextUtils.isEmpty(title)) {
            mTvPickerDialogTitle.setText(title);
        }
    }

    /**
     * Like the other two cyclic setters, this has an effect only if it is called before
     * initRollView runs.
     */
    public void setRvCyclic_1(boolean rvCyclic_1) {
        isRvCyclic_1 = rvCyclic_1;
    }

    public void setRvCyclic_2(boolean rvCyclic_2) {
        isRvCyclic_2 = rvCyclic_2;
    }

    public void setRvCyclic_3(boolean rvCyclic_3) {
        isRvCyclic_3 = rvCyclic_3;
    }

    /**
     * May be null, in which case clicking save does nothing.
     */
    public void setOnAllOptionSelectedListener(OnAllOptionSelectedListener onAllOptionSelectedListener) {
        mOnAllOptionSelectedListener = onAllOptionSelectedListener;
    }

    /**
     * May be null, in which case wheel changes update only the fields.
     */
    public void setOnSingleOptionSelectedListener(OnSingleOptionSelectedListener onSingleOptionSelectedListener) {
        mOnSingleOptionSelectedListener = onSingleOptionSelectedListener;
    }

    /**
     * Receives the three indexes and then the three strings, each group in wheel order.
     */
    public interface OnAllOptionSelectedListener {
        void onOptionsSelect(int optionsIndex1, int optionsIndex2,int optionsIndex3,
                             String optionsString1,String optionsString2, String optionsString3);
    }

    /**
     * One callback per wheel, each passing the selected index and that item's text.
     */
    public interface OnSingleOptionSelectedListener {
        void onOptionSelected_1(int optionsIndex1, String optionsString1);
        void onOptionSelected_2(int optionsIndex2, String optionsString2);
        void onOptionSelected_3(int optionsIndex3, String optionsString3);
    }
}
