/*
 * Lists pass products from PayRepository and sells them through Google Play Billing. On view
 * creation the list is requested, observers bind the header text and rows, and a BillingClient
 * connects and caches SkuDetails for three one-time products and one subscription. Tapping a row
 * launches the billing flow for the matching cached SkuDetails. Play reports the result to
 * onPurchasesUpdated, which passes each purchased item to handlePurchase. That method acknowledges
 * the subscription or consumes the others, and the response listener then sends an OrderInfo
 * through payRepository.주문하기. The purchase field is the shared state linking handlePurchase to
 * those asynchronous listeners.
 */
package kr.co.dranelin.ui.pay;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

import kr.co.dranelin.R;
import kr.co.dranelin.adapter.PayAdapter;
import kr.co.dranelin.common.GlobalApplication;
import kr.co.dranelin.common.WrapContentLinearLayoutManager;
import kr.co.dranelin.concrete.PayRepository;
import kr.co.dranelin.interfaces.IPayRepository;
import kr.co.dranelin.interfaces.listener.IPayListener;
import kr.co.dranelin.model.OrderInfo;
import kr.co.dranelin.model.PayInfo;
import kr.co.dranelin.ui.home.HomeViewModel;

/**
 * Passed to the BillingClient builder as its listener, so purchase results arrive in
 * onPurchasesUpdated.
 */
public class PayFragment extends Fragment implements PurchasesUpdatedListener  {

    private static final String TAG = "PayFragment";
    private boolean loading = false;
    private TextView text_top, emptyView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipe_layout;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private int mColumnCount = 1;
    private IPayListener mListener;

    private PayAdapter payAdapter;
    private List<PayInfo> payInfoList;
    private HomeViewModel homeViewModel;
    private PayViewModel payViewModel;
    private IPayRepository payRepository;

