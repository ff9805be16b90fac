/*
 * Base class for list and form pages. It holds the shared widgets and runs the subclass hooks
 * executeSearch, executeSearchByLocal and executeSubmitFormData on a new thread. When a hook
 * finishes, the matching callback is posted through a Handler, so widget updates run on the thread
 * that started the work. Paging goes through pageUtils: flushPage resets to page 1, nextPage
 * advances one page, and showSearchLoad and searchDatCallBack surround each network load. The base
 * never assigns ctx, pageUtils or the widgets, so subclasses must set the ones they use.
 */
package com.dorsara.platform.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsara.platform.activity.utils.DataControlResult;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.net.JEREHNetInfoUtils;
import com.dorsara.platform.tools.JEREHPageUtils;
import com.dorsara.platform.ui.popwindow.JEREHSubmitCallBackPopWindow4;
import com.dorsara.system.view.CustomProgressDialog;
import com.valdafen.driver_mobile.R;

/**
 * <p>
 * Description: 列表页面基类,统一处理列表页面功能, 统一网络请求和本地请求列表分页功能
 * </p>
 */
public abstract class BasePage {

	/**
	 * Used for dialogs, string lookups and network checks; a subclass must assign it before any of
	 * those run.
	 */
	protected Context ctx;
	// 页面视图
	protected View view;
	// 提示对象
	protected ProgressDialog pDialog;
	/**
	 * Created lazily by showSubmitDialog2 and closed only by dismissSearchLoad2, never by
	 * dialogDismiss.
	 */
	CustomProgressDialog progressDoalog;
	// 是否显示加载提示
	protected boolean showLoading = true;
	// 网络状态检测对象
	protected JEREHNetInfoUtils netUtils;
	// 分页工具类
	protected JEREHPageUtils pageUtils;
	// 视图分页控件
	protected ListView listView;
	// 带刷新功能的视图控件
	protected PullToRefreshListView pullListView;
	// 分页控制条
	protected FooterView footer;
	protected LinearLayout tempImgPanel;
	// 视图列表适配器对象
	public BaseAdapter adapter;
	protected BaseAdapter imageAdapter;
	// 尾页标记属性
	protected boolean isRemoveFooter;
	// 加载进度条
	protected ProgressBar menuPg;
	/**
	 * Passed unchanged to the result popup by both submitFormDataCallBack variants.
	 */
	protected DataControlResult result;
	// 提交结果回调窗口
	protected JEREHSubmitCallBackPopWindow4 callBackWindow;

	protected NetErrorReceiver netErrorReceiver;

	protected FrameLayout netErrorParentView;

	/**
	 * 初始化回调窗口
	 */
	public void submitFormDataCallBack() {
		// 关闭提示对话框
		dialogDismiss();
		// 关闭视图
		callBackWindow = null;
		// A new popup is built on every call; the second variant differs only in the confirm name
		// "callBackConfirm2" and the "确定" label.
		callBackWindow = new JEREHSubmitCallBackPopWindow4();
		callBackWindow.createConfirmPanelPop(ctx, result, this,
				"callBackConfirm", "callBackCancel", "重新提交");
	}

	public void submitFormDataCallBack2() {
		// 关闭提示对话框
		dialogDismiss();
		// 关闭视图
		callBackWindow = null;
		callBackWindow = new JEREHSubmitCallBackPopWindow4();
		callBackWindow.createConfirmPanelPop(ctx, result, this,
				"callBackConfirm2", "callBackCancel", "确定");
	}

	/**
	 * Runs on a background thread started by newThreadToSubmit. It is empty by default, so without
	 * an override the result popup still appears straight away.
	 */
	public void executeSubmitFormData() {
	};

	public void submitThreadStart() {
		newThreadToSubmit();
	}

	public void newThreadToSubmit() {
		try {
			// The Handler binds to the calling thread's Looper, so this must be called from a
			// thread that has one, normally the UI thread, where the callback then runs.
			final Handler handler = new Handler();
			// 定义一个callback对象
			final Runnable callBack = new Runnable() {
				public void run() {
					try {
						submitFormDataCallBack();
					} catch (Exception e) {
						e.getStackTrace();
					}
				}
			};
			// 定义一个线程
			Thread thread = new Thread() {
				@Override
				public void run() {
					// 工作在线程中的任务
					try {
						// Exceptions are swallowed here so that the callback is always posted,
						// closing the dialog and opening the popup even after a failed submit.
						executeSubmitFormData();
					} catch (Exception e) {

					}
					// 完成后调用 callBack
					handler.post(callBack);
				}
			};
			// 启动线程
			thread.start();
		} catch (Exception e) {
			Log.e("Systemout", e.toString());
		}
	}

