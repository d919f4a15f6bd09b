/*
 * Shows one cookbook menu entry as a card. Every constructor calls initView, which inflates the
 * layout and looks up its child views once. setData then fills those views from a MenuEntity and
 * keeps it in itemInfo. A tap on the thumbnail later reads itemInfo to open MenuWebViewActivity
 * with a detail URL built from the menu id and the title as extras. The three nested listener
 * interfaces are declared for the item view's callers.
 */
package com.velrivik.marskitchenmobile.cookbook.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velrivik.marskitchenmobile.cookbook.R;
import com.velrivik.marskitchenmobile.cookbook.mvvm.mymenu.MenuWebViewActivity;
import com.velrivik.marskitchenmobile.cookbook.mvvm.mymenu.data.MenuEntity;
import com.velrivik.marskitchenmobile.cookbook.utils.OnMultiClickListener;
import com.velrivik.marskitchenmobile.cookbook.utils.UIUtils;

public class CookbookListItemView extends FrameLayout {
    private RatioImageView mIvThumb;
    private ImageView mIvPlay;
    private ImageView mIvPreTag;
    private ImageView mIvCollect;
    private ImageView mIvSelect;
    private TextView mTvCookBookName;

    /**
     * Null until setData runs; the thumbnail click handler checks it, so a tap before any data is
     * bound does nothing.
     */
    private MenuEntity itemInfo = null;

    //interface
    OnItemSelectListener itemSelectListener = null;
    OnItemClickListener mOnClickListener = null;
    OnCollectListener mOnCollectListener = null;

    public CookbookListItemView(Context context) {
        super(context);
        initView();
    }

    public CookbookListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CookbookListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CookbookListItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Inflates with this FrameLayout as the root, so the layout's views become its children
        // and the findViewById calls below resolve against them.
        inflate(getContext(), R.layout.view_cookbook_listitem, this);
        mIvThumb = findViewById(R.id.iv_thumb_pic);
        mIvPlay = findViewById(R.id.iv_play);
        mIvPreTag = findViewById(R.id.iv_pre_tag);
        mTvCookBookName = findViewById(R.id.tv_file_name);
        mIvCollect = findViewById(R.id.iv_collect);
        mIvSelect = findViewById(R.id.iv_item_select);
        findViewById(R.id.iv_thumb_pic).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void doClick(View v) {
                if (itemInfo != null) {
                    // The detail page URL ends with the menu id, and the entity's title goes along
                    // under the "title" extra for the opened activity.
                    Intent intent = new Intent(getContext(), MenuWebViewActivity.class);
                    intent.putExtra("menuUrl",
                            "https://club.cookbook.example/web/pages/menu/x8menuDetail.html?id=" + itemInfo.getMenuId());
                    intent.putExtra("title", itemInfo.getTitle());
                    getContext().startActivity(intent);
                }
            }
        });
    }

    /**
     * The entity must not be null, because its getters are called directly. Each call sets every
     * view it touches again, so a reused item view shows only the latest entity.
     */
    public void setData(MenuEntity entity){
        this.itemInfo = entity;
        // Glide loads the head image asynchronously into the ratio-sized thumbnail, tied to this
        // view's context.
        Glide.with(getContext()).load(entity.getHeadImg()).into(mIvThumb);
        UIUtils.setText(mTvCookBookName,entity.getTitle());
        // TextUtils.isEmpty is true for null or a zero-length value. The play icon becomes
        // INVISIBLE and keeps its space, while the tag icon below becomes GONE and gives its space
        // up.
        if(TextUtils.isEmpty(entity.getVd())){
            mIvPlay.setVisibility(INVISIBLE);
        }else{
            mIvPlay.setVisibility(VISIBLE);
        }
        if(TextUtils.isEmpty(entity.getOutLinkApp())){
            mIvPreTag.setVisibility(GONE);
        }else{
            mIvPreTag.setVisibility(VISIBLE);
        }
    }


    //interface
    interface OnItemSelectListener {
        void itemSelect(Boolean isSelect, String mid);
    }
    interface OnItemClickListener {
        void onClick(String id, String name);
    }
    /**
     * These callbacks take an int id, while the other two interfaces pass ids as String.
     */
    interface OnCollectListener{
        void collectMenu(int id);
        void unCollectMenu(int id);
    }

}
