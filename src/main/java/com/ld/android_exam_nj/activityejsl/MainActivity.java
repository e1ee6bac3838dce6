/*
 * Main screen built on a sliding menu. A subject list chooses the current exam subject, menu
 * entries open the study features, history counts refresh whenever the secondary menu opens, and
 * the content area shows a HomepageFragment. The chosen subject is kept in BaseApplication's
 * static fields, which initCount and the random paper draw read. onCreate must set up the menu,
 * the behind view and the content view before findViewById looks up widgets, then place the home
 * fragment, load the subjects and attach listeners. The back key needs two presses within 1000 ms
 * to close.
 */
package com.ld.android_exam_nj.activityejsl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ld.android_exam_nj.AppManager;
import com.ld.android_exam_nj.BaseApplication;
import com.ld.android_exam_nj.adapter.MenuAdapter;
import com.ld.android_exam_nj.common.NJEnum;
import com.ld.android_exam_nj.db.ICollectionHistoryDao;
import com.ld.android_exam_nj.db.IErrorQuestionsHistoryDao;
import com.ld.android_exam_nj.db.IExamHistoryDao;
import com.ld.android_exam_nj.db.IExamQuestionHistoryDao;
import com.ld.android_exam_nj.db.IPaperDao;
import com.ld.android_exam_nj.db.impl._CollectionHistoryDaoImpl;
import com.ld.android_exam_nj.db.impl._ErrorQuestionsHistoryDaoImpl;
import com.ld.android_exam_nj.db.impl._ExamHistoryDaoImpl;
import com.ld.android_exam_nj.db.impl._ExamQuestionHistoryDaoImpl;
import com.ld.android_exam_nj.db.impl._PaperDaoImpl;
import com.ld.android_exam_nj.entity.Exam_Paper_Entity;
import com.ld.android_exam_nj.entity.Exam_Subject_Entity;
import com.ld.android_exam_nj.fragment.HomepageFragment;
import com.ld.android_exam_nj.update.UpdateManager;
import com.ld.android_exam_nj.utils.UIHelper;
import com.ld.android_exam_nj.view.RegisterWarningDialog;
import com.tool.slidingmenu_ld.BaseSlidingFragmentActivity;
import com.tool.slidingmenu_ld.SlidingMenu;

public class MainActivity extends BaseSlidingFragmentActivity implements SlidingMenu.OnOpenListener, View.OnClickListener, SlidingMenu.OnCloseListener {
    private SlidingMenu menu;
    MenuAdapter mMenuAdapter;
    ListView menuListView;
    TextView jihuo_btn;
    LinearLayout question_search, person_setting_btn, registe_btn;
    LinearLayout xuejijihua_linear, lianxilishi, shijuanlishi, cuotiben, shoucang, zujuanmokao, zhentimokao;
    TextView lianxi_count, cuoti_count, shijuan_count, shoucang_count;
    HomepageFragment homepageFragment;
    IPaperDao iPaperDao = new _PaperDaoImpl();
    /**
     * Set true when a subject is picked from the list, and back to false whenever the main menu
     * opens.
     */
    boolean isFromClickMenu = false;
    IExamQuestionHistoryDao examQuestionHistoryDao = new _ExamQuestionHistoryDaoImpl();
    IExamHistoryDao examHistoryDao = new _ExamHistoryDaoImpl();
    IErrorQuestionsHistoryDao errorQuestionsHistoryDao = new _ErrorQuestionsHistoryDaoImpl();
    ICollectionHistoryDao collectionHistoryDao = new _CollectionHistoryDaoImpl();
    /**
     * Shown instead of opening the study plan or the assembled mock exam when the user is not
     * registered.
     */
    RegisterWarningDialog warning;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        // Assigns the menu field, which initListener later depends on when it attaches the open
        // and close listeners.
        initSlidingMenu();
        setBehindContentView(R.layout.left_menu_view);
        setContentView(R.layout.content_view);
        warning = new RegisterWarningDialog(this);

