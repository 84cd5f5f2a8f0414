/*
 * One tab of the preview-brand list. It requests pages of floors through PreBrandHttpListener,
 * which appends to the shared floors list and posts adapter refreshes back through postToUi.
 * PreBrandScrollListener drives paging and widens the firstVisible/lastVisible window.
 * reportExposure turns that window into brand, product and scroll-depth reports. The fields
 * nextPage, loading and hasMore gate paging between loadPage, the scroll listener and the response
 * handler. Floors are held here and handed whole to the adapter.
 */
package com.jd.lib.enjoybuy.ui;

import android.annotation.SuppressLint;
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
import com.jd.lib.enjoybuy.adapter.PreBrandFloorAdapter;
import com.jd.lib.enjoybuy.bean.CategoryBrandItem;
import com.jd.lib.enjoybuy.bean.CategoryProductItem;
import com.jd.lib.enjoybuy.bean.IPreBrandFloor;
import com.jd.lib.enjoybuy.bean.PreBrandNew;
import com.jd.lib.enjoybuy.request.HttpRequestUtil;
import com.jd.lib.enjoybuy.widget.WrapContentGridLayoutManager;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("LongLogTag")
public class PreBrandFragment extends LazyFragment implements View.OnClickListener, ErrorView.OnRetryListener {
    String tabName;
    private String tabId;
    private boolean firstTab;
    
    View rootView;
    private RecyclerView recyclerView;
    WrapContentGridLayoutManager layoutManager;
    PreBrandFloorAdapter adapter;
    /**
     * Shared with the HTTP listener, which appends to it, and with the adapter through setFloors.
     * Adapter positions index straight into it.
     */
    List<IPreBrandFloor> floors = new ArrayList<>();
    /**
     * Exposure window in floor positions; a negative firstVisible, or a non-positive lastVisible,
     * makes reportExposure re-measure.
     */
    int lastVisible = 0;
    int firstVisible;
    
    /**
     * Page number for the next request; loadPage bumps it past the page just sent.
     */
    int nextPage = 1;
    /**
     * Set by the scroll listener before a request and cleared by the HTTP listener, so idle events
     * do not stack requests.
     */
    boolean loading = false;
    /**
     * Cleared when a page adds no floors or on any error, which stops further page requests until
     * a page-1 reload.
     */
    boolean hasMore = true;
    
    PreBrandNew preBrand;
    SimpleDraweeView snapToTopView;
    
