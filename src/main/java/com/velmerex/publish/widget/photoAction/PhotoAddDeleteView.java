/*
 * A horizontal strip of photo thumbnails, followed by an add button while there are fewer than ten
 * photos, where the user picks one current photo, deletes photos and drags them into a new order.
 * The photoItems list is shared by the adapter, the click handlers and the drag helper; each
 * change to it is followed by an adapter notify and, where relevant, a Callback call with the
 * index. A long click on a photo turns on delete mode, which allows dragging and sets every item's
 * selected flag. setDataList fills the list that the other methods index into.
 */
package com.velmerex.publish.widget.photoAction;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranedex.uiview.rv.BaseViewHolder;
import com.dranedex.uiview.rv.RecyclerViewAdapter;
import com.velmerex.data.local.PhotoSelector;
import com.velmerex.publish.R;
import com.velmerex.publish.filter.PhotoItem;
import com.velmerex.publish.holder.PhotoAddDeleteHolder;

import java.util.ArrayList;
import java.util.List;

public class PhotoAddDeleteView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {

    private TextView tipView;
    private RecyclerView photoRecycler;
    private List<PhotoItem> photoItems = new ArrayList<>();
    private RecyclerViewAdapter photoAdapter;
    /**
     * Gates both dragging in getMovementFlags and entering delete mode by long click.
     */
    private boolean deleteMode;
    private Callback callback;

    public interface Callback {
        void onPhotoAdd();

        void onPhotoDelete(int index);

        void onPhotoMoved(int index1, int index2);

        void onItemClick(int index);
    }

    public PhotoAddDeleteView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public PhotoAddDeleteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_photo_add_delete, this);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        tipView = ((TextView) findViewById(R.id.tv_tip));
        // Hides the tip one second after construction, animated by a delayed transition on this
        // layout.
        tipView.postDelayed(() -> {
            TransitionManager.beginDelayedTransition(this);
            tipView.setVisibility(INVISIBLE);
        }, 1000);
        photoRecycler = ((RecyclerView) findViewById(R.id.rcv_photos));
        photoRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        photoAdapter = new RecyclerViewAdapter<PhotoItem>(context, photoItems, photoRecycler) {
            @Override
            public BaseViewHolder createViewHolderByViewType(Context context, ViewGroup parent, int viewType) {
                return new PhotoAddDeleteHolder(parent, PhotoAddDeleteView.this, PhotoAddDeleteView.this);
            }

            @Override
            public int getItemViewType(int position) {
                // View type 1 marks the add button and 0 a photo; the drag helper checks these
                // same values.
                return photoItems.get(position).addButton ? 1 : 0;
            }
        };
        photoRecycler.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener((v, position) -> {
            // A click on the add button only asks the callback for more photos; a click on the
            // photo that is already enabled does nothing.
            if (photoItems.get(position).addButton) {
                if (callback != null) {
                    callback.onPhotoAdd();
                }
            } else if (!photoItems.get(position).enabled) {
                // Moves the single enabled mark: the first enabled item found is cleared and
                // redrawn, then the clicked one is set.
                for (PhotoItem photo : photoItems) {
                    if(photo.enabled){
                        photo.enabled = false;
                        photoAdapter.notifyItemChanged(photoItems.indexOf(photo));
                        break;
                    }
                }
                photoItems.get(position).enabled = true;
                photoAdapter.notifyItemChanged(position);

                if (callback != null) {
                    callback.onItemClick(position);
                }
            }
        });

        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // only photos (view type 0) can be dragged, and only while in delete mode
                return viewHolder.getItemViewType() == 1 || !deleteMode ? 0 : makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                int index1 = viewHolder.getAdapterPosition();
                int index2 = target.getAdapterPosition();
                // Refusing a drop onto the add button keeps it after the photos.
                if (target.getItemViewType() == 1) {
                    return false;
                }
                // Takes the item at the source index and reinserts it at the target index. For
                // neighbours this is a swap, e.g. 2 and 3 trade places.
                photoItems.add(index2, photoItems.remove(index1));
                // The callback gets the positions from before the move.
                photoAdapter.notifyItemMoved(index1, index2);
                if (callback != null) {
                    callback.onPhotoMoved(index1, index2);
                }
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }
        }).attachToRecyclerView(photoRecycler);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setDataList(List<PhotoSelector> paths) {
        photoItems.clear();
        for (PhotoSelector selector : paths) {
            PhotoItem photoItem = new PhotoItem();
            photoItem.url = selector.cropPath;
            photoItems.add(photoItem);
        }
        // Ten photos fill the strip, so the button is appended only below that; e.g. three photos
        // give four items with the button at index 3.
        if (photoItems.size() < 10) {
            photoItems.add(PhotoItem.createAddButton());
        }
        // With no photos, item 0 is the add button itself.
        photoItems.get(0).enabled = true;
        photoAdapter.notifyDataSetChanged();
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;

        for (PhotoItem photo : photoItems) {
            photo.selected = deleteMode;
        }
        photoAdapter.notifyDataSetChanged();
    }

    public void addPhotos(List<String> cropPaths) {
        for (String path : cropPaths) {
            PhotoItem item = new PhotoItem();
            item.url = path;
            // Each path is inserted before the last item, the add button, so new photos keep their
            // order ahead of it.
            photoItems.add(photoItems.size() - 1, item);
        }
        // E.g. eight photos plus the button, adding two, gives eleven items, so the trailing
        // button is removed and ten photos remain.
        if (photoItems.size() >= 11) {
            photoItems.remove(photoItems.get(photoItems.size() - 1));
        }

        // Besides leaving delete mode, this clears selected flags and redraws the whole list.
        setDeleteMode(false);
    }

    @Override
    public void onClick(View v) {
        // The tag holds the PhotoItem; its position is read before removal so the callback gets
        // the index it had.
        PhotoItem deleteClicked = (PhotoItem) v.getTag();
        int position = photoItems.indexOf(deleteClicked);

        photoItems.remove(deleteClicked);
        // Deleting the enabled photo moves the mark to item 0.
        if(deleteClicked.enabled){
            photoItems.get(0).enabled = true;
        }
        // Deleting from ten photos with no button leaves nine items whose last, index 8, is a
        // photo, so the button comes back.
        if (photoItems.size() == 9 && !photoItems.get(8).addButton) {
            photoItems.add(PhotoItem.createAddButton());
        }
        // Two items or fewer means at most one photo plus the button, leaving nothing to reorder,
        // so delete mode ends; setDeleteMode also redraws, hence the else.
        if (photoItems.size() <= 2) {
            setDeleteMode(false);
        } else {
            photoAdapter.notifyDataSetChanged();
        }

        if (callback != null) {
            callback.onPhotoDelete(position);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        boolean b = false;

        PhotoItem longItem = (PhotoItem) v.getTag();
        // Only a photo, outside delete mode and with more than two items, starts delete mode;
        // returning true then consumes the long click.
        if(!longItem.addButton
                &&!deleteMode
                &&photoItems.size()>2){
            setDeleteMode(true);
            b = true;
        }

        return b;
    }
}
