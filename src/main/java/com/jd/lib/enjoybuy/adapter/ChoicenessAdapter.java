/*
 * Drives the featured-page RecyclerView from a caller-supplied list of IChoiceFloor items.
 * getItemViewType reads each floor's getChoiceType, onCreateViewHolder maps that type to a holder
 * built from an inflated layout or a custom floor view, and onBindViewHolder chooses its branch by
 * the holder's class, casting the floor at the same position to the matching data type. Clicks go
 * to small listener objects that keep a reference to this adapter and read its itemListener when
 * clicked. setFloors is the only setter that refreshes rows; the others take effect on the next
 * bind or holder creation.
 */
package com.jd.lib.enjoybuy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.enjoybuy.R;
import com.jd.lib.enjoybuy.bean.CategoryFeed;
import com.jd.lib.enjoybuy.bean.CategoryProductItem;
import com.jd.lib.enjoybuy.bean.ChoicenessData;
import com.jd.lib.enjoybuy.bean.IChoiceFloor;
import com.jd.lib.enjoybuy.ui.ErrorView;
import com.jd.lib.enjoybuy.ui.LoadMoreFooter;
import com.jd.lib.enjoybuy.ui.floors.HotCakeFloor;
import com.jd.lib.enjoybuy.ui.floors.RecommendFloor;
import com.jd.lib.enjoybuy.ui.floors.TimeLimitBuyFloor;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;

import java.util.List;

/**
 * 精选页面的adapter
 */
public final class ChoicenessAdapter  extends RecyclerView.Adapter {


    /**
     * The caller's list is kept by reference, and position i of this list is row i; a null list
     * makes the adapter empty.
     */
    private List<IChoiceFloor> floors;

    private Context context;

    /**
     * Header texts for the recommend-title row; they are read during bind, so changes show only
     * when that row is bound again.
     */
    private String title;
    private String subtitle;
    private String moreText;

    /**
     * Counts product rows bound since the adapter was created, and nothing here resets it. Its
     * parity picks the column only for items whose isleft is still 0.
     */
    private int productCount = 0;

    /**
     * Products with npCount strictly above this value get the hot icon and the 爆抢 label; at
     * exactly the threshold they do not.
     */
    private int hotThreshold = -1;//小于0表示不用显示

    /**
     * Package-private so the click listener classes can read it at click time; a listener set
     * after rows are bound still receives their clicks, and null makes them do nothing.
     */
    FloorClickListener itemListener;

    /**
     * Handed to each ErrorView when its holder is created, so it must be set before the error row
     * is first created; later calls do not reach error views that already exist.
     */
    private ErrorView.OnRetryListener errorListener;

    /**
     * The context is used both to inflate layouts and to build the custom floor views.
     */
    public ChoicenessAdapter(Context context){
        this.context = context;
    }

    /**
     * Replaces the whole data set and redraws every row; productCount keeps its value.
     */
    public final void setFloors(List<IChoiceFloor> floors){
        this.floors = floors;
        notifyDataSetChanged();
    }

    /**
     * Stores the header texts without notifying the adapter; the header row shows them on its next
     * bind.
     */
    public final void setTitles(String title, String subtitle, String more){
        this.title = title;
        this.subtitle = subtitle;
        this.moreText = more;
    }


    /**
     * Does not refresh bound rows; the new threshold applies as product rows are bound again.
     */
    public final void setHotThreshold(int hotThreshold){
        this.hotThreshold = hotThreshold;
    }

    public final void setItemListener(FloorClickListener listener){
        this.itemListener = listener;
    }

    public final void setErrorListener(ErrorView.OnRetryListener listener) {
        this.errorListener = listener;
    }