    private BillingClient billingClient;
    /**
     * Each stays null until its asynchronous details query returns, and each pairs with the
     * product id of the same name below.
     */
    private SkuDetails skuDetails_item30, skuDetails_item90, skuDetails_item365, skuDetails_item30_s;
    /**
     * The first three are queried as in-app products and item30_s as a subscription. Row clicks
     * match these strings against PayInfo.getItem().
     */
    private String item30 = "item30",item90 = "item90", item365 = "item365", item30_s = "item30_s";
    private OrderInfo orderInfo;
    /**
     * Set on every handlePurchase call that reaches acknowledge or consume, and read by both
     * response listeners when they fire, so they report whichever purchase was stored last.
     */
    private Purchase purchase;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_pay, container, false);

        text_top = view.findViewById(R.id.text_top);
        emptyView =  view.findViewById(R.id.empty_view);
        recyclerView = view.findViewById(R.id.list);
        if (mColumnCount <= 0) {
            recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(),
                        LinearLayoutManager.VERTICAL,false));
            
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), mColumnCount));
        }

        // Maps the tapped row to its cached details. For example, an item of "item90" launches the
        // flow with skuDetails_item90, and an unmatched item does nothing.
        mListener = new IPayListener() {
            @Override
            public void onClick(PayInfo payInfo) {
                if(item30.equals(payInfo.getItem())) {
                    doBillingFlow(skuDetails_item30);
                } else if(item90.equals(payInfo.getItem())) {
                    doBillingFlow(skuDetails_item90);
                } else if(item365.equals(payInfo.getItem())) {
                    doBillingFlow(skuDetails_item365);
                } else if(item30_s.equals(payInfo.getItem())) {
                    doBillingFlow(skuDetails_item30_s);
                }
            }
        };

        payInfoList = new ArrayList<>();
        payAdapter = new PayAdapter(getContext(), payInfoList, mListener);
        recyclerView.setAdapter(payAdapter);

        homeViewModel = ViewModelProviders.of(getActivity()).get(HomeViewModel.class);
        // The pay view model is scoped to this fragment, unlike the activity-scoped HomeViewModel,
        // so its data goes away with the fragment.
        payViewModel = ViewModelProviders.of(this).get(PayViewModel.class);
        homeViewModel.setSelectedItemId(R.id.navigation_pay);

        payRepository = new PayRepository(payViewModel);
        // Called before the observers attach. LiveData hands its latest value to an observer when
        // it attaches, so a value stored before then is still shown.
        payRepository.이용권리스트();

        payViewModel.getTextTop().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(@Nullable final String str) {
                text_top.setText(str);
            }
        });

        payViewModel.getPayInfoList().observe(getViewLifecycleOwner(), new Observer<List<PayInfo>>() {
            @Override
            public void onChanged(@Nullable final List<PayInfo> payInfoList) {

                // An empty list swaps in emptyView. The adapter is updated in both cases.
                if(payInfoList.isEmpty()) {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
                payAdapter.setPayInfo(payInfoList);
                loading = false;
            }
        });

        setupBillingClient();

        return view;
    }

    private void setupBillingClient() {
        // Play Billing requires pending purchases to be enabled before build(). Registering this
        // fragment as the listener routes purchase results to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(getActivity()).enablePendingPurchases().setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {

            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Runs whatever the setup result code is. Each details query checks its own
                // response for OK.
                loadAllSKUs();
            }
        });
    }

    private void loadAllSKUs() {
        List<String> skuList = new ArrayList<>();
        skuList.add(item30);
        skuList.add(item90);
        skuList.add(item365);
        // One builder is reused. The in-app parameters are built and sent first, and only then are
        // the list and type replaced for the subscription query, so each query gets its own
        // settings.
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {

                // Results are used only when the code is OK and the list is non-null. Details
                // whose id matches none of the three are skipped.
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK
                        && skuDetailsList != null) {
                    for (SkuDetails skuDetails : skuDetailsList) {

                        String sku = skuDetails.getSku();

                        if(item30.equals(sku)) {
                            skuDetails_item30 = skuDetails;
                        } else if (item90.equals(sku)) {
                            skuDetails_item90 = skuDetails;
                        } else if (item365.equals(sku)) {
                            skuDetails_item365 = skuDetails;
                        }

                    }
                }
            }
        });

        // Queried separately because one query carries a single product type.
        List<String> skuList2 = new ArrayList<>();
        skuList2.add(item30_s);
        params.setSkusList(skuList2).setType(BillingClient.SkuType.SUBS);
        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {

                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK
                        && skuDetailsList != null) {
                    for (SkuDetails skuDetails : skuDetailsList) {

                        String sku = skuDetails.getSku();

                        if(item30_s.equals(sku)) {
                            skuDetails_item30_s = skuDetails;
                        }

                    }
                }
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

        // A lookup of owned in-app purchases, used only in the non-OK branches; subscriptions are
        // not included in it.
        Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);

        // On OK, the purchases Play delivered are handled. For a cancel or any other code, the
        // fallback is the owned in-app purchases from the lookup above, so an earlier purchase
        // still gets finished.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            for (Purchase purchase : result.getPurchasesList()) {
                handlePurchase(purchase);
            }
        } else {
            // Handle any other error codes.
            for (Purchase purchase : result.getPurchasesList()) {
                handlePurchase(purchase);
            }
        }
    }

    private void handlePurchase(Purchase purchase) {

        // Pending or unspecified purchases return here untouched, so only completed ones are
        // acknowledged or consumed.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }

        String purchaseToken = purchase.getPurchaseToken();
        this.purchase = purchase;

        // The subscription is acknowledged so it stays owned. Other products are consumed, which
        // lets them be bought again.
        if (purchase.getSku().equals(item30_s)) {
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchaseToken)
                            .build();
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener);
        }else {
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchaseToken)
                            .build();
            billingClient.consumeAsync(consumeParams, consumeListener);
        }

    }

    /**
     * Sends the order only when consumption returns OK.
     */
    ConsumeResponseListener consumeListener = new ConsumeResponseListener() {
        @Override
        public void onConsumeResponse(BillingResult billingResult, String str) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // Handle the success of the consume operation.
                Log.d(TAG, "ConsumeResponseListener1: "+purchase.getOriginalJson());

                // Builds the order from the stored purchase: order id, device id, original JSON,
                // product id and token. Each call replaces the orderInfo field.
                orderInfo = new OrderInfo();
                orderInfo.setOrderid(purchase.getOrderId());
                orderInfo.setDeviceId(GlobalApplication.getANDROID_ID());
                orderInfo.setPurchaseData(purchase.getOriginalJson());
                orderInfo.setSkuName(purchase.getSku());
                orderInfo.setPurchaseToken(purchase.getPurchaseToken());
                payRepository.주문하기(orderInfo);

                Log.d(TAG, "ConsumeResponseListener2: "+orderInfo);
            }
        }
    };

    AcknowledgePurchaseResponseListener acknowledgeListener = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
            // Unlike the consume listener, this sends the order without checking the result code.
            Log.d(TAG, "AcknowledgePurchaseResponseListener1: "+purchase.getOriginalJson());

            orderInfo = new OrderInfo();
            orderInfo.setOrderid(purchase.getOrderId());
            orderInfo.setDeviceId(GlobalApplication.getANDROID_ID());
            orderInfo.setPurchaseData(purchase.getOriginalJson());
            orderInfo.setSkuName(purchase.getSku());
            orderInfo.setPurchaseToken(purchase.getPurchaseToken());
            payRepository.주문하기(orderInfo);

            Log.d(TAG, "AcknowledgePurchaseResponseListener2: "+orderInfo);
        }
    };

    /**
     * The flow is launched on the activity that GlobalApplication reports as current, with the
     * details cached by loadAllSKUs.
     */
    private void doBillingFlow(SkuDetails skuDetails) {

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build();

        final Activity activity = GlobalApplication.getCurrentActivity();
        billingClient.launchBillingFlow(activity, billingFlowParams);
    }
}
