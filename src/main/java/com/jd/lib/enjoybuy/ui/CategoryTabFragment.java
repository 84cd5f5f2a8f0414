/*
 * One tab of a brand category list. It requests the tab's brand floors by tabId and, through
 * loadProducts, its products, and shows them as floors in a two-column RecyclerView. Loading
 * starts from onViewCreated when this is the first tab or the host activity flags the tab;
 * otherwise it starts from the lazy loadData hook, until showFloors marks the tab loaded. Brand
 * activities are kept aside in brandActivities and inserted into floors one page at a time by
 * loadMoreActivities. recordVisibleRange and reportExposure turn the visible floor range into
 * brand, product and scroll-depth tracking strings.
 */
package com.jd.lib.enjoybuy.ui;

import android.animation.ValueAnimator;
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
import com.jd.lib.enjoybuy.adapter.CategoryAdapter;
import com.jd.lib.enjoybuy.bean.CategoryBrandItem;
import com.jd.lib.enjoybuy.bean.CategoryProductItem;
import com.jd.lib.enjoybuy.bean.ICategoryFloor;
import com.jd.lib.enjoybuy.request.CollectionUtil;
import com.jd.lib.enjoybuy.request.HttpRequestUtil;
import com.jd.lib.enjoybuy.ui.floors.RecommendFloor;
import com.jd.lib.enjoybuy.widget.WrapContentGridLayoutManager;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryTabFragment extends LazyFragment implements View.OnClickListener
        , ErrorView.OnRetryListener, RecommendFloor.MoreActivityListener {

    private static final String TAG = "Enjoybuy-CategoryTabFragment";

    /**
     * Read from the arguments in onCreate and sent as the tabId of both the brand and the product
     * request.
     */
    String tabId;
    String tabName;
    /**
     * Built once and reused, so later onCreateView calls return the same view, list and adapter.
     */
    View rootView;
    private boolean firstTab;
    CategoryAdapter adapter;

    private RecyclerView recyclerView;

    SimpleDraweeView snapToTopView;

    WrapContentGridLayoutManager gridLayoutManager;

    int scrollDepth;

    boolean floorsLoaded = false; // 渲染结束

    boolean brandsLoaded;

    /**
     * How many entries of brandActivities have been inserted into floors; the next page starts at
     * this index.
     */
    int loadedActivityCount;

    /**
     * Entries per page for loadMoreActivities. At 0, each call adds nothing.
     */
    int activityPageSize;

    /**
     * floor列表，包含活动楼层
     */
    List<ICategoryFloor> floors = new ArrayList<>();

    /**
     * 网络请求得到的活动数据，用于分页加载
     */
    List<CategoryBrandItem> brandActivities;

    /**
     * 是否可以请求商品列表
     */
    boolean canLoadProducts = true;

    /**
     * 记录活动分页的次数
     */
    int moreActivityCount = 0;

    /**
     * 当前显示item的开始
     */
    int firstVisiblePosition;

    /**
     * End of the visible range, taken from findTopVisibleIndex. reportExposure rewrites it into a
     * scroll depth, so recordVisibleRange should refresh it before each report.
     */
    int lastVisiblePosition = 0;

    /**
     * Rebuilt on each report starting with the tab prefix. Whether its length grew past that
     * prefix decides whether anything is sent.
     */
    private StringBuilder brandExposureBuffer;

    private StringBuilder productExposureBuffer;

    /**
     * 显示或隐藏返回顶部按钮，并播放缩放动画
     */
    static void animateSnapToTop(CategoryTabFragment fragment, boolean show) {
        // Visibility is switched before the animator starts. The animator runs from 0 to 1 to grow
        // the button and from 1 to 0 to shrink it, over 300 ms.
        fragment.snapToTopView.setVisibility(show ? View.VISIBLE : View.GONE);
        ValueAnimator animator = ValueAnimator.ofFloat(show ? 0.0F : 1.0F, show ? 1.0F : 0.0F);
        animator.setDuration(300L);
        animator.addUpdateListener(new ScaleAnimatorUpdateListener(fragment, show));
        animator.start();
    }

    /**
     * 请求当前tab的商品列表
     */
    static void loadProducts(CategoryTabFragment fragment) {
        // canLoadProducts is set back to true by loadBrandCategories. disableProductLoading clears it
        // to prevent duplicate product requests.
        if (fragment.canLoadProducts) {
            JSONObject json = new JSONObject();
            try {
                json.put("tabId", fragment.tabId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // hasLoading is true for this request, and ProductListener receives the response along
            // with this fragment.
            HttpRequestUtil.sendRequest(fragment.activity, "queryBrandCategoryProducts", json, true, new ProductListener(fragment));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null. The tab id key comes from a string resource, the other
        // keys are literals, and firstTab defaults to false.
        tabId = getArguments().getString(getResources().getString(R.string.arguments_tab_id));
        tabName = getArguments().getString("tabName");
        tabIndex = getArguments().getInt("index");
        firstTab = getArguments().getBoolean("firstTab", false);
        totalTabCount = getArguments().getInt("totalTabCount");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView " + tabName + ", " + tabId);

        // The view is inflated and wired only on the first call; later calls reuse the cached
        // rootView.
        if (rootView == null) {
            rootView = ImageUtil.inflate(getContext(), R.layout.fragment_common, null);

            recyclerView = rootView.findViewById(R.id.recycler_view);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // Two spans per row; CategorySpanSizeLookup decides how many spans each floor takes.
            gridLayoutManager = new WrapContentGridLayoutManager(activity, 2);
            gridLayoutManager.setSpanSizeLookup(new CategorySpanSizeLookup(this));
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setHasFixedSize(true);
            adapter = new CategoryAdapter(activity);
            // The adapter is handed floors, and each change this fragment makes to that list is
            // followed by an adapter notification.
            adapter.setItems(floors);
            adapter.setErrorListener(this);
            recyclerView.setAdapter(adapter);
            adapter.setFloorListener(this);
            adapter.setFloorClickListener(new CategoryItemClickListener(CategoryTabFragment.this));

            snapToTopView = rootView.findViewById(R.id.snap_to_top);

            snapToTopView.setOnClickListener(this);
            recyclerView.addOnScrollListener(new CategoryScrollListener(this));

        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        /**
         * @see com.jd.lib.enjoybuy.EnjoyBuyMainActivity#tabLoadedFlags
         */
        try {
            // The host's per-tab flag decides whether this tab loads now. Any exception while
            // reading it falls back to true.
            canLoad = ((EnjoyBuyMainActivity) activity).tabLoadedFlags.get(tabIndex);
        } catch (Exception e) {
            canLoad = true;
        }

        Log.d(TAG, "isFirstTab = " + firstTab + ", canLoad " + canLoad);

        if (firstTab || canLoad) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                if (activity instanceof EnjoyBuyMainActivity) {
                    // The host flag is reset before loading, and any exception from that reset is
                    // ignored.
                    try {
                        ((EnjoyBuyMainActivity) activity).resetTabFlag(tabIndex);
                    } catch (Exception e) {
                    }
                }
            }

            loadBrandCategories();
        }
    }

    /**
     * 获取当列显示的item中，处于顶部的item的索引值
     */
    int findTopVisibleIndex(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return 0;
        }

        // Counts down from the last visible adapter position, reading children by that same
        // number. Each non-null child whose visible rect does not start at 0 lowers the result by
        // one, and the first child with top 0 stops the walk; null children are passed over. For
        // example, if the last visible position is 9, child 9 is cut off and child 8 is fully
        // shown, the result is 8. An empty list gives -1.
        int lastVisFirstItem = gridLayoutManager.findLastVisibleItemPosition();
        for (int i = lastVisFirstItem; i >= 0; i--) {
            View childView = recyclerView.getChildAt(i);
            Rect rect = new Rect();
            if (childView != null) {
                childView.getLocalVisibleRect(rect);
                if (rect.top == 0) {
                    break;
                } else {
                    lastVisFirstItem -= 1;
                }
            }
        }

        return lastVisFirstItem;
    }

    /**
     * 判断列表是否处于顶部
     */
    public final boolean isAtTop() {
        // Also true when the list has not been created yet.
        return !(recyclerView != null && recyclerView.canScrollVertically(-1));
    }

    /**
     * 记录当前屏幕显示的开始的index和最后一个index
     * 用于曝光量上报
     */
    public final void recordVisibleRange() {
        // Both are reset to 0 first, so they stay 0 when the list or its layout manager is
        // missing.
        firstVisiblePosition = 0;
        lastVisiblePosition = 0;
        if (recyclerView != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                lastVisiblePosition = findTopVisibleIndex(recyclerView);
            }
        }
    }

    /**
     * 曝光量统计及上报
     */
    public final void reportExposure() {
        // A negative start, such as -1 from an empty list, is looked up again. An end of 0 or less
        // is recomputed too.
        if (firstVisiblePosition < 0) {
            firstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        }

        if (lastVisiblePosition <= 0) {
            lastVisiblePosition = findTopVisibleIndex(recyclerView);
        }

        // Entries are reported only for an ordered range that lies inside floors.
        if (floors != null && firstVisiblePosition >= 0 && lastVisiblePosition >= 0
                && firstVisiblePosition < floors.size() && lastVisiblePosition < floors.size()
                && firstVisiblePosition <= lastVisiblePosition) {
            // 拼接pagetabid字符串
            String pageTabId = tabName + "_" + (tabIndex + 1) + "_" + totalTabCount + "_";
            // Both buffers start with tabName_(tabIndex+1)_totalTabCount_. For example, the first
            // of five tabs named Shoes gives "Shoes_1_5_".
            brandExposureBuffer = new StringBuilder(pageTabId);
            productExposureBuffer = new StringBuilder(pageTabId);

            // The prefix lengths are kept to tell later whether any entry was appended.
            int brandExposureLength = brandExposureBuffer.length();
            int productExposureLength = productExposureBuffer.length();

            for (int index = firstVisiblePosition; index <= lastVisiblePosition; ++index) {
                ICategoryFloor floor = floors.get(index);
                if (floor != null) {
                    // A floor counts only when both its class and its category type match.
                    if (floor instanceof CategoryBrandItem && floor.getCategoryType() == ICategoryFloor.TYPE_CATEGORY_BRAND) { // 楼层
                        CategoryBrandItem item = (CategoryBrandItem) floor;
                        StringBuilder productBuilder = new StringBuilder();
                        // A brand floor with no products reports "0" in place of the sku list.
                        // Null products are skipped.
                        if (item.productList != null && item.productList.size() > 0) {
                            for (int productIndex = 0; productIndex < item.productList.size(); ++productIndex) {
                                CategoryProductItem product = item.productList.get(productIndex);
                                if (product != null) {
                                    if (productBuilder.length() > 0) {
                                        productBuilder.append(",");
                                    }
                                    productBuilder.append(product.skuId);
                                }
                            }

                        } else {
                            productBuilder.append(0);
                        }
                        // Brand entry format is id&position&1&skus&biinfo@. For example,
                        // "88&3&1&100,101&x@".
                        brandExposureBuffer.append(item.id)
                                .append("&").append(item.position)
                                .append("&").append(1)
                                .append("&").append(productBuilder)
                                .append("&").append(item.biinfo)
                                .append("@");

                    } else if (floor instanceof CategoryProductItem && floor.getCategoryType() == ICategoryFloor.TYPE_CATEGORY_PRODUCT) { // 商品
                        CategoryProductItem item = (CategoryProductItem) floor;
                        // A stockFlag of 2 is reported as 1; every other value is reported as 2.
                        int stockState = item.stockFlag == 2 ? 1 : 2;
                        // Product entry format is stock&skuId&position&biinfo@.
                        productExposureBuffer.append(stockState)
                                .append("&").append(item.skuId)
                                .append("&").append(item.position)
                                .append("&").append(item.biinfo)
                                .append("@");
                    }
                }
            }

            // Drops the final separator, so "a@b@" becomes "a@b".
            if (brandExposureBuffer.toString().endsWith("@")) {
                brandExposureBuffer.deleteCharAt(brandExposureBuffer.length() - 1);
            }

            if (productExposureBuffer.toString().endsWith("@")) {
                productExposureBuffer.deleteCharAt(productExposureBuffer.length() - 1);
            }

            Log.d(TAG, brandExposureBuffer.toString());
            Log.d(TAG, productExposureBuffer.toString());

            // Sent only if at least one entry followed the prefix. Removing the last @ cannot
            // bring the length back to the prefix, because every entry holds more than one
            // character.
            if (brandExposureBuffer.length() != brandExposureLength) {
                JDMtaUtils.onClickWithPageId(getContext(), "JDiscountMain_BrandCategoryExpo", "CategoryTabFragment", brandExposureBuffer.toString(), "JDiscount_Main");
            }

            if (productExposureBuffer.length() != productExposureLength) {
                JDMtaUtils.onClickWithPageId(getContext(), "JDiscountMain_ProductExpo", "CategoryTabFragment", productExposureBuffer.toString(), "JDiscount_Main");
            }
        }

        // scroll
        if (lastVisiblePosition >= 0 && lastVisiblePosition < floors.size()) {
            // Error, footer and recommend floors up to the end are subtracted, and products are
            // halved with integer division. For example, an end of 6 with one recommend floor and
            // four products gives 6 - 1 = 5, then 5 + 1 = 6, then 6 - 4 / 2 = 4.
            int compensation = 0;
            int productCount = 0;
            for (int i = 0; i <= lastVisiblePosition; ++i) {
                ICategoryFloor floor = floors.get(i);
                if (floor != null) {
                    int categoryType = floor.getCategoryType();
                    if (categoryType == ICategoryFloor.TYPE_CATEGORY_ERROR || categoryType == ICategoryFloor.TYPE_CATEGORY_FOOTER
                            || categoryType == ICategoryFloor.TYPE_CATEGORY_RECOMMEND) {
                        compensation += 1;
                    }

                    if (categoryType == ICategoryFloor.TYPE_CATEGORY_PRODUCT) { // 商品
                        productCount += 1;
                    }
                }
            }

            lastVisiblePosition -= compensation;
            // An end of 0 after compensation stays 0; any other value is increased by 1.
            if (lastVisiblePosition != 0) {
                lastVisiblePosition += 1;
            }

            // lastVisiblePosition keeps this adjusted value after the report.
            String depth = tabName + "_" + (tabIndex + 1) + "_" + totalTabCount + "_" + (lastVisiblePosition - productCount / 2);
            JDMtaUtils.onClickWithPageId(getContext(), "JDiscountMain_ScrollDepth", "CategoryTabFragment", depth, "JDiscount_Main");
        }
    }

    final void loadMoreActivities() {
        // Paging needs a non-null result from CollectionUtil.checkList and a non-empty
        // brandActivities.
        List<CategoryBrandItem> items = (List<CategoryBrandItem>) CollectionUtil.checkList(brandActivities);
        if (items != null && brandActivities.size() > 0) {
            int activityTotalCount = brandActivities.size();
            // For example, 7 activities with a page size of 3 and 3 already loaded give subList(3,
            // 6) and set loadedActivityCount to 6. Once the count reaches 7, startIndex is no
            // longer below the total and nothing is added.
            int pageEnd = loadedActivityCount + activityPageSize;
            int stopIndex = pageEnd < activityTotalCount ? pageEnd : activityTotalCount;
            int startIndex = loadedActivityCount;
            if (startIndex < activityTotalCount) {
                // subList is a view over brandActivities; its items are then inserted into floors.
                List<CategoryBrandItem> subItems = brandActivities.subList(startIndex, stopIndex);
                loadedActivityCount = stopIndex;

                if (subItems.size() > 0) {

                    CategoryBrandItem lastItem = subItems.get(subItems.size() - 1);
                    // For example, stopIndex 6 of 7 sets the flag to true, and 7 of 7 sets it to
                    // false.
                    lastItem.isLastActivity = stopIndex < activityTotalCount;

                    int addFloorPosition = 0;
                    // Clears the flag on every brand floor already in floors. addFloorPosition
                    // ends just after the last of them, or at 0 when there is none, so the new
                    // page lands after the existing brand floors.
                    for (int i = 0; i < floors.size(); ++i) {
                        ICategoryFloor loopFloor = floors.get(i);
                        if (loopFloor.getCategoryType() == ICategoryFloor.TYPE_CATEGORY_BRAND && loopFloor instanceof CategoryBrandItem) {
                            addFloorPosition = i;
                            ((CategoryBrandItem) loopFloor).isLastActivity = false;
                            addFloorPosition += 1;
                        }
                    }

                    floors.addAll(addFloorPosition, subItems);
                    // Raised only when a non-empty page was added; onMoreActivityClick reports
                    // this number.
                    moreActivityCount += 1;
                    showFloors();
                }
            }
        }
    }

    @Override
    protected final void loadData() {
        Log.d(TAG, "lazyLoad， name " + tabName);
        // showFloors sets hasLoaded, so once floors have been shown the lazy hook no longer sends
        // a request.
        if (!hasLoaded) {
            loadBrandCategories();
        }
    }

    private void loadBrandCategories() {
        // The old size is taken before clear() so the removal notice covers every removed row.
        int previousSize = floors.size();
        floors.clear();
        if (adapter != null) {
            adapter.notifyItemRangeRemoved(0, previousSize);
        }
        // A fresh load re-enables the product request and resets the visible range.
        canLoadProducts = true;
        floorsLoaded = false;
        lastVisiblePosition = 0;
        firstVisiblePosition = 0;
        JSONObject json = new JSONObject();
        try {
            json.put("tabId", tabId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // BrandCategoryListener receives the response along with this fragment.
        HttpRequestUtil.sendRequest(activity, "queryBrandCategoryByTabId", json, true, new BrandCategoryListener(this));

    }

    /**
     * A fresh brand list is paged in from its first page.
     */
    final void resetLoadedActivities() {
        loadedActivityCount = 0;
    }

    /**
     * A fresh brand list counts its "more" pages from the start.
     */
    final void resetMoreActivityCount() {
        moreActivityCount = 0;
    }

    final void requestProducts() {
        // Goes through loadProducts, so nothing is sent while canLoadProducts is false.
        loadProducts(this);
    }

    final void disableProductLoading() {
        // Stays false until loadBrandCategories runs again.
        canLoadProducts = false;
    }

    /**
     * The list is complete, so scrolling to the end requests nothing more.
     */
    final void markFloorsLoaded() {
        floorsLoaded = true;
    }

    /**
     * Redraws the list with the floors it holds; never requests.
     */
    public final void refreshData() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    final void showFloors() {
        // Marks the tab loaded first, so loadData skips it, then hands an adapter refresh to
        // postToUi.
        hasLoaded = true;
        postToUi(new NotifyAdapterRunnable(this));
    }

    @Override
    public void onClick(View v) {
        // Records the click, jumps to position 0 and, when the host is EnjoyBuyMainActivity,
        // expands its app bar.
        if (v.getId() == R.id.snap_to_top) {
            JDMtaUtils.onClickWithPageId(getContext(), "JDiscountMain_GoTop", "CategoryTabFragment", "JDiscount_Main");
            recyclerView.scrollToPosition(0);
            FragmentActivity activity = getActivity();
            if (activity != null) {
                if (activity instanceof EnjoyBuyMainActivity) {
                    ((EnjoyBuyMainActivity)activity).expandAppBar();
                }
            }
        }
    }

    @Override
    public final void onMoreActivityClick() {
        // The page is added before the click is recorded, so the reported count includes it. For
        // example, the first click that adds a page reports "1".
        loadMoreActivities();
        JDMtaUtils.onClickWithPageId(getContext(), "JDiscountMain_MoreActivity", "CategoryTabFragment", String.valueOf(moreActivityCount), "JDiscount_Main");
    }

    @Override
    public final void onRetry() {
        // Clears floors and repeats the brand request from scratch.
        loadBrandCategories();
    }
}
