/*
 * Shows a site's coupons as a horizontal strip. The outer holder owns one adapter that reads the
 * coupon list through getData() on every call, so onBind only needs to hand the new data to super
 * and refresh the adapter. Each CouponHolder draws one CouponItem and routes to its detail page by
 * coupon number. The "more" view and the nav bar both route to the full coupon page.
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
import cn.alveria.data.module.session.UserSession;
import cn.alveria.module.coupon.model.CouponItem;
import cn.alveria.module.coupon.model.CouponList;
import cn.alveria.util.imageloader.ImageLoader;

public class CouponListViewHolder extends BaseViewHolder<CouponList> {
  @BindView(R.id.recyclerView) RecyclerView recyclerView;
  @BindView(R.id.more) View moreView;
  @BindView(R.id.nav_Bar) View navBar;
  private ImageLoader imageLoader;
  private UserSession dataSource;
  private Activity activity;

  /**
   * The adapter keeps no list of its own; getData().getCoupons() must be non-null whenever the
   * strip is measured or bound, or these calls fail.
   */
  private RecyclerView.Adapter adapter = new RecyclerView.Adapter() {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_site_coupon_item, parent, false);
      // Every row shares the outer holder's activity and image loader.
      return new CouponHolder(view, activity, imageLoader, dataSource);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      CouponHolder couponHolder = (CouponHolder) holder;
      couponHolder.bind(getData().getCoupons().get(position));
    }

    @Override
    public int getItemCount() {
      return getData().getCoupons().size();
    }
  };


  public CouponListViewHolder(View view, final Activity activity, ImageLoader imageLoader, UserSession dataSource) {
    super(view);
    this.imageLoader = imageLoader;
    this.activity = activity;
    this.dataSource = dataSource;
    ButterKnife.bind(this, view);
    // Disabling nested scrolling keeps this horizontal strip from joining the parent's
    // nested-scroll handling.
    recyclerView.setNestedScrollingEnabled(false);
    recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
    // The adapter is a field initialiser, so it already exists when it is attached here.
    recyclerView.setAdapter(adapter);
    moreView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Router.getInstance().build("/coupon").navigate(activity);
      }
    });
    navBar.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Router.getInstance().build("/coupon").navigate(activity);
      }
    });
  }

  @Override
  protected void onBind(CouponList listModel) {
    super.onBind(listModel);
    // Must run after super.onBind so the adapter re-reads the newly stored list; for example, a
    // list of three coupons yields three rows.
    adapter.notifyDataSetChanged();
  }

  static class CouponHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.icon) ImageView iconView;
    @BindView(R.id.shopName) TextView shopNameView;
    @BindView(R.id.desc) TextView descView;
    @BindView(R.id.price) TextView priceView;
    @BindView(R.id.price_symbol) TextView priceSymbolView;

    private Activity activity;
    private ImageLoader imageLoader;
    private CouponItem coupon;

    public CouponHolder(View itemView, final Activity activity, ImageLoader imageLoader, UserSession dataSource) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      this.imageLoader = imageLoader;
      this.activity = activity;
      // The click reads the coupon last passed to bind, so a row clicked before its first bind
      // would have a null coupon.
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Router.getInstance().build("/couponDetail").withString("COUPON_NUMBER", coupon.getCouponNumber()).navigate(activity);
        }
      });
    }

    public void bind(CouponItem couponItem) {
      this.coupon = couponItem;
      // CASH shows the symbol and the raw price; DISCOUNT hides the symbol and appends 折, so a
      // price of "8.5" reads "8.5折"; any other type hides both views.
      switch (couponItem.getType()) {
        case CASH:
          priceSymbolView.setVisibility(View.VISIBLE);
          priceView.setVisibility(View.VISIBLE);
          priceView.setText(couponItem.getPrice());
          break;
        case DISCOUNT:
          priceSymbolView.setVisibility(View.GONE);
          priceView.setVisibility(View.VISIBLE);
          priceView.setText(couponItem.getPrice() + "折");
          break;
        default:
          priceSymbolView.setVisibility(View.GONE);
          priceView.setVisibility(View.GONE);
      }
      // Clears the old drawable first, so a recycled row does not show the previous coupon's icon
      // while the new one loads.
      iconView.setImageDrawable(null);
      imageLoader.loadImage(couponItem.getIconUrl(), iconView);
      shopNameView.setText(couponItem.getShopName());
      descView.setText(couponItem.getDescription());
    }
  }
}
