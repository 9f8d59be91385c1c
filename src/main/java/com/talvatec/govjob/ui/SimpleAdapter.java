/*
 * A builder-style RecyclerView adapter: callers set the layout manager, item layout, dataset, data
 * class and bind callback, then call attach or attachWithInternalAd, which copies the dataset into
 * viewLine (the rows actually shown) and installs the adapter. Rows of the data class go to the
 * bind callback with their holder, and InternalAd rows load an image with Glide and open a URL on
 * tap. With a load-more listener set before attaching, a scroll listener requests more rows near
 * the end of the list and a progress row trails it. The loading flag blocks repeat requests until
 * notifyLoadCompleted.
 */
package com.talvatec.govjob.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.talvatec.govjob.R;
import com.talvatec.govjob.etc.TheConsumer;
import com.talvatec.govjob.models.InternalAd;

import java.util.ArrayList;
import java.util.List;

public class SimpleAdapter<T> extends RecyclerView.Adapter<SimpleAdapter.Holder> {

    private static final String TAG = SimpleAdapter.class.getSimpleName();
    /**
     * View type codes returned by getItemViewType; onCreateViewHolder inflates dedicated layouts
     * for the progress and internal-ad types and itemResId for any other type.
     */
    private static final int VIEW_INTERNAL_AD = 0;
    private static final int VIEW_ADMOB_AD = VIEW_INTERNAL_AD + 1;
    private static final int VIEW_PROGRESS = VIEW_ADMOB_AD + 1;
    private static final int VIEW_DATA = VIEW_PROGRESS + 1;

    private int itemResId;
    private RecyclerView parent;
    /**
     * dataset holds only T items, while viewLine holds them plus any inserted ad, which is why it
     * is typed as Object.
     */
    private List<T> dataset;
    private TheConsumer<Consumable<T>> consumer;
    private List<Object> viewLine;
    /**
     * Used with isInstance in onBindViewHolder to tell data rows from ad rows, so it must be set
     * before any row binds.
     */
    private Class<T> dataClassType;
    private LayoutInflater inflater;

    protected OnLoadMoreListener onLoadMoreListener;
    /**
     * True from the moment a load is requested until notifyLoadCompleted, so scrolling in between
     * triggers nothing.
     */
    protected boolean loading;
    /**
     * With 20 rows and a threshold of 5, a load fires once the last visible position reaches 15,
     * since 20 <= 15 + 5.
     */
    protected int visibleThreshold = 5;
    protected int lastVisibleItem, totalItemCount;

    /**
     * Every row is inflated through this inflater, taken from the RecyclerView's context.
     */
    public SimpleAdapter(RecyclerView rv) {
        this.parent = rv;
        this.inflater = LayoutInflater.from(rv.getContext());
    }

    public SimpleAdapter<T> setItemLayout(int itemResId) {
        this.itemResId = itemResId;
        return this;
    }

    public SimpleAdapter<T> setBindListener(TheConsumer<Consumable<T>> l) {
        consumer = l;
        return this;
    }

    /**
     * Call before attaching, because attachAdapterToRv picks its scroll logic from the layout
     * manager present at that moment.
     */
    public SimpleAdapter<T> verticalLayout() {
        Log.e(TAG, "setting layout manager");
        parent.setLayoutManager(new LinearLayoutManager(parent.getContext(), RecyclerView.VERTICAL, false));
        return this;
    }

    public SimpleAdapter<T> horizontalLayout() {
        Log.e(TAG, "setting layout manager");
        parent.setLayoutManager(new LinearLayoutManager(parent.getContext(), RecyclerView.HORIZONTAL, false));
        return this;
    }

    public SimpleAdapter<T> setDataset(List<T> data) {
        dataset = data;
        return this;
    }


    public SimpleAdapter<T> setDataClassType(Class<T> classType) {
        dataClassType = classType;
        return this;
    }

    /**
     * viewLine is created in attach, so this only works after attaching; new items land after any
     * ad, and every row is rebound.
     */
    public void addDataset(List<T> dataset) {
        this.dataset.addAll(dataset);
        viewLine.addAll(dataset);
        notifyDataSetChanged();
    }

    public void attach() {
        Log.e(TAG, "setting adapter");
        // A copy, so inserting an ad here leaves dataset itself unchanged.
        viewLine = new ArrayList<>(dataset);
        attachAdapterToRv();
    }

