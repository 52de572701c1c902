/*
 * Lets the user attach one video, either shot with a camera activity or picked from the gallery
 * through Boxing, and post it with a text description. Picked videos longer than 60 seconds are
 * rejected, and those above 3,000,000 bps are first re-encoded with FFmpeg. selectedVideos is the
 * shared state: the grid adapter draws from it, the result handlers and the FFmpeg callback
 * replace its single entry, and the upload reads it. Uploading runs in two steps: the file goes up
 * as multipart, then the returned file URL is published to a circle or help endpoint chosen by the
 * "send_string" extra. In help mode a category list is loaded, and a category must be chosen
 * before uploading.
 */
package com.smart.maerkang.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.ProblemClassList;
import com.smart.core.cmsdata.model.v1_1.UploadImgs;
import com.smart.core.listener.DialogOnKeyListener;
import com.smart.core.listener.FFmpegCompleteListener;
import com.smart.core.myhelp.ChannelAdapter;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.FileUtil;
import com.smart.core.tools.MyRxFFmpegSubscriber;
import com.smart.core.tools.PermissionChecker;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.videocut.NormalProgressDialog;
import com.smart.core.videocut.VideoCameraActivity;
import com.smart.core.widget.PlayVideoDialog;
import com.smart.core.widget.ShootOffChooseDialog;
import com.smart.maerkang.R;
import com.smart.maerkang.app.MyApplication;
import com.smart.maerkang.app.SmartContent;
import com.smart.photo.boxing.Boxing;
import com.smart.photo.boxing.model.config.BoxingConfig;
import com.smart.photo.boxing.model.entity.BaseMedia;
import com.smart.photo.boxing_impl.ui.BoxingActivity;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@SuppressWarnings("deprecation")
public class UploadVodActivity extends RxBaseActivity {

    private static final String TAG = UploadVodActivity.class.getSimpleName();
    /**
     * Grid adapter that reads selectedVideos directly; its trailing cell acts as the add button.
     */
    private BlGridAdapter adapter;

    /**
     * Category panel, hidden in "circle" mode and shown in "help" mode by initViews.
     */
    @BindView(R.id.class_layout)
    View class_layout;

    @BindView(R.id.noScrollgridview)
    GridView noScrollgridview;

    @BindView(R.id.upload)
    TextView upload;

    @BindView(R.id.exit)
    TextView back;

    /**
     * Category id. It starts from the "send_int" extra and is overwritten when a category chip is
     * tapped. Help mode refuses to upload while it is 0, and both publish requests send it.
     */
    private int classid = 0;
    /**
     * Read from the "send_int_string" extra as an int despite the key name; only the circle
     * publish request sends it.
     */
    private int subid = 1;
    /**
     * Compared against the result code, not the request code, when the camera activity started
     * with request code 110 returns.
     */
    public final static int VIDEO_CAMERA_RESULT = 3;       // 拍摄视频
    /**
     * Request code for the Boxing picker; onActivityResult pairs it with RESULT_OK.
     */
    public final static int VIDEO_SELECT_REUSLT = 4;       // 选择视频
    /**
     * Upload progress dialog, created lazily in showProgressBar and reused across uploads.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Paths of the chosen video; every add is preceded by clear(), so it holds at most one entry.
     */
    ArrayList<String> selectedVideos = new ArrayList<>();
    @BindView(R.id.input_circle)
    EditText input_circle;
    @BindView(R.id.total_length)
    TextView total_length;
    /**
     * Source chooser whose button ids 3 and 4 start the camera or the gallery picker.
     */
    private ShootOffChooseDialog chooseDialog;
    /**
     * Only "circle" and "help" are acted on; any other value shows no category panel and runs
     * neither publish call after the file upload.
     */
    private String type = "";// 区分是话题还是得问
    /**
     * Compression progress dialog; a new one is built on each compressVideo call and handed to the
     * FFmpeg subscriber.
     */
    private NormalProgressDialog mVideoProgress;

