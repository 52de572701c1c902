/*
 * Checks the server for a newer app version, offers to download it, writes the APK into a local
 * folder and opens the system installer once the file's package name and signature match the
 * running app. checkUpdateInfo is the entry point: it sets the static currentVersion and
 * saveFileName, then shows either the install prompt for a file already on disk or the download
 * prompt. The download prompt builds a Retrofit client for the URL's host, streams the body to a
 * file and calls installApk. Every outcome reaches the ChooseListener through notUpdata, often by
 * way of endDownload, which also cancels the download call and closes the progress dialog.
 */
package com.smart.core.tools;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;

import com.weltetec.retrofit.progress.DownloadProgressHandler;
import com.weltetec.retrofit.progress.ProgressHelper;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.api.v1_1.service.FileDownloadService;
import com.smart.core.cmsdata.model.v1_1.AppUpdateReslut;
import com.smart.core.listener.OnOkCancelListener;
import com.smart.core.widget.SmartAlertDialog;
import com.smart.core.widget.SmartProgressDialog;
import com.smart.maerkang.R;
import com.smart.maerkang.app.MyApplication;
import com.smart.maerkang.app.SmartContent;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.reactivestreams.Publisher;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 版本更新辅助工具类
 */
public class UpdateHelper {
	Context context;
	/**
	 * Static, so all instances share it: checkUpdateInfo sets it from the server's version code,
	 * and it also goes into the APK file name.
	 */
	static int currentVersion = 0;
	String downloadUrl = "";
	static String savePath = SmartContent.SRC_PATH;
	/**
	 * Set by checkUpdateInfo and read by installApk, so installApk finds nothing until a check has
	 * succeeded.
	 */
	private static String saveFileName = "";
	SmartProgressDialog progressDialog;// 进度条
	private FileDownloadService downloadService;
	private SmartAlertDialog noticeDialog;// 通知窗口
	private Flowable<ResponseBody> respon;
	/**
	 * Set true by endDownload; onFailure reads it to tell a cancelled call from a real network
	 * failure.
	 */
	private boolean iscancel = false;// 取消下载
	/**
	 * Kept so endDownload can cancel the download; it is still null if the user backs out of the
	 * notice dialog.
	 */
	private Call<ResponseBody> requestCall;// 下载请求
	private ChooseListener cListener;

	public interface ChooseListener {// 0-无更新，1-取消，-1-错误
		void ChooseCallBack(int code);
	}

	public UpdateHelper(Context context, ChooseListener listener) {
		this.cListener = listener;
		this.context = context;
	}

	/**
	 * Joins the folder, the fixed prefix and currentVersion; with version 12 the result is
	 * savePath + "/maerkang12.apk", so the name changes with each server version.
	 */
	public static String getApkName(String savePath) {
		StringBuilder sb = new StringBuilder(savePath);
		sb.append("/maerkang");
		sb.append(currentVersion).append(".apk");
		return sb.toString();
	}

