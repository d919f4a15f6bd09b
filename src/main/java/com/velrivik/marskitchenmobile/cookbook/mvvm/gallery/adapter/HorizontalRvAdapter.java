/*
 * Binds a list of Picture objects into image cells for a horizontal RecyclerView and scrolls the
 * list to any cell that is tapped. Each bind cancels the holder's earlier Glide request, shows the
 * placeholder, then loads a centre-cropped bitmap into a target stored on the holder. The
 * RecyclerView is captured when the adapter attaches, and clicks use it to smooth-scroll to the
 * tapped position.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.gallery.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velrivik.datas.db.gallery.Picture;
import com.velrivik.marskitchenmobile.cookbook.R;

import java.util.List;

public class HorizontalRvAdapter extends RecyclerView.Adapter<HorizontalRvAdapter.ViewHolder> {
    public static final String TAG = "GalleryHorizontalRvAdapter";

    private List<Picture> mPictures;
    /**
     * Set in onAttachedToRecyclerView; clicks rely on it, so the adapter must be attached before a
     * cell can be tapped.
     */
    private RecyclerView parentRecycler;

    public HorizontalRvAdapter(List<Picture> pictures) {
        // The list is held as given and read on each bind and item count.
        this.mPictures = pictures;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        parentRecycler = recyclerView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_gallery_horizontal_rv, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Picture picture = mPictures.get(position);

        // The target bitmap's width comes from the x250 dimension and its height from the x350
        // dimension.
        int imgWith = holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.x250);
        int imgHeigth = holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.x350);
        // Cancelling both the old target and the view's request keeps a slow earlier load from
        // landing in this reused holder after the new picture is bound.
        if (holder.target != null) {
            Glide.clear(holder.target);
        }
        Glide.clear(holder.imageView);
        holder.imageView.setImageResource(R.drawable.picture_place_holder);
        try {
            // The target is kept on the holder so the next bind of this holder can cancel it.
            holder.target = Glide.with(holder.imageView.getContext())
                    .load(picture.getUrl())
                    .asBitmap().centerCrop().into(new SimpleTarget<Bitmap>(imgWith, imgHeigth) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    holder.imageView.setImageBitmap(resource);
                }
            });
        } catch (Exception e) {
            // If building the bitmap request throws, Glide loads into the ImageView directly with
            // the same size and crop.
            e.printStackTrace();
            Glide.with(holder.imageView.getContext())
                    .load(picture.getUrl())
                    .override(imgWith, imgHeigth)
                    .centerCrop().into(holder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mPictures == null ? 0 : mPictures.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imageView;
        private SimpleTarget<Bitmap> target;

        private ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.horizontal_rv_item_iv);
            itemView.findViewById(R.id.horizontal_rv_item_container).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Scrolls the parent list so the tapped cell moves into view.
            parentRecycler.smoothScrollToPosition(getAdapterPosition());
        }
    }
}
