/*
 * Binds each Menu to a row of the layout given in the constructor, which must contain the cover,
 * title and content views looked up in convert. The cover is loaded with Glide from the menu's
 * image URI, and the name and content go into the two text views. The class also carries a
 * text-truncation helper and a helper that detaches a global layout listener.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.recommend;

import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velrivik.business.utils.LogUtils;
import com.velrivik.datas.db.menu.Menu;
import com.velrivik.marskitchenmobile.cookbook.R;

public class RecommendRvAdapter extends BaseQuickAdapter<Menu, BaseViewHolder> {
    public static final String TAG = RecommendRvAdapter.class.getSimpleName();

    public RecommendRvAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Menu item) {
        ImageView ivCover = helper.getView(R.id.my_menu_item_iv_cover);
        TextView tvTitle = helper.getView(R.id.my_menu_item_tv_title);
        TextView tvContent = helper.getView(R.id.my_menu_item_tv_content);

        // Glide is tied to the image view's context, and the loaded image is placed into ivCover.
        Glide
                .with(ivCover.getContext())
                .load(item.getMenuImageUri())
                .into(ivCover);

        tvTitle.setText(item.getMenuName());

        tvContent.setText(item.getMenuContent());
    }


    /**
     * Cuts content to lastShowLines lines: it takes the end offset of the last kept line, steps
     * back 3 characters and appends "...". For example, with lastShowLines 2 and line two ending
     * at offset 40, it keeps 37 characters plus "...". The view must already be laid out, and
     * content must be the text it shows, so the offsets match.
     */
    private void update(TextView tv, int lastShowLines, String content) {
        LogUtils.d(TAG, "content；" + content);
        LogUtils.d(TAG, "tv.getLineCount()；" + tv.getLineCount());
        if (tv.getLineCount() > lastShowLines) {
            int end = tv.getLayout().getLineEnd(lastShowLines - 1) - 3;
            CharSequence ellipsis = content.subSequence(0, end);
            tv.setText(ellipsis + "...");
        }
    }

    //清除布局监听
    public void removeGlobalOnLayoutListener(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener) {
        // A null observer is a no-op.
        if (observer == null) {
            return;
        }
        observer.removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

}
