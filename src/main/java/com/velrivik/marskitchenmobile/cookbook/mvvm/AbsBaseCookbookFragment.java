/*
 * Base for cookbook list fragments with a multi-select edit mode. It tracks the chosen items of
 * type Data and switches the header's edit/delete, cancel and add-picture controls. It shows a
 * confirm dialog that hands the selection to the subclass's ensureDelete. Once sync is called, it
 * also switches between a detached-account placeholder and the list by observing the home view
 * model's showEmpty flag. The selection list is created lazily, so it stays null until the first
 * add or read.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm;

import android.arch.lifecycle.Observer;
import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.velrivik.business.fragment.AbsBaseStateFragment;
import com.velrivik.business.widget.dialog.CommonDialogBuilder;
import com.velrivik.marskitchenmobile.cookbook.R;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsBaseCookbookFragment<Data> extends AbsBaseStateFragment {
    /**
     * Null means nothing has been selected yet, and the readers treat that as empty. Duplicates
     * can occur because addSelectedItems does not check contains.
     */
    protected List<Data> mSelectedDataList;
    /**
     * Written only by the showEmpty observer registered in sync, so it stays false until that
     * LiveData emits false.
     */
    protected boolean isAccountAttached;

    protected View mDetachedAllAccountView;
    protected TextView mRvHeaderTvEditDelete;
    protected TextView mRvHeaderTvCancel;
    protected TextView mRvHeaderTvAddPicture;

    /**
     * Routes an item toggle to add or remove. Calling it twice with true adds the same item twice.
     */
    public void handleData(Data data, boolean isSelected) {
        if (isSelected) {
            addSelectedItems(data);
        } else {
            remoteSelectedItems(data);
        }
    }

    /**
     * Called after the user confirms the delete dialog. It receives the fragment's own selection
     * list rather than a copy.
     */
    protected abstract void ensureDelete(List<Data> selectedList);

    /**
     * The selected flag of the edit/delete label also serves as the edit-mode state: selected
     * shows Delete, and unselected shows Edit.
     */
    protected void updateEditDeleteText() {
        if (mRvHeaderTvEditDelete.isSelected()) {
            mRvHeaderTvEditDelete.setText(R.string.global_delete);
        } else {
            mRvHeaderTvEditDelete.setText(R.string.global_edit);
        }
    }

    /**
     * Passing true enters edit mode: Cancel appears, add-picture hides if that view exists, and
     * the label changes. The selected flag must be set first because updateEditDeleteText reads
     * it. The edit/delete and cancel views must be non-null.
     */
    protected void updateEditDeleteView(boolean selected) {
        // 切换编辑状态
        mRvHeaderTvEditDelete.setSelected(selected);
        // 更新显示隐藏
        mRvHeaderTvCancel.setVisibility(selected ? View.VISIBLE : View.GONE);
        if (mRvHeaderTvAddPicture != null) {
            mRvHeaderTvAddPicture.setVisibility(selected ? View.GONE : View.VISIBLE);
        }
        updateEditDeleteText();
    }

    public void addSelectedItems(Data data) {
        if (mSelectedDataList == null) {
            mSelectedDataList = new ArrayList<>();
        }
        mSelectedDataList.add(data);
    }

    /**
     * Removes only the first occurrence found by equals. It does nothing when nothing was ever
     * selected.
     */
    public void remoteSelectedItems(Data data) {
        if (mSelectedDataList == null) {
            return;
        }
        if (mSelectedDataList.contains(data)) {
            mSelectedDataList.remove(data);
        }
    }

    /**
     * Keeps the same list instance, so any reference already returned by getSelectedItemList sees
     * it emptied.
     */
    public void clearSelectedItems() {
        if (mSelectedDataList == null) {
            return;
        }
        mSelectedDataList.clear();
    }

    /**
     * Never returns null. It creates the list on first use and returns the field itself.
     */
    public List<Data> getSelectedItemList() {
        if (mSelectedDataList == null) {
            mSelectedDataList = new ArrayList<>();
        }
        return mSelectedDataList;
    }

    public int getSelectedItemsCount() {
        return mSelectedDataList == null ? 0 : mSelectedDataList.size();
    }

    /**
     * Observes with the activity as lifecycle owner, so updates arrive for as long as the activity
     * is active, not just the fragment view.
     */
    protected void sync() {
        mGlobalHomeViewModel.showEmpty.observe(_mActivity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isDetached) {
                // A null value counts as detached, so the placeholder stays visible until a
                // definite false arrives.
                if (isDetached == null || isDetached) {
                    isAccountAttached = false;
                    onAllAccountDetached();
                } else {
                    isAccountAttached = true;
                    onAccountAttached();
                }
            }
        });
    }

    /**
     * 账号解绑
     */
    protected void onAllAccountDetached() {
        // The list is hidden only when the placeholder view exists. Without the placeholder,
        // neither view changes.
        if (mDetachedAllAccountView != null) {
            mDetachedAllAccountView.setVisibility(View.VISIBLE);
            if (mRecyclerView != null) {
                mRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 账号绑定
     */
    protected void onAccountAttached() {
        // Mirrors onAllAccountDetached: nothing changes when no placeholder view is set.
        if (mDetachedAllAccountView != null) {
            mDetachedAllAccountView.setVisibility(View.GONE);
            if (mRecyclerView != null) {
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The tip string is formatted with the current selection count; for example, with 3 items
     * selected, 3 fills its format argument. The right button confirms and the left button only
     * closes the dialog.
     */
    protected void showDeleteDialog(int titleContentRes) {
        String title = getResources().getString(titleContentRes);
        String content = String.format(getResources().getString(R.string.cookbook_selected_tip),
                getSelectedItemsCount());

        CommonDialogBuilder deleteDialogBuilder = new CommonDialogBuilder(mActivity);
        deleteDialogBuilder.setLeftBtnText(getResources().getString(R.string.global_consider));
        deleteDialogBuilder.setRightBtnText(getResources().getString(R.string.global_delete));
        deleteDialogBuilder.setContentText(content);
        deleteDialogBuilder.setTitleText(title);
        QMUIDialog deleteDialog = deleteDialogBuilder.create(mCurrentDialogStyle);
        // The listener is attached after create. Both callbacks reach the dialog through the
        // captured deleteDialog.
        deleteDialogBuilder.setOnClickDialogChildListener(new CommonDialogBuilder.OnClickDialogChildListener() {
            @Override
            public void onCancel() {
                deleteDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                // The dialog closes before ensureDelete starts the subclass's delete work.
                deleteDialog.dismiss();
                ensureDelete(getSelectedItemList());
            }
        });
        deleteDialog.show();
    }
}