    /**
     * Maps each view type to a holder. Inflated layouts take layout params from the parent without
     * being attached, as RecyclerView requires, while the custom floor views are built in code.
     * The single, double and triple image layouts each serve two data sources, told apart by the
     * tag string given to the holder.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        switch (viewType) {
            case IChoiceFloor.TYPE_CHOICE_BANNER:
                viewHolder = new BannerHolder(LayoutInflater.from(context).inflate(R.layout.floor_choice_banner_layout, parent, false));
                break;
            case IChoiceFloor.TYPE_CHOICE_GRAB:
                viewHolder = new TimeLimitViewHolder(new TimeLimitBuyFloor(context));
                break;
            case IChoiceFloor.TYPE_FEED_PRODUCT:
                view = LayoutInflater.from(context).inflate(R.layout.item_brand_product, parent, false);
                viewHolder = new ProductViewHolder(view);
                break;
            case IChoiceFloor.TYPE_CHOICE_STDAY_GRAB:
                viewHolder = new HotCakeViewHolder(new HotCakeFloor(context));
                break;
            case IChoiceFloor.TYPE_RECOMMEND_TITLE:
                view = LayoutInflater.from(context).inflate(R.layout.recommend_title_1, parent, false);
                viewHolder = new HeaderViewHolder(view);
                break;
            case IChoiceFloor.TYPE_FEED_BRAND:
                viewHolder = new BrandItemHolder(new RecommendFloor(context));
                break;
            case IChoiceFloor.TYPE_ERROR:
                // The retry listener is fixed into the ErrorView at this point; see errorListener.
                viewHolder = new SimpleViewHolder(new ErrorView(context, errorListener));
                break;
            case IChoiceFloor.TYPE_FOOTER:
                viewHolder = new FooterViewHolder(new LoadMoreFooter(context));
                break;
            case IChoiceFloor.TYPE_CHOISE_FLOOR_1:
                view = LayoutInflater.from(context).inflate(R.layout.floor_rows_layout_1, parent, false);
                // The "CHOISE" tag makes binding read ChoicenessData floors; rows created with
                // "INSERT" below read CategoryFeed insert promotions instead.
                viewHolder = new SingleImageViewHolder(view, "CHOISE");
                break;
            case IChoiceFloor.TYPE_CHOISE_FLOOR_2:
                view = LayoutInflater.from(context).inflate(R.layout.floor_rows_layout_2, parent, false);
                viewHolder = new DoubleImageViewHolder(view, "CHOISE");
                break;
            case IChoiceFloor.TYPE_CHOISE_FLOOR_3:
                view = LayoutInflater.from(context).inflate(R.layout.floor_rows_layout_3, parent, false);
                viewHolder = new TripleImageViewHolder(view, "CHOISE");
                break;
            case IChoiceFloor.TYPE_INSERT_FLOOR_1:
                view = LayoutInflater.from(context).inflate(R.layout.floor_rows_layout_1, parent, false);
                viewHolder = new SingleImageViewHolder(view, "INSERT");
                break;
            case IChoiceFloor.TYPE_INSERT_FLOOR_2:
                view = LayoutInflater.from(context).inflate(R.layout.floor_rows_layout_2, parent, false);
                viewHolder = new DoubleImageViewHolder(view, "INSERT");
                break;
            case IChoiceFloor.TYPE_INSERT_FLOOR_3:
                view = LayoutInflater.from(context).inflate(R.layout.floor_rows_layout_3, parent, false);
                viewHolder = new TripleImageViewHolder(view, "INSERT");
                break;
        }
        return viewHolder;
    }

    /**
     * Binds by the holder's concrete class, casting the floor at the same position to the type
     * that class expects. The whole body runs in one try, so a null list, a wrong cast or a
     * missing entry is printed and swallowed, and the row keeps whatever it showed before.
     */
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        try{
            // Positions at or past the list size bind nothing.
            if (floors.size() > position) {
                IChoiceFloor iFloor = floors.get(position);

                if (holder instanceof BannerHolder) {
                    // Only the first strategy banner is shown; a null or empty strategy list
                    // leaves the image untouched.
                    ChoicenessData.ChosenData.ChoiceBanner floor =
                            (ChoicenessData.ChosenData.ChoiceBanner) iFloor;
                    if(floor != null && floor.strategyList != null && floor.strategyList.size() > 0){
                        final ChoicenessData.ChosenData.StrategyBanner strategyBanner = floor.strategyList.get(0);
                        if(strategyBanner != null) {
                            JDImageUtils.displayImage(strategyBanner.imgUrl, ((BannerHolder) holder).bannerImage);
                            ((BannerHolder) holder).bannerImage.setOnClickListener(new StrategyBannerClickListener(this, strategyBanner));
                        }
                    }
                } else if (holder instanceof TimeLimitViewHolder) {
                    ((TimeLimitViewHolder) holder).bindGrabFloor(iFloor, itemListener);
                } else if (holder instanceof HotCakeViewHolder) {
                    ((HotCakeViewHolder) holder).bindHotCakeFloor(iFloor);
                } else if (holder instanceof BrandItemHolder) {
                    ((BrandItemHolder) holder).bindFloor(iFloor, itemListener);
                } else if (holder instanceof ProductViewHolder) {

                    final CategoryProductItem item = (CategoryProductItem) iFloor;

                    productCount++;

                    // The cast holds because the row was inflated with the RecyclerView as parent,
                    // which gives it RecyclerView.LayoutParams.
                    RecyclerView.LayoutParams layoutParams =  (RecyclerView.LayoutParams)((ProductViewHolder) holder).root.getLayoutParams();

                    //动态设置margin
                    if(item.isleft == 1 || (productCount%2 == 1 && item.isleft == 0)) {//偶数的左右值一样  奇数的左右值一样
                        // Left column: 15dp start, 9dp top and 9dp end. isleft is saved as 1 so a
                        // rebind keeps this side whatever productCount is by then. Example: on the
                        // first product bind productCount is 1, odd, and isleft is 0, so the item
                        // lands here; on the second bind productCount is 2 and the item goes to
                        // the right branch.
                        layoutParams.setMargins(DPIUtil.dip2px(15), DPIUtil.dip2px(9), DPIUtil.dip2px(9), 0);
                        item.isleft = 1;
                    }else if(item.isleft == 2 || (item.isleft == 0)){
                        // Right column: no start margin and 15dp end; isleft becomes 2 so the item
                        // stays on the right in later binds.
                        layoutParams.setMargins(0, DPIUtil.dip2px(9), DPIUtil.dip2px(15), 0);
                        item.isleft = 2;
                    }


                    // After the image, the operate text decides the name line: without it the
                    // message is hidden but keeps its space and subName shows the name; with it
                    // the message and name show instead. Both name views get the product name, so
                    // either can be shown.
                    JDImageUtils.displayImage(item.productImgUrl, ((ProductViewHolder) holder).image);

                    //显示活动
                    if (TextUtils.isEmpty(item.operate)) {
                        ((ProductViewHolder) holder).message.setVisibility(View.INVISIBLE);
                        ((ProductViewHolder) holder).subName.setVisibility(View.VISIBLE);
                        ((ProductViewHolder) holder).name.setVisibility(View.GONE);
                    } else {
                        ((ProductViewHolder) holder).message.setText(item.operate);
                        ((ProductViewHolder) holder).message.setVisibility(View.VISIBLE);
                        ((ProductViewHolder) holder).name.setVisibility(View.VISIBLE);
                        ((ProductViewHolder) holder).subName.setVisibility(View.GONE);
                    }
                    //显示产品名称
                    ((ProductViewHolder) holder).name.setText(item.productName);
                    ((ProductViewHolder) holder).subName.setText(item.productName);

                    //是否显示销量
                    if (item.npCount >= 0) {
                        // Counts under 10000 show as a plain number; zero still shows, and only a
                        // negative npCount hides the button.
                        String strSellCount = "" + item.npCount;
                        // The decimal is truncated, not rounded: 12345 gives 12345/10000 = 1 and
                        // 2345/1000 = 2, so "1.2万"; 19999 gives "1.9万".
                        if(item.npCount > 9999){//达到一万时以万为单位, 保留一位小数
                            strSellCount = item.npCount/10000 + "." + (item.npCount%10000)/1000 + "万";
                        }

                        //是否显示热销图标
                        if (hotThreshold >= 0 && item.npCount > hotThreshold) {
                            ((ProductViewHolder) holder).hotIcon.setVisibility(View.VISIBLE);
                            ((ProductViewHolder) holder).buyButton.setText( "爆抢" + strSellCount + "件");
                        } else {
                            ((ProductViewHolder) holder).buyButton.setText( "已抢" + strSellCount + "件");
                            ((ProductViewHolder) holder).hotIcon.setVisibility(View.GONE);
                        }
                        ((ProductViewHolder) holder).buyButton.setVisibility(View.VISIBLE);
                    }else{
                        ((ProductViewHolder) holder).buyButton.setVisibility(View.INVISIBLE);
                        ((ProductViewHolder) holder).hotIcon.setVisibility(View.GONE);
                    }

                    // stockFlag 1 shows the sold-out cover; every other value hides it, which also
                    // clears a cover left on a recycled row.
                    if (item.stockFlag == 1) {
                        ((ProductViewHolder) holder).soldOutCover.setVisibility(View.VISIBLE);
                    } else {
                        ((ProductViewHolder) holder).soldOutCover.setVisibility(View.GONE);
                    }


                    //是否显示价格 和 促销价
                    if (TextUtils.isEmpty(item.jdPrice)) {
                        ((ProductViewHolder) holder).jdPrice.setVisibility(View.INVISIBLE);
                    } else {
                        ((ProductViewHolder) holder).jdPrice.setVisibility(View.VISIBLE);
                    }

                    // The promotion flag follows promotionPrice the same way jdPrice visibility
                    // follows jdPrice, and INVISIBLE keeps the layout space. Both price texts are
                    // set below either way, so a null jdPrice becomes the text "null" through
                    // concatenation while its view stays hidden.
                    if (TextUtils.isEmpty(item.promotionPrice)) {
                        ((ProductViewHolder) holder).promotionFlag.setVisibility(View.INVISIBLE);
                    } else {
                        ((ProductViewHolder) holder).promotionFlag.setVisibility(View.VISIBLE);
                    }

                    ((ProductViewHolder) holder).jdPrice.setText("" + item.jdPrice);
                    ((ProductViewHolder) holder).promotionPrice.setText(item.promotionPrice);

                    //字体
                    FontsUtil.changeTextFont(((ProductViewHolder) holder).jdPrice, 4099);
                    FontsUtil.changeTextFont(((ProductViewHolder) holder).promotionPrice, 4099);

                    //点击事件
                    ((ProductViewHolder) holder).root.setOnClickListener(new ProductItemClickListener(this, item));

                } else if (holder instanceof HeaderViewHolder) {
                    // An empty title is set explicitly to clear text from a recycled header, while
                    // an empty subtitle is skipped and leaves the view's earlier or layout text.
                    if (TextUtils.isEmpty(title)) {
                        ((HeaderViewHolder) holder).titleView.setText("");
                    } else {
                        ((HeaderViewHolder) holder).titleView.setText(title);
                    }

                    if (!TextUtils.isEmpty(subtitle)) {
                        ((HeaderViewHolder) holder).subtitleView.setText(subtitle);
                    }
                } else if (holder instanceof SimpleViewHolder) {
                    //错误页无需绑定数据
                } else if (holder instanceof FooterViewHolder) {
                    ((FooterViewHolder) holder).bindFloor(iFloor);
                } else if (holder instanceof SingleImageViewHolder) {
                    // == compares references; it matches because the tag is the same string
                    // literal that onCreateViewHolder passed in.
                    if(((SingleImageViewHolder) holder).tag == "CHOISE"){
                        ChoicenessData.ChosenData.Floor choiseFloor = (ChoicenessData.ChosenData.Floor) iFloor;
                        // Only the first stage is used; a null first entry binds nothing.
                        if(choiseFloor != null && choiseFloor.stageList != null && choiseFloor.stageList.get(0) != null){
                            ChoicenessData.ChosenData.Floor.Stage stage = choiseFloor.stageList.get(0);
                            JDImageUtils.displayImage(stage.imgUrl, ((SingleImageViewHolder) holder).image);
                            ((SingleImageViewHolder) holder).image.setOnClickListener(new ChoiseSingleStageClickListener(this, stage, choiseFloor));
                        }
                    }else{
                        // Any tag other than "CHOISE" reads the floor as a CategoryFeed insert
                        // promotion, and its clicks are reported through onFeedStageClick.
                        CategoryFeed.FeedInfo.InsertPromotion insertFloor = (CategoryFeed.FeedInfo.InsertPromotion) iFloor;
                        if(insertFloor != null && insertFloor.stageList != null && insertFloor.stageList.get(0) != null) {
                            CategoryFeed.FeedInfo.Stage stage = insertFloor.stageList.get(0);
                            JDImageUtils.displayImage(stage.imgUrl, ((SingleImageViewHolder) holder).image);
                            ((SingleImageViewHolder) holder).image.setOnClickListener(new InsertSingleStageClickListener(this, stage, insertFloor));
                        }
                    }
                } else if (holder instanceof DoubleImageViewHolder) {
                    if(((DoubleImageViewHolder) holder).tag == "CHOISE"){
                        ChoicenessData.ChosenData.Floor choiseFloor = (ChoicenessData.ChosenData.Floor) iFloor;
                        // Stages 0 and 1 fill the left and right images, and each click listener
                        // carries its own stage plus the floor.
                        if(choiseFloor != null && choiseFloor.stageList != null){
                            ChoicenessData.ChosenData.Floor.Stage stageLeft = choiseFloor.stageList.get(0);
                            ChoicenessData.ChosenData.Floor.Stage stageRight = choiseFloor.stageList.get(1);
                            JDImageUtils.displayImage(stageLeft.imgUrl, ((DoubleImageViewHolder) holder).leftImage);
                            ((DoubleImageViewHolder) holder).leftImage.setOnClickListener(new ChoiseDoubleFirstClickListener(this, stageLeft, choiseFloor));
                            JDImageUtils.displayImage(stageRight.imgUrl, ((DoubleImageViewHolder) holder).rightImage);
                            ((DoubleImageViewHolder) holder).rightImage.setOnClickListener(new ChoiseDoubleSecondClickListener(this, stageRight, choiseFloor));
                        }
                    }else{
                        CategoryFeed.FeedInfo.InsertPromotion insertFloor = (CategoryFeed.FeedInfo.InsertPromotion) iFloor;
                        if(insertFloor != null && insertFloor.stageList != null) {
                            CategoryFeed.FeedInfo.Stage stageLeft = insertFloor.stageList.get(0);
                            CategoryFeed.FeedInfo.Stage stageRight = insertFloor.stageList.get(1);
                            JDImageUtils.displayImage(stageLeft.imgUrl, ((DoubleImageViewHolder) holder).leftImage);
                            ((DoubleImageViewHolder) holder).leftImage.setOnClickListener(new InsertDoubleFirstClickListener(this, stageLeft, insertFloor));
                            JDImageUtils.displayImage(stageRight.imgUrl, ((DoubleImageViewHolder) holder).rightImage);
                            ((DoubleImageViewHolder) holder).rightImage.setOnClickListener(new InsertDoubleSecondClickListener(this, stageRight, insertFloor));
                        }
                    }
                } else if (holder instanceof TripleImageViewHolder) {
                    if(((TripleImageViewHolder) holder).tag == "CHOISE"){
                        ChoicenessData.ChosenData.Floor choiseFloor = (ChoicenessData.ChosenData.Floor) iFloor;
                        // Stages 0, 1 and 2 fill the left, center and right images in that order.
                        if(choiseFloor != null && choiseFloor.stageList != null){
                            ChoicenessData.ChosenData.Floor.Stage stageLeft = choiseFloor.stageList.get(0);
                            ChoicenessData.ChosenData.Floor.Stage stageCenter = choiseFloor.stageList.get(1);
                            ChoicenessData.ChosenData.Floor.Stage stageRight = choiseFloor.stageList.get(2);
                            JDImageUtils.displayImage(stageLeft.imgUrl, ((TripleImageViewHolder) holder).leftImage);
                            ((TripleImageViewHolder) holder).leftImage.setOnClickListener(new StageClickListener(this, stageLeft, choiseFloor));
                            JDImageUtils.displayImage(stageCenter.imgUrl, ((TripleImageViewHolder) holder).centerImage);
                            ((TripleImageViewHolder) holder).centerImage.setOnClickListener(new ChoiseTripleSecondClickListener(this, stageCenter, choiseFloor));
                            JDImageUtils.displayImage(stageRight.imgUrl, ((TripleImageViewHolder) holder).rightImage);
                            ((TripleImageViewHolder) holder).rightImage.setOnClickListener(new ChoiseTripleThirdClickListener(this, stageRight, choiseFloor));
                        }
                    }else{
                        CategoryFeed.FeedInfo.InsertPromotion insertFloor = (CategoryFeed.FeedInfo.InsertPromotion) iFloor;
                        if(insertFloor != null && insertFloor.stageList != null) {
                            CategoryFeed.FeedInfo.Stage stageLeft = insertFloor.stageList.get(0);
                            CategoryFeed.FeedInfo.Stage stageCenter = insertFloor.stageList.get(1);
                            CategoryFeed.FeedInfo.Stage stageRight = insertFloor.stageList.get(2);
                            JDImageUtils.displayImage(stageLeft.imgUrl, ((TripleImageViewHolder) holder).leftImage);
                            ((TripleImageViewHolder) holder).leftImage.setOnClickListener(new InsertTripleFirstClickListener(this, stageLeft, insertFloor));
                            JDImageUtils.displayImage(stageCenter.imgUrl, ((TripleImageViewHolder) holder).centerImage);
                            ((TripleImageViewHolder) holder).centerImage.setOnClickListener(new InsertTripleSecondClickListener(this, stageCenter, insertFloor));
                            JDImageUtils.displayImage(stageRight.imgUrl, ((TripleImageViewHolder) holder).rightImage);
                            ((TripleImageViewHolder) holder).rightImage.setOnClickListener(new InsertTripleThirdClickListener(this, stageRight, insertFloor));
                        }
                    }
                }
            }
        }catch(Exception ex){
            // Errors are only printed; nothing is rethrown to RecyclerView.
            ex.printStackTrace();
        }

    }

    /**
     * Returns the floor's getChoiceType; a null list, an out-of-range position or a null entry all
     * yield type 0.
     */
    @Override
    public final int getItemViewType(int position) {
        IChoiceFloor floor = null;
        try {
            floor = floors.get(position);
        }catch(Exception ex){
            //取不到数据时按类型0处理
        }
        return floor == null ? 0 : floor.getChoiceType();
    }


    /**
     * A null list counts as empty.
     */
    @Override
    public final int getItemCount() {
        return floors == null ? 0 : floors.size();
    }

}