	/**
	 * 初始化公共提示框
	 * 
	 * @param activity
	 * @param title
	 */
	public void commonToastDefined(Activity activity, String title) {
		LayoutInflater inflater = activity.getLayoutInflater();
		View layout = inflater.inflate(R.layout.jereh_toast_layout, null);
		TextView titleText = (TextView) layout.findViewById(R.id.message);
		ImageView img = (ImageView) layout.findViewById(R.id.tipImg);
		// The icon always comes from another module's resources and is always the failure tip,
		// whatever title is passed.
		img.setImageResource(com.jerei.im.timchat.R.drawable.faile_tip);
		titleText.setText(title);
		Toast toastStart = new Toast(activity);
		// 设置Toast显示位置
		toastStart.setGravity(Gravity.CENTER, 0, 0);
		toastStart.setDuration(Toast.LENGTH_SHORT);
		toastStart.setView(layout);
		// 显示
		toastStart.show();
	}

	/**
	 * 提交数据提示对话框
	 */
	public void showSubmitDialog2() {
		try {
			// Built once and then reused; later calls only reset the message and show the dialog
			// again.
			if (progressDoalog == null) {
				// 定制进度对话框
				progressDoalog = new CustomProgressDialog(ctx,
						com.baidu.navisdk.R.color.nsdk_color_od_bg_list_test);
				progressDoalog.createDialog();
			}
			progressDoalog.setMessage(ctx
					.getString(R.string.general_send_data));
			progressDoalog.show();
		} catch (Exception ex) {
			// Any failure while building or showing is ignored, so the caller carries on without a
			// dialog.
			@SuppressWarnings("unused")
			String info = "" + ex;
		}
	}

