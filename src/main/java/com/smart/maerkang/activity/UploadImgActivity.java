/*
 * Lets a user write a text and pick pictures, then publishes them in two stages. First each
 * picture is uploaded on its own. Then the returned addresses are joined and sent with the text to
 * one of two publish endpoints, chosen by the type extra. The picker fills selectedMedia, which
 * feeds both the grid adapter and the upload. For the "help" type a category list is loaded, and a
 * tapped category sets classid, which the upload button then requires. The progress dialog opens
 * before the uploads and is closed by whichever handler ends the chain. A successful publish
 * clears the text and pictures.
 */
package com.smart.maerkang.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.smart.core.myhelp.ChannelAdapter;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.maerkang.R;
import com.smart.maerkang.app.MyApplication;
import com.smart.photo.boxing.Boxing;
import com.smart.photo.boxing.model.config.BoxingConfig;
import com.smart.photo.boxing.model.entity.BaseMedia;
import com.smart.photo.boxing_impl.ui.BoxingActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 发布图文：文字和若干张图片。图片逐张上传，得到的地址随文字一起发布到互动区（send_string "circle"）
 * 或问政（"help"，须选分类）。
 */
public class UploadImgActivity extends RxBaseActivity {
    /**
     * Request code for the picture picker, matched in onActivityResult.
     */
    public static final int PIC_SELECT_RESULT = 2;

    @BindView(R.id.exit)
    TextView back;
    @BindView(R.id.upload)
    TextView upload;
    @BindView(R.id.input_circle)
    EditText input_circle;
    @BindView(R.id.total_length)
    TextView total_length;
    @BindView(R.id.noScrollgridview)
    GridView noScrollgridview;
    @BindView(R.id.class_layout)
    View class_layout;
    @BindView(R.id.recyclerView_class)
    RecyclerView recyclerView_class;

