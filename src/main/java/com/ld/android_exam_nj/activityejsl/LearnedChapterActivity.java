/*
 * Lists the chapters recorded as studied on one date for the current subject, and opens a chosen
 * chapter in JingJiangActivity. The date arrives as the KEY_DATE extra. onCreate loads the
 * matching history through the chapter-history DAO once, so the list does not refresh while the
 * screen stays open.
 */
package com.ld.android_exam_nj.activityejsl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ld.android_exam_nj.BaseApplication;
import com.ld.android_exam_nj.adapter.PopupZhiShiDianAdapter;
import com.ld.android_exam_nj.db.IExamChapterHistoryDao;
import com.ld.android_exam_nj.db.impl._ExamChapterHistoryDaoImpl;
import com.ld.android_exam_nj.entity.Exam_Chapter_Entity;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class LearnedChapterActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(click = "onClick", id = R.id.back_btn)
    ImageView back;
    @ViewInject(id = R.id.listView)
    private ListView listView;
    @ViewInject(id = R.id.title)
    TextView title;
    //根据日期显示已学章节
    String date;
    List<Exam_Chapter_Entity> exam_chapter_history_list;
    PopupZhiShiDianAdapter popupZhiShiDianAdapter;

    IExamChapterHistoryDao chapterHistoryDao = new _ExamChapterHistoryDaoImpl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_zhishidian);
        // initView must follow setContentView, because the @ViewInject fields are looked up in
        // that layout, and listView is used right after.
        initView();
        date = getIntent().getStringExtra("KEY_DATE");
        exam_chapter_history_list = chapterHistoryDao.getExamChapterEntitysByDate(date, BaseApplication.currentSubjectId);
        listView.setAdapter(popupZhiShiDianAdapter = new PopupZhiShiDianAdapter(this, exam_chapter_history_list));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Exam_Chapter_Entity chapter_Entity = (Exam_Chapter_Entity) adapterView.getItemAtPosition(position);
                // Reuses this activity's own intent and changes it in place, so KEY_DATE and any
                // other incoming extras also reach JingJiangActivity; the chapter and a false
                // KEY_SHOW_LIANXI_BTN are added beside them.
                Intent intent = getIntent();
                intent.putExtra("KEY_CHARPTER_ENTITY", chapter_Entity);
                intent.putExtra("KEY_SHOW_LIANXI_BTN", false);
                intent.setClass(LearnedChapterActivity.this, JingJiangActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onClick(View view) {
        if (view == back) {
            finish();
        }
    }
}
