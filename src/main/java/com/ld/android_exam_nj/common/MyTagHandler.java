/*
 * Adds, to every image span that has a source, a ClickableSpan that opens ImageShowerDialog with
 * that source. The TextView needs LinkMovementMethod for the clicks to fire.
 */
package com.ld.android_exam_nj.common;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.ld.android_exam_nj.view.ImageShowerDialog;

import org.xml.sax.XMLReader;

/**
 * 让题目中的图片可点击, 点击后全屏显示(ImageShowerDialog)。
 * Html不把img交给TagHandler, 所以在文档结束(html结束标签)时给所有图片加上点击。
 */
public class MyTagHandler implements Html.TagHandler {

	private Context context;

	public MyTagHandler(Context context) {
		this.context = context;
	}

	@Override
	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
		// Only the closing html tag is acted on, because by then every image span of the text
		// exists; all other tags are ignored.
		if (opening || !"html".equalsIgnoreCase(tag)) {
			return;
		}
		for (ImageSpan imageSpan : output.getSpans(0, output.length(), ImageSpan.class)) {
			final String source = imageSpan.getSource();
			if (source == null) {
				continue;
			}
			// The click span covers exactly the image's range, and the ImageSpan is kept, so the
			// picture is still drawn under the click area.
			output.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					ImageShowerDialog.createImageDialog(context, source).show();
				}
			}, output.getSpanStart(imageSpan), output.getSpanEnd(imageSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}
}
