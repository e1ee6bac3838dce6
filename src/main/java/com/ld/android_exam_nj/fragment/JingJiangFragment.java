/*
 * Shows one chapter's lecture. The chapter entity comes from the fragment arguments, its path is
 * turned into display text by the chapter DAO, and its HTML content is rendered with image loading
 * and clickable images.
 */
package com.ld.android_exam_nj.fragment;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ld.android_exam_nj.activityejsl.R;
import com.ld.android_exam_nj.common.MyImageGetter;
import com.ld.android_exam_nj.common.MyTagHandler;
import com.ld.android_exam_nj.db.IChapterDao;
import com.ld.android_exam_nj.db.IJingJiangDao;
import com.ld.android_exam_nj.db.impl._ChapterDaoImpl;
import com.ld.android_exam_nj.db.impl._JingJiangDaoImpl;
import com.ld.android_exam_nj.entity.Exam_Chapter_Content_Entity;
import com.ld.android_exam_nj.entity.Exam_Chapter_Entity;
import com.ld.android_exam_nj.utils.StringUtils;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 知识点精讲: 章节路径和精讲内容
 */
public class JingJiangFragment extends BaseFragment {

	@ViewInject(id = R.id.jingjiang_path)
	TextView jingjiang_path;

	@ViewInject(id = R.id.jingjiang_content)
	TextView jingjiang_content;

	IChapterDao chapterDao = new _ChapterDaoImpl();
	IJingJiangDao jiangDao = new _JingJiangDaoImpl();

	@Override
	protected View inflactContentView(ViewGroup container) {
		return inflater.inflate(R.layout.jingjiang_fragment_view, null);
	}

	@Override
	public void initData() {
		// The arguments must hold the chapter under "KEY_CHARPTER_ENTITY"; without it,
		// getArguments or chapter.path fails with NullPointerException.
		Exam_Chapter_Entity chapter = (Exam_Chapter_Entity) getArguments().getSerializable("KEY_CHARPTER_ENTITY");
		jingjiang_path.setText(chapterDao.getJingjiangContentByChapterPath(chapter.path));
		// 没有精讲内容时显示空
		Exam_Chapter_Content_Entity content_Entity = jiangDao.findByChapterId(chapter.id);
		// trimToEmpty turns a missing row or null content into "", so fromHtml always gets a
		// string and an empty lecture shows as blank.
		String content = StringUtils.trimToEmpty(content_Entity == null ? null : content_Entity.content);
		jingjiang_content.setText(Html.fromHtml(content, new MyImageGetter(jingjiang_content, mContext),
				new MyTagHandler(mContext)));
		// LinkMovementMethod is what lets the ClickableSpans added by MyTagHandler receive taps.
		jingjiang_content.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
