/*
 * Shows a dialog ad at most about once a day. showAdView checks the stored history, and
 * RequestNetData asks the server for an ad. A valid reply starts loading the picture into the
 * dialog's image. The dialog appears only when the image loader reports completion through
 * LoadCompleted, which also records the time, URL and request flag in AdDisplayInfo. Tapping the
 * picture opens the ad's URL; tapping the close button dismisses the dialog. Toasts appear only in
 * debug mode.
 */
package com.galnovik.ad.display;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.galnovik.ad.allrequest.AdDisplayItem;
import com.galnovik.ad.allrequest.AdDisplayRequest;
import com.galnovik.ad.imageloader.BitmapDisplayConfig;
import com.galnovik.ad.imageloader.ImageLoadListener;
import com.galnovik.ad.imageloader.ImageLoader;
import com.galnovik.ad.toolkit.net.http.AjaxCallBack;
import com.galnovik.ad.tools.AdUtil;
import com.galnovik.ad.tools.BtUtil;

public class AdDisplayView extends Dialog implements View.OnClickListener ,ImageLoadListener{
	private static final String AD_CLOSE_BG_NORMAL = "ad_close_bg_normal.png";
	private ImageView adImage;
	private ImageView closeImage;
	private Activity mContext;
	private RelativeLayout relative, pupView;
	private String mUploadUrl = "";
	private String mAdPic = "";
	private Uri mUri;
	private Intent mIntent;
	private RelativeLayout.LayoutParams adLp, closeLp, rLp;
	private DisplayMetrics displayMetrics;
	private int screenWidth;
	private int screenHeight;
	private int mAdWidth;
	private int mAdHeight;
	private ImageLoader imageLoader;
	private BitmapDisplayConfig config;
	private AdDisplayInfo adDisplayInfo;
	private boolean isDebugModel = false;

	public AdDisplayView(Activity context, int theme) {
		super(context, theme);
		this.mContext = context;
		// Must run before the size is computed, because it fills screenWidth.
		variableInit();
		// The ad is half the screen wide and keeps a 240:288 ratio, e.g. a 1080 px screen gives
		// 540 px wide and (int)(0.8333 * 540) = 450 px high.
		double percent = 240.0D / 288.0D;
		mAdWidth = screenWidth / 2;
		mAdHeight = (int) (percent * mAdWidth);
		layoutInit();
	}

	public AdDisplayView(Activity context, int theme, int width, int height) {
		super(context, theme);
		this.mContext = context;
		variableInit();
		mAdWidth = width;
		mAdHeight = height;
		layoutInit();
	}

	public boolean isDebugModel() {
		return isDebugModel;
	}

	public void setDebugModel(boolean flag) {
		isDebugModel = flag;
	}

	private void variableInit() {
		adDisplayInfo = new AdDisplayInfo(mContext);
		displayMetrics = new DisplayMetrics();
		mContext.getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		imageLoader = ImageLoader.create(mContext);
		config = imageLoader.getDisplayConfig();
		// The config is the one later passed to display, so a finished picture load calls back
		// into LoadCompleted.
		config.setListener(this);	
	}

	/**
	 * Centers an mAdWidth by mAdHeight box in the root layout. The picture stretches to fill the
	 * box, and a 32 dp close button sits in its top-right corner. Touching outside does not
	 * cancel.
	 */
	private void layoutInit() {
		pupView = new RelativeLayout(mContext);

		relative = new RelativeLayout(mContext);
		rLp = new RelativeLayout.LayoutParams(mAdWidth, mAdHeight);
		rLp.addRule(RelativeLayout.CENTER_IN_PARENT);
		adImage = new ImageView(mContext);
		adLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		adLp.addRule(RelativeLayout.CENTER_IN_PARENT);
		adImage.setScaleType(ImageView.ScaleType.FIT_XY);
		adImage.setOnClickListener(this);
		relative.addView(adImage, adLp);
		closeImage = new ImageView(mContext);
		closeLp = new RelativeLayout.LayoutParams(dip2px(32.0F), dip2px(32.0F));
		closeLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		AdUtil.bindButtonDrawable(mContext, closeImage, AD_CLOSE_BG_NORMAL, "ad_close_bg_pressed.png");

		closeImage.setOnClickListener(this);
		relative.addView(closeImage, closeLp);

		pupView.addView(relative, rLp);
		setContentView(pupView);
		setCanceledOnTouchOutside(false);
	}

