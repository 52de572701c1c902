/*
 * Lets the user write a titled report, attach images and at most one video, and post all of it as
 * one multipart form. initViews wires the buttons, the image grid and the video chooser. Picker
 * and recorder results come back through onActivityResult, which either fills selectedMedia (drawn
 * by BlGridAdapter) or sets viedoUploadFile (previewed in mShowContent by ShowVideo). Picked
 * videos over 60 s are refused, and those above 3,000,000 bit/s are re-encoded with FFmpeg before
 * they count. startToUpload shows progress, filesToMultipartBody turns selectedMedia,
 * viedoUploadFile and the text fields into the body, and startTofinish posts it and resets the
 * screen on success.
 */
package com.smart.maerkang.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.sdk.statisticssdk.StatisticsMainInit;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.BaseUrls;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.UGCBaoliaoRequst;
import com.smart.core.listener.DialogOnKeyListener;
import com.smart.core.listener.FFmpegCompleteListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.MyRxFFmpegSubscriber;
import com.smart.core.tools.PermissionChecker;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.videocut.NormalProgressDialog;
import com.smart.core.videocut.VideoCameraActivity;
import com.smart.core.widget.ShootOffChooseDialog;
import com.smart.maerkang.R;
import com.smart.maerkang.app.MyApplication;
import com.smart.maerkang.app.SmartContent;
import com.smart.photo.boxing.Boxing;
import com.smart.photo.boxing.model.config.BoxingConfig;
import com.smart.photo.boxing.model.entity.BaseMedia;
import com.smart.photo.boxing.model.entity.impl.ImageMedia;
import com.smart.photo.boxing_impl.ui.BoxingActivity;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Relies on RxBaseActivity for the bindToLifecycle transformer used in startTofinish and for the
 * initViews and getLayoutId hooks overridden here.
 */