    /**
     * 分类id；问政须先选分类
     */
    private int classid = 0;
    /**
     * Read from the send_int_string extra and sent only with circle posts.
     */
    private int subid = 0;
    private String type = "";// 区分是话题还是问政
    private ArrayList<BaseMedia> selectedMedia = new ArrayList<>();
    private ImgGridAdapter adapter;
    private ChannelAdapter mlmAdapter;
    private List<ProblemClassList.ProblemClass> mLmDatas = new ArrayList<>();
    private ProgressDialog mProgressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_imgupload;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // classid starts from the intent, or 0 when the extra is absent. For help posts it is
        // replaced when a category is tapped.
        classid = getIntent().getIntExtra("send_int", 0);
        subid = getIntent().getIntExtra("send_int_string", 0);
        // A missing extra becomes an empty string, so the later type.equals calls never run on
        // null. Any value other than "help" is published as a circle post.
        type = getIntent().getStringExtra("send_string") == null ? "" : getIntent().getStringExtra("send_string");

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order. A help post without a category is stopped first, then a
                // post with neither text nor pictures. Text made only of spaces counts as empty
                // after trim.
                if (type.equals("help") && classid == 0) {
                    ToastHelper.showToastShort("请选择分类");
                } else if (input_circle.getText().toString().trim().length() == 0 && selectedMedia.isEmpty()) {
                    ToastHelper.showToastShort("请输入内容或选择图片");
                } else {
                    startToUpload();
                }
            }
        });

        // The transparent selector hides the grid's press highlight, and each column takes a third
        // of the screen width.
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        noScrollgridview.setColumnWidth(DisplayUtil.getScreenWidth(this) / 3);
        adapter = new ImgGridAdapter(this);
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 点任一格都重新打开选择器，已选的图片保持选中
                Boxing.of(new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).needCamera(R.drawable.ic_boxing_camera_white).needGif())
                        .withIntent(UploadImgActivity.this, BoxingActivity.class, selectedMedia).start(UploadImgActivity.this, PIC_SELECT_RESULT);
            }
        });
        noScrollgridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The last cell is the add button, at position selectedMedia.size(), so only real
                // pictures can be deleted.
                if (position < selectedMedia.size()) {
                    new AlertDialog.Builder(UploadImgActivity.this).setTitle("提示").setMessage("确定删除？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // position is captured when the dialog opens. Removing that picture
                            // shifts later ones down one place before the grid redraws.
                            selectedMedia.remove(position);
                            adapter.notifyDataSetChanged();
                        }
                    }).setNegativeButton("取消", null).show();
                }
                // Returning true consumes the long press, so the item click that reopens the
                // picker does not also fire.
                return true;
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
                // Shows the current length against 500; for example, 37 characters reads "37/500".
                total_length.setText(s.length() + "/500");
            }
        });

        // Categories are laid out in rows that wrap onto new lines, packed from the start.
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
                // Stores the tapped category's id for the upload check and the publish request,
                // and has the adapter mark the choice.
                classid = mLmDatas.get(position).getId();
                mlmAdapter.notifychange(position);
            }
        });
        // 只有问政要选分类
        if (type.equals("help")) {
            class_layout.setVisibility(View.VISIBLE);
            // The category list is only requested for help posts; other posts keep the classid
            // from the intent.
            loadData();
        } else {
            class_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 问政的分类
     */
    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, String> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        RetrofitHelper.getMyHelpAPI().getclasslist(params).compose(this.<ProblemClassList>bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProblemClassList>() {
                    @Override
                    public void accept(ProblemClassList problemClassList) throws Exception {
                        // A successful reply replaces the whole list; any other status leaves the
                        // current list shown.
                        if (problemClassList.getStatus() == 1 && problemClassList.getData() != null) {
                            mLmDatas.clear();
                            mLmDatas.addAll(problemClassList.getData());
                            mlmAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("分类加载失败");
                    }
                });
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick from this picker is handled; cancelling leaves the selection as it
        // was.
        if (requestCode == PIC_SELECT_RESULT && resultCode == RESULT_OK) {
            ArrayList<BaseMedia> medias = Boxing.getResult(data);
            if (medias != null) {
                // The result replaces the whole selection, since the picker was opened with the
                // current pictures already chosen.
                selectedMedia.clear();
                selectedMedia.addAll(medias);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 先逐张上传图片，全部成功后再发布
     */
    private void startToUpload() {
        showProgressBar();
        // Works on a copy of selectedMedia, so deletions or new picks during the upload do not
        // change the running chain. concatMap uploads the pictures one at a time in grid order.
        // toList waits for every reply before emitting, so the addresses keep that order. With no
        // pictures the list is empty, photos becomes an empty string and only the text is
        // published.
        Observable.fromIterable(new ArrayList<>(selectedMedia))
                .concatMap(new Function<BaseMedia, ObservableSource<UploadImgs>>() {
                    @Override
                    public ObservableSource<UploadImgs> apply(BaseMedia media) throws Exception {
                        return RetrofitHelper.getUploadAPI().upLoadzone(fileToMultipartBody(media.getPath()));
                    }
                })
                .toList()
                .compose(this.<List<UploadImgs>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<UploadImgs>>() {
                    @Override
                    public void accept(List<UploadImgs> uploads) throws Exception {
                        StringBuilder photos = new StringBuilder();
                        for (UploadImgs uploadImgs : uploads) {
                            // The first upload with a status other than 1 closes the dialog, shows
                            // its message and stops. Nothing is published, even if earlier
                            // pictures went up.
                            if (uploadImgs.getStatus() != 1) {
                                hideProgressBar();
                                ToastHelper.showToastShort(uploadImgs.getMessage() + "");
                                return;
                            }
                            // Replies without a file entry add nothing. The others are joined with
                            // commas and no trailing comma: addresses a and b give "a,b".
                            if (uploadImgs.getData() != null && uploadImgs.getData().getOnefile() != null) {
                                photos.append(photos.length() > 0 ? "," : "").append(uploadImgs.getData().getOnefile().getFurl());
                            }
                        }
                        startToPublish(photos.toString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failed upload request ends the whole chain here, and nothing is
                        // published.
                        hideProgressBar();
                        ToastHelper.showToastShort("上传失败");
                    }
                });
    }

    /**
     * photos 为逗号分隔的图片地址；互动区的图文帖 type 为 1（视频帖为 0）
     */
    private void startToPublish(String photos) {
        String time = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("classid", classid + "");
        params.put("tags", "");
        // The sid comes from the current user, so a logged-in user must exist when publishing.
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // tags and media are always sent empty from this screen.
        params.put("media", "");
        params.put("content", input_circle.getText().toString().trim());
        params.put("photos", photos);
        Observable<BaseInfo> publish;
        // Help posts go to the help endpoint with classid. Circle posts also carry type 1 and
        // subid.
        if (type.equals("help")) {
            publish = RetrofitHelper.getMyHelpAPI().publishhelp(params);
        } else {
            params.put("type", "1");
            params.put("subid", subid + "");
            publish = RetrofitHelper.getCircleAPI().publishzone(params);
        }
        publish.compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo baseInfo) throws Exception {
                        // The dialog closes on both outcomes. Only status 1 clears the form, so a
                        // refused post keeps the text and pictures for another try.
                        hideProgressBar();
                        if (baseInfo.getStatus() == 1) {
                            ToastHelper.showToastShort("上传成功");
                            // The screen stays open after success, emptied for a new post.
                            ResetLayout();
                        } else {
                            ToastHelper.showToastShort(baseInfo.getMessage() + "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        ToastHelper.showToastShort("上传失败");
                    }
                });
    }

    private void ResetLayout() {
        input_circle.setText("");
        selectedMedia.clear();
        // Redraws the grid so only the add cell remains.
        adapter.notifyDataSetChanged();
    }

    /**
     * 一张图片作为 onefile，带签名
     */
    private MultipartBody fileToMultipartBody(String path) {
        File file = new File(path);
        // The content type is guessed from the file name's extension. When there is no match,
        // application/octet-stream is used.
        String contentType = URLConnection.getFileNameMap().getContentTypeFor(file.getName());
        RequestBody body = RequestBody.create(MediaType.parse(contentType == null ? "application/octet-stream" : contentType), file);
        // Each picture's request carries its own timestamp and a signature built from it, in the
        // same MD5 form as the other requests.
        String time = DateUtil.getTempDate();
        return new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("onefile", file.getName(), body)
                .addFormDataPart("time", time)
                .addFormDataPart("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()))
                .build();
    }

    @Override
    public void showProgressBar() {
        // The dialog is created once and reused for later uploads.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在上传...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            // Back can close the dialog but a touch outside cannot. Closing it only hides the
            // dialog; the requests keep running and still report their outcome.
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    @Override
    public void hideProgressBar() {
        if (mProgressDialog != null) {
            // Does nothing if no upload has ever started.
            mProgressDialog.cancel();
        }
    }

    /**
     * 已选图片加最后一格“添加”
     */
    private class ImgGridAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        ImgGridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // One cell more than the pictures, for the trailing add cell, so an empty selection
            // still shows that cell.
            return selectedMedia.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // The add cell has no item and returns null.
            return position < selectedMedia.size() ? selectedMedia.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cell views are recycled, so each branch below must fully reset the image.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_baoliao_grid, parent, false);
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.item_grida_image_baoliao);
            if (position == selectedMedia.size()) {
                // Clearing the Glide request first stops a pending picture load on a recycled cell
                // from later replacing the add icon.
                GlideApp.with(getApplicationContext()).clear(image);
                image.setImageResource(R.drawable.icon_addpic_unfocused);
            } else {
                // Pictures load from their local path through the disk cache, with a placeholder
                // and no fade animation.
                GlideApp.with(getApplicationContext()).load(selectedMedia.get(position).getPath())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut500_500)
                        .dontAnimate()
                        .into(image);
            }
            return convertView;
        }
    }
}