	private static FlowableTransformer<ResponseBody, ResponseBody> ioMainDownload() {
		return new FlowableTransformer<ResponseBody, ResponseBody>() {
			@Override public final Publisher<ResponseBody> apply(Flowable<ResponseBody> flowable) {
				// Subscribes upstream on the IO scheduler, passes each body unchanged through a
				// map on the computation scheduler, and delivers the body on the Android main
				// thread.
				return flowable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).observeOn(Schedulers.computation()).map(new Function<ResponseBody, ResponseBody>() {
					@Override public ResponseBody apply(ResponseBody responseBody) throws Exception {
						return responseBody;
					}
				}).observeOn(AndroidSchedulers.mainThread());
			}
		};
	}

	/**
	 * With no listener, the outcome code is dropped.
	 */
	private void notUpdata(int code) {
		if (cListener != null) {
			cListener.ChooseCallBack(code);
		}
	}

	/**
	 * Shown when the APK for currentVersion is already on disk: OK installs it without a new
	 * download, and Cancel reports code 1.
	 */
	private void showInstall() {
		noticeDialog = new SmartAlertDialog(context, R.layout.alertdialog_layout,
				new OnOkCancelListener() {

					@Override public void onOk() {
						installApk();
					}

					@Override public void onCancel() {
						noticeDialog.dismiss();
						notUpdata(1);
					}// 稍后再说
				});
		noticeDialog.show();
		noticeDialog.setTitle(R.string.update_title);
		noticeDialog.setMessage(R.string.upadtaed_msg);
		noticeDialog.setOKText("立即安装");
		noticeDialog.setCancelText("稍后安装");
		noticeDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * Asks before downloading; msg is the server's description and may be empty but not null,
	 * because msg.length() is called on it below.
	 */
	private void showNoticeDialog(final String msg) {
		noticeDialog = new SmartAlertDialog(context, R.layout.alertdialog_layout,
				new OnOkCancelListener() {

					@Override public void onOk() {
						// 显示下载对话框
						noticeDialog.dismiss();
						// Cancelling the progress dialog ends the download with code 1, just as
						// Back does through the key listener.
						progressDialog = new SmartProgressDialog(context,
								R.layout.progressdialog_layout, new OnOkCancelListener() {
							@Override public void onOk() {

							}

							@Override public void onCancel() {
								endDownload(1);
							}
						});
						progressDialog.setOnKeyListener(new DialogOnKeyListener());
						progressDialog.show();
						//取域名地址
						URL url = null;
						// A malformed URL leaves url null, and the else branch below then ends the
						// flow with code 1.
						try {
							url = new URL(downloadUrl);
						} catch (MalformedURLException e) {
							e.printStackTrace();
						}
						if (url != null) {
							String path = url.getPath();
							String basePath = downloadUrl.substring(0, downloadUrl.length() - path.length())+"/";
							// A separate Retrofit client is built for each download because the
							// base address comes from the server's answer, and its OkHttp client
							// comes from ProgressHelper so that the handler set below gets
							// progress reports.
							Retrofit retrofit = new Retrofit.Builder()
									.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
									.addConverterFactory(GsonConverterFactory.create())
									.baseUrl(basePath).client(ProgressHelper.addProgress(null).build())
									.build();
							downloadService = retrofit.create(FileDownloadService.class);
							ProgressHelper.setProgressHandler(new DownloadProgressHandler() {
								@Override public void onProgress(long current, long total, boolean done) {
									// Multiplying by 100 before dividing keeps precision, e.g. 512
									// of 2048 gives 25. An empty body (0) or an unknown length (-1)
									// leaves the bar where it is.
									if (total > 0) {
										int percent = (int) ((100 * current) / total);
										progressDialog.setProgress(percent);
									}
								}
							});
							// Requests only the path part, relative to the base built above.
							requestCall = downloadService.retrofitDownload(path);
							requestCall.enqueue(new Callback<ResponseBody>() {
								@Override
								public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
									try {
										// Retrofit leaves the body null for non-2xx responses, so
										// an HTTP error ends with code -1.
										if (response.body() != null) {
											InputStream in = response.body().byteStream();
											// 判断文件目录是否存在
											File file = new File(savePath);
											if (!file.exists()) {
												file.mkdirs();
											}
											// Same name that getApkName gives for this
											// currentVersion, which is what saveFileName holds, so
											// installApk opens this very file.
											File apkFile = new File(savePath, "maerkang" + currentVersion + ".apk");
											FileOutputStream fos = new FileOutputStream(apkFile);
											BufferedInputStream bis = new BufferedInputStream(in);
											try {
												// Copies 1 KB at a time; the finally block closes
												// the streams even when a read or write throws, and
												// the IOException then ends the download with -1.
												byte[] buffer = new byte[1024];
												int len;
												while ((len = bis.read(buffer)) != -1) {
													fos.write(buffer, 0, len);
													fos.flush();
												}
											} finally {
												fos.close();
												bis.close();
												in.close();
											}
											// 安装apk
											installApk();
										} else {
											endDownload(-1);
										}
									} catch (IOException e) {
										e.printStackTrace();
										endDownload(-1);
									}
								}

								// A network failure ends the download as an error; a cancelled call
								// was already ended by endDownload.
								@Override public void onFailure(Call<ResponseBody> call, Throwable t) {
									if (!iscancel) {
										endDownload(-1);
									}
								}
							});
						} else {
							endDownload(1);
						}
					}

					@Override public void onCancel() {
						noticeDialog.dismiss();
						notUpdata(1);
					}
				});
		noticeDialog.show();
		if (msg.length() == 0) {
			noticeDialog.setMessage(R.string.update_msg);
		} else {
			noticeDialog.setMessage(msg);
		}
		noticeDialog.setTitle(R.string.update_title);
		noticeDialog.setOnKeyListener(new DialogOnKeyListener());
		noticeDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * Used by both the notice dialog and the progress dialog, so Back on either one ends the flow
	 * with code 1.
	 */
	public class DialogOnKeyListener implements DialogInterface.OnKeyListener {
		@Override public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Only the first key down ends the download, so one press (down and up) or a held Back
			// key ends it once. Returning false still lets the dialog handle Back itself.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
				endDownload(1);
			}
			return false;
		}
	}

	/**
	 * 结束下载
	 */
	public void endDownload(int code) {
		// Cancels pending requests through RetrofitHelper and the download's own call before the
		// dialog is dismissed and the listener is told.
		RetrofitHelper.Cancel();//中断下载资源
		// Null when Back is pressed on the notice dialog before any download has started.
		if (requestCall != null) {
			requestCall.cancel();
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		iscancel = true;
		notUpdata(code);
	}

	/**
	 * 安装APK文件
	 */
	protected final void installApk() {

		// Depends on saveFileName from checkUpdateInfo; when that file is missing, the method
		// returns without calling the listener.
		File apkFile = new File(saveFileName);
		// 如果文件不存在
		if (!apkFile.exists()) {
			return;
		}
		// 安装包须与当前应用包名及签名一致
		if (!hasSameSignature(apkFile)) {
			// The rejected file is deleted so that the next check downloads it again instead of
			// offering to install it.
			apkFile.delete();
			endDownload(-1);
			return;
		}

		// 安装
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Needed to start an activity from a context that may not be an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// 版本在7.0以上是不能直接通过uri访问的
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// The authority is the package name plus ".file.provider", so the manifest must
			// declare a FileProvider with exactly that authority.
			Uri apkUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".file.provider", apkFile);
			// Granting Temporary Permissions to a URI
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
		} else {
			intent.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
		}
		context.startActivity(intent);
	}

	/**
	 * Returns false when the archive can't be parsed, has no signatures or names another package;
	 * otherwise it compares the archive's signature array with the installed app's, element by
	 * element and in order.
	 */
	private boolean hasSameSignature(File apkFile) {
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || !context.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public void checkUpdateInfo() {
		// The API token is sent as the MD5 of the time string followed by the app's token,
		// together with the time itself.
		String time = DateUtil.getTempDate();
		HashMap<String, String> data = new HashMap<>();
		data.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
		data.put("time", time);
		// subscribeOn still moves the request to the IO scheduler even though it comes after
		// observeOn, and results are handled on the main thread.
		RetrofitHelper.getImgAPI().getReslut(data)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io()).subscribe(new Consumer<Object>() {
			@Override public void accept(Object o) throws Exception {
				AppUpdateReslut result = (AppUpdateReslut) o;
				// Only status 1 with data counts as an answer; anything else is reported as error
				// -1.
				if (result != null && result.getData() != null && result.getStatus() == 1) {
					int versionCode = MyApplication.getInstance().getVersionCode();
					// Must be set before getApkName is called so that the file name carries the
					// new version.
					currentVersion = result.getData().getVersioncode();
					saveFileName = getApkName(savePath);
					// Installed version 5 with server version 6 leads on to the update; with 6 and
					// 6 the listener gets 0.
					if (versionCode < currentVersion) {
						if (FileUtil.fileIsExists(getApkName(savePath))) {
							showInstall();
						} else {
							// A server answer with an empty file URL can't be downloaded, so it is
							// reported as -1.
							if (result.getData().getFile().length() > 0) {
								downloadUrl = result.getData().getFile();
								showNoticeDialog(result.getData().getDes());
							} else {
								notUpdata(-1);
							}
						}
					} else {
						notUpdata(0);
					}
				} else {
					notUpdata(-1);
				}
			}
		}, new Consumer<Throwable>() {
			// A failed check request, or a bad answer that throws above, is an error to the listener.
			@Override public void accept(Throwable throwable) throws Exception {
				notUpdata(-1);
			}
		}, new Action() {
			@Override public void run() throws Exception {
				// 完成
			}
		});
	}

}
