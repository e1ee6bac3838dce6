/*
 * Builds a dialog that shows one image from the app's assets in a zoomable PhotoView, or the about
 * drawable when the asset cannot be opened. A tap on the layout or outside it closes the dialog.
 */
package com.ld.android_exam_nj.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ld.android_exam_nj.activityejsl.R;

import java.io.IOException;
import java.io.InputStream;

import uk.co.senab.photoview.PhotoView;

public class ImageShowerDialog {
	public static Dialog createImageDialog(Context context, String filePath) {
		View v = LayoutInflater.from(context).inflate(R.layout.imageview_shower, null);// 得到加载view
		View layout = v.findViewById(R.id.linearLayout);
		PhotoView photoView = (PhotoView) v.findViewById(R.id.photoView);
		String imgSrc = filePath;
		InputStream inputStream = null;
		try {
			// For attachment URLs only the text after the first '=' is kept, so
			// "tiku/common/getAttachment?filePath=q1.png" becomes "q1.png" and is opened as
			// "img/q1.png"; any later '=' would cut the name short.
			if (imgSrc.contains("tiku/common/getAttachment?filePath=")) {
				imgSrc = imgSrc.split("=")[1];
			}
			inputStream = context.getAssets().open("img/" + imgSrc);
		} catch (IOException e) {
			photoView.setImageResource(R.drawable.about);
		}
		// 打开失败时保留占位图
		if (inputStream != null) {
			// decodeStream returns null for data it cannot decode, which leaves the view with no
			// image.
			photoView.setImageBitmap(BitmapFactory.decodeStream(inputStream));
			try {
				// The stream is closed only after decoding has read it; a failed close is just
				// logged and the image stays shown.
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// 使用自定义style
		final Dialog imageDialog = new Dialog(context, R.style.imageshower_dialog);
		// MATCH_PARENT both ways, so the layout fills the dialog.
		imageDialog.setContentView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));// 设置布局
		imageDialog.setCanceledOnTouchOutside(true);
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imageDialog.cancel();
			}
		});
		return imageDialog;
	}
}
