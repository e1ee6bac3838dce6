/*
 * Supplies images for Html.fromHtml by loading each img source from the assets img folder and
 * sizing it to the screen width. A source written as an attachment URL is first reduced to its
 * file path. A blank source, or a file that cannot be opened, yields the default_header drawable
 * instead.
 */
package com.ld.android_exam_nj.common;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;

import com.ld.android_exam_nj.BaseApplication;
import com.ld.android_exam_nj.activityejsl.R;
import com.ld.android_exam_nj.utils.StringUtils;

import java.io.IOException;
import java.io.InputStream;

public class MyImageGetter implements Html.ImageGetter {
	
	private Context context;	
	
	public MyImageGetter(View view,Context context) {
		this.context=context;
	}

	@Override
	public Drawable getDrawable(String url) {
		Drawable drawable = null;
		if(StringUtils.isBlank(url)){
			 drawable = getDrawable(R.drawable.default_header);
		}else{
		InputStream is=null;
		try {
			String imagePath=url;
			// Keeps the piece after the first =, so for getAttachment?filePath=a/b.png the asset
			// opened is img/a/b.png.
			if(imagePath.contains("tiku/common/getAttachment?filePath=")){
				imagePath=imagePath.split("=")[1];
			}
			// 图片从assets/img目录中读取
			is = getAssets().open("img/"+imagePath);
		}catch (IOException e) {
		    return getDrawable(R.drawable.default_header);
		}

		// The stream is closed after decoding; a failed close is only logged.
		Bitmap bm = BitmapFactory.decodeStream(is);
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
			 drawable = new BitmapDrawable(getResources(), bm);			
			// Doubling runs before the width cap, and each axis is doubled on its own. With mWidth
			// 400 the cap is 370. An 80x60 image becomes 160x120 and stays that size. A 500x300
			// image skips doubling and becomes 370x222, with the height found by integer division.
			int maxWidth=BaseApplication.mWidth-30;
			int drawableWidth = drawable.getIntrinsicWidth();
			int drawableHeight = drawable.getIntrinsicHeight();
				if (drawableWidth < 100) {//如果图片太小则放大两倍
					drawableWidth = drawableWidth * 2;
				}
				if (drawableHeight <100) {
					drawableHeight = drawableHeight * 2;
				}
				if (drawableWidth > maxWidth) {//如果图片大于区域大小 按比例缩小
					drawableHeight = maxWidth * drawableHeight / drawableWidth;
					drawableWidth = maxWidth;//当前图片的宽
				}
			drawable.setBounds(0, 0, drawableWidth, drawableHeight);
		
		}
		return drawable;
		
	}
	private Resources getResources(){
		return context.getResources();
	}
	
	private AssetManager getAssets(){
		return context.getAssets();
	}
	private Drawable getDrawable(int id){
		return getResources().getDrawable(id);
	}
}