    private StringBuilder brandTrack;
    private StringBuilder productTrack;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments; a missing index or totalTabCount reads as 0, and firstTab defaults
        // to false.
        tabId = getArguments().getString("tabId");
        tabName = getArguments().getString("tabName");
        firstTab = getArguments().getBoolean("firstTab", false);
        tabIndex = getArguments().getInt("index");
        totalTabCount = getArguments().getInt("totalTabCount");
    }

    @Override
    public void onResume() {
        Log.d("Enjoybuy-PreBrandFragment", "onResume");
        super.onResume();
        // Redraws with the floors already held; no request is made.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected final void loadData() {
        // hasLoaded is set by the response handler, so this lazy path sends at most one page-1
        // request once a response has arrived.
        if (!hasLoaded) {
            loadPage(1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("Enjoybuy-PreBrandFragment", "onCreateView " + tabName + ", " + tabId);
        
        // The root view is kept across view recreation, so the list, adapter and listeners are
        // built only once per fragment instance.
        if (rootView == null) {
            rootView = ImageUtil.inflate(getContext(), R.layout.fragment_common, null);
            recyclerView = rootView.findViewById(R.id.recycler_view);
    
            layoutManager = new WrapContentGridLayoutManager(activity, 2);
            // Needs the two-span grid created on the line above; the lookup gives BD product
            // floors one span each.
            layoutManager.setSpanSizeLookup(new FloorSpanSizeLookup(this));
    
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            recyclerView.setHasFixedSize(true);
    
            adapter = new PreBrandFloorAdapter(activity);
            adapter.setErrorListener(this);
            // On a recreated fragment the header text comes from the last parsed response. A first
            // response sets it through the listener instead.
            if (preBrand != null) adapter.setHeaderText(preBrand.mainTitle, preBrand.subTitle);
            adapter.setFloorClickListener(new FloorClickCallback(this));
            recyclerView.setAdapter(adapter);
    
            snapToTopView = rootView.findViewById(R.id.snap_to_top);
            snapToTopView.setOnClickListener(this);
            recyclerView.addOnScrollListener(new PreBrandScrollListener(this));
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Log.d("Enjoybuy-PreBrandFragment", "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        
        try {
            // Any failure, such as a different host type, a null flag list or an out-of-range
            // index, falls back to allowing the load.
            canLoad = ((EnjoyBuyMainActivity) activity).tabLoadedFlags.get(tabIndex);
        } catch (Exception e) {
            canLoad = true;
        }
        Log.d("Enjoybuy-PreBrandFragment", "isFirstTab = " + firstTab + ", canLoad " + canLoad);
        
        // Unlike loadData, this path ignores hasLoaded, so each view creation of the first tab, or
        // of a flagged tab, reloads page 1.
        if (firstTab || canLoad) {
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof EnjoyBuyMainActivity) {
                try {
                    ((EnjoyBuyMainActivity) activity).resetTabFlag(tabIndex);
                } catch (Exception ignored) {
                
                }
            }
            
            loadPage(1);
        }
    }
    
    /**
     * Starts at the layout manager's last visible position and walks i down, reading the child
     * view at index i. Each non-null child whose visible rect top is not 0 lowers the result by
     * one, and the walk stops at the first child whose top is 0. For example: last visible 7,
     * child 7 at top 40, child 6 at top 0 gives 6. Null children leave the result unchanged, and a
     * null list gives 0.
     */
    int findLastFullyVisible(RecyclerView recyclerView) {
        int lastVisibleItemPosition = 0;

        if (recyclerView != null) {
            lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

            for (int i = lastVisibleItemPosition; i >= 0; i--) {
                View v = recyclerView.getChildAt(i);

                Rect rect = new Rect();
                if (v != null) {
                    v.getLocalVisibleRect(rect);

                    if (rect.top == 0) {
                        break;
                    }

                    lastVisibleItemPosition--;
                }
            }
        }

        return lastVisibleItemPosition;
    }
    
    /**
     * True when there is no list yet, or when the list cannot scroll further upward.
     */
    public final boolean isAtTop() {
        return recyclerView == null || !recyclerView.canScrollVertically(-1);
    }

    public final void recordScrollPosition() {
        // Resets to 0 first, so a missing list or layout manager leaves the window at 0..0.
        firstVisible = 0;
        lastVisible = 0;
        if (recyclerView != null) {
            // The cast requires the list's layout manager to be a LinearLayoutManager.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                firstVisible = layoutManager.findFirstVisibleItemPosition();
                lastVisible = findLastFullyVisible(recyclerView);
            }
        }
    }
    
    /**
     * Appends one floor to the matching track. The preType must agree with the runtime class, so a
     * mismatched floor adds nothing. Entries end in "@" and the caller strips the last one.
     */
    private void appendTrack(IPreBrandFloor floor) {
        int preType = floor.getPreType();
        
        if (preType == IPreBrandFloor.TYPE_PRE_BRAND_BC && floor instanceof CategoryBrandItem) {
            CategoryBrandItem brandItem = (CategoryBrandItem) floor;
            StringBuilder productIds = new StringBuilder();
            if ((brandItem.productList != null) && (brandItem.productList.size() > 0)) {
                for (int i = 0; i < brandItem.productList.size(); i++) {
                    CategoryProductItem product = brandItem.productList.get(i);
                    if (product != null) {
                        if (productIds.length() > 0) {
                            productIds.append(",");
                        }
                        productIds.append(product.skuId);
                    }
                }
            } else {
                productIds.append(0);
            }
            // Brand entry layout: id&position&0&skus&biinfo@, with skus built the same way as in
            // the click report ("0" when there are no products).
            brandTrack.append(brandItem.id).append("&").append(brandItem.position).append("&")
                    .append(0).append("&")
                    .append(productIds).append("&").append(brandItem.biinfo).append("@");
        } else if (preType == IPreBrandFloor.TYPE_PRE_BRAND_BD && floor instanceof CategoryProductItem) {
            CategoryProductItem productItem = (CategoryProductItem) floor;
            int stockType;
            if (productItem.stockFlag == 2) {
                stockType = 1;
            } else {
                stockType = 2;
            }
            // Product entry layout: stockType&sku&position&biinfo@, with stockFlag 2 giving type 1
            // and anything else giving 2.
            productTrack.append(stockType).append("&").append(productItem.skuId)
                    .append("&").append(productItem.position).append("&").append(productItem.biinfo).append("@");
        }
    }
    
    /**
     * Reports what the window firstVisible..lastVisible covered, then the scroll depth. Call it
     * after recordScrollPosition or after scrolling has widened the window. It overwrites
     * lastVisible with the depth it reports.
     */
    public final void reportExposure() {
        if (firstVisible < 0) {
            firstVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        }
        if (lastVisible <= 0) {
            lastVisible = findLastFullyVisible(recyclerView);
        }
    
        // Exposure is sent only for a valid, ordered window inside floors; otherwise only the
        // depth report below can run.
        if (floors != null && firstVisible >= 0 && lastVisible >= 0 && firstVisible < floors.size() && lastVisible < floors.size() && firstVisible <= lastVisible) {
            String prefix = tabName + "_" + (tabIndex + 1) + "_" + totalTabCount + "_";
            brandTrack = new StringBuilder(prefix);
            productTrack = new StringBuilder(prefix);
            // The prefix lengths show afterwards whether any floor was appended, so an empty track
            // sends no report.
            int initBrandTrackLength = brandTrack.length();
            int initProductTrackLength = productTrack.length();
        
            for (int i = firstVisible; i <= lastVisible; i++) {
                IPreBrandFloor floor = floors.get(i);
                if (floor != null) {
                    appendTrack(floor);
                }
            }
        
            // Drops the final "@" separator, so "a@b@" becomes "a@b".
            if (brandTrack.toString().endsWith("@")) {
                brandTrack.deleteCharAt(brandTrack.length() - 1);
            }
            if (productTrack.toString().endsWith("@")) {
                productTrack.deleteCharAt(productTrack.length() - 1);
            }
    
            Log.d("Enjoybuy-PreBrandFragment", brandTrack.toString());
    
            //上报类别品牌列表曝光
            if (brandTrack.length() != initBrandTrackLength) {
                JDMtaUtils.onClickWithPageId(getContext(), "JDiscountMain_BrandCategoryExpo", "PreBrandFragment",
                        brandTrack.toString(), "JDiscount_Main");
            }
    
            //上报商品曝光
            if (productTrack.length() != initProductTrackLength) {
                JDMtaUtils.onClickWithPageId(getContext(), "JDiscountMain_ProductExpo", "PreBrandFragment",
                        productTrack.toString(), "JDiscount_Main");
            }
        }
        
        // The depth report runs even when the exposure window above was rejected, as long as
        // lastVisible indexes a floor.
        if (lastVisible >= 0 && lastVisible < floors.size()) {
            int headerFooterCount = 0;
            int productCount = 0;

            for (int i = 0; i <= lastVisible; i++) {
                IPreBrandFloor floor = floors.get(i);
                if (floor != null) {
                    int preType = floor.getPreType();
                    // Title, error and footer floors are not content, so they are taken out of the
                    // depth.
                    if (preType == IPreBrandFloor.TYPE_PRE_TITLE || preType == IPreBrandFloor.TYPE_PRE_ERROR || preType == IPreBrandFloor.TYPE_PRE_FOOTER) {
                        headerFooterCount++;
                    }
                    if (preType == IPreBrandFloor.TYPE_PRE_BRAND_BD) {
                        productCount++;
                    }
                }
            }

            // Depth counts content rows. Example: lastVisible 5 with a title at 0 and products at
            // 1..5 gives 5-1=4, then 5. The report is 5-5/2=3, because two products share one grid
            // row and integer division drops the odd one.
            int depth = lastVisible - headerFooterCount;
            if (depth != 0) {
                depth++;
            }
            // From here lastVisible holds the depth, not a floor position, until it is measured
            // again.
            lastVisible = depth;

            String productDepth = tabName + "_" + (tabIndex + 1) + "_" + totalTabCount + "_" + (depth - productCount / 2);
            Log.d("Enjoybuy-PreBrandFragment", productDepth);

            //上报商品下拉深度
            JDMtaUtils.onClickWithPageId(getContext(), "JDiscountMain_ScrollDepth", "PreBrandFragment",
                    productDepth, "JDiscount_Main");
        }
    }
    
    /**
     * page 1 restarts: it clears floors, tells the adapter to remove them, resets the window and
     * re-enables paging. Other pages append. The brand and product position counters keep counting
     * across a reload.
     */
    public final void loadPage(int page) {
        nextPage = page;
        
        if (nextPage == 1) {
            int size = floors.size();
            floors.clear();
            // Notifies with the size taken before clear, so the adapter removes exactly the rows
            // it had.
            if (adapter != null) adapter.notifyItemRangeRemoved(0, size);
            
            lastVisible = 0;
            firstVisible = 0;
            hasMore = true;
        }
        
        // With hasMore false no request is sent and nextPage stays where it is.
        if (hasMore) {
            JSONObject extra = new JSONObject();
            try {
                extra.put("tabId", tabId);
                extra.put("page", nextPage + "");
                
                // Incremented only after both puts succeed, so the page sent and the next page
                // differ by one, e.g. page 3 sent and nextPage 4.
                nextPage++;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The listener gets the requested page, not nextPage, so it can tell page 1 apart and
            // add the header.
            HttpRequestUtil.sendRequest(activity, "queryPreviewBrand", extra, true, new PreBrandHttpListener(this, page));
        }
    }

    /**
     * Redraws the list with the floors it holds; never requests.
     */
    public final void refreshData() {
        if (adapter != null) adapter.setFloors(floors);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.snap_to_top) {
            JDMtaUtils.onClickWithPageId(getContext(), "JDiscountMain_GoTop", "PreBrandFragment", "JDiscount_Main");
            // Jumps without animation, then asks the host to expand its app bar when the host is
            // the main activity.
            recyclerView.scrollToPosition(0);
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof EnjoyBuyMainActivity) {
                ((EnjoyBuyMainActivity) activity).expandAppBar();
            }
        }
    }

    @Override
    public final void onRetry() {
        // A retry from the error floor always starts over at page 1.
        loadPage(1);
    }
}
