/*
 * Shows the notices stored in the local notice table at once, then fetches newer ones from the
 * server on a background thread, saves them and reloads the list. init does both steps. It runs
 * from initData in onCreate and again in every onResume, so returning to the screen re-reads the
 * database and queries the server again. Tapping a notice opens NotifyInfoActivity with that
 * notice's id.
 */
package com.ld.android_exam_nj.activityejsl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ld.android_exam_nj.WGWException;
import com.ld.android_exam_nj.adapter.NotifyCenterAdapter;
import com.ld.android_exam_nj.db.IExamNotifyCenterDao;
import com.ld.android_exam_nj.db.impl._ExamNotifyCenterDaoImpl;
import com.ld.android_exam_nj.entity.TongZhiEntity;
import com.ld.android_exam_nj.entity.TongZhiInfo;
import com.ld.android_exam_nj.utils.AndroidClient;
import com.ld.android_exam_nj.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

//显示通知
//动态更新老数据和重新更新数据,使用全部更新的办法..而不是增量更新
public class NotifyCenterActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @ViewInject(click = "onClick", id = R.id.back_btn)
    ImageView backImg;
    @ViewInject(id = R.id.listView, itemClick = "onItemClick")
    ListView listView;
    @ViewInject(click = "onClick", id = R.id.empty_text)
    TextView empty_text;
    NotifyCenterAdapter adapter;
    List<TongZhiInfo> list = new ArrayList<TongZhiInfo>();
    IExamNotifyCenterDao examNotifyCenterDao = new _ExamNotifyCenterDaoImpl();
    /**
     * Created on the main thread with the no-argument constructor, so it is bound to the main
     * looper, and runnables posted to it run on the UI thread.
     */
    Handler notifyHandler = new Handler() {
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notify_center_layout);
        initView();
        initData();
    }

    @Override
    public void initData() {
        init();
    }

    void init() {
        // The adapter and the list field both start from the stored notices, and the empty view
        // shows while the table has none.
        listView.setAdapter(adapter = new NotifyCenterAdapter(this, list = examNotifyCenterDao.findAllList()));
        listView.setEmptyView(empty_text);
        //使用新的线程更新内容
        new Thread(new Runnable() {
            @Override
            public void run() {
                //跟后台交流
                String url;
                // The URL fills the GET_NOTIFY format with the newest stored notice's id and the
                // software id. A WGWException from the request is swallowed, so the screen keeps
                // showing the stored notices.
                try {
                    url = String.format(com.ld.android_exam_nj.common.URLConstance.GET_NOTIFY,
                            Integer.valueOf(examNotifyCenterDao.findLastestTongZhi().getId()), com.ld.android_exam_nj.common.Constants.SOFTID);
                    String respStr = AndroidClient.doGetWithString(url);
                    if (StringUtils.isNotBlank(respStr)) {
                        TongZhiEntity entity = null;
                        try {
                            // A response that fails to parse is dropped without a message and the
                            // list keeps its local contents; a blank response skips the whole
                            // update.
                            entity = JSON.parseObject(respStr, TongZhiEntity.class);
                        } catch (Exception e) {
                        }
                        if (entity == null)
                            return;
                        final TongZhiEntity entity2 = entity;
                        // Database writes and the adapter update are posted to the UI-thread
                        // handler, because views may only be changed on that thread.
                        notifyHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                List<TongZhiInfo> list = entity2.getData();
                                if (list != null) {
                                    for (TongZhiInfo tongZhiInfo : list) {
                                        examNotifyCenterDao.addExam_Notify_Center_Entity(tongZhiInfo);
                                    }
                                }
                                // The adapter is given the full stored list again instead of
                                // appending the new items, so its contents follow the database
                                // after the inserts.
                                adapter.setList(examNotifyCenterDao.findAllList());
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                } catch (WGWException e1) {
                }
            }
        }).

                start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        init();
    }

    @Override
    public void onClick(View view) {
        if (view == backImg) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(this, NotifyInfoActivity.class);
        intent.putExtra("KEY_NOTIFY_ID", ((TongZhiInfo) adapterView.getItemAtPosition(position)).getId());
        startActivity(intent);
    }

}
