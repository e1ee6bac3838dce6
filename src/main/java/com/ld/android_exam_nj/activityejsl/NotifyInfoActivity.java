/*
 * Shows one stored notice in a WebView, looked up by the KEY_NOTIFY_ID extra that
 * NotifyCenterActivity sends.
 */
package com.ld.android_exam_nj.activityejsl;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.ld.android_exam_nj.db.IExamNotifyCenterDao;
import com.ld.android_exam_nj.db.impl._ExamNotifyCenterDaoImpl;
import com.ld.android_exam_nj.entity.TongZhiInfo;

public class NotifyInfoActivity extends BaseActivity implements View.OnClickListener {

    ImageView back_btn;
    WebView webview;
    Integer notifyId;
    IExamNotifyCenterDao examNotifyCenterDao = new _ExamNotifyCenterDaoImpl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notify_info_view);
        // Defaults to 0 when the extra is absent.
        notifyId = getIntent().getIntExtra("KEY_NOTIFY_ID", 0);
        webview = (WebView) findViewById(R.id.webview);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        TongZhiInfo tongZhiInfo = examNotifyCenterDao.findById(notifyId);
        // updateById runs after the lookup, whether or not a notice was found.
        examNotifyCenterDao.updateById(notifyId);
        // The notice content is rendered as HTML in UTF-8; when no record exists, an escaped fixed
        // message is shown instead.
        if (tongZhiInfo != null) {
            webview.loadData(tongZhiInfo.getContent(), "text/html;charset=utf-8", "UTF-8");
        } else {
            webview.loadData(Html.escapeHtml("通知内容为空"), "text/html;charset=utf-8", "UTF-8");
        }

    }

    @Override
    public void onClick(View v) {
        if (v == back_btn) {
            finish();
        }
    }
}