	/**
	 * 关闭提交数据提示对话框
	 */
	public void dismissSearchLoad2() {
		try {
			if (progressDoalog != null && progressDoalog.isShowing()) {
				progressDoalog.dismiss();
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * 提交数据提示对话框
	 */
	public void showSubmitDialog() {
		try {
			// Built once. setCancelable lets the user close it with Back, and the empty dismiss
			// listener adds no behaviour.
			if (pDialog == null) {
				// 定制提示对话框
				pDialog = new ProgressDialog(ctx);
				pDialog.setTitle(ctx.getString(R.string.general_tip));
				pDialog.setMessage(ctx.getString(R.string.general_send_data));
				// 设置对话框是可取消的
				pDialog.setCancelable(true);
				// 为对话框设置一个关闭的监听器
				pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					public void onDismiss(DialogInterface dialog) {
					}
				});
			}
			pDialog.show();
		} catch (Exception ex) {
			@SuppressWarnings("unused")
			String info = "" + ex;
		}
	}

	/**
	 * 关闭对话框
	 */
	public void dialogDismiss() {
		// 关闭提示对话框
		if (pDialog != null && pDialog.isShowing()) {
			// Closes only pDialog; the custom dialog from showSubmitDialog2 needs
			// dismissSearchLoad2.
			pDialog.dismiss();
		}
	}

	public Context getCtx() {
		return ctx;
	}

	/**
	 * Runs off the UI thread with the current page index, so it must not touch views;
	 * searchDatCallBack runs afterwards on the Handler's thread.
	 */
	protected void executeSearch(int pageIndex, boolean isAll) {
	}

	/**
	 * 根据本地数据库查询列表数据
	 * 
	 * @param pageIndex
	 */
	protected void executeSearchByLocal(int pageIndex, boolean isAll) {

	}

	/**
	 * 定义数据处理部分 Boolean isAll 是否取全部 Boolean isCache 是否从本地缓存取数据
	 */
	protected void dealDataCenter(boolean isCache, boolean isAll) {

	}

	/**
	 * 显示查询数据进度
	 */
	public void showSearchLoad() {
		if (footer != null) {
			// Example: with showLoading true on page 2, the footer shows LOAD_MSG and is added to
			// listView. On page 1, as after flushPage, it is removed instead.
			if (showLoading && this.pageUtils.getPageIndex() != 1) {
				footer.show();
				footer.load(PlatformConstans.CodeFactroy.LOAD_MSG);
				if (listView != null) {
					listView.addFooterView(footer.getView());
				}
			} else {
				if (listView != null) {
					listView.removeFooterView(footer.getView());
				}
			}
		}
		if (menuPg != null) {
			// 显示进度条
			menuPg.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 查询数据结束通知
	 */
	public void searchDatCallBack() {
		// Reverses showSearchLoad: it ends the pull-to-refresh state, redraws both adapters with
		// whatever the search loaded, clears the footer's loading flag, removes the footer and
		// hides menuPg.
		if (pullListView != null) {
			pullListView.onRefreshComplete();
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		if (imageAdapter != null) {
			imageAdapter.notifyDataSetChanged();
		}
		if (footer != null) {
			// 关闭加载标志
			footer.setGone();
			if (listView != null) {
				listView.removeFooterView(footer.getView());
			}
		}
		if (menuPg != null) {
			// 隐藏进度条
			menuPg.setVisibility(View.GONE);
		}
	}

	/**
	 * 查询数据结束通知
	 */
	public void searchDatCallBackByLocal() {
		// The local variant only refreshes the adapters; menuPg, made visible in startSearchData,
		// is not hidden here.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		if (imageAdapter != null) {
			imageAdapter.notifyDataSetChanged();
		}
		if (!(netUtils == null)) {
			if (!netUtils.checkNetInfoStatus(ctx)) {
				if (footer != null) {
				}
			}
		}
	}

	/**
	 * 网络请求超时回调
	 */
	public void netErrorCallBack() {
		// Used when there is no network: it runs the normal completion path without any search, so
		// indicators clear and adapters redraw unchanged data.
		searchDatCallBack();
	}

	/**
	 * 开始查询列表数据
	 */
	protected void startSearchData(boolean isLocal, boolean isAll) {
		// Created on first use; nextPage calls netUtils without a null check, so it depends on
		// this having run first.
		if (netUtils == null) {
			netUtils = new JEREHNetInfoUtils();
		}
		if (menuPg != null) {
			// 显示进度条
			menuPg.setVisibility(View.VISIBLE);
		}
		if (isLocal) {
			startSearchDataByLocal(isAll);
		} else {
			if (netUtils.checkNetInfoStatus(ctx)) {
				showSearchLoad();
				// Bound to the calling thread, so searchDatCallBack runs there once executeSearch
				// returns on the worker thread.
				final Handler handler = new Handler();
				// 定义一个callback对象
				final Runnable callBack = new Runnable() {
					public void run() {
						searchDatCallBack();
					}
				};
				// 定义一个线程
				Thread thread = new Thread() {
					@Override
					public void run() {
						// 工作在线程中的任务
						executeSearch(pageUtils.getPageIndex(), isAll);
						// 完成后调用 callBack
						handler.post(callBack);
					}
				};
				// 启动线程
				thread.start();
			} else {
				netErrorCallBack();
			}
		}
	}

	/**
	 * 根据本地数据库请求数据
	 * 
	 * @param isAll
	 *            是否取全部列表数据
	 */
	protected void startSearchDataByLocal(boolean isAll) {
		// As in startSearchData, searchDatCallBackByLocal is posted back to the calling thread
		// after executeSearchByLocal finishes.
		final Handler handler = new Handler();
		// 定义一个callback对象
		final Runnable callBack = new Runnable() {
			public void run() {
				searchDatCallBackByLocal();
			}
		};
		// 定义一个线程
		Thread thread = new Thread() {
			@Override
			public void run() {
				// 工作在线程中的任务
				executeSearchByLocal(pageUtils.getPageIndex(), isAll);
				// 完成后调用 callBack
				handler.post(callBack);
			}
		};
		// 启动线程
		thread.start();
	}

	/**
	 * 加载下一页
	 */
	protected void nextPage(final Integer tg) {
		// tg is never read; FooterView passes 0. Example: on page 3 with more data, the index
		// becomes 4 and the full load runs from the network if it is reachable, otherwise from
		// local data.
		if (this.pageUtils.isHaveNext()) {
			this.pageUtils.setPageIndex(this.pageUtils.getPageIndex() + 1);
			if (netUtils.checkNetInfoStatus(ctx)) {
				startSearchData(false, true);
			} else {
				startSearchData(true, true);
			}
		} else {
			if (footer != null) {
				// 数据加载完毕
				footer.loadOver(PlatformConstans.CodeFactroy.LOAD_FINISH_MSG,
						this.pageUtils);
			}
		}
	}

	/**
	 * 点击刷新按钮
	 */
	public void flushPage() {
		// Resetting to page 1 makes showSearchLoad remove the footer; the load always tries the
		// network, with isAll false.
		this.pageUtils.setPageIndex(1);
		startSearchData(false, false);
	}

	public BaseAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	public View getView() {
		return view;
	}
}