    @BindView(R.id.recyclerView_class)
    RecyclerView recyclerView_class;
    private ChannelAdapter mlmAdapter;
    /**
     * Shared by reference with ChannelAdapter; loadData refills this same list in place so the
     * adapter sees the new items after notifyDataSetChanged.
     */
    private List<ProblemClassList.ProblemClass> mLmDatas = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_vodupload;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // Missing keys fall back to 0, 0 and an empty string, which leaves no category chosen and
        // matches neither known mode.
        classid = getIntent().getExtras().getInt("send_int", 0);
        subid = getIntent().getExtras().getInt("send_int_string", 0);
        type = getIntent().getExtras().getString("send_string", "");

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // In help mode, a category must be picked first; circle mode skips this check and
                // uses whatever classid came from the extras.
                if (type.equals("help")){
                    if (classid==0){
                        ToastHelper.showToastShort("请选择分类");
                        return;
                    }
                }

                if (selectedVideos != null && selectedVideos.size() > 0) {
                    startToUpload();
                } else {
                    ToastHelper.showToastShort("请拍摄或者选择视频");
                }
            }
        });


        // Transparent selector removes the press highlight. Each column is one third of the screen
        // width, so on a 1080 px wide screen the video and add cells are 360 px wide.
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        noScrollgridview.setColumnWidth(DisplayUtil.getScreenWidth(this) / 3);
        adapter = new BlGridAdapter(this);
        noScrollgridview.setAdapter(adapter);

        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                // The cell at position == size is the add cell. With no video, position 0 is that
                // cell and opens the chooser once permissions pass. With one video, position 1 is
                // the add cell and shows the one-video limit toast.
                if (position == selectedVideos.size()) {
                    if (position == 1) {
                        ToastHelper.showToastShort("最多选择1个视频");
                    } else {

                        if (selectedVideos.size() == 0) {
                            if (CheckPermission()) {
                                if (!chooseDialog.isShowing()) {
                                    chooseDialog.show();
                                    // The window width is set after show(), at 60% of the display
                                    // width; a 1080 px display gives a 648 px dialog.
                                    Window window = chooseDialog.getWindow();
                                    Display display = UploadVodActivity.this.getWindowManager().getDefaultDisplay();
                                    WindowManager.LayoutParams lp = window.getAttributes();
                                    lp.width = (int) (display.getWidth() * 0.6); // 宽度为屏幕宽度的60%
                                    window.setAttributes(lp);
                                }
                            }

                        } else {
                            ToastHelper.showToastShort("最多选择1个视频");

                        }
                    }
                } else {
                    // Tapping the existing video cell (position 0 when one is selected) plays it
                    // in a dialog.
                    if (selectedVideos.size() == 1) {
                        PlayVideoDialog playVideoDialog = new PlayVideoDialog(UploadVodActivity.this, selectedVideos.get(0));
                        playVideoDialog.show();
                    }
                }
            }
        });

        // Long-pressing position 1, the add cell when a video is present, repeats the limit toast.
        // Any other position with a video asks for confirmation and then clears the selection and
        // refreshes the grid.
        noScrollgridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                if (position == 1) {
                    ToastHelper.showToastShort("最多选择1个视频");
                } else {
                    if (selectedVideos.size() != 0) {
                        new AlertDialog.Builder(UploadVodActivity.this)
                                .setTitle("提示")
                                .setMessage("确定删除？")
                                .setPositiveButton(
                                        "确定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                selectedVideos.clear();
                                                ShowVideo();
                                            }
                                        }).setNegativeButton("取消", null).show();
                    }
                }
                // Returning true consumes the long press, so the item click listener does not also
                // fire for the same gesture.
                return true;
            }
        });

        // Built after the grid listeners that show it, which is fine because those listeners only
        // run on later taps.
        chooseDialog = new ShootOffChooseDialog(UploadVodActivity.this,R.style.dialog);
        chooseDialog.setOnDialogOnClickListener(new ShootOffChooseDialog.OnDialogOnClickListenr() {
            @Override
            public void onDialogOnClick(int id) {
                // Id 3 starts the camera with request code 110, and its return is matched by
                // result code VIDEO_CAMERA_RESULT. Id 4 opens the Boxing picker in video mode with
                // VIDEO_SELECT_REUSLT.
                switch (id) {
                    case 3:
                        Intent intent = new Intent(UploadVodActivity.this, VideoCameraActivity.class);
                        startActivityForResult(intent,
                                110);
                        break;
                    case 4:
                        BoxingConfig videoConfig = new BoxingConfig(BoxingConfig.Mode.VIDEO);
                        Boxing.of(videoConfig).withIntent(UploadVodActivity.this, BoxingActivity.class).start(UploadVodActivity.this, VIDEO_SELECT_REUSLT);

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
                // Shows the current length over 500; typing 12 characters shows "12/500". The
                // watcher only displays the count and does not trim the text.
                total_length.setText(s.length()+"/500");
            }
        });

        // Row direction with wrapping lays the category chips out left to right, flowing onto new
        // lines when a row fills.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        flexboxLayoutManager.setAlignItems(AlignItems.FLEX_START);

        mlmAdapter = new ChannelAdapter(recyclerView_class, mLmDatas);
        recyclerView_class.setLayoutManager(flexboxLayoutManager);
        recyclerView_class.setAdapter(mlmAdapter);

        mlmAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Only a ChannelViewHolder updates classid. The adapter is told the tapped
                // position either way, so it can mark the selected chip.
                if (holder instanceof ChannelAdapter.ChannelViewHolder) {
                    classid = mLmDatas.get(position).getId();
                }
                mlmAdapter.notifychange(position);
            }
        });

        // The category list is requested only in help mode; circle mode hides the panel and never
        // calls loadData.
        if(type.equals("circle")){
            class_layout.setVisibility(View.GONE);
        }else if(type.equals("help")){
            class_layout.setVisibility(View.VISIBLE);
            loadData();
        }

    }

    @Override
    public void loadData() {
        // Requests are signed by sending the time string together with the MD5 of time plus the
        // app's API token; the upload and publish calls use the same scheme.
        String time = DateUtil.getTempDate();
        HashMap<String, String> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        RetrofitHelper.getMyHelpAPI().getclasslist(params).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The response is cast to ProblemClassList; a response of a different type would
                // throw ClassCastException here, inside the subscriber.
                if (o != null) {
                    ProblemClassList problemClassList = (ProblemClassList) o;
                    // The list is replaced only when status is 1 and data is present; otherwise
                    // the old categories stay. A failed request says so.
                    if (problemClassList != null && problemClassList.getStatus() == 1) {
                        if (problemClassList.getData() != null) {
                            mLmDatas.clear();
                            mLmDatas.addAll(problemClassList.getData());
                            mlmAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Network or parsing errors only show a toast, leaving any previously loaded
                // categories in place.
                ToastHelper.showToastShort("分类加载失败");
            }
        }, new Action() {
            @Override
            public void run() throws Exception {

            }
        });

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }


    /**
     * Inner adapter with no list of its own; it reads the activity's selectedVideos, so the
     * activity must call notifyDataSetChanged after changing that list.
     */
    public class BlGridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private boolean shape;

        public BlGridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {

            // One extra cell follows the videos as the add button, so 0 videos gives 1 cell and 1
            // video gives 2. Six entries would show 6 cells with no add cell, but the activity
            // never stores more than one.
            int count = 1;
            if (selectedVideos.size() == 6) {
                count = 6;
            } else {
                count = selectedVideos.size() + 1;
            }
            return count;
        }

        @Override
        public Object getItem(int position) {

            // Returns the stored path for a video cell.
            return selectedVideos.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Standard holder recycling: a new view stores its holder in the tag, and a reused
            // view gets the holder back from it.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_baoliao_grid, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image_baoliao);
                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }

            if (position == selectedVideos.size()) {
                // Clearing Glide's request on a recycled ImageView stops a pending video-thumbnail
                // load from later replacing the add icon.
                GlideApp.with(getApplicationContext())
                        .clear(holder.image);
                holder.image.setImageResource(R.drawable.icon_addpic_unfocused);

            } else {
                if (selectedVideos.get(position) != null) {
                    // Glide is given the local video path and draws its thumbnail, caching with
                    // ALL and showing the default image until the load finishes.
                    GlideApp.with(getApplicationContext())
                            .load(selectedVideos.get(position))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut500_500)
                            .dontAnimate()
                            .into(holder.image);
                } else {
                    holder.image.setImageResource(R.mipmap.defaut500_500);
                }
            }


            return convertView;
        }

        public class ViewHolder {
            public ImageView image;

        }
    }

    /**
     * Redraws the grid after selectedVideos changes; the result handlers, the delete dialog and
     * the compression callback all call it.
     */
    private void ShowVideo() {

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera branch replaces the selection without the duration or bitrate checks used for
        // picked videos, then asks the media scanner to index the new file.
        if (requestCode == 110 && resultCode == VIDEO_CAMERA_RESULT) {// 拍摄视频
            String path = data.getExtras().getString("url", "");
            if (!path.equals("")) {
                selectedVideos.clear();
                selectedVideos.add(path);
                FileUtil.MediaScanner(this, new File(path));
                ShowVideo();
            }
        }

        // Only the first picked item is used. Over 60000 ms is rejected whatever the bitrate.
        // Otherwise, above 3,000,000 bps it is compressed and selected later by the FFmpeg
        // callback; below that it is selected at once. For example, 45 s at 5,000,000 bps is
        // compressed, 45 s at 2,000,000 bps is used as is, and 75 s is refused.
        if (Activity.RESULT_OK == resultCode && VIDEO_SELECT_REUSLT == requestCode) {
            final ArrayList<BaseMedia> medias = Boxing.getResult(data);
            if (medias != null && medias.size() > 0) {
                String video_path = medias.get(0).getPath();
                if (video_path != null && !video_path.equals("")) {
                    int duration = CheckDuration(video_path);
                    int bit = CheckBit(video_path);
                    if (duration > 60000) {
                        ToastHelper.showToastShort("请选择小于60秒的视频");
                    } else {
                        if (bit > 3000000) {
                            compressVideo(video_path);
                        } else {
                            selectedVideos.clear();
                            selectedVideos.add(video_path);
                            ShowVideo();
                        }
                    }
                } else {
                    ToastHelper.showToastShort("视频未找到");
                }
            }
        }
    }

    /**
     * Returns the duration in milliseconds, 0 when the file lacks the metadata.
     */
    private int CheckDuration(String videoFilePath) {
        // Integer.valueOf throws NumberFormatException if the metadata string is not a plain
        // integer.
        int duration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoFilePath);
        String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        if (value != null) {
            duration = Integer.valueOf(value);
        }
        try {
            // The catch is needed because release is declared to throw IOException in the SDK this
            // code compiles against; a failure to release is ignored.
            retriever.release();
        } catch (IOException e) {
        }
        return duration;
    }

    /**
     * Returns the bitrate in bits per second, 0 when the file lacks the key, as for duration.
     */
    private int CheckBit(String videoFilePath) {
        // Same pattern as CheckDuration: a fresh retriever per call, released before returning.
        int bitrate = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoFilePath);
        String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
        if (value != null) {
            bitrate = Integer.valueOf(value);
        }
        try {
            retriever.release();
        } catch (IOException e) {
        }
        return bitrate;
    }

    /**
     * Below Android M it always returns true, since permissions are granted at install there. On M
     * and later, the result comes from PermissionChecker, and a denial shows a toast and blocks
     * the chooser.
     */
    private boolean CheckPermission() {

        boolean result = true;
        PermissionChecker checker = new PermissionChecker(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checker.checkPermission() ){
           result = false;
        } else {
            result = true;
        }
        if (!result){
            ToastHelper.showToastShort("部分权限被禁止");
        }
      return result;
    }

    /**
     * Kept so onDestroy can dispose a running compression.
     */
    private MyRxFFmpegSubscriber myRxFFmpegSubscriber = null;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops the subscriber from receiving FFmpeg events after the activity is gone;
        // it is null if no compression was started.
        if (myRxFFmpegSubscriber != null) {
            myRxFFmpegSubscriber.dispose();
        }
    }


    private void compressVideo(String inputPath) {
        // The output directory is created on demand, so FFmpeg has a folder to write into.
        String savePath = SmartContent.SRC_PATH + "/";
        File file = new File(savePath);
        if (!file.exists()) {
            file.mkdirs();
        }

        // onOk replaces the selection with the compressed file path. onError only shows the
        // message, leaving the earlier selection unchanged; onCancel does nothing.
        mVideoProgress = new NormalProgressDialog(this, R.layout.cutprogress_layout, new FFmpegCompleteListener() {
            @Override
            public void onOk(String path) {
                //转换成功
                selectedVideos.clear();
                selectedVideos.add(path);
                ShowVideo();
                ToastHelper.showToastShort("视频转码成功");
            }

            @Override
            public void onError(String msg) {
                //转换失败
                ToastHelper.showToastShort(msg);
            }

            @Override
            public void onCancel() {
                //取消转换
            }
        });
        // Attaches the shared DialogOnKeyListener to the compression dialog before it is shown.
        mVideoProgress.setOnKeyListener(new DialogOnKeyListener());
        mVideoProgress.show();

        // The output name is the folder, "Video", the timestamp from DateUtil and ".mp4"; two runs
        // with the same timestamp would write the same file, which -y allows.
        String outputVideoPath = savePath + "Video" + DateUtil.getTempDate() + ".mp4";

        runFFmpegRxJava(inputPath, outputVideoPath);
    }

    private void runFFmpegRxJava(String inputFile, String outputFile) {
        // The command re-encodes to H.264 high profile with the medium preset at 2,000,000 bps,
        // below the 3,000,000 threshold that triggered it. It runs at 25 fps with a keyframe every
        // 250 frames, so one every 10 seconds. Audio becomes AAC at 48000 bps and 44100 Hz in an
        // mp4 container, and -y overwrites any existing output.
        RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        cmdlist.append("-i");
        cmdlist.append(inputFile);
        cmdlist.append("-vcodec");
        cmdlist.append("libx264");
        cmdlist.append("-preset");
        cmdlist.append("medium");
        cmdlist.append("-profile:v");
        cmdlist.append("high");
        cmdlist.append( "-vb");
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
        cmdlist.append(outputFile);
        String[] commands = cmdlist.build();
        // The subscriber gets the output path and the progress dialog, and drives the dialog's
        // listener with the result.
        myRxFFmpegSubscriber = new MyRxFFmpegSubscriber(outputFile,mVideoProgress);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands)
                .subscribe(myRxFFmpegSubscriber);
    }



    private void startToUpload() {
        // The dialog stays up from here through the publish request. It is hidden on upload
        // failure, on a non-1 upload status, or when publishing finishes.
        showProgressBar();

        if (selectedVideos.size() == 0) {
            ToastHelper.showToastShort("请选择视频");
            hideProgressBar();
        } else {
            // All entries of selectedVideos go into one multipart body; since the list holds at
            // most one path, this is a single "onefile" part.
            MultipartBody multipartBodyvideo = filesToMultipartBody(selectedVideos);
            RetrofitHelper.getUploadAPI()
                    .upLoadzone(multipartBodyvideo).compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(Object t) {
                                       UploadImgs uploadVideos = (UploadImgs) t;
                                       // Status 1 means the file was stored; the returned data is
                                       // then handed to the publish step for the current mode.
                                       if (uploadVideos.getStatus() == 1) {
                                           if(type.equals("circle")){
                                               startTofinishCircle(uploadVideos);
                                           }else if(type.equals("help")){
                                               startTofinishHelp(uploadVideos);
                                           }
                                       } else {
                                           hideProgressBar();
                                           ToastHelper.showToastShort(uploadVideos.getMessage() + "");
                                       }
                                   }
                               },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    hideProgressBar();
                                    ToastHelper.showToastShort("上传失败");
                                }
                            }
                    );
        }
    }

    /**
     * Publishes to the circle endpoint. It sends the chosen classid and subid, type fixed at "0",
     * and empty tags and photos. media is the URL of the uploaded "onefile", or an empty string if
     * the response lacks it.
     */
    private void startTofinishCircle(UploadImgs uploadVideos) {
        String time = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("classid", classid + "");
        params.put("tags", "");
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("type", "0");
        params.put("subid", subid + "");
        if (uploadVideos.getData() != null && uploadVideos.getData().getOnefile() != null) {
            params.put("media", uploadVideos.getData().getOnefile().getFurl());// 发布的视频
        } else {
            params.put("media", "");// 发布的视频
        }
        // The description is trimmed, so an all-space entry is sent as an empty string.
        params.put("content", input_circle.getText().toString().trim());// 描述
        params.put("photos", "");

        RetrofitHelper.getCircleAPI().publishzone(params).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object t) {
                                   BaseInfo publishzone = (BaseInfo) t;
                                   // On success the form is reset so the same video is not posted
                                   // twice. The dialog is hidden in both branches.
                                   if (publishzone.getStatus() == 1) {
                                       ToastHelper.showToastShort("上传成功");
                                       ResetLayout();
                                   } else {
                                       ToastHelper.showToastShort(publishzone.getMessage() + "");
                                   }
                                   hideProgressBar();
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                hideProgressBar();
                                ToastHelper.showToastShort("上传失败");
                            }
                        }
                );
    }

    /**
     * Publishes to the help endpoint with the same signing and media fields as the circle call,
     * but without type or subid.
     */
    private void startTofinishHelp(UploadImgs uploadVideos) {
        String time = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("tags", "");
        params.put("classid", classid + "");// 分类id
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        if (uploadVideos.getData() != null && uploadVideos.getData().getOnefile() != null) {
            params.put("media", uploadVideos.getData().getOnefile().getFurl());// 发布的视频
        } else {
            params.put("media", "");// 发布的视频
        }
        params.put("content", input_circle.getText().toString().trim());// 描述
        params.put("photos", "");

        RetrofitHelper.getMyHelpAPI().publishhelp(params).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object t) {
                                   BaseInfo publishhelp = (BaseInfo) t;
                                   if (publishhelp.getStatus() == 1) {
                                       ToastHelper.showToastShort("上传成功");

                                       ResetLayout();
                                   } else {
                                       ToastHelper.showToastShort(publishhelp.getMessage() + "");
                                   }
                                   hideProgressBar();
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                hideProgressBar();
                                ToastHelper.showToastShort("上传失败");
                            }
                        }
                );
    }
    /**
     * Clearing the text also fires the watcher, so the counter shows "0/500". classid and the
     * chosen category chip are left as they were.
     */
    private void ResetLayout() {
        input_circle.setText("");

        selectedVideos.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds a multipart/form-data body. The first file is named "onefile", and any later ones
     * "onefile1", "onefile2" and so on by index. The signed time and apitoken fields follow the
     * file parts.
     */
    private MultipartBody filesToMultipartBody(List<String> paths) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        RequestBody body = null;
        for (int i = 0; i < paths.size(); i++) {
            File file = new File(paths.get(i));
            // The MIME type is guessed from the file name alone, not from the file's content.
            body = RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file);
            if (i == 0) {
                builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"onefile\"; filename=\"" + file.getName() + "\""), body);
            } else {
                builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"onefile" + i + "\"; filename=\"" + file.getName() + "\""), body);
            }
        }
        String time = DateUtil.getTempDate();
        String apitoken = StringUtil.md5(time + MyApplication.getInstance().getApitoken());
        builder.addFormDataPart("time", time);
        builder.addFormDataPart("apitoken", apitoken);
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }



    /**
     * Looks up the content type in the JDK's file name map; names it does not recognise fall back
     * to application/octet-stream.
     */
    private String guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }


    @Override
    public void showProgressBar() {
        // Created once and reused. It cannot be closed by an outside touch, but the back key can
        // cancel it; that only hides it and does not stop the request.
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
        // cancel() dismisses the dialog; it relies on showProgressBar having created it first.
        mProgressDialog.cancel();
    }


}
