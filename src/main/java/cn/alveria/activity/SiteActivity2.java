/*
 * Builds a site screen from a header, a horizontally scrolling member strip and a two-column photo
 * wall, all filled with one fixed round image. initViews inflates the layout and finds the views.
 * It hands the header to the PullScrollView, gives each RecyclerView its own layout manager and
 * adds even spacing around photo wall cells. loadData then loads the header avatar and attaches
 * the animators and adapters. It uses views that initViews finds, so initViews must run first.
 */
package cn.alveria.activity;

import android.graphics.Rect;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.alveria.R;
import cn.alveria.util.DfaceImageLoader;
import cn.alveria.widget.PullScrollView;

public class SiteActivity2 extends BaseToolBarActivity {

    private RecyclerView siteMemberRecyclerView;
    private RecyclerView sitePhotoWallRecyclerView;

    /**
     * Each RecyclerView gets its own layout manager, because one manager cannot be attached to two
     * RecyclerViews at once.
     */
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;

    private ImageView siteHeaderSimpleDraweeView;
    private PullScrollView sitePullScrollView;


    @Override
    void initViews() {
        setContentView(R.layout.activity_site2);

        // 初始化layoutManager
        linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        // Two spans give each photo wall cell half the width, so the adapter's four items form two
        // rows of two.
        gridLayoutManager = new GridLayoutManager(this, 2);

        // The header view is looked up before the scroll view so it can be passed to setHeader
        // right after.
        View view = findViewById(R.id.siteHeader);

        sitePullScrollView = (PullScrollView) findViewById(R.id.sitePullScrollView);
        sitePullScrollView.setHeader(view);

        siteHeaderSimpleDraweeView = (ImageView) findViewById(R.id.siteHeaderSimpleDraweeView);

        siteMemberRecyclerView = (RecyclerView) findViewById(R.id.siteMemberRecyclerView);
        sitePhotoWallRecyclerView = (RecyclerView) findViewById(R.id.sitePhotoWallRecyclerView);

        siteMemberRecyclerView.setLayoutManager(linearLayoutManager);
        sitePhotoWallRecyclerView.setLayoutManager(gridLayoutManager);

        // The space is read from a dimension resource in pixels, so it follows screen density. The
        // decoration applies it on all four sides, so neighbouring cells end up twice as far apart
        // as a cell is from the edge. For example, 8px gives 16px between cells and 8px at the
        // list border.
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.site_grid_recyclerview_space);
        sitePhotoWallRecyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
    }


    @Override
    void setListeners() {

    }

    @Override
    void loadData() {
        DfaceImageLoader.loadRoundAvatar(this,"http://b.hiphotos.baidu.com/image/pic/item/f603918fa0ec08fac8ddb3cf5bee3d6d54fbdafd.jpg",siteHeaderSimpleDraweeView);

        // The lists stay empty until this runs, since the adapters are attached here rather than
        // in initViews.
        siteMemberRecyclerView.setItemAnimator(new DefaultItemAnimator());
        siteMemberRecyclerView.setAdapter(new SiteMemberAdapter());
        sitePhotoWallRecyclerView.setItemAnimator(new DefaultItemAnimator());
        sitePhotoWallRecyclerView.setAdapter(new SitePhotoWallAdapter());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Adds the same inset on every side of every item, whatever its position or the list state.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,RecyclerView parent, RecyclerView.State
                state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;
        }
    }

    /**
     * Fixed four-cell photo wall; the bound position is ignored, so every cell shows the same
     * round image.
     */
    public class SitePhotoWallAdapter extends RecyclerView.Adapter<SitePhotoWallAdapter.ViewHolder>{

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Passing the parent with attachToRoot false gives the item layout params from the
            // RecyclerView without adding it; the RecyclerView adds the view itself.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout
                    .site_photo_wall_recyclerview_item, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            // The image view is found once per holder, so binding a recycled holder does no
            // lookup.
            viewHolder.simpleDraweeView = (ImageView) view.findViewById(R.id
                    .sitePhotoWallRecyclerViewSimpleDraweeView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            DfaceImageLoader.loadRoundAvatar(SiteActivity2.this,"http://b.hiphotos.baidu.com/image/pic/item/f603918fa0ec08fac8ddb3cf5bee3d6d54fbdafd.jpg",viewHolder.simpleDraweeView);
        }

        @Override
        public int getItemCount() {
            // The count is fixed because there is no backing data list; the RecyclerView creates
            // exactly four cells.
            return 4;
        }

        public class ViewHolder extends RecyclerView.ViewHolder{
            public ImageView simpleDraweeView;

            public ViewHolder(View view) {
                super(view);

            }
        }
    }

    /**
     * Six-item member strip shown in the horizontal list; like the photo wall, it binds the same
     * image to every position.
     */
    public class SiteMemberAdapter extends RecyclerView.Adapter<SiteMemberAdapter.ViewHolder>{

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout
                    .site_recyclerview_item, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.simpleDraweeView = (ImageView) view.findViewById(R.id
                    .siteMemberRecyclerViewSimpleDraweeView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            DfaceImageLoader.loadRoundAvatar(SiteActivity2.this,"http://b.hiphotos.baidu.com/image/pic/item/f603918fa0ec08fac8ddb3cf5bee3d6d54fbdafd.jpg",viewHolder.simpleDraweeView);
        }

        @Override
        public int getItemCount() {
            // Six items are more than most screens fit across, so the strip scrolls sideways.
            return 6;
        }

        public class ViewHolder extends RecyclerView.ViewHolder{
            public ImageView simpleDraweeView;

            public ViewHolder(View view) {
                super(view);

            }
        }
    }
}
