/*
 * Crop screen: start stores the caller's PickerOptions in a static field and launches with request
 * code 5. initData takes the first path; on Android 10 and later it compresses that image into a
 * crop_image_compress folder under the app files directory and copies it under a fresh random
 * name. It then loads the image through Glide at a requested 1080 by 1920 into the crop view.
 * Confirming saves the cropped image to crop.jpg in the files directory and returns its path as
 * the crop_path extra with RESULT_OK, while other buttons close without a result, rotate by 90
 * degrees either way, or reload the image.
 */
package com.seltafen.xiaoyin.widget.media;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import app.binding.ImageCropBinding;
import app.util.DeviceUtils;
import app.util.FileUtils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.base.activity.BaseActivity;

import java.io.File;
import java.util.UUID;

public class ImageEditActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Input is passed in this static field rather than intent extras. initData finishes right away
	 * when it is null, and onDestroy clears it once the screen finishes.
	 */
	public static PickerOptions pendingSource;

	public static void start(Activity context, PickerOptions source) {
		Intent intent = new Intent(context, ImageEditActivity.class);
		pendingSource = source;
		context.startActivityForResult(intent, 5);
	}

	public String imagePath;
	public ImageCropBinding binding;

	public final void loadImage() {
		getGlideRequestManager()
				.asBitmap()
				.load(imagePath)
				.listener(new RequestListener<Bitmap>() {

					private void showBitmap(Bitmap bitmap) {
						binding.cropImage.setImageBitmap(bitmap);
					}

					@Override
					public boolean onLoadFailed(GlideException e, Object model,
									 Target<Bitmap> target, boolean isFirstResource) {
						return false;
					}

					@Override
					public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap>
							target, DataSource dataSource, boolean isFirstResource) {
						// The bitmap is set through DeviceUtils.post instead of directly in the
						// callback; returning false leaves Glide's own handling of the result in
						// place.
						DeviceUtils.post(() -> showBitmap(resource));
						return false;
					}
				})
				.submit(1080, 1920);

	}

	@Override
	public void initData() {
		setStatusBarDark(false);
		setNavigationBarColor(Color.BLACK);

		if (pendingSource == null) {
			finish();
			return;
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			String croAp = String.format("%s%s", getFilesDir(), "/crop_image_compress/");
			FileUtils.ensureDirectory(croAp);
			File f = new File(croAp);
			if (!f.exists()) {
				f.mkdirs();
			}
			// The compressed file and its copy each get a random name, so each run writes new
			// files instead of overwriting earlier ones.
			String outPath = croAp + UUID.randomUUID().toString() + ".jpg";
			FileUtils.compressImage(this, pendingSource.getPaths().get(0), outPath);
			String srcPath = croAp + UUID.randomUUID().toString() + "." + FileUtils.getExtension(outPath);
			FileUtils.copyFile(outPath, srcPath);
			imagePath = srcPath;
		} else {
			// Below Android 10 the picked path is used as is.
			imagePath = pendingSource.getPaths().get(0);
		}
		loadImage();
	}

	@Override
	public void initViews() {
		setSwipeBackEnabled(false);
		binding.textOne.setOnClickListener(this);
		binding.textTwo.setOnClickListener(this);
		binding.imageOne.setOnClickListener(this);
		binding.imageTwo.setOnClickListener(this);
		binding.imageThree.setOnClickListener(this);
	}

	@SuppressLint("NonConstantResourceId")
	@Override
	public void onClick(View v) {
		// Clicks are ignored once pendingSource has been cleared.
		if (pendingSource == null) return;
		switch (v.getId()) {
			case R.id.text_two:
				try {
					String path = getFilesDir() + "/crop.jpg";
					BitmapUtils.saveBitmap(binding.cropImage.getCroppedImage(), path);
					// If saving did not produce the file, the screen stays open and no result is
					// set; an exception also leaves it open after printing the stack trace.
					if (!new File(path).exists()) {
						return;
					}
					Intent intent = new Intent();
					intent.putExtra("crop_path", path);
					setResult(RESULT_OK, intent);
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.first_text:
				finish();
				break;
			case R.id.image_two2:
				binding.cropImage.rotateImage(-90);
				break;
			case R.id.image_three:
				binding.cropImage.rotateImage(90);
				break;
			case R.id.image_one:
				loadImage();
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The field is cleared only when the screen is really finishing, so an instance recreated
		// after a configuration change still finds its input in initData.
		if (isFinishing()) pendingSource = null;
	}

	@Override
	public ViewBinding getViewBinding() {
		// binding is assigned here as well as returned, so the other methods can reach the views
		// through it.
		return binding = ImageCropBinding.inflate(getLayoutInflater());
	}
}