        // This is the class's own no-argument findViewById, not Activity.findViewById(int). It
        // must follow both setBehindContentView and setContentView, or the lookups come back null.
        findViewById();
        // 默认显示HomepageFragment
        initContent();
        // The commit in initContent is only scheduled, so the fragment's lifecycle runs after
        // initMenuList has set the current subject.
        initMenuList();
        initListener();
        //每次开启app都检查更新
        UpdateManager.getUpdateManager().checkAppUpdate(this, false, true);
    }

    private void initContent() {
        homepageFragment = new HomepageFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.content, homepageFragment);
        transaction.commit();
    }

    private void initSlidingMenu() {
        // configure the SlidingMenu
        menu = getSlidingMenu();
        menu.setMode(2);//设置显示的模式。
        // set the shadow drawable
        menu.setShadowDrawable(R.drawable.sidebar_right_shadow);
        // set the behind offset 设置SlidingMenu滑动时的抽屉宽度
        menu.setBehindOffsetRes(R.dimen.slidingmenu_behindOffset);
        menu.setTouchModeAbove(1);
        // set the shadow width
        menu.setShadowWidthRes(R.dimen.slidingmenu_shadowWidth);
        // The count labels are re-read each time the secondary menu opens, so they include history
        // recorded while other screens were in front.
        menu.setSecondaryMenu(R.layout.right_menu_view);
        menu.setSecondaryOnOpenListner(new SlidingMenu.OnOpenListener() {
            @Override
            public void onOpen() {
                initCount();
            }
        });
    }

    void findViewById() {
        menuListView = (ListView) findViewById(R.id.menu);
        registe_btn = (LinearLayout) findViewById(R.id.registe_btn);
        jihuo_btn = (TextView) findViewById(R.id.jihuo_btn);
        // Only registered users get the activated text; otherwise the layout's own text stays.
        if (BaseApplication.isRegisteUser()) {
            jihuo_btn.setText("已激活");
        }
        question_search = (LinearLayout) findViewById(R.id.search_question);
        person_setting_btn = (LinearLayout) findViewById(R.id.person_setting);
        registe_btn.setOnClickListener(this);
        question_search.setOnClickListener(this);
        person_setting_btn.setOnClickListener(this);
        xuejijihua_linear = (LinearLayout) findViewById(R.id.xuejijihua_linear);
        lianxilishi = (LinearLayout) findViewById(R.id.lianxilishi);
        lianxi_count = (TextView) findViewById(R.id.lianxilishi_count);
        shijuanlishi = (LinearLayout) findViewById(R.id.shijuanlishi);
        shijuan_count = (TextView) findViewById(R.id.shijuanlishi_count);

        cuotiben = (LinearLayout) findViewById(R.id.cuotiben);
        cuoti_count = (TextView) findViewById(R.id.cuotiben_count);

        shoucang = (LinearLayout) findViewById(R.id.shoucangtimu);
        shoucang_count = (TextView) findViewById(R.id.shoucangtimu_count);

        zhentimokao = (LinearLayout) findViewById(R.id.zhentimokao);
        zujuanmokao = (LinearLayout) findViewById(R.id.zujuankaoshi);

        xuejijihua_linear.setOnClickListener(this);
        lianxilishi.setOnClickListener(this);
        shijuanlishi.setOnClickListener(this);

        cuotiben.setOnClickListener(this);
        shoucang.setOnClickListener(this);
        zhentimokao.setOnClickListener(this);
        zujuanmokao.setOnClickListener(this);
    }

    void initMenuList() {
        menuListView.setAdapter(mMenuAdapter = new MenuAdapter(this));
        // The adapter needs at least one subject, because item 0 becomes the current subject at
        // start, matching setSelection(0).
        menuListView.setSelection(0);
        Exam_Subject_Entity exam_Subject_Entity = mMenuAdapter.getItem(0);
        BaseApplication.currentSubjectName = exam_Subject_Entity.name;
        BaseApplication.currentSubjectId = exam_Subject_Entity.id;
    }

    void initListener() {
        menu.setOnOpenListener(this);
        menu.setOnCloseListener(this);
        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 切换当前科目并重新显示首页
                Exam_Subject_Entity item = (Exam_Subject_Entity) parent.getItemAtPosition(position);
                // Picking a subject updates the static current subject and highlights its row. It
                // then replaces the home fragment with a fresh instance and returns to the content
                // view through showContent.
                BaseApplication.currentSubjectId = item.id;
                BaseApplication.currentSubjectName = item.name;
                changeBackGround(position);
                isFromClickMenu = true;
                homepageFragment = new HomepageFragment();
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(R.id.content, homepageFragment);
                transaction.commit();
                showContent();
            }

        });

    }

    void changeBackGround(int position) {
        // 改变背景色
        mMenuAdapter.setSelection(position);
        mMenuAdapter.notifyDataSetChanged();
    }

    @Override
    public void onOpen() {
        isFromClickMenu = false;
    }


    @Override
    public void onClose() {

    }

    /**
     * Static, so the times persist across MainActivity instances for the life of the process; 0
     * means no back press has been seen yet.
     */
    private static long firstPressBackTime;
    private static long secondPressBackTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (firstPressBackTime == 0) {
                    exitWarning();
                } else {
                    secondPressBackTime = System.currentTimeMillis();
                    if (secondPressBackTime - firstPressBackTime < 1000) {
                        finish();
                        result = true;
                    } else {
                        exitWarning();
                    }
                }
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * 提示再按一次退出,1000毫秒内再按一次则退出
     */
    private void exitWarning() {
        Toast.makeText(MainActivity.this, R.string.double_click_to_exit_warn, Toast.LENGTH_SHORT).show();
        firstPressBackTime = System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Because onCreate registered this activity with AppManager, its destruction also asks
        // AppManager to finish all activities it tracks.
        AppManager.getAppManager().finishAllActivity();
    }

    @Override
    public void onClick(View v) {
        if (v == registe_btn) {
            if (BaseApplication.isRegisteUser()) {
                UIHelper.ToastMessage(this, "已激活不用重复激活");
            } else {
                Intent intent = new Intent(this, RegistActivity.class);
                startActivity(intent);
            }
        } else if (v == xuejijihua_linear) {
            if (!BaseApplication.isRegisteUser()) {
                warning.show();
            } else {
                Intent intent = new Intent(this, LearnScheduleShowActivity.class);
                // The date currently held in HomepageFragment's static field goes to
                // LearnScheduleShowActivity, which forwards its extras to its fragment.
                intent.putExtra("KEY_DATE", HomepageFragment.currentDateStr);
                startActivity(intent);
            }
        } else if (v == question_search) {
            Intent intent = new Intent(this, QuestionsSearchActivity.class);
            startActivity(intent);
        } else if (v == person_setting_btn) {
            Intent intent = new Intent(this, PersonCenterActivity.class);
            startActivity(intent);
        } else {
            // The remaining views share one intent. The first chain handles papers, the assembled
            // exam and paper history; the second handles practice history, the wrong-question book
            // and favourites. Each branch sets its target class and extras before the common
            // startActivity.
            Intent intent = new Intent();
            if (v == zhentimokao) {
                intent.setClass(this, PapersActivity.class);
            } else if (v == zujuanmokao) {
                if (!BaseApplication.isRegisteUser()) {
                    warning.show();
                    return;
                }
                intent.setClass(this, ZuJuanXinXi_Activity.class);
                // Draws a random paper of the current subject; if none exists, a toast is shown
                // and nothing is started.
                Exam_Paper_Entity exam_Paper_Entity = iPaperDao.randomOnePaper(BaseApplication.currentSubjectId);
                if (exam_Paper_Entity == null) {
                    UIHelper.ToastMessage(this, "暂时没有真题试卷");
                    return;
                }
                // Marks the set as a paper, and passes the paper entity together with its id and
                // name as separate extras for the receiving screen.
                intent.putExtra("KEY_QUESTION_TYPE", NJEnum.QuestionsType.试卷);
                intent.putExtra("KEY_PAPER_ENTITY", exam_Paper_Entity);
                intent.putExtra("KEY_PAPER_OR_CHAPTER_ID", exam_Paper_Entity.id);
                intent.putExtra("KEY_PAPER_OR_CHAPTER_NAME", exam_Paper_Entity.name);

            } else if (v == shijuanlishi) {
                intent.setClass(this, PaperHistoryActivity.class);
            }
            if (v == lianxilishi) {
                intent.setClass(this, QuestionsHistoryActivity.class);
            } else if (v == cuotiben) {
                // Wrong questions and favourites open the same list screen, and only
                // KEY_QUESTION_TYPE tells them apart.
                intent.setClass(this, ErrorOrCollectionChapterListActivity.class);
                intent.putExtra("KEY_QUESTION_TYPE", NJEnum.QuestionsType.错题);
            } else if (v == shoucang) {
                intent.setClass(this, ErrorOrCollectionChapterListActivity.class);
                intent.putExtra("KEY_QUESTION_TYPE", NJEnum.QuestionsType.收藏);
            }
            startActivity(intent);
        }
    }

    /**
     * Reads four totals for the current subject from their DAOs on the calling thread and writes
     * them into the count labels. Called from the secondary menu's open listener.
     */
    public void initCount() {
        lianxi_count.setText("" + examQuestionHistoryDao.getAllReadyLearnCoung(BaseApplication.currentSubjectId));
        shijuan_count.setText(examHistoryDao.getCount(BaseApplication.currentSubjectId) + "");
        cuoti_count.setText(errorQuestionsHistoryDao.getCount(BaseApplication.currentSubjectId) + "");
        shoucang_count.setText(collectionHistoryDao.getCount(BaseApplication.currentSubjectId) + "");
    }
}
