/*
 * Runs one lazily loaded tab as a two-column RecyclerView, built once and reused across view
 * recreation. loadData requests the tab's chosen data until hasLoaded is set, and
 * ChosenDataCallback fills the shared floors list, which the adapter holds by reference.
 * TabScrollListener pages feed data in through page, canLoadMore and loadingMore. It also widens a
 * visible-position window that reportExposure turns into brand, product and scroll-depth events.
 * Item clicks go to TabClickListener; the error floor's retry and onRetry restart from page 1.
 */
package com.jd.lib.enjoybuy.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.enjoybuy.EnjoyBuyMainActivity;
import com.jd.lib.enjoybuy.R;
import com.jd.lib.enjoybuy.adapter.ChoicenessAdapter;
import com.jd.lib.enjoybuy.bean.CategoryBrandItem;
import com.jd.lib.enjoybuy.bean.CategoryFeed;
import com.jd.lib.enjoybuy.bean.CategoryProductItem;
import com.jd.lib.enjoybuy.bean.FooterFloor;
import com.jd.lib.enjoybuy.bean.IChoiceFloor;
import com.jd.lib.enjoybuy.request.HttpRequestUtil;
import com.jd.lib.enjoybuy.widget.WrapContentGridLayoutManager;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EnjoyBuyTabFragment extends LazyFragment implements View.OnClickListener, ErrorView.OnRetryListener {

    static final String TAG = "Enjoybuy-EnjoyBuyTabFragment";

    /**
     * Inflated once in onCreateView and returned again afterwards. The background runnables also
     * paint it.
     */
    View               rootView;
    private RecyclerView                recyclerView;
    ChoicenessAdapter adapter;
    WrapContentGridLayoutManager layoutManager;

    String tabId;
    String tabName;
    private boolean firstTab;

    /**
     * Passed to the adapter in onCreateView and only ever cleared or appended to, never
     * reassigned, so the adapter always sees current contents.
     */
    List<IChoiceFloor> floors = new ArrayList<>();
    /**
     * Next feed page to send. loadChosenData resets it to 1, and it grows by one each time a feed
     * request's parameters are built.
     */
    int page = 1;

    /**
     * Set by TabScrollListener before a feed request so a second idle scroll sends nothing;
     * loadChosenData resets it.
     */
    boolean loadingMore = false;
    private boolean loadEnabled = true;

    /**
     * Set by addDeleteItemTask; reset by loadChosenData.
     */
    boolean recommendTitleAdded = false;
    /**
     * Cleared by onError and showLoadFail; set again only by loadChosenData.
     */
    boolean canLoadMore = true;

    /**
     * Starts at 1 and only grows; ChosenDataCallback hands each chosen floor the current value.
     */
    int floorIndex = 1;

    /**
     * Running 1-based position of insert floors, like brandPosition and productPosition.
     */
    int promotionPosition = 1;

    private StringBuilder brandExposure;
    private StringBuilder productExposure;

    /**
     * maxVisiblePos is the largest last-visible position seen since the last reset, and
     * firstVisiblePos the smallest first-visible one. reportExposure later overwrites
     * maxVisiblePos with a row count.
     */
    int maxVisiblePos = 0;
    int firstVisiblePos;
    int lastVisiblePos;

    CategoryFeed feed;
    SimpleDraweeView snapToTopView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before creation. The tab id key comes from a string resource.
        // tabIndex and totalTabCount are inherited fields used in every event string as position
        // (tabIndex+1) of total.
        tabId = getArguments().getString(getResources().getString(R.string.arguments_tab_id));
        tabName = getArguments().getString("tabName");
        firstTab = getArguments().getBoolean("firstTab", false);
        tabIndex = getArguments().getInt("index");
        totalTabCount = getArguments().getInt("totalTabCount");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState)
    {
        Log.d(TAG, "onCreateView " + tabName + ", " + tabId);
        // The guard keeps adapter, layout manager and listeners from being created twice when the
        // view is recreated.
        if(rootView == null){
            rootView = ImageUtil.inflate(getContext(), R.layout.fragment_enjoy_buy_tab_detail_layout,null);
            recyclerView = rootView.findViewById(R.id.rv_tab_detail);
            layoutManager = new WrapContentGridLayoutManager(activity, 2);
            layoutManager.setSpanSizeLookup(new ChosenSpanSizeLookup(this));
            snapToTopView = rootView.findViewById(R.id.snap_to_top);
            snapToTopView.setOnClickListener(this);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            adapter = new ChoicenessAdapter(getContext());
            adapter.setItemListener(new TabClickListener(this));
            adapter.setFloors(floors);
            adapter.setErrorListener(this);
            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(new TabScrollListener(this));
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view ,@Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        // Only the first tab loads here; other tabs load when the base class invokes loadData.
        if(firstTab && !hasLoaded){
            loadData();
        }
    }

    public final boolean isAtTop() {
        // True with no view yet, or when the list cannot scroll further up.
        return recyclerView == null || !recyclerView.canScrollVertically(-1);
    }

    public final void saveVisiblePosition() {
        // Resets the window to what is on screen now, so a following reportExposure covers only
        // current items.
        firstVisiblePos = 0;
        maxVisiblePos = 0;
        if (recyclerView != null) {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (manager != null) {
                firstVisiblePos = manager.findFirstVisibleItemPosition();
                maxVisiblePos = findLastVisiblePosition(recyclerView);
            }
        }
    }

    /**
     * Appends one '@'-terminated record per brand or product floor and ignores other types. Brand
     * records are id&position&1&skus&biinfo, where skus joins non-null product skuIds with commas,
     * or is 0 when there are none. Brand 7 at position 2 with skus 11 and 12 gives
     * "7&2&1&11,12&biinfo@". Both builders must already exist, which reportExposure ensures.
     */
    private void appendExposure(IChoiceFloor iChoiceFloor) {
        int choiceType = iChoiceFloor.getChoiceType();
        if (choiceType == IChoiceFloor.TYPE_FEED_BRAND && iChoiceFloor instanceof CategoryBrandItem) {
            CategoryBrandItem brandItem = (CategoryBrandItem) iChoiceFloor;
            StringBuilder skuIds = new StringBuilder();
            if (brandItem.productList != null && brandItem.productList.size() > 0) {
                for (int i = 0; i < brandItem.productList.size(); i++) {
                    CategoryProductItem productItem = brandItem.productList.get(i);
                    if (productItem != null) {
                        if (skuIds.length() > 0) {
                            skuIds.append(",");
                        }
                        skuIds.append(productItem.skuId);
                    }
                }
            } else {
                skuIds.append(0);
            }
            brandExposure.append(brandItem.id)
                    .append("&")
                    .append(brandItem.position)
                    .append("&")
                    .append("1")
                    .append("&")
                    .append(skuIds)
                    .append("&")
                    .append(brandItem.biinfo)
                    .append("@");
        } else if (choiceType == IChoiceFloor.TYPE_FEED_PRODUCT && iChoiceFloor instanceof CategoryProductItem) {
            CategoryProductItem productItem = (CategoryProductItem) iChoiceFloor;
            // A stockFlag of 2 maps to 1 and every other value to 2, the same rule
            // TabClickListener uses for product clicks.
            int stockType = productItem.stockFlag == 2 ? 1 : 2;
            productExposure.append(stockType)
                    .append("&")
                    .append(productItem.skuId)
                    .append("&")
                    .append(productItem.position)
                    .append("&")
                    .append(productItem.biinfo)
                    .append("@");
        }
    }

    public final void reportExposure() {
        // fill in the visible range if no scroll has recorded it yet
        if (firstVisiblePos < 0) {
            firstVisiblePos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        }
        if (maxVisiblePos <= 0) {
            maxVisiblePos = findLastVisiblePosition(recyclerView);
        }
        // Exposure is sent only for an ordered window inside the list. For example, first 0 and
        // max 5 with 4 floors sends nothing.
        if (floors != null && (firstVisiblePos >= 0 && maxVisiblePos >= 0) && (firstVisiblePos < floors.size() && maxVisiblePos < floors.size()) && firstVisiblePos <= maxVisiblePos) {
            // Both records start with tabName_(tabIndex+1)_total_, so tab "A" at index 0 of 3
            // starts "A_1_3_". The saved prefix lengths show whether any record was appended.
            brandExposure = new StringBuilder(tabName + "_" + (tabIndex + 1) + "_" + totalTabCount + "_");
            productExposure = new StringBuilder(tabName + "_" + (tabIndex + 1) + "_" + totalTabCount + "_");
            int brandSize = brandExposure.length();
            int prodSize = productExposure.length();
            for (int i = firstVisiblePos; i <= maxVisiblePos; i++) {
                IChoiceFloor iChoiceFloor = floors.get(i);
                if (iChoiceFloor != null) {
                    appendExposure(iChoiceFloor);
                }
            }
            if (brandExposure.toString().endsWith("@")) {
                brandExposure.deleteCharAt(brandExposure.length() - 1);
            }
            if(productExposure.toString().endsWith("@")){
                productExposure.deleteCharAt(productExposure.length() - 1);
            }
            Log.d(TAG, "JDiscountMain_BrandCategoryExpo==>" + brandExposure.toString());
            Log.d(TAG, "JDiscountMain_ProductExpo==>" + productExposure.toString());
            // Each event is sent only when at least one record was appended.
            if (brandExposure.length() != brandSize) {
                JDMtaUtils.onClickWithPageId(getContext(), "JDiscountMain_BrandCategoryExpo", EnjoyBuyTabFragment.class.getSimpleName(), brandExposure.toString(), "JDiscount_Main");
            }
            if (productExposure.length() != prodSize) {
                JDMtaUtils.onClickWithPageId(getContext(), "JDiscountMain_ProductExpo", EnjoyBuyTabFragment.class.getSimpleName(), productExposure.toString(), "JDiscount_Main");
            }
        }
        // Scroll depth counts floors 0 through maxVisiblePos, leaving out title, error and footer
        // items.
        if (maxVisiblePos >= 0 && maxVisiblePos < floors.size()) {
            int headerFooterCount = 0;
            int productCount = 0;//商品个数
            for (int i = 0; i <= maxVisiblePos; i++) {
                IChoiceFloor iChoiceFloor = floors.get(i);
                if (iChoiceFloor != null) {
                        int choiceType = iChoiceFloor.getChoiceType();
                        if (choiceType == IChoiceFloor.TYPE_RECOMMEND_TITLE || choiceType == IChoiceFloor.TYPE_ERROR || choiceType == IChoiceFloor.TYPE_FOOTER) {
                            headerFooterCount++;
                        }
                        if (choiceType == IChoiceFloor.TYPE_FEED_PRODUCT) {
                            productCount++;
                        }
                }
            }
            // Products sit two to a row, so half of them are subtracted. With maxVisiblePos 9, one
            // title and 6 products, depth is 8, maxVisiblePos becomes 9, and the event ends in 9 -
            // 3 = 6. A depth of 0 stays 0.
            int depth = maxVisiblePos - headerFooterCount;
            maxVisiblePos = depth != 0 ? depth + 1 : depth;
            String eventParam = tabName + "_" + (tabIndex + 1) + "_" + totalTabCount + "_" + (maxVisiblePos - productCount / 2);
            Log.d(TAG, eventParam);
            JDMtaUtils.onClickWithPageId(getContext(), "JDiscountMain_ScrollDepth", EnjoyBuyTabFragment.class.getSimpleName(), eventParam, "JDiscount_Main");
        }
    }


    @Override
    protected final void loadData(){
        Log.d(TAG, "lazyLoad, name "+ tabName);
        // hasLoaded stays false after a null answer or a missing chosenList, so a later call asks
        // again.
        if(!hasLoaded){
            loadChosenData();
        }
    }

    /**
     * Starts at the layout manager's last visible position and walks down. For each non-null child
     * at that index of the RecyclerView it reads the visible rect. A top of 0 returns the current
     * value; otherwise the value drops by one and the walk goes on. A null child is skipped
     * without a decrement.
     */
    int findLastVisiblePosition(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return 0;
        } else {
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            for (int i = lastVisibleItemPosition; i >= 0 ; i--) {
                View view = recyclerView.getChildAt(i);
                Rect rect = new Rect();
                if (view != null) {
                    view.getLocalVisibleRect(rect);
                    if (rect.top == 0) {
                        return lastVisibleItemPosition;
                    } else {
                        lastVisibleItemPosition = lastVisibleItemPosition - 1;
                    }
                }
            }
            return lastVisibleItemPosition;
        }
    }

    private void loadChosenData() {
        //reset params
        JSONObject param = null;
        // The old size is read before clearing so the adapter can be told how many items left.
        int size = floors.size();
        floors.clear();
        if (adapter != null) {
            adapter.notifyItemRangeRemoved(0, size);
        }
        // Paging and the visible window restart, but hasLoaded and floorIndex are left as they
        // are, so onRetry is what forces a reload after one has finished.
        page = 1;
        canLoadMore = true;
        loadingMore = false;
        recommendTitleAdded = false;
        maxVisiblePos = 0;
        firstVisiblePos = 0;
        param = new JSONObject();
        try {
            param.put("tabId", tabId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.sendRequest(activity, "queryChosenData", param, true, new ChosenDataCallback(this));
    }

    /**
     * The page's one RecommendTitle has replaced the loading footer: later feed pages add no
     * second title, and the last item is redrawn.
     */
    void addDeleteItemTask() {
        recommendTitleAdded = true;
        postToUi(new NotifyLastItemChangedTask(this));
    }

    void addNotifyDataTask() {
        postToUi(new NotifyDataSetChangedTask(this));
    }

    /**
     * A loading footer left at the end shows its end state.
     */
    void showLoadFailForError() {
        // Only the last item is checked; a footer anywhere else is left alone.
        IChoiceFloor last = floors.isEmpty() ? null : floors.get(floors.size() - 1);
        if (last instanceof FooterFloor) {
            ((FooterFloor) last).isLoadMore = false;
            postToUi(new NotifyLastItemChangedTask(this));
        }
    }

    /**
     * An answer without a feed list stops paging.
     */
    void showLoadFail() {
        canLoadMore = false;
    }

    /**
     * Redraws the list with the floors it holds; never requests.
     */
    public final void refreshData() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // The jump is instant, and the host activity's app bar is expanded only when the host is
        // EnjoyBuyMainActivity.
        if (v.getId() == R.id.snap_to_top) {
            JDMtaUtils.onClickWithPageId(getContext(), "JDiscountMain_GoTop", EnjoyBuyTabFragment.class.getSimpleName(), "JDiscount_Main");
            recyclerView.scrollToPosition(0);
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity != null && fragmentActivity instanceof EnjoyBuyMainActivity) {
                ((EnjoyBuyMainActivity) fragmentActivity).expandAppBar();
            }
        }
    }

    @Override
    public final void onRetry() {
        // The error floor's retry lands here through the adapter's error listener and always sends
        // a fresh first-page request.
        loadChosenData();
    }
}