    public void attachWithInternalAd(InternalAd internalAd) {
        viewLine = new ArrayList<>(dataset);
        // place the ad at the third slot, or before the last item for short lists
        if (internalAd != null && dataset.size() > 1) {
            // For 10 items the ad goes to index 2, for 2 items to index 1, and with 0 or 1 items
            // no ad is added.
            viewLine.add(Math.min(dataset.size() - 1, 2), internalAd);
        }
        attachAdapterToRv();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Clearing the flag lets the next scroll near the end request another page.
     */
    public void notifyLoadCompleted() {
        loading = false;
    }

    public void notifyNoMoreItemsAvailable() {
        // A null listener shrinks getItemCount by one, which drops the progress row and stops
        // further load requests. The progress row sat at the new item count.
        onLoadMoreListener = null;
        notifyItemRemoved(getItemCount());
    }

    private void attachAdapterToRv() {
        parent.setAdapter(this);
        // Only a listener already set at this point causes a scroll listener to be installed;
        // layout managers of other types get none.
        if (parent.getLayoutManager() instanceof LinearLayoutManager && onLoadMoreListener != null) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) parent.getLayoutManager();
            parent.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // This count includes the trailing progress row.
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // Set even when the listener has been cleared, so no further requests fire
                        // after notifyNoMoreItemsAvailable.
                        loading = true;
                    }
                }
            });
        } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager && onLoadMoreListener != null) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) parent.getLayoutManager();
            parent.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = manager.getItemCount();
                    int[] lastPositions = manager.findLastVisibleItemPositions(null);
                    // Staggered grids report one last position per span; the largest is taken, and
                    // a start of 0 keeps negative positions from winning.
                    lastVisibleItem = 0;
                    for (int i : lastPositions) if (i > lastVisibleItem) lastVisibleItem = i;

                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        loading = true;
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_PROGRESS) {
            return new Holder(inflater.inflate(R.layout.item_view_progress, parent, false));
        } else if (viewType == VIEW_INTERNAL_AD) {
            return new Holder(inflater.inflate(R.layout.item_internal_ad, parent, false));
        }
        return new Holder(inflater.inflate(itemResId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // A position past viewLine is the progress row, which needs no binding.
        if (position < viewLine.size()) {
            Object rawData = viewLine.get(position);
            // Data rows are checked first, and isInstance makes the unchecked cast to T hold.
            if (dataClassType.isInstance(rawData)) {
                consumer.accept(new Consumable<>(holder, (T) rawData));
            } else if (rawData instanceof InternalAd) {
                InternalAd ad = (InternalAd) rawData;
                ImageView img = holder.itemView.findViewById(R.id.img);
                Glide.with(img).load(ad.getImageUrl()).into(img);
                img.setOnClickListener(view -> {
                    // Opens the ad's destination URL with ACTION_VIEW in whatever app handles it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getDestinationUrl()));
                    view.getContext().startActivity(intent);
                });
            }
        }
    }


    @Override
    public int getItemCount() {
        // One extra row for the progress indicator whenever a load-more listener is set.
        return viewLine.size() + (onLoadMoreListener != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Checked before reading viewLine, because the last position is one past its end when the
        // progress row is present.
        if (onLoadMoreListener != null && position + 1 == getItemCount()) {
            return VIEW_PROGRESS;
        }
        if (viewLine.get(position) instanceof InternalAd) {
            return VIEW_INTERNAL_AD;
        }
        return VIEW_DATA;
    }

    /**
     * Pairs a holder with its data item so the bind callback receives both in one argument.
     */
    public static class Consumable<T> {
        public final Holder holder;
        public final T data;

        private Consumable(Holder holder, T data) {
            this.holder = holder;
            this.data = data;
        }
    }

    public static class Holder extends RecyclerView.ViewHolder {

        public Holder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * The view with fieldId must be a TextView, or the cast fails.
         */
        public void setText(@IdRes int fieldId, String value) {
            ((TextView) itemView.findViewById(fieldId)).setText(value);
        }

        public void setTitle(String text) {
            setText(R.id.title, text);
        }

        public void setSubTitle(String text) {
            setText(R.id.sub_title, text);
        }

        /**
         * A null or empty text hides the view entirely rather than showing a blank line.
         */
        public void setBottomLine(String text) {
            if (TextUtils.isEmpty(text)) {
                itemView.findViewById(R.id.bottom_line).setVisibility(View.GONE);
            } else {
                itemView.findViewById(R.id.bottom_line).setVisibility(View.VISIBLE);
                setText(R.id.bottom_line, text);
            }
        }

        /**
         * The row layout must contain an ImageView with id img.
         */
        public void setImage(int resId) {
            ImageView img = itemView.findViewById(R.id.img);
            img.setImageResource(resId);
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