	/**
	 * Rounds to the nearest pixel: at density 2.0, 32 dp gives (int)(64.5) = 64.
	 */
	public int dip2px(float dpValue) {
		float scale = this.mContext.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5F);
	}

	/**
	 * The inverse conversion, e.g. 64 px at density 2.0 gives (int)(32.5) = 32.
	 */
	public int px2dip(float pxValue) {
		float scale = this.mContext.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5F);
	}


	/**
	 * Requests at once when no ad has been recorded. Otherwise it waits for more than one day
	 * since the last show, so a show 23 hours ago only yields a debug toast and a log line.
	 */
	public void showAdView(String key,String type) {
		if (adDisplayInfo.isHasRequest()) {
			long now = System.currentTimeMillis();
			long lastShowTime = adDisplayInfo.getLastShowTime();
			long interval = now - lastShowTime;
			if (interval > DateUtils.DAY_IN_MILLIS) {
				RequestNetData(key,type);
			} else {
				showToast("距离上次显示广告过去了"+AdUtil.convertTime(interval));
				Log.e("showAdView:", "距离上次显示广告过去了"+AdUtil.convertTime(interval));
			}
		} else {
			RequestNetData(key,type);

		}
	}

	/**
	 * When offline it only reports. An empty key is reported but still sent. The package name in
	 * the request is the fixed value below, not the host app's.
	 */
	public void RequestNetData(String key,String type) {

		if (!BtUtil.isConnected(mContext)) {
			showToast("当前网络连接不通畅");
			Log.e("RequestNetData:", "当前网络连接不通畅");
		} else {
			if (BtUtil.isEmpty(key)) {
				showToast("");
				Log.e("RequestNetData:", "");

			}
			new AdDisplayRequest(new AjaxCallBack<AdDisplayItem>() {

				// Checks in order a non-null item, status 1, state "0" and a non-empty url. Only
				// then is the URI kept for clicks and the picture load started; that load's
				// completion shows the dialog.
				public void onSuccess(AdDisplayItem adDisplayItem) {
					super.onSuccess(adDisplayItem);
					showToast(AdDisplayRequest.targetUrl + "");
					if (adDisplayItem == null) {
						showToast("");
						Log.e("onSuccess:", "");

					} else {
						if (adDisplayItem.status != 1) {
							showToast("onSuccess:服务器返回数据字段status值不为1");
							Log.e("onSuccess:", "服务器返回数据字段status值不为1");

						} else {
							if (!adDisplayItem.state.equals("0")) {

								showToast("onSuccess:服务器返回数据字段state值不为0");
								Log.e("onSuccess:", "服务器返回数据字段state值不为0");
							} else {
								showToast("onSuccess:" + adDisplayItem.info);
								Log.e("onSuccess:", adDisplayItem.info);
								mAdPic = adDisplayItem.adpic;
								mUploadUrl = adDisplayItem.url;
								if (BtUtil.isEmpty(mUploadUrl)) {
									showToast("");
									
									Log.e("onSuccess:", "");
									return;
								} 
								// Parsed before the load starts, so onClick has a URI by the time
								// the dialog can appear.
								mUri = Uri.parse(mUploadUrl);
								imageLoader.display(adImage, mAdPic, config);
							}
						}
					}
				}

				// Failure only reports and writes no history, so the next showAdView tries again.
				public void onFailure(Throwable throwable, int errorNo,
						String strMsg) {
					super.onFailure(throwable, errorNo, strMsg);
					showToast(AdDisplayRequest.targetUrl + "");
					showToast(throwable.toString() + ",errorNo = "
							+ errorNo + ",strMsg = " + strMsg);
					Log.e("onFailure:", throwable.toString()
							+ ",errorNo = " + errorNo + ",strMsg = "
							+ strMsg);
				}
			}, "com.galnovik.activity", key, type);
		}
	}

	public String getAdPic() {
		return mAdPic;
	}

	public void setAdPic(String adPic) {
		this.mAdPic = adPic;
	}

	public String getUploadUrl() {
		return mUploadUrl;
	}

	public void setUploadUrl(String uploadUrl) {
		this.mUploadUrl = uploadUrl;
	}

	@Override
	public void onClick(View v) {
		if (v == closeImage) {
			dismiss();
		} else if (v == adImage) {
			mIntent = new Intent(Intent.ACTION_VIEW, mUri);
			mContext.startActivity(mIntent);
			dismiss();
		}
	}

	/**
	 * Showing here rather than on request success keeps the dialog hidden until it has a picture.
	 * The writes that follow make the next showAdView wait a day.
	 */
	@Override
	public void LoadCompleted(View imageView, Bitmap bitmap, String url) {
		show();
		if (adDisplayInfo != null) {
			adDisplayInfo.setLastShowTime(System.currentTimeMillis());
			adDisplayInfo.setLastLoadUrl(mUploadUrl);
			adDisplayInfo.setHasRequest(true);	
			// Divides by 1000 to pass seconds to BtUtil.getTime.
			showToast("show():"+BtUtil.getTime(adDisplayInfo.getLastShowTime()/1000));
			Log.e("show():", BtUtil.getTime(adDisplayInfo.getLastShowTime()/1000)+"");
		}else{
			showToast("show():adDisplayInfo对象为null");
			Log.e("show():", "adDisplayInfo对象为null");
		}
	}

	/**
	 * A failed load leaves the dialog hidden and the history unchanged, so a later call retries.
	 */
	@Override
	public void LoadFailed(View imageView, String url) {
	}
	
	@Override
	public void LoadProgress(View imageView, String url, int percent) {
	}
	
	/**
	 * All user-facing messages pass through here, so with debug off no toast is shown.
	 */
	private void showToast(String str){
		if(isDebugModel){
			Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
		}
	}
}