public class UploadAllActivity extends RxBaseActivity {
    private static final String TAG = UploadAllActivity.class.getSimpleName();
    public static final int PIC_CAMERA_RESULT = 1;
    public static final int PIC_SELECT_RESULT = 2;
    /**
     * Checked as the result code that VideoCameraActivity returns for request 110, not as a
     * request code.
     */
    public static final int VIDEO_CAMERA_RESULT = 3;
    public static final int VIDEO_SELECT_REUSLT = 4; //图片和视频的请求码
    private int lmid=1;
    @BindView(R.id.exit)
    View back;
    @BindView(R.id.noScrollgridview)
    GridView noScrollgridview;
    private BlGridAdapter adapter;
    @BindView(R.id.upload_baoliao)
    ImageView upload_baoliao;
    @BindView(R.id.choose_video)
    ImageView choose_video;
    private ShootOffChooseDialog chooseDialog;
    @BindView(R.id.baoliao_content)
    FrameLayout mShowContent;
    @BindView(R.id.input_circle)
    EditText input_circle;
    @BindView(R.id.total_length)
    TextView total_length;
    @BindView(R.id.my_upload)
    TextView my_upload;
    @BindView(R.id.input_title)
    EditText input_title;
    /**
     * Current image selection. It is handed to the picker as the preselection and replaced
     * wholesale by its result, then read by the grid adapter, the click limits and
     * filesToMultipartBody.
     */
    ArrayList<BaseMedia> selectedMedia = new ArrayList<>();//视频和图片可以共存
    /**
     * Path of the attached video, empty when there is none. It is set by the recorder, the picker
     * or a finished transcode, and cleared by long-press delete and ResetLayout. While it is set,
     * the image picker's cap drops from 6 to 5.
     */
    private String viedoUploadFile = "";//视频上传
    private ProgressDialog mProgressDialog;
    private NormalProgressDialog mVideoProgress;
    /**
     * Kept so onDestroy can dispose a transcode that is still running; null until the first
     * compressVideo.
     */
    private MyRxFFmpegSubscriber myRxFFmpegSubscriber=null;
    @Override
    public void initToolBar() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_all;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through UploadAllActivity_ViewBinding; they stay null until
        // this runs.
        ButterKnife.bind(this);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        upload_baoliao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both title and body must be non-blank after trimming; attachments are optional.
                if (!isHaveContent()) {
                    ToastHelper.showToastShort("请输入爆料标题和内容");
                } else {
                    startToUpload(); //开始上传
                }
            }
        });
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // 代码动态设置列宽
        noScrollgridview.setColumnWidth(DisplayUtil.getScreenWidth(this) / 3);
        adapter = new BlGridAdapter(this);
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //选拍多张图片
                if (position == selectedMedia.size()) {
                    // With a video attached only five images are allowed. Tapping the add cell at
                    // index 5 (five images already, so getCount gives six cells) shows the limit
                    // toast instead of the picker.
                    if (position == 5 && viedoUploadFile != "") {
                        ToastHelper.showToastShort("最多选择6个文件");
                    } else {
                        // Max count is 6 without a video and 5 with one, keeping the total at six
                        // files; selectedMedia goes in as the preselection.
                        Boxing.of(new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).needCamera(R.drawable.ic_boxing_camera_white).needGif().withMaxCount(TextUtils.isEmpty(viedoUploadFile) ? 6 : 5))
                                .withIntent(UploadAllActivity.this, BoxingActivity.class, selectedMedia).start(UploadAllActivity.this, PIC_SELECT_RESULT);
                    }
                } else {
                    Boxing.of(new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).needCamera(R.drawable.ic_boxing_camera_white).needGif().withMaxCount(TextUtils.isEmpty(viedoUploadFile) ? 6 : 5))
                            .withIntent(UploadAllActivity.this, BoxingActivity.class, selectedMedia).start(UploadAllActivity.this, PIC_SELECT_RESULT);
                }
            }
        });
        choose_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The video button needs fewer than six images. The runtime permission check runs
                // before the chooser opens, and an already visible chooser is not reopened.
                if (selectedMedia.size() < 6) { //最多选择6个文件，5 + 1
                    if (CheckPermission() && !chooseDialog.isShowing()) {
                        chooseDialog.show();
                        Window window = chooseDialog.getWindow();
                        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
                        WindowManager.LayoutParams lp = window.getAttributes(); // 获取对话框当前的参数值
                        // Applied after show(); on a 1080 px wide display the dialog becomes 648
                        // px wide.
                        lp.width = (int) (d.getWidth() * 0.6); // 宽度设置为屏幕的0.6
                        window.setAttributes(lp);
                    }
                } else {
                    ToastHelper.showToastShort("最多选择6个文件");
                }
            }
        });
        mShowContent.setOnLongClickListener(new MyOnLongClickListener());
        // Created after the video button's listener that uses it. That works because the listener
        // reads the field only when clicked.
        chooseDialog = new ShootOffChooseDialog(this, R.style.dialog);
        chooseDialog.setOnDialogOnClickListener(new ShootOffChooseDialog.OnDialogOnClickListenr() {
            @Override
            public void onDialogOnClick(int index) {
                // Index 3 starts the recorder under request 110 and index 4 opens the single-video
                // picker; other indices do nothing.
                switch (index) {
                    case 3:
                        Intent intent = new Intent(UploadAllActivity.this, VideoCameraActivity.class);
                        startActivityForResult(intent, 110);
                        break;
                    case 4:
                        Boxing.of(new BoxingConfig(BoxingConfig.Mode.VIDEO)).withIntent(UploadAllActivity.this, BoxingActivity.class).start(UploadAllActivity.this, VIDEO_SELECT_REUSLT);
                        break;
                    default:
                        break;
                }
            }
        });
        input_circle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the live length, so 37 characters reads 37/500. This only displays the
                // count and does not cut input.
                total_length.setText(s.length() + "/500");
            }
        });
        my_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(UploadAllActivity.this, MyBaoliaoActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Returns true below API 23 without asking PermissionChecker. From API 23 on, it returns false
     * plus a toast when that check fails.
     */
    private boolean CheckPermission() {
        boolean result = true;
        PermissionChecker checker = new PermissionChecker(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checker.checkPermission()) {
            result = false;
        }
        if (!result) {
            ToastHelper.showToastShort("部分权限被禁止");
        }
        return result;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void showProgressBar() {
        // Created once and reused; back can cancel it but a touch outside cannot.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在上传...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    @Override
    public void hideProgressBar() {
        // Expects showProgressBar to have run, since the dialog is only created there.
        mProgressDialog.cancel();
    }


    /**
     * Reads the activity's selectedMedia directly, so callers must call notifyDataSetChanged after
     * changing that list.
     */
    public class BlGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Adds one add cell until six images are held: 2 images give 3 cells, 5 give 6, and 6
            // give 6 with no add cell.
            return selectedMedia.size() != 6 ? selectedMedia.size() + 1 : 6;
        }

        @Override
        public Object getItem(int position) {
            return selectedMedia.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private LayoutInflater inflater;    //视图容器
        private boolean shape;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public BlGridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses recycled rows; the holder caches the ImageView so findViewById runs once per
            // inflated row.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_baoliao_grid, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image_baoliao);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Positions below size() show an image; position size() is the add cell.
            if (position != selectedMedia.size()) {
                // A media entry with no path shows the default placeholder instead of loading.
                if (selectedMedia.get(position).getPath() != null) {
                    GlideApp.with(getApplicationContext()).load(selectedMedia.get(position).getPath())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut500_500)//占位符,没有值时显示默认
                            .dontAnimate()
                            .into(holder.image);
                } else { //显示本地默认图片
                    holder.image.setImageResource(R.mipmap.defaut500_500);
                }
            } else {
                // Clearing first cancels any Glide load still pending on a recycled view, which
                // could otherwise replace the add icon with an old image.
                GlideApp.with(getApplicationContext()).clear(holder.image);
                holder.image.setImageResource(R.drawable.icon_addpic_unfocused);
            }
            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
        }
    }


    /*
    * 相机和图片二合一返回
    * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The recorder reply is matched on request 110 and result code 3, and handled outside the
        // RESULT_OK branch. An empty url extra leaves the current video unchanged.
        if (requestCode == 110 && resultCode == VIDEO_CAMERA_RESULT) { //110为请求码
            String path = data.getExtras().getString("url", "");
            if (!path.equals("")) {
                viedoUploadFile = path; //上传的路径
                ShowVideo();
            }
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == PIC_SELECT_RESULT) { //相册选图返回
                // The picker result replaces the whole selection, since the old one was passed in
                // as the preselection.
                ArrayList<BaseMedia> medias = Boxing.getResult(data);
                selectedMedia.clear();
                selectedMedia.addAll(medias);
                // More than three images need a second grid row, so the grid is raised to 200 dp.
                if (medias.size() > 3) { //选图大于3，修改图片的布局
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) noScrollgridview.getLayoutParams();
                    params.height = DisplayUtil.dp2px(this, 200);
                    noScrollgridview.setLayoutParams(params);
                }
                adapter.notifyDataSetChanged();
            } else if (requestCode == VIDEO_SELECT_REUSLT) {
                //处理从图库中获取视频
                ArrayList<BaseMedia> medias = Boxing.getResult(data);
                // Only the first picked video is used.
                if (medias != null && medias.size() > 0) {
                    String path = medias.get(0).getPath();
                    // Duration is in milliseconds and bit rate in bits per second. Either reads as
                    // 0 when the file lacks that metadata, which lets it through both checks.
                    int totalduration=CheckDuration(path);
                    int bit_rate = CheckBit(path); //从相册中直接获取的视频
                    // The limit is 60,000 ms. Clips longer than that are rejected; a clip is
                    // kept for upload only once it passed, or after its re-encode succeeded.
                    if(totalduration>1*60*1000){
                        ToastHelper.showToastShort("请选择小于60秒的视频");
                    }else if (bit_rate > 3000*1000) {
                        compressVideo(path); //调用压缩方法，并显示视频图片
                    } else{
                        viedoUploadFile = path;
                        ShowVideo(); //直接显示视频
                    }
                }
            }
        }
    }
    /*视频显示*/
    private void ShowVideo() {
        // Builds a mini thumbnail from the current viedoUploadFile and replaces whatever is in
        // mShowContent, so only one video preview is ever shown.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(viedoUploadFile, MediaStore.Images.Thumbnails.MINI_KIND);
        ImageView viewItem = new ImageView(getApplicationContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        viewItem.setImageBitmap(bitmap);
        viewItem.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mShowContent.removeAllViews();
        mShowContent.addView(viewItem, layoutParams);
    }

    /**
     * Reads the container bit rate and releases the retriever before parsing; an error from
     * release is ignored.
     */
    private int CheckBit(String path) {
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        retr.setDataSource(path);
        // The metadata comes back as a string, or null when the file lacks the key; that counts as 0.
        String bitrate = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
        try {
            retr.release();
        } catch (IOException e) {
        }
        return bitrate == null ? 0 : Integer.valueOf(bitrate);
    }

    /**
     * Same pattern as CheckBit, returning the duration in milliseconds.
     */
    private int CheckDuration(String path){
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        retr.setDataSource(path);
        String duration = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            retr.release();
        } catch (IOException e) {
        }
        return duration == null ? 0 : Integer.valueOf(duration);
    }

    /*
    * 压缩视频(加入进度显示)
    * */
    private void compressVideo(String videoPath) {
        //先去压缩
        String outputDir = SmartContent.SRC_PATH + "/";
        File mPath = new File(outputDir);
        if (!mPath.exists()) {
            mPath.mkdirs();
        }
        // The progress dialog must exist before runFFmpegRxJava, which hands it to
        // MyRxFFmpegSubscriber. onOk makes the transcoded file the video to upload; onError only
        // shows the message, leaving any earlier video attached.
        mVideoProgress = new NormalProgressDialog(this, R.layout.cutprogress_layout, new FFmpegCompleteListener() {
            @Override
            public void onError(String error) {
                ToastHelper.showToastShort(error);
            }

            @Override
            public void onOk(String resultPath) {
                viedoUploadFile=resultPath;
                ShowVideo();
                ToastHelper.showToastShort("视频转码成功");
            }

            @Override
            public void onCancel() {

            }
        });
        mVideoProgress.setOnKeyListener(new DialogOnKeyListener());
        mVideoProgress.show();
        // Output is named Video plus DateUtil.getTempDate() plus .mp4 inside that folder.
        String outVideoPath = "Video"+ DateUtil.getTempDate()+ ".mp4";
        outputDir=outputDir+outVideoPath;
        //执行转码
        runFFmpegRxJava(videoPath,outputDir);
    }

    /*rx线程调用ffmpeg*/
    private void runFFmpegRxJava(final String inputFilesName, final String outputFileName) {

        // Re-encodes to H.264 high profile at 2,000,000 bit/s, below the 3,000,000 threshold that
        // triggered it, at 25 frames/s with a keyframe every 250 frames (every 10 s). Audio
        // becomes AAC at 48,000 bit/s and 44,100 Hz, and -y overwrites an existing output file.
        RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        cmdlist.append("-i");
        cmdlist.append(inputFilesName);
        cmdlist.append("-vcodec");
        cmdlist.append("libx264");
        cmdlist.append("-preset");
        cmdlist.append("medium");
        cmdlist.append("-profile:v");
        cmdlist.append("high");
        cmdlist.append("-vb");
        cmdlist.append("2000000");
        cmdlist.append("-r");
        cmdlist.append("25");
        cmdlist.append("-g");
        cmdlist.append("250");
        cmdlist.append("-acodec");
        cmdlist.append("libfdk_aac");
        cmdlist.append("-ab");
        cmdlist.append("48000");
        cmdlist.append("-ar");
        cmdlist.append("44100");
        cmdlist.append("-f");
        cmdlist.append("mp4");
        cmdlist.append("-y");
        cmdlist.append(outputFileName);
        String[] commands = cmdlist.build();
        //执行转码
        myRxFFmpegSubscriber=new MyRxFFmpegSubscriber(outputFileName,mVideoProgress);
        RxFFmpegInvoke.getInstance().runCommandRxJava(commands)
                .subscribe(myRxFFmpegSubscriber);
    }
    private class MyOnLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // Only acts while a video is attached; confirming clears the preview and the path but
            // leaves the images. Returning true consumes the long press.
            if (viedoUploadFile != "") {
                new AlertDialog.Builder(UploadAllActivity.this).setTitle("提示").setMessage("确定删除？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mShowContent.removeAllViews();
                        viedoUploadFile = "";
                    }
                }).setNegativeButton("取消", null).show();
            }
            return true;
        }
    }

    /**
     * Every entry is cast to ImageMedia, so the list must come from the image picker. File parts
     * are named by position: a video takes onefile and the images follow as onefile1, onefile2 and
     * so on. Without a video the first image takes onefile and the rest onefile1, onefile2, so
     * three images give onefile, onefile1, onefile2.
     */
    private MultipartBody filesToMultipartBody(List<BaseMedia> medias) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        if (!TextUtils.isEmpty(viedoUploadFile)) { //视频
            File file = new File(viedoUploadFile);
            // The content type is guessed from the file name through guessMimeType.
            RequestBody requestBody = RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file);
            builder.addPart(
                    Headers.of("Content-Disposition", "form-data; name=\"" + "onefile" + "\"; filename=\"" + file.getName() + "\""),
                    requestBody);
            for (int i = 0; i < medias.size(); i++) {
                ImageMedia imageMedia = (ImageMedia) medias.get(i);
                file = new File(imageMedia.getPath());
                requestBody = RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file);
                builder.addPart(
                        Headers.of("Content-Disposition", "form-data; name=\"" + "onefile" + (i + 1) + "\"; filename=\"" + file.getName() + "\""),
                        requestBody);
            }
        } else {
            for (int i = 0; i < medias.size(); i++) {
                ImageMedia baseMedia = (ImageMedia) medias.get(i);
                File file = new File(baseMedia.getPath());
                RequestBody requestBody = RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file);
                if (i == 0) { //第一次增加不带数字了
                    builder.addPart(
                            Headers.of("Content-Disposition", "form-data; name=\"" + "onefile" + "\"; filename=\"" + file.getName() + "\""),
                            requestBody);
                } else {
                    builder.addPart(
                            Headers.of("Content-Disposition", "form-data; name=\"" + "onefile" + i + "\"; filename=\"" + file.getName() + "\""),
                            requestBody);
                }
            }
        }
        // The text fields follow the files: the current user's sid, the trimmed title and the
        // trimmed body.
        builder.addFormDataPart("sid", "" + MyApplication.getInstance().getCurrentUser().getSid());
        builder.addFormDataPart("title", input_title.getText().toString().trim());
        builder.addFormDataPart("message", input_circle.getText().toString().trim());
        // FORM sends the body as multipart/form-data.
        builder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = builder.build();
        /*统计上传爆料批量接口*/
        StatisticsMainInit.reportLog(MyApplication.getInstance().getCurrentUser().getMobile() + "",
                "",
                input_circle.getText().toString().trim());
        return multipartBody;
    }


    /**
     * 猜测文件类型
     */
    private String guessMimeType(String url) {
        // Looks the type up by the file name's extension in the JDK's file-name map, so the file
        // content is never inspected.
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentType = fileNameMap.getContentTypeFor(url);
        if (contentType == null) {
            contentType = "application/octet-stream";
        }
        return contentType;
    }


    /*发布上传*/
    private void startToUpload() {
        // The progress dialog goes up first and is hidden by both outcomes in startTofinish.
        showProgressBar();
        MultipartBody body = filesToMultipartBody(selectedMedia);
        startTofinish(body);
    }

    //重置布局
    private void ResetLayout() {
        // Runs only after a successful upload; clears the text, the video and the images, and
        // refreshes the grid.
        input_title.setText("");
        input_circle.setText("");
        mShowContent.removeAllViews();
        viedoUploadFile = "";
        selectedMedia.clear();
        adapter.notifyDataSetChanged();
    }


    private boolean isHaveContent() {
        // A whitespace-only title or body counts as empty.
        String content = input_circle.getText().toString().trim();
        String title = input_title.getText().toString().trim();
        if (content.length() == 0 || title.length() == 0) {
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when no transcode was ever started.
        if(myRxFFmpegSubscriber !=null){
            myRxFFmpegSubscriber.dispose();
        }
    }

    private void startTofinish(MultipartBody body) {
        // The endpoint comes from StringUtil.checkUrl over the built-in upload URL and the stored
        // upload setting. The request runs on the io scheduler, results arrive on the main thread,
        // and bindToLifecycle ties the subscription to this activity.
        RetrofitHelper.MMPUploadAPI(StringUtil.checkUrl(BaseUrls.MMP_UPLOAD_URL, PreferencesHelper.getInstance().getRmtupload())).upLoadbaoliao(body).compose(this.<UGCBaoliaoRequst>bindToLifecycle()).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UGCBaoliaoRequst>() {
            @Override
            public void accept(UGCBaoliaoRequst comRequest) throws Exception {
                // Status 1 means success and resets the form. Any other status shows the server's
                // message and keeps the inputs for another try.
                if (comRequest.getStatus() == 1) {
                    ToastHelper.showToastShort("上传成功");
                    ResetLayout();
                } else {
                    ToastHelper.showToastShort(comRequest.getMessage() + "");
                }
                hideProgressBar();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failed request keeps all inputs.
                hideProgressBar();
                ToastHelper.showToastShort("上传失败");
            }
        });
    }
}
