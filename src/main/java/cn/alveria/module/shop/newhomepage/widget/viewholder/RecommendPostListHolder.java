/*
 * Shows a horizontal row of post cards for a home-page post-list widget, plus a navigator section
 * handled by NavigatorViewHolder. The outer holder binds its views and wires an inner RecyclerView
 * to an anonymous adapter. On each bindData it passes the widget to the navigator and refreshes
 * the adapter. The adapter reads posts directly from the holder's current data. Each PostHolder
 * shows one post and opens a web page or the post detail page when tapped. The activity, image
 * loader and state listener given to the constructor are shared by every PostHolder the adapter
 * creates.
 */
package cn.alveria.module.shop.newhomepage.widget.viewholder;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.data.entity.shop.SiteInfoModel;
import cn.alveria.module.chat.widget.viewhelper.PostSendingStateLayer;
import cn.alveria.domain.model.Post;
import cn.alveria.module.shop.newhomepage.widget.model.HomeWidget;
import cn.alveria.util.imageloader.ImageLoader;

public class RecommendPostListHolder
	extends BaseViewHolder<HomeWidget.PostListWidget>
{
	private ImageLoader imageLoader;
	private PostSendingStateLayer.PostSendingStateListener stateListener;
	private Activity activity;

	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	@BindView(R.id.navigator)
	ViewGroup navigator;
	private NavigatorViewHolder navigatorHolder;

	/**
	 * The item count and the items both come from getData() at call time, so the adapter keeps no
	 * list of its own. Before any data is bound it reports zero items.
	 */
	RecyclerView.Adapter adapter = new RecyclerView.Adapter()
	{
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			View root = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_site_pgc_item, parent, false);
			return new PostHolder(root, activity, imageLoader, stateListener);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
		{
			((PostHolder) holder).bindData(getData().getPost(position));
		}

		@Override
		public int getItemCount()
		{
			if (getData() == null)
			{
				return 0;
			}
			return getData().getPostCount();
		}
	};

	public RecommendPostListHolder(View itemView, Activity activity, ImageLoader imageLoader, SiteInfoModel model, PostSendingStateLayer.PostSendingStateListener stateListener)
	{
		super(itemView);
		this.imageLoader = imageLoader;
		this.stateListener = stateListener;
		this.activity = activity;
		ButterKnife.bind(this, itemView);
		// Turns off nested scrolling so the inner horizontal list does not take part in the
		// parent's nested scroll handling.
		recyclerView.setNestedScrollingEnabled(false);
		recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
		recyclerView.setAdapter(adapter);
		navigatorHolder = new NavigatorViewHolder(navigator, activity, model);
	}

	@Override
	protected void bindData(HomeWidget.PostListWidget item)
	{
		// Runs before notifyDataSetChanged so that the adapter, which reads getData(), sees the
		// new widget when it rebinds.
		super.bindData(item);
		navigatorHolder.bind(item);
		adapter.notifyDataSetChanged();
	}

	static class PostHolder
		extends RecyclerView.ViewHolder
	{
		@BindView(R.id.img)
		ImageView imageView;
		@BindView(R.id.content)
		TextView textView;
		@BindView(R.id.state_layer)
		ViewGroup postStateLayout;
		/**
		 * Created once per holder from the bound state container, then pointed at each new post in
		 * bindData.
		 */
		private PostSendingStateLayer stateLayer;

		private Post post;

		private ImageLoader imageLoader;
		private PostSendingStateLayer.PostSendingStateListener stateListener;
		private Activity activity;

		public PostHolder(View itemView, Activity activity, ImageLoader imageLoader, PostSendingStateLayer.PostSendingStateListener stateListener)
		{
			super(itemView);
			this.imageLoader = imageLoader;
			this.stateListener = stateListener;
			this.activity = activity;
			ButterKnife.bind(this, itemView);
			stateLayer = PostSendingStateLayer.create(postStateLayout, stateListener);
			itemView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// link posts open in the web page, others in the post detail page
					if (post.isLink())
					{
						Router.getInstance().build("/web")
							.with("URL", post.getLinkUrl())
							.navigate(PostHolder.this.activity);
					}
					else
					{
						// POSITION is read from getAdapterPosition() at click time, so it is the
						// card's current index in the inner list rather than its index when it was
						// bound.
						Router
							.getInstance()
							.build("/postDetail")
							.with("POST_ID", post.getId())
							.with("FROM", "site")
							.with("SHOW_COMMENTS", false)
							.with("POSITION", getAdapterPosition())
							.navigate(PostHolder.this.activity);
					}
				}
			});
		}

		public void bindData(Post post)
		{
			this.post = post;
			imageLoader.displayImage(this.post.getImageUrl(), imageView, true, true, true);

			textView.setText(this.post.getContent());

			stateLayer.bindPost(post);
		}
	}
}
