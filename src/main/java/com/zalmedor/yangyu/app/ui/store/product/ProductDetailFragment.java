/*
 * Shows one product and starts buying it. On init it fires two independent requests: one for the
 * product detail, which fills every view when it arrives, and one for the purchase specs, which
 * are only stored. The add-to-cart and buy-now buttons open the spec dialog only once both results
 * are in. The cart-count badge is reloaded at init when logged in, on LoginSuccessEvent, and on
 * ShopCartNumEvent, which addCart itself posts. The favourite checkbox syncs with the server and
 * flips back when the request is refused. Moving to other screens is handed to
 * ProductDetailActivity when that is the host.
 */
package com.zalmedor.yangyu.app.ui.store.product;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.nate.customlibrary.baseui.BaseFragment;
import com.zalmedor.yangyu.app.R;
import com.zalmedor.yangyu.app.activity.ShareUtils;
import com.zalmedor.yangyu.app.activity.login.LoginActivity;
import com.zalmedor.yangyu.app.bean.CommentBean;
import com.zalmedor.yangyu.app.bean.LoginUserBean;
import com.zalmedor.yangyu.app.bean.ProductBean;
import com.zalmedor.yangyu.app.bean.ResponsData;
import com.zalmedor.yangyu.app.bean.SpecBean;
import com.zalmedor.yangyu.app.event.LoginSuccessEvent;
import com.zalmedor.yangyu.app.event.ShopCartNumEvent;
import com.zalmedor.yangyu.app.http.HttpX;
import com.zalmedor.yangyu.app.http.SimpleCommonCallback;
import com.zalmedor.yangyu.app.ui.previewimage.AssImgPreviewActivity;
import com.zalmedor.yangyu.app.utils.Apphelper;
import com.zalmedor.yangyu.app.utils.GlideCircleTransform;
import com.zalmedor.yangyu.app.utils.RongCloudUtils;
import com.zalmedor.yangyu.app.view.CommentStarView;
import com.zalmedor.yangyu.app.view.CustomTitleViewUtil;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.xutils.view.annotation.ViewInject;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class ProductDetailFragment extends BaseFragment {
	/**
	 * Stores the values in fragment arguments so onCreate can read them again after the fragment
	 * is recreated.
	 */
	public static ProductDetailFragment getInstance(String id, int source) {
		Bundle bundle = new Bundle();
		bundle.putString(ProductDetailActivity.EXTRA_ID, id);
		bundle.putInt(ProductDetailActivity.EXTRA_SOURCE, source);

		ProductDetailFragment fragment = new ProductDetailFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	private String id;
	private int source;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments is assumed non-null, which holds when the fragment is built through
		// getInstance.
		id = getArguments().getString(ProductDetailActivity.EXTRA_ID);
        source = getArguments().getInt(ProductDetailActivity.EXTRA_SOURCE);
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_product_detail;
	}

	@Override
	protected boolean isBindEventBus() {
		// Turns on delivery of the onEventMainThread handlers below; by EventBus naming, they run
		// on the main thread so they can touch views.
		return true;
	}

	@Override
	protected void ontUserFirsVisible() {

	}

	@Override
	protected void onUserInvisible() {

	}

	@Override
	protected void onUserVisible() {

	}

	/**
	 * A fresh login makes the cart count readable, so the badge is reloaded.
	 */
	public void onEventMainThread(LoginSuccessEvent event) {
		refreshCartNum();
	}

	@ViewInject(R.id.rating_bar)
	CommentStarView rating_bar;
	@ViewInject(R.id.comment_img_1)
	ImageView comment_img_1;
	@ViewInject(R.id.comment_img_2)
	ImageView comment_img_2;
	@ViewInject(R.id.comment_img_3)
	ImageView comment_img_3;
	@ViewInject(R.id.collect_cb)
	CheckBox collect_cb;
	@ViewInject(R.id.product_img)
	Banner product_img;
	@ViewInject(R.id.product_name_txt)
	TextView product_name_txt;
	@ViewInject(R.id.product_price_txt)
	TextView product_price_txt;
	@ViewInject(R.id.sales_txt)
	TextView sales_txt;
	@ViewInject(R.id.postage_txt)
	TextView postage_txt;
	@ViewInject(R.id.shop_car_txt)
	TextView shop_car_txt;
	@ViewInject(R.id.product_web)
	WebView product_web;
	@ViewInject(R.id.comment_clt)
	ConstraintLayout comment_clt;
	@ViewInject(R.id.comment_name_txt)
	TextView comment_name_txt;
	@ViewInject(R.id.comment_content_txt)
	TextView comment_content_txt;
	@ViewInject(R.id.comment_spec_txt)
	TextView comment_spec_txt;
	@ViewInject(R.id.comment_time_txt)
	TextView comment_time_txt;
	@ViewInject(R.id.head_img)
	ImageView head_img;
	@ViewInject(R.id.textView62)
	TextView service_txt;

	@ViewInject(R.id.tv_product_detail_title)
    TextView tv_product_detail_title;
    @ViewInject(R.id.tv_product_info_title)
    TextView tv_product_info_title;
    @ViewInject(R.id.product_details_txt)
	TextView product_details_txt;
	@ViewInject(R.id.tv_product_nominal_price)
	TextView tv_product_nominal_price;

	ShareUtils shareUtils;

	@Override
	protected void initViewsAndEvents() {
		CustomTitleViewUtil titleViewUtil = new CustomTitleViewUtil(view, "商品详情");
		ImageView right_img = titleViewUtil.getRight_img();
		right_img.setVisibility(View.VISIBLE);
		right_img.setImageResource(R.drawable.store_share_);
		right_img.setOnClickListener(v -> {
			if (shareUtils == null) {
				shareUtils = new ShareUtils(getActivity());
			}
			shareUtils.showPopListView();
		});

		QBadgeView badgeView = new QBadgeView(getActivity());
		// Keeps the badge bound to the cart text so refreshCartNum can set its number later.
		badge = badgeView.bindTarget(shop_car_txt);

		shop_car_txt.setOnClickListener(v -> {
			if (getActivity() instanceof ProductDetailActivity) {
				((ProductDetailActivity) getActivity()).goShopCart();
			}
		});

		service_txt.setOnClickListener(v -> {
			// Customer service chat needs a logged-in user, so a guest is sent to the login screen
			// instead.
			if (!LoginUserBean.getInstance().isLogin()) {
				go(LoginActivity.class);
			} else {
				RongCloudUtils.startCustomerServiceChat(getActivity());
			}
		});

		// Any source other than 0 hides add-to-cart, leaving buy-now as the only path; the
		// listener set below is still attached but cannot be reached.
		if (source != 0) {
			view.findViewById(R.id.add_to_car_btn).setVisibility(View.GONE);
		}

		view.findViewById(R.id.add_to_car_btn).setOnClickListener(v -> {
			// Does nothing until both requests have succeeded; since specBeans is only set for a
			// non-empty list, a product with no specs leaves this button inert.
			if (specBeans != null && productBean != null) {
				new ShopTypeTagDialog().setImgUrl(productBean.main_img).setSpecs(specBeans)
						.setCategory(productBean.goods_category).setOnNextBtnClickListener((specPosition, num) -> {
							if (!LoginUserBean.getInstance().isLogin()) {
								LoginUserBean.showConfirmLogin(getActivity());
							} else {
								// specPosition is an index into specBeans, the same list handed to
								// the dialog.
								addCart(specBeans.get(specPosition).sku_id, num);
							}
						}).show(getChildFragmentManager(), "ShopTypeTagDialog");
			}
		});

		view.findViewById(R.id.buy_now_btn).setOnClickListener(v -> {
			if (specBeans != null && productBean != null) {
				new ShopTypeTagDialog().setImgUrl(productBean.main_img).setType(1)
						.setCategory(productBean.goods_category).setSpecs(specBeans)
						.setOnNextBtnClickListener((specPosition, num) -> {
							if (!LoginUserBean.getInstance().isLogin()) {
								LoginUserBean.showConfirmLogin(getActivity());
							} else {
								//立即购买
								productBean.buyNum = num;
								if (getActivity() instanceof ProductDetailActivity) {
									((ProductDetailActivity) getActivity()).goConfirmOrder(productBean,
											specBeans.get(specPosition), source);
								}

							}
						}).show(getFragmentManager(), "ShopTypeTagDialog");
			}
		});

		view.findViewById(R.id.go_all_comment_txt).setOnClickListener(v -> {
			if (getActivity() instanceof ProductDetailActivity) {
				((ProductDetailActivity) getActivity()).goComment();
			}
		});

		product_img.setImageLoader(new GlideImageLoader());
		// bannerImgs is always an ArrayList created in refreshProductView, so the cast for the
		// preview bundle holds once the detail has loaded.
		product_img.setOnBannerListener(position -> {
			Intent intent = new Intent(getActivity(), AssImgPreviewActivity.class);
			Bundle bundle = new Bundle();
			bundle.putStringArrayList("imageInfo", (ArrayList<String>) bannerImgs);
			bundle.putInt("currentIndex", position);
			intent.putExtras(bundle);
			startActivity(intent);
		});
		// Started before any images exist; refreshProductView later fills it through update.
		product_img.start();

		refreshDetail();
		refreshSpec();

		if (LoginUserBean.getInstance().isLogin()) {
			// A guest has no cart, so the count is only requested when logged in.
			refreshCartNum();
		}
	}

	@Override
	public void onDestroy() {
		if (shareUtils != null) {
			// Closes a share popup that may still be open so it does not outlive the fragment.
			shareUtils.closeSharePopWindow();
		}
		super.onDestroy();
	}

	private ProductBean productBean;
	private List<SpecBean> specBeans;

	private void refreshDetail() {
		HttpX.get("goods-detail").params("goods_id", id).execute(new SimpleCommonCallback<ResponsData<ProductBean>>(this) {
			@Override
			public void onSuccess(ResponsData<ProductBean> listResponsData, Call call, Response response) {
				// error 0 marks success; any other code shows the server's message and leaves
				// every view unfilled.
				if (listResponsData.error == 0) {
					productBean = listResponsData.data;
					refreshProductView();
				} else {
					showToast(listResponsData.message);
				}
			}
		}.setShowProgress(true));
	}

	private void refreshSpec() {
		HttpX.get("goods-spec").params("goods_id", id).execute(new SimpleCommonCallback<ResponsData<List<SpecBean>>>(this) {
			@Override
			public void onSuccess(ResponsData<List<SpecBean>> listResponsData, Call call, Response response) {
				// A failed or empty spec reply is ignored silently, leaving specBeans null and
				// both purchase buttons inert.
				if (listResponsData.error == 0) {
					if (listResponsData.data != null && !listResponsData.data.isEmpty()) {
						specBeans = listResponsData.data;
					}
				}
			}
		});
	}

	private void addCart(String sku_id, int quantity) {
		HttpX.get("add-cart").params("goods_id", id).params("sku_id", sku_id).params("quantity", quantity)
				.execute(new SimpleCommonCallback<ResponsData<ProductBean>>(this) {
					@Override
					public void onSuccess(ResponsData<ProductBean> listResponsData, Call call, Response response) {
						if (listResponsData.error == 0) {
							// Posting the event makes this fragment's own ShopCartNumEvent handler
							// reload the badge count.
							EventBus.getDefault().post(new ShopCartNumEvent());
						} else {
							showToast(listResponsData.message);
						}
					}
				}.setShowProgress(true));
	}

	private void collectGoods() {
		HttpX.get("collect-goods").params("goods_id", id)
				.execute(new SimpleCommonCallback<ResponsData<Void>>(this) {
					@Override
					public void onSuccess(ResponsData<Void> voidResponsData, Call call, Response response) {
						// Success needs no work because the checkbox already shows the new state;
						// on failure, refreshCB flips it back to match the server.
						if (voidResponsData.error != 0) {
							refreshCB();
							showToast(voidResponsData.message);
						}
					}
				}.setShowProgress(true));
	}

	private void cancelCollect() {
		HttpX.get("cancel-collect").params("goods_id", id)
				.execute(new SimpleCommonCallback<ResponsData<Void>>(this) {
					@Override
					public void onSuccess(ResponsData<Void> voidResponsData, Call call, Response response) {
						// Mirrors collectGoods: only a refused cancel reverts the checkbox.
						if (voidResponsData.error != 0) {
							refreshCB();
							showToast(voidResponsData.message);
						}
					}
				}.setShowProgress(true));
	}

	private void refreshCartNum() {
		HttpX.get("cart-num")
				.execute(new SimpleCommonCallback<ResponsData<Integer>>(this) {
					@Override
					public void onSuccess(ResponsData<Integer> integerResponsData, Call call, Response response) {
						if (integerResponsData.error == 0) {
							badge.setBadgeNumber(integerResponsData.data);
						} else {
							showToast(integerResponsData.message);
						}
					}
				});
	}

	private List<String> bannerImgs;
	private Badge badge;

	@Override
	public void onStart() {
		super.onStart();
		// Autoplay runs only while the fragment is started, paired with stopAutoPlay in onStop.
		product_img.startAutoPlay();
	}

	@Override
	public void onStop() {
		super.onStop();
		product_img.stopAutoPlay();
	}

	private void refreshProductView() {
		if (bannerImgs == null) {
			bannerImgs = new ArrayList<>();
		}
		// Clearing before refilling keeps a repeated call from duplicating banner images.
		bannerImgs.clear();
		for (ProductBean.ImgsBean imgsBean : productBean.imgs) {
			bannerImgs.add(imgsBean.file_url);
		}
		product_img.update(bannerImgs);
		product_name_txt.setText(productBean.goods_name);

		product_price_txt.setText(productBean.goods_price);

		// The view is only ever made visible, never hidden here; the text and strike-through below
		// are set even when the nominal price is empty.
		if (!TextUtils.isEmpty(productBean.nominal_price)) {
			tv_product_nominal_price.setVisibility(View.VISIBLE);
		}
		tv_product_nominal_price.setText("¥" + productBean.nominal_price);
		tv_product_nominal_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		sales_txt.setText(getString(R.string.sales_, productBean.sales));

		postage_txt.setText(
				getString(R.string.postage_, Float.parseFloat(productBean.postage) > 0 ? productBean.postage : "包邮"));

		// The state is set before the listener is attached so that loading the detail does not
		// send a collect or cancel request.
		collect_cb.setChecked(productBean.is_collected);
		collect_cb.setOnCheckedChangeListener((buttonView, isChecked) -> collectListener());

		product_details_txt.setText(productBean.goods_desc);
		WebSettings webSettings = product_web.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setDisplayZoomControls(false);
		// Loads the detail HTML produced by Apphelper.getHtmlData with a null base URL, so it is
		// treated as inline data rather than a fetched page.
		product_web.loadDataWithBaseURL(null, Apphelper.getHtmlData(productBean.goods_detail), "text/html",
				"utf-8", null);

		if (productBean.comment == null) {
			comment_clt.setVisibility(View.GONE);
		} else {
			CommentBean item = productBean.comment;
			// Each thumbnail shows only when enough images exist; with two images, the first two
			// are visible and the third is gone.
			comment_img_1.setVisibility(item.imgs != null && !item.imgs.isEmpty() ? View.VISIBLE : View.GONE);
			comment_img_2.setVisibility(item.imgs != null && item.imgs.size() >= 2 ? View.VISIBLE : View.GONE);
			comment_img_3.setVisibility(item.imgs != null && item.imgs.size() >= 3 ? View.VISIBLE : View.GONE);
			Glide.with(head_img.getContext()).load(item.member.avatar)
					.bitmapTransform(new GlideCircleTransform(getActivity()))
					.placeholder(R.drawable.my_head_portrait_gray_).into(head_img);
			if (item.imgs != null && !item.imgs.isEmpty()) {
				Glide.with(comment_img_1.getContext()).load(item.imgs.get(0)).placeholder(R.drawable.zhi_bo_32)
						.into(comment_img_1);
			}
			if (item.imgs != null && item.imgs.size() > 1) {
				Glide.with(comment_img_2.getContext()).load(item.imgs.get(1)).placeholder(R.drawable.zhi_bo_32)
						.into(comment_img_2);
			}
			if (item.imgs != null && item.imgs.size() > 2) {
				Glide.with(comment_img_3.getContext()).load(item.imgs.get(2)).placeholder(R.drawable.zhi_bo_32)
						.into(comment_img_3);
			}
			rating_bar.setStars(item.score);
			String tempSpec = "";
			// Spec value names are joined with no separator, so values A and B display as AB.
			for (SpecBean.SpecsBean specsBean : item.specs.specs) {
				tempSpec = tempSpec + specsBean.spec_value_name;
			}
			comment_name_txt.setText(item.member.nick_name);
			comment_content_txt.setText(item.content);
			comment_time_txt.setText(
					TimeUtils.millis2String(item.create_time * 1000L, new SimpleDateFormat("yyyy-MM-dd")));
			comment_spec_txt.setText("规格:" + tempSpec);
		}

		if (productBean.goods_category == 11) {
            tv_product_info_title.setText("旅游信息");
			tv_product_detail_title.setText("旅游行程");
		}

	}

	private void collectListener() {
		// A guest's click already toggled the box, so it is flipped back after the login prompt
		// appears.
		if (!LoginUserBean.getInstance().isLogin()) {
			LoginUserBean.showConfirmLogin(getActivity());
			refreshCB();
		} else {
			if (collect_cb.isChecked()) {
				collectGoods();
			} else {
				cancelCollect();
			}
		}
	}

	private void refreshCB() {
		// Detaching the listener first keeps the programmatic toggle from calling collectListener
		// again and sending another request.
		collect_cb.setOnCheckedChangeListener(null);
		collect_cb.setChecked(!collect_cb.isChecked());
		collect_cb.setOnCheckedChangeListener((buttonView, isChecked) -> collectListener());
	}

	public void onEventMainThread(ShopCartNumEvent event) {
		refreshCartNum();
	}

	public class GlideImageLoader extends ImageLoader {

		@Override
		public void displayImage(Context context, Object path, ImageView imageView) {
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// FIT_XY stretches each banner image to fill its view.
			Glide.with(context).load(path).placeholder(R.drawable.zhi_bo_32).into(imageView);
		}
	}
}
