/*
 * Shows a store's name and a QR code for its web link, and lets the user save that panel as a
 * picture. onCreate reads the three intent extras into fields before initView runs, because
 * initView binds the name and starts the logo load that triggers QR drawing. The QR bitmap is
 * encoded from shopH5Url alone, and the circular logo load only decides when it is drawn. Saving
 * renders rl_qr_view, the container holding name and QR, to a bitmap and hands it to the gallery
 * helper.
 */
package com.raltedex.mall.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.yours.Utils.Util;
import com.raltedex.yours.view.GlideCircleTransform;
import com.raltedex.zxing.utils.QrCodeUtil;

public class StoreQRActivity extends BaseTitleActivity
{

	// 店铺名称
	private String storeName;
	// 店铺logo地址
	private String storeLogoUrl;
	// 店铺二维码链接
	private String shopH5Url;

	private TextView tv_store_name;
	private ImageView iv_store_qr;
	private TextView tv_store_save;
	private RelativeLayout rl_qr_view;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_qr);
		// getStringExtra returns null for a key the caller did not put, so each of these three
		// fields may be null.
		storeName = getIntent().getStringExtra("StoreName");
		storeLogoUrl = getIntent().getStringExtra("StoreLogoUrl");
		shopH5Url = getIntent().getStringExtra("ShopH5Url");
		initView();
	}

	private void initView()
	{
		mTitle.setMiddleTextTop(this.getString(R.string.store_info_qr));
		rl_qr_view = (RelativeLayout) findViewById(R.id.rl_qr_view);
		tv_store_name = (TextView) findViewById(R.id.tv_store_name);
		tv_store_name.setText(storeName);
		iv_store_qr = (ImageView) findViewById(R.id.iv_store_qr);

		tv_store_save = (TextView) findViewById(R.id.tv_store_save);
		tv_store_save.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				saveQRImage();
			}
		});
		// The QR code is drawn once the logo load finishes, whether it succeeds or fails.
		Glide.with(this).asBitmap().load(storeLogoUrl).apply(RequestOptions.bitmapTransform(new GlideCircleTransform(this))).into(new SimpleTarget<Bitmap>()
		{
			@Override
			public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition)
			{
				// The loaded logo bitmap only signals completion and is not drawn anywhere.
				// createQRImage gets null as its third argument, and a null resource leaves the QR
				// view empty.
				if (resource != null)
				{
					Bitmap qrBitmap = QrCodeUtil.createQRImage(StoreQRActivity.this, shopH5Url, null);
					iv_store_qr.setImageBitmap(qrBitmap);
				}
			}

			@Override
			public void onLoadFailed(Drawable errorDrawable)
			{
				Bitmap qrBitmap = QrCodeUtil.createQRImage(StoreQRActivity.this, shopH5Url, null);
				iv_store_qr.setImageBitmap(qrBitmap);
			}
		});
	}

	private void saveQRImage()
	{
		// Capturing the container rather than iv_store_qr means the saved picture includes
		// everything rl_qr_view holds, such as the store name. A null bitmap skips both the save
		// and the toast.
		Bitmap qrBitmap = Util.createViewBitmap(rl_qr_view);
		if (qrBitmap != null)
		{
			Util.saveImageToGallery(this, qrBitmap);
			// The success toast appears 1000 ms after saveImageToGallery returns, and any result
			// of that call is not checked.
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					SDToast.showToast(StoreQRActivity.this.getString(R.string.pic_bccg));
				}
			}, 1000);

		}
	}
}
