/*
 * Shows one shop card in a recommended topic detail list and forwards its actions to a
 * ShopActionListener. bindData loads the background and logo and sets name and description. It
 * then picks one of two collect states by item.isCollected(), each with its own icon, label and
 * click action. A separate button asks for a chat with the shop.
 */
package cn.alveria.module.guangguang.widget.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IViewHolder;

import cn.alveria.R;
import cn.alveria.module.guangguang.model.RecommendTopicDetail;
import cn.alveria.util.imageloader.ImageLoader;
import cn.alveria.widget.common.RatioImageView;

public class RecommendTopicDetailShopViewHolder extends IViewHolder {

    @BindView(R.id.bgImage)
    RatioImageView bgImage;
    @BindView(R.id.shopLogo)
    ImageView shopLogo;
    @BindView(R.id.shopName)
    TextView shopName;
    @BindView(R.id.shopDesc)
    TextView shopDesc;
    @BindView(R.id.collectIcon)
    ImageView collectIcon;
    @BindView(R.id.collectStatus)
    TextView collectStatus;
    @BindView(R.id.collectView)
    View collectView;
    @BindView(R.id.collectClickView)
    View collectClickView;
    @BindView(R.id.siteChat)
    LinearLayout siteChat;

    /**
     * Set by create and used for both images on every bind.
     */
    ImageLoader imageLoader;

    public static RecommendTopicDetailShopViewHolder create(ViewGroup parent,ImageLoader imageLoader) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recommend_topic_item_shop, parent, false);
        return new RecommendTopicDetailShopViewHolder(view,imageLoader);
    }

    private RecommendTopicDetailShopViewHolder(View itemView,ImageLoader imageLoader) {
        super(itemView);
        this.imageLoader=imageLoader;
        ButterKnife.bind(this, itemView);
    }

    /**
     * item and listener must be non-null. Listeners are replaced on each bind, so a recycled card
     * acts only on its current shop.
     */
    public void bindData(final RecommendTopicDetail.ShopItem item, final ShopActionListener listener) {
        //加载图片
        imageLoader.load(item.getBackgroundImage(),bgImage);
        imageLoader.load(item.getLogo(),shopLogo);
        //shopName
        shopName.setText(item.getName());
        //shopDesc
        shopDesc.setText(item.getDescription());
        // When collected, the label and frame are disabled, but collectClickView stays clickable
        // and sends onUncollect for this shop.
        if(item.isCollected()){
            collectIcon.setImageResource(R.drawable.ic_recommend_collection_select);
            collectStatus.setText("已收藏");
            collectStatus.setEnabled(false);
            collectView.setEnabled(false);
            collectClickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position comes from getIAdapterPosition at tap time and is sent with the
                    // shop id.
                    listener.onUncollect(item.getShopId(),getIAdapterPosition());
                }
            });
        }else{
            // When not collected, label and frame are enabled and a tap sends onCollect.
            collectIcon.setImageResource(R.drawable.ic_recommend_collection);
            collectStatus.setText("收藏商家");
            collectStatus.setEnabled(true);
            collectView.setEnabled(true);
            collectClickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCollect(item.getShopId(),getIAdapterPosition());
                }
            });
        }
        siteChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chat needs only the shop id; no position is passed.
                listener.onSiteChat(item.getShopId());
            }
        });
    }

}
