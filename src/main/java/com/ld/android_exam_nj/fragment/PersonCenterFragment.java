/*
 * Settings screen whose buttons clear the local error, collection and study-history records after
 * a confirm dialog, start app and data update checks, open the notice and about screens, and sync
 * exam versions with the server. Every click lands in onClick, which tells the buttons apart by
 * comparing the view against the injected fields. The sync sends the registration code and the
 * local exam versions as JSON. The SVNCompareReceive listener applies the server's per-entry diffs
 * on a worker thread and posts the result toast back through handler. initData must run before an
 * unregistered user taps sync, since it creates the warning dialog.
 */
package com.ld.android_exam_nj.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ld.android_exam_nj.BaseApplication;
import com.ld.android_exam_nj.activityejsl.AboutActivity;
import com.ld.android_exam_nj.activityejsl.NotifyCenterActivity;
import com.ld.android_exam_nj.activityejsl.R;
import com.ld.android_exam_nj.common.ServerBeansGetterTask;
import com.ld.android_exam_nj.db.ICollectionHistoryDao;
import com.ld.android_exam_nj.db.IErrorQuestionsHistoryDao;
import com.ld.android_exam_nj.db.IExamQuestionHistoryDao;
import com.ld.android_exam_nj.db.IExamVersionDao;
import com.ld.android_exam_nj.db.impl._CollectionHistoryDaoImpl;
import com.ld.android_exam_nj.db.impl._ErrorQuestionsHistoryDaoImpl;
import com.ld.android_exam_nj.db.impl._ExamQuestionHistoryDaoImpl;
import com.ld.android_exam_nj.db.impl._ExamVersionDaoImpl;
import com.ld.android_exam_nj.entity.DiffStatusEnum;
import com.ld.android_exam_nj.entity.Exam_Version_Entity;
import com.ld.android_exam_nj.entity.RespEntity;
import com.ld.android_exam_nj.entity.SVNDataBean;
import com.ld.android_exam_nj.entity.TypeCodeEnum;
import com.ld.android_exam_nj.update.DataUpdateManager;
import com.ld.android_exam_nj.update.UpdateManager;
import com.ld.android_exam_nj.utils.AndroidClient;
import com.ld.android_exam_nj.utils.UIHelper;
import com.ld.android_exam_nj.view.RegisterWarningDialog;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 设置
 * 
 */
public class PersonCenterFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * The annotation binds each field to its view by id and routes its click to the method named
	 * onClick, so a new button needs both a field here and a branch there.
	 */
	@ViewInject(id = R.id.back_btn, click = "onClick")
	ImageView back_btn;

	@ViewInject(id = R.id.clear_error_btn, click = "onClick")
	TextView clear_error_btn;

	@ViewInject(id = R.id.clear_collection_btn, click = "onClick")
	TextView clear_collection_btn;

	@ViewInject(id = R.id.clear_lianxilishi_btn, click = "onClick")
	TextView clear_lianxilishi_btn;

	@ViewInject(id = R.id.check_update_btn, click = "onClick")
	TextView check_update_btn;

	@ViewInject(id = R.id.notify_center_btn, click = "onClick")
	TextView notify_center_btn;
	
	@ViewInject(id = R.id.check_data_update_btn, click = "onClick")
	TextView check_data_update_btn;
	
	@ViewInject(id = R.id.about_btn, click = "onClick")
	TextView about_btn;
	
	@ViewInject(id = R.id.svn_btn, click = "onClick")
	TextView svn_btn;
	
	/**
	 * The DAOs are built with the fragment and shared by the confirm listeners below, which call
	 * them only after the user accepts.
	 */
	IErrorQuestionsHistoryDao errorQuestionsHistoryDao = new _ErrorQuestionsHistoryDaoImpl();
	ICollectionHistoryDao collectionHistoryDao = new _CollectionHistoryDaoImpl();
	IExamQuestionHistoryDao examQuestionHistoryDao = new _ExamQuestionHistoryDaoImpl();
	IExamVersionDao examVersionDao = new _ExamVersionDaoImpl();
	/**
	 * Holds the most recent network-failure dialog; each failure replaces it with a new one.
	 */
	private Dialog latestOrFailDialog;

	@Override
	protected View inflactContentView(ViewGroup container) {
		// Passing false leaves attaching the view to the fragment machinery; the container only
		// supplies layout parameters.
		return inflater.inflate(R.layout.setting_view, container, false);
	}

	@Override
	public void onClick(View v) {
		if (v == back_btn) {
			getActivity().finish();
		} else if (v == clear_error_btn) {
			// The delete runs later, in the confirm listener, after this block has returned, so
			// the catch only sees errors thrown while the dialog is being shown.
			try {
				UIHelper.showOkOrCancleDialog(getActivity(), "确定要清空错题记录?", "", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						errorQuestionsHistoryDao.deleteAllErrorHistory();
						UIHelper.ToastMessage(getActivity(), "错题数据删除成功");
					}
				});
			} catch (Exception e) {
				UIHelper.ToastMessage(getActivity(), "错题数据删除失败");
				e.printStackTrace();
			}
		} else if (v == clear_collection_btn) {
			try {
				UIHelper.showOkOrCancleDialog(getActivity(), "确定要清空收藏记录?", "", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						collectionHistoryDao.deleteAllCollectionHistory();
						UIHelper.ToastMessage(getActivity(), "收藏数据删除成功");
					}
				});
			} catch (Exception e) {
				UIHelper.ToastMessage(getActivity(), "收藏数据删除失败");
				e.printStackTrace();
			}
		} else if (v == clear_lianxilishi_btn) {
			UIHelper.showOkOrCancleDialog(getActivity(), "确定要清空学习记录?", "", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Wipes every practice-history record, with no filter.
					examQuestionHistoryDao.deleteALl();
					UIHelper.ToastMessage(getActivity(), "学习记录删除成功");
				}
			});
		} else if (v == check_update_btn) {
			// 检查更新
			UpdateManager.getUpdateManager().checkAppUpdate(getActivity(), true,false);
		} else if (v == notify_center_btn) {
			Intent intent = new Intent(getActivity(),NotifyCenterActivity.class);
			startActivity(intent);
		}else if (v == check_data_update_btn) {
			//检查数据更新
			DataUpdateManager.getUpdateManager().checkDataUpdate(getActivity(), true);
		}else if (v == svn_btn) {
			// Only a registered user has a registration code to send; the bean pairs it with the
			// full local exam-version table so the server can compare each entry.
			if(BaseApplication.isRegisteUser()){
				SVNDataBean svnBean = new SVNDataBean();
				svnBean.setJhm(BaseApplication.getRegisteCode());
				List<Exam_Version_Entity> exam_versions = examVersionDao.findAll();
				svnBean.setExamVersion(exam_versions);

				// The request runs in the task and answers through receive, which is declared
				// below but already set at construction because field initializers run before any
				// click. The toast shows at once, before any reply.
				new ServerBeansGetterTask<RespEntity>(RespEntity.class, receive ).execute(AndroidClient.getHttpPost(com.ld.android_exam_nj.common.URLConstance.SVN_URL, JSON.toJSONString(svnBean)));
				UIHelper.ToastMessage(getActivity(), "正在同步数据...");
			}else if(!BaseApplication.isRegisteUser()){
				// warning is built in initData, so this line relies on initData having run.
				warning.show();
			}
			
		}else if (v == about_btn) {
			Intent intent = new Intent(getActivity(),AboutActivity.class);
			startActivity(intent);
		}
	}
	
	SVNCompareReceive receive = new SVNCompareReceive();
	
	/**
	 * Turns the server's reply into local updates, or into a network-error dialog when the request
	 * fails.
	 */
	class SVNCompareReceive implements ServerBeansGetterTask.OnReceiveMessageListener<RespEntity> {

		@Override
		public void onError(Exception e) {
			// ServerBeansGetterTask 在主线程(onPostExecute)中回调,对话框经 handler 创建
			handler.post(new Runnable() {
				@Override
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
					builder.setTitle("系统提示");
					builder.setMessage("请检查您的网络");
					builder.setPositiveButton("确定", null);
					latestOrFailDialog = builder.create();
					latestOrFailDialog.show();
				}
			});
		}
		@Override
		public void onSuccess(int click_type, boolean hasNext, final RespEntity beans) throws NullPointerException {
			// A null reply ends here without a toast, so the user sees only the earlier "syncing"
			// message.
			if(beans != null){
				// The per-entry synchronize calls run off the main thread; only the final toast
				// goes back through handler.
				new Thread(new Runnable() {
					@Override
					public void run() {
						SVNDataBean dataBean = beans.getData();
						List<Exam_Version_Entity> list = dataBean.getExamVersion();
						for (int i = 0; i < list.size(); i++) {
							Exam_Version_Entity exam_Version_Entity = list.get(i);
							// Entries whose diff status maps to 忽略 are skipped; each other entry
							// goes to the TypeCodeEnum constant for its type code. For example,
							// three entries with one marked 忽略 lead to two synchronize calls.
							if(!DiffStatusEnum.忽略.equals(DiffStatusEnum.getName(exam_Version_Entity.getDiffStatus()))){
								TypeCodeEnum.getName(exam_Version_Entity.getTypeCode()).synchronize(exam_Version_Entity);
							}
						}
						handler.post(new Runnable() {
							@Override
							public void run() {
								UIHelper.ToastMessage(getActivity(), "同步完成");
							}
						});
						
					}
				}).start();
			}
		}
	}
	
	/**
	 * Created with the fragment, so posted runnables run on the looper of the thread that built
	 * it; here it only carries post calls.
	 */
	Handler handler = new Handler(){};
	
	RegisterWarningDialog warning ;
	

	@Override
	public void initData() {
		super.initData();
		// Built here from mActivity; the unregistered branch of onClick shows it.
		warning = new RegisterWarningDialog(mActivity);
	}

}
