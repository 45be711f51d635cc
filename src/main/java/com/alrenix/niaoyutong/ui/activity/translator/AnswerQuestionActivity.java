/*
 * Lets a translator answer one question, shown from the "data" extra, either as text or as a
 * recorded MP3, with an optional picture. On open it fetches the current answer info for the "qid"
 * extra and then an attachment access key; a failure at either step closes the screen. Preview
 * compresses the picture with Luban and passes the text or the voice path, plus the answer info,
 * to PreviewAnswerActivity. Submit queues files in fileHashMaps (the compressed picture first,
 * then the MP3 for a voice answer), uploads them one at a time through the handler under that key,
 * and saves the answer after the last upload. Recording and playback share one Timer and one
 * PlayerDialog, and two files: voicefile is the pending take and voicef the confirmed one.
 */
package com.alrenix.niaoyutong.ui.activity.translator;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.czt.mp3recorder.MP3Recorder;
import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.base.BaseActivity;
import com.alrenix.niaoyutong.base.BaseApplication;
import com.alrenix.niaoyutong.model.YYWDList;
import com.alrenix.niaoyutong.ui.activity.ShowPhotoActivity;
import com.alrenix.niaoyutong.ui.view.CustomProgress;
import com.alrenix.niaoyutong.ui.view.GlideRoundTransform;
import com.alrenix.niaoyutong.ui.view.PlayerDialog;
import com.alrenix.niaoyutong.ui.view.SelectPicPopupWindow;
import com.alrenix.niaoyutong.ui.view.Titlebulder;
import com.alrenix.niaoyutong.utils.AppStackUtils;
import com.alrenix.niaoyutong.utils.DateUtils;
import com.alrenix.niaoyutong.utils.ImageFactory;
import com.alrenix.niaoyutong.utils.ImageUtile;
import com.alrenix.niaoyutong.utils.LogUtils;
import com.alrenix.niaoyutong.utils.SPUtil;
import com.alrenix.niaoyutong.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Views are bound by ButterKnife in initAfter. The state below is filled in by callbacks: the
 * async fetches, the picture pickers and the voice dialog.
 */
public class AnswerQuestionActivity extends BaseActivity {


    /**
     * Request codes for the camera and the gallery, given to startActivityForResult and matched in
     * onActivityResult. They are kept apart from the permission codes 100 to 102, which come back
     * through onRequestPermissionsResult.
     */
    public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
    @BindView(R.id.tv_title_content)
    TextView tvTitleContent;
    @BindView(R.id.tv_question_details)
    TextView tvQuestionDetails;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.rb_use_text)
    RadioButton rbUseText;
    @BindView(R.id.rb_use_voice)
    RadioButton rbUseVoice;
    @BindView(R.id.rg_use)
    RadioGroup rgUse;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_max)
    TextView tvMax;
    @BindView(R.id.rl_input_view)
    RelativeLayout rlInputView;
    @BindView(R.id.btn_preview)
    Button btnPreview;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.tv_record)
    TextView tvRecord;
    @BindView(R.id.fl_video_view)
    FrameLayout flVideoView;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    /**
     * Filesystem path of the chosen picture. The empty string means no picture: the iv_add popup,
     * preview and submit all test it with StringUtils.
     */
    private String picPath = "";
    private String compressionPicPath = "";
    /**
     * For the camera, the MediaStore row created before launch; for the gallery, the Uri returned
     * in the result. doPhoto resolves it to picPath.
     */
    private Uri photoUri;
    SelectPicPopupWindow menuWindow;
    /**
     * Kept in step with the radio group. It is sent to the server and to preview as is, and
     * saveAnswerInfo adds answer_content only when it is not 1.
     */
    private int answer_type = 2; //1 - 语音  2 - 文本
    private String questionId;
    private YYWDList.DataBean.QuestionListBean questionBean;
    /**
     * The "data" object from the answer-info response, set by getQuestionStatus. Preview passes it
     * along as a JSON string.
     */
    JSONObject answerInfo;
    /**
     * Set by submitAnswer only for text answers and read by saveAnswerInfo.
     */
    String answer_content;
    /**
     * Obtained by getFiletoken. It is sent with every upload and with the final save, so the
     * server can tie the uploaded files to this answer.
     */
    private String attach_access_key;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_answer_question;
    }

    @Override
    public void initAfter(Bundle savedInstanceState) {
        // Binding has to come first; every view used below comes from these fields.
        ButterKnife.bind(this);
        new Titlebulder(this).setTitleName(getString(R.string.answer_question))
                .setLeftImage(R.mipmap.icon_back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        back();
                    }
                });
        // The caller must pass both extras. questionBean is dereferenced a few lines below, and
        // questionId goes into every request.
        questionBean = (YYWDList.DataBean.QuestionListBean) getIntent().getSerializableExtra("data");
        questionId = getIntent().getStringExtra("qid");
        // Starts the async chain. The progress dialog opened there stays up until getFiletoken
        // finishes.
        getQuestionStatus(questionId); //获取答案信息
        tvTitleContent.setText(questionBean.getQuestion_content());
        tvQuestionDetails.setText(questionBean.getQuestion_detail());
        // Only the first picture of the question is shown. Its thumbnail is loaded here, and a tap
        // opens the full attachment.
        if (questionBean.getQuestion_pic() != null && questionBean.getQuestion_pic().size() > 0) {
            Glide.with(this)
                    .load(questionBean.getQuestion_pic().get(0).getThumb())
                    .transform(new GlideRoundTransform(this)).into(ivImg);
            ivImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ShowPhotoActivity receives a one-item list under "imgList" that holds the
                    // full-size attachment URL.
                    ArrayList<String> imgList = new ArrayList<>();
                    imgList.add(questionBean.getQuestion_pic().get(0).getAttachment());
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("imgList", imgList);
                    openActivity(ShowPhotoActivity.class, bundle);
                }
            });
        } else {
            ivImg.setVisibility(View.GONE);
        }

        // Each choice sets answer_type and swaps the input panels together, so the visible panel
        // always matches what preview and submit check.
        rgUse.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_use_text:
                        answer_type = 2;
                        rlInputView.setVisibility(View.VISIBLE);
                        flVideoView.setVisibility(View.GONE);
                        break;
                    case R.id.rb_use_voice:
                        answer_type = 1;
                        rlInputView.setVisibility(View.GONE);
                        flVideoView.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        // tw only refreshes the character counter.
        etContent.addTextChangedListener(tw);
    }

    /**
     * Handles the recording entry points, the picture slot, preview and submit.
     */
    @OnClick({R.id.btn_record, R.id.tv_record, R.id.iv_add, R.id.btn_preview, R.id.btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_record:
            case R.id.tv_record:
                // From Android 6 onward, recording needs both microphone and storage permission at
                // run time, because the MP3 is written under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    int recordPermissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.RECORD_AUDIO);
                    // Missing either permission is enough to stop here.
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED | recordPermissionCheck != PackageManager.PERMISSION_GRANTED) {
                        // The system declines a rationale both on the first request and after
                        // "don't ask again". In that case the permissions are requested directly;
                        // otherwise a dialog offers the app's settings page.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                            // The order matters: for code 102, onRequestPermissionsResult reads
                            // index 0 as RECORD_AUDIO and index 1 as READ_EXTERNAL_STORAGE.
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    102);
                            return;
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle("提示");
                            builder.setMessage("这里需要获取使用录音,读写的权限,之前被您拒绝,建议修改授权?");
                            builder.setNegativeButton("取消", null);
                            builder.setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Sends the user to the app detail settings intent built by
                                    // BaseApplication.
                                    startActivity(BaseApplication.getInstance().getAppDetailSettingIntent());
                                }
                            });
                            builder.show();
                            return;
                        }
                    } else {
                        showVoiceDialog();
                    }
                } else {
                    showVoiceDialog();
                }
                break;
            case R.id.iv_add:
                // The keyboard is closed so that it does not sit over the bottom popup.
                hideKeyboard();
                // The three-argument constructor is used only when a picture is already chosen.
                // itemsOnClick also handles a delete button besides camera and gallery.
                if (StringUtils.isEmpty(picPath)) {
                    menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
                } else {
                    menuWindow = new SelectPicPopupWindow(this, itemsOnClick, true);
                }
                // The popup is anchored at the bottom centre of the root layout.
                menuWindow.showAtLocation(findViewById(R.id.ll_answer_question),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.btn_preview:
                // A voice answer needs the confirmed take voicef, not a pending voicefile. A text
                // answer needs non-blank text after trimming.
                if (answer_type == 1 && (voicef == null || !voicef.exists())) { //语音
                    showToast("回答内容不为空");
                    return;
                }else if(answer_type == 2 && etContent.getText().toString().trim().length() == 0){
                    showToast("回答内容不为空");
                    return;
                }


                // With a picture, preview waits for compression and passes the compressed file
                // under "answer_img". Without one, that key is left out entirely.
                if (StringUtils.isNotEmpty(picPath)) {
                    Luban.get(this).load(new File(picPath)).putGear(Luban.THIRD_GEAR).setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            // The progress dialog opens and closes with compression. On error,
                            // a toast says so and the preview does not open.
                            CustomProgress.showProgress(AnswerQuestionActivity.this, "图片处理中...", false, null);
                        }

                        @Override
                        public void onSuccess(File file) {
                            CustomProgress.dissmiss();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", questionBean);
                            bundle.putString("answer_img", file.getAbsolutePath()); //图片
                            // answerInfo is assigned only on the success path of
                            // getQuestionStatus.
                            bundle.putString("answer_info", answerInfo.toString());
                            bundle.putInt("answer_type", answer_type);
                            // Exactly one of "answer_text" and "answer_voice_path" is put, chosen
                            // by answer_type.
                            if (answer_type == 2) {
                                bundle.putString("answer_text", etContent.getText().toString()); //文本
                            } else {
                                bundle.putString("answer_voice_path", voicef.getAbsolutePath());  //本人语音
                            }
                            openActivity(PreviewAnswerActivity.class, bundle);
                        }

                        @Override
                        public void onError(Throwable e) {
                            CustomProgress.dissmiss();
                            LogUtils.e("Luban:" + e.getMessage());
                            showToast("压缩失败");
                        }
                    }).launch();
                }else{
                    // The same bundle as in onSuccess, but with no "answer_img".
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", questionBean);
                    bundle.putString("answer_info", answerInfo.toString());
                    bundle.putInt("answer_type", answer_type);
                    if (answer_type == 2) {
                        bundle.putString("answer_text", etContent.getText().toString()); //文本
                    } else {
                        bundle.putString("answer_voice_path", voicef.getAbsolutePath());  //本人语音
                    }
                    openActivity(PreviewAnswerActivity.class, bundle);
                }

                break;
            case R.id.btn_ok:
                if (StringUtils.isNotEmpty(compressionPicPath)) { //如果有图片添加
                }

                // Emptying the queue first means entries left by an earlier failed submit are not
                // sent again. Because the picture is added before submitAnswer runs, uploads go
                // picture first, then voice.
                fileHashMaps.clear();
                if (StringUtils.isNotEmpty(picPath)) {
                    // The upload uses the compressed copy, not picPath itself. On a compression
                    // error the toast is shown and nothing is submitted.
                    Luban.get(this).load(new File(picPath)).putGear(Luban.THIRD_GEAR).setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            CustomProgress.showProgress(AnswerQuestionActivity.this, "加载中...", false, null);
                        }

                        @Override
                        public void onSuccess(File file) {
                            CustomProgress.dissmiss();
                            Map<String, Object> map = new HashMap<>();
                            // Each queue entry holds "filename", the name sent to the server, and
                            // "file", the File to upload.
                            map.put("filename", "attach.jpg");
                            map.put("file", file);
                            fileHashMaps.add(map);
                            submitAnswer();
                        }

                        @Override
                        public void onError(Throwable e) {
                            CustomProgress.dissmiss();
                            LogUtils.e("Luban:" + e.getMessage());
                            showToast("压缩失败");
                        }
                    }).launch();
                } else {
                    submitAnswer();
                    showToast("无描述图片添加");
                }
                break;
        }
    }

    /**
     * Checks the chosen answer form, appends the MP3 for a voice answer, then starts the chain
     * through the handler. For a voice answer with a picture the queue is [attach.jpg,
     * answer.mp3], giving two uploads and then the save. A text answer with no picture leaves the
     * queue empty, and the handler goes straight to saveAnswerInfo.
     */
    private void submitAnswer() {
        if (answer_type == 2) { //文本
            // The text is stored untrimmed, exactly as typed.
            answer_content = etContent.getText().toString();
            if (StringUtils.isEmpty(answer_content)) {
                showToast("文字或语音必须填写一种");
                return;
            }
        } else {  //语音
            if (voicef == null || !voicef.exists()) {
                showToast("文字或语音必须填写一种");
                return;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("filename", "answer.mp3");
            map.put("file", voicef);
            fileHashMaps.add(map);
        }
        // This progress dialog stays up until an upload fails or the save request answers.
        CustomProgress.showProgress(AnswerQuestionActivity.this, getString(R.string.loding), false, null).show();

        if (fileHashMaps.isEmpty()) {
        }
        // Message 0 is the one step the handler knows: upload the head of the queue, or save when
        // the queue is empty.
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onBackPressed() {
        // Both the system back key and the title bar's back button close the screen through
        // AppStackUtils.
        back();
    }

    /**
     * Asks before removing the picture. Clearing picPath restores the placeholder, switches
     * preview and submit to their no-picture paths, and brings back the two-argument popup.
     */
    private void showXDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("删除选择的图片?");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                picPath = "";
                ivAdd.setImageResource(R.mipmap.add_img);
            }
        });
        builder.show();
    }

    /**
     * Code 100 is the camera, 101 storage for the gallery, and 102 recording; each reruns its
     * action once permission is granted.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 100:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                } else {
                    showToast("拍照权限 被拒绝");
                }
                break;
            case 101:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickPhoto();
                } else {
                    showToast("读写内存权限 被拒绝");
                }
                break;
            case 102:
                // Index 0 is RECORD_AUDIO and index 1 is READ_EXTERNAL_STORAGE, in the order they
                // were requested in onClick.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        showVoiceDialog();
                    } else {
                        showToast("读写内存权限 被拒绝");
                    }
                } else {
                    showToast("录音权限被拒绝");
                }
                break;
            default:
                // Codes not listed here go to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup is closed first, whichever button was tapped.
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    // Camera permission is checked only on API 23 and later. A request returns
                    // through code 100.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int permissionCheck = ContextCompat.checkSelfPermission(AnswerQuestionActivity.this, Manifest.permission.CAMERA);
                        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(AnswerQuestionActivity.this, new String[]{Manifest.permission.CAMERA}, 100);
                        } else {
                            takePhoto();
                        }
                    } else {
                        takePhoto();
                    }
                    break;
                case R.id.btn_pick_photo:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Both storage permissions are requested together under code 101, but the
                        // grant check looks at the write permission only.
                        String[] perStorage = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        int permissionCheck = ContextCompat.checkSelfPermission(AnswerQuestionActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(AnswerQuestionActivity.this, perStorage, 101);
                        } else {
                            pickPhoto();
                        }
                    } else {
                        pickPhoto();
                    }
                    break;
                case R.id.btn_delete:
                    // Deletion always goes through the confirmation dialog.
                    showXDialog();
                    break;
            }
        }
    };

    /**
     * 拍照获取图片
     */
    private void takePhoto() {
        // The camera output goes into the media store on external storage, so it has to be
        // mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues();
            // Creates an empty MediaStore image and passes its Uri as EXTRA_OUTPUT, so the camera
            // writes the full-size photo there. doPhoto later reads photoUri and ignores the
            // camera's result intent.
            photoUri = getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values); //创建一张图片
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
        } else {
            showToast("内存卡不存在");
        }
    }

    /**
     * 从相册获取图片
     */
    private void pickPhoto() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        // A cancelled camera or picker leaves picPath unchanged.
        if (resultCode == RESULT_CANCELED) { //取消时直接返回
            return;
        }
        // Both request codes go through doPhoto, which tells them apart. The base class is still
        // called afterwards.
        switch (requestCode) {
            case SELECT_PIC_BY_TACK_PHOTO:
                doPhoto(requestCode, data);
                break;
            case SELECT_PIC_BY_PICK_PHOTO:
                doPhoto(requestCode, data);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * On the camera path, doPhoto relies on photoUri having been set by takePhoto. On the gallery
     * path it takes the Uri from the result.
     */
    private void doPhoto(int requestCode, Intent data) {
        if (requestCode == SELECT_PIC_BY_PICK_PHOTO) {
            if (data == null) {
                showToast("选择图片文件出错");
                return;
            }
            photoUri = data.getData();
            if (photoUri == null) {
                showToast("选择图片文件出错");
                return;
            }
        }
        // A file refused below leaves the picture chosen before, if any.
        String chosen = picPath;
        // ImageUtile turns the content Uri into a file path, which the Luban compression later
        // opens as a File.
        picPath = ImageUtile.getPath(this, photoUri);
        // The suffix test only accepts the all-lower or all-upper forms, so a path ending in
        // ".Jpg" is refused.
        if (picPath != null && (picPath.endsWith(".png") || picPath.endsWith(".PNG") || picPath.endsWith(".jpg")
                || picPath.endsWith(".JPG") || picPath.endsWith(".jpeg") || picPath.endsWith(".JPEG"))) {
            // Only the slot preview is built from this centre-square bitmap. It is encoded to PNG
            // bytes, for which the quality argument has no effect, and Glide draws it with a
            // rounded corner of 6. The upload still uses the original file at picPath.
            Bitmap bm = ImageFactory.centerSquareScaleBitmap(this.picPath, 200);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] bytes = baos.toByteArray();
            Glide.with(this).load(bytes)
                    .transform(new GlideRoundTransform(this, 6))
                    .into(ivAdd);
        } else {
            picPath = chosen;
            showToast("选择图片文件不正确");
        }
    }

    //上传
    List<Map<String, Object>> fileHashMaps = new ArrayList<>();

    /**
     * Sends one file as the multipart part "attach", with the access key and type "answer". On
     * success it drops the head of the queue and either posts message 0 for the next file or saves
     * the answer. On any failure it closes the progress dialog and stops the chain, leaving the
     * failed entry at the head.
     */
    public void uploadFile(String filetoken, File file, final String filename) {
        final String url = StringUtils.getUrl(getApplicationContext(), R.string.url_attach_upload);
        OkHttpUtils.post()
                .url(url)
                .addFile("attach", filename, file)
                .addParams("attach_access_key", filetoken)
                .addParams("type", "answer")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                CustomProgress.dissmiss();
                showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int i) {
                LogUtils.e("上传文件:" + filename + " - " + response);
                try {
                    JSONObject jo = new JSONObject(response);
                    if (jo.getInt("code") == 200) {
                        fileHashMaps.remove(0);
                        if (fileHashMaps.size() > 0) {
                            handler.sendEmptyMessage(0);
                        } else {
                            saveAnswerInfo();
                        }
                    } else {
                        CustomProgress.dissmiss();
                        showToast(jo.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    CustomProgress.dissmiss();
                }
            }
        });
    }

    /**
     * Connects the upload callbacks to the next step, so each file starts only after the previous
     * one succeeded.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (fileHashMaps.size() > 0) {
                        uploadFile(attach_access_key, (File) fileHashMaps.get(0).get("file")
                                , (String) fileHashMaps.get(0).get("filename"));
                    } else {
                        saveAnswerInfo();
                    }
                    break;
            }
        }
    };

    /**
     * Closes the screen on a network error, a non-200 code or unreadable JSON. On success the
     * progress dialog stays open, because getFiletoken dismisses it.
     */
    public void getQuestionStatus(final String question_id) {
        CustomProgress.showProgress(this, getString(R.string.loding), false, null);
        LogUtils.e("question_id:" + question_id);
        OkHttpUtils.post()
                .url(StringUtils.getUrl(getApplicationContext(), R.string.url_translators_get_question_answer_info))
                .addParams("token", (String) SPUtil.get(getApplicationContext(), getString(R.string.db_token), ""))
                .addParams("question_id", question_id)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                CustomProgress.dissmiss();
                showToast(e.getMessage());
                back();
            }

            @Override
            public void onResponse(String response, int i) {
                LogUtils.e("获取问题状态:" + response);
                try {
                    JSONObject jo = new JSONObject(response);
                    if (jo.getInt("code") == 200) {
                        // Both the key request and answerInfo depend on this response: the key is
                        // requested and answerInfo is set only on code 200.
                        getFiletoken();
                        answerInfo = jo.getJSONObject("data"); //答案信息
                    } else {
                        showToast(jo.getString("message"));
                        CustomProgress.dissmiss();
                        back();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    CustomProgress.dissmiss();
                    back();
                }
            }
        });
    }

    /**
     * Dismisses the progress dialog left open by getQuestionStatus on every path. Any failure
     * closes the screen.
     */
    public void getFiletoken() {
        OkHttpUtils.post()
                .url(StringUtils.getUrl(getApplicationContext(), R.string.url_get_create_attach_accees_key))
                .addParams("token", (String) SPUtil.get(getApplicationContext(), getString(R.string.db_token), ""))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                CustomProgress.dissmiss();
                LogUtils.e(e.getMessage());
                back();
            }

            @Override
            public void onResponse(String response, int i) {
                CustomProgress.dissmiss();
                try {
                    JSONObject jo = new JSONObject(response);
                    if (jo.getInt("code") == 200) {
                        attach_access_key = jo.getJSONObject("data").getString("attach_access_key");
                        LogUtils.e("attach_access_key", attach_access_key);
                    } else {
                        showToast(jo.getString("message"));
                        back();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    back();
                }

            }
        });
    }

    TextWatcher tw = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Shows the current length against 300: twelve characters read "12/300". Nothing here
            // limits the input.
            tvMax.setText(charSequence.length() + "/300");
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * The last step of submit, reached after every queued file has uploaded. The progress dialog
     * is dismissed on every outcome.
     */
    public void saveAnswerInfo() {
        PostFormBuilder builder = OkHttpUtils.post()
                .url(StringUtils.getUrl(getApplicationContext(), R.string.url_save_answer_info))
                .addParams("token", (String) SPUtil.get(getApplicationContext(), getString(R.string.db_token), ""))
                .addParams("question_id", questionId)
                .addParams("attach_access_key", attach_access_key)
                .addParams("answer_type", answer_type + "") //1- 语音 2-文本
                .addParams("type", "answer"); //固定传answer

        // A voice answer sends no text; its content is the uploaded answer.mp3.
        if(answer_type != 1){
            builder.addParams("answer_content", answer_content);
        }
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                CustomProgress.dissmiss();
                LogUtils.e(e.getMessage());
                back();
            }

            @Override
            public void onResponse(String response, int i) {
                CustomProgress.dissmiss();
                LogUtils.e("提交答案：", response);
                try {
                    JSONObject jo = new JSONObject(response);
                    showToast(jo.getString("message"));
                    // The server's message is shown either way, but the screen closes only on code
                    // 200, so after a refusal the user can try again.
                    if (jo.getInt("code") == 200) {
                        back();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * mRecorder is replaced for each take. mediaPlayer is created lazily and set to null after
     * every release.
     */
    MP3Recorder mRecorder;
    MediaPlayer mediaPlayer;
    public PlayerDialog playerDialog;

    /**
     * Play prefers the pending take and falls back to the confirmed one. OK promotes the pending
     * take, Cancel deletes it, and a confirmed voicef is never deleted here.
     */
    private void showVoiceDialog() {
        playerDialog = new PlayerDialog(this);
        playerDialog.setOnPlayOnclickListener(new PlayerDialog.onPlayOnclickListener() {
            @Override
            public void onPlayClick() {  //播放录制的声音
                if (voicefile != null && voicefile.exists()) {
                    playVoice(voicefile.getAbsolutePath());
                } else if (voicef != null && voicef.exists()) {
                    playVoice(voicef.getAbsolutePath());
                } else {
                    showToast("您还没有进行语音回答喔，点击录制吧。");
                }
            }
        });
        playerDialog.setOnRecordingOnclickListener(new PlayerDialog.onRecordingOnclickListener() {
            @Override
            public void onRecordingClick() {   //开始或停止录制
                recordVoice();
            }
        });
        playerDialog.setOnOkOnclickListener(new PlayerDialog.onOkOnclickListener() {
            @Override
            public void onOkClick() {
                // Recording is stopped first so the file is complete before it is promoted.
                if (isRecording) {  //先停止正在进行的录制
                    recordVoice();
                }
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {  //如果录音栏在播放，停止播放并且释放
                    // mTimer is shared with recording, so cancelling it also stops the playback
                    // progress ticks.
                    mTimer.cancel();
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                // If there is no new take, OK leaves the dialog open and asks the user to tap
                // Cancel instead.
                if (voicefile != null && voicefile.exists()) {
                    voicef = voicefile;
                    voicefile = null; // confirmed: no longer a take that 取消 throws away
                    playerDialog.dismiss();
                } else {
                    showToast("未重新录制，不修改自我介绍，请点击取消");
                }
            }
        });
        playerDialog.setOnCancelOnclickListener(new PlayerDialog.onCancelOnclickListener() {
            @Override
            public void onCancelClick() {  //取消按钮点击时,停止播放声音并且删除新录制的声音
                if (isRecording) {
                    recordVoice();
                }
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    //如果录音栏在播放，停止播放并且释放
                    mTimer.cancel();
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                if (voicefile != null && voicefile.exists() && voicefile.isFile()) {
                    voicefile.delete();
                    voicefile = null;
                }
                playerDialog.dismiss();
            }
        });
        playerDialog.show();
        // The title is set after show(), once the dialog is on screen.
        playerDialog.updateTitle("点击录制");
    }

    /**
     * voicef is the confirmed take used by preview and submit. voicefile is the take made in the
     * dialog that is not yet accepted.
     */
    File voicef;
    File voicefile;

    /**
     * Each call flips the state: the first starts a take into a new timestamped file, and the next
     * stops it and shows its length.
     */
    public void recordVoice() {  //录制 isRecording为false 开始录制 true为停止录制
        if (isRecording) {
            playerDialog.updateTitle("录制完成");
            playerDialog.updateRecordingImg(R.mipmap.voice_recore);
            if (mRecorder != null) {
                // After a stop caused by the time limit, the recorder is stopped here again,
                // because mTimerTask has already stopped it.
                mRecorder.stop();
            }
            LogUtils.e("录制完成" + voicefile.length());
            LogUtils.e("录制完成" + voicefile.getAbsolutePath());
            isRecording = false;
            mTimer.cancel();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    playerDialog.updateTitle("录制完成");
                    playerDialog.setPlayEnabled(true);
                    playerDialog.updateRecordingImg(R.mipmap.voice_recore);
                    // The label shows how long the take lasted, from the seconds not used. For
                    // example, tempRecorderTime 280 gives 20 s, shown as "00:20".
                    int minute = (recorderTime - tempRecorderTime) / 60;
                    int second = (recorderTime - tempRecorderTime) % 60;
                    playerDialog.updateTime((minute >= 10 ? "" + minute : ("0" + minute)) + ":" + (second >= 10 ? "" + second : ("0" + second)));
                    playerDialog.updateProgress(0);
                }
            });
        } else {

            //录制的音频存放位置
            String fileurl = Environment.getExternalStorageDirectory() + "/NiaoYuTong/voice";
            LogUtils.e("路径" + fileurl);
            File filedir = new File(fileurl);
            if (!filedir.exists()) {
                LogUtils.e("文件夹创建：" + filedir.mkdirs());
            }
            // A new file for each take, so every recording has its own timestamp name.
            voicefile = new File(fileurl + "/" + DateUtils.getTimeStamp() + ".mp3");
            playerDialog.updateTitle("录制中...");
            playerDialog.updateRecordingImg(R.mipmap.voice_recore_on);
            // A fresh Timer is needed because a cancelled java.util.Timer cannot take new tasks.
            mTimer = new Timer();
            mRecorder = new MP3Recorder(voicefile);
            try {
                mRecorder.start();
            } catch (IOException e) {
                e.printStackTrace();
                // After a failed start, isRecording stays false, so the next tap tries a new take.
                mTimer.cancel();
                playerDialog.updateTitle("录制失败");
                playerDialog.updateRecordingImg(R.mipmap.voice_recore);
                return;
            }
            //开始录制
            isRecording = true;
            // The first tick comes after one second and then one per second, so tempRecorderTime
            // counts the 300-second limit down once per second.
            mTimer.schedule(new mTimerTask(), 1000, 1000);
        }
    }

    /**
     * Toggles playback: a tap during playback stops it and resets the controls, and any other tap
     * prepares the file asynchronously and starts it.
     */
    public void playVoice(String mp3url) {  //播放
        if (mp3url != null) {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            // The stopped player is released and replaced at once, so the next tap can set a data
            // source without a reset.
            if (mediaPlayer.isPlaying()) { //如果播放了,停止播放并且重置
                mTimer.cancel();
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                mediaPlayer = new MediaPlayer();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        playerDialog.setRecordingEnabled(true);
                        playerDialog.updatePlayImg(R.mipmap.voice_play);
                        playerDialog.updateTime("00:00");
                        playerDialog.updateProgress(0);
                    }
                });

            } else {
                try {
                    // setDataSource works only on a player in its idle state, which is why every
                    // path that ends playback either replaces the player or sets it to null.
                    mediaPlayer.setDataSource(mp3url);
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {  //如果准备播放
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // Any recording or playback timer is cancelled and replaced, since a
                            // cancelled Timer cannot be rescheduled. The first tick comes after
                            // 200 ms, then one each second.
                            if (mTimer != null) {
                                mTimer.cancel();
                            }
                            mTimer = new Timer();
                            mediaPlayer.start();
                            mTimer.schedule(new mTimerTaskPlay(), 200, 1000);
                        }
                    });
                    mediaPlayer.prepareAsync();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // When playback completes, the player is released and set to null, so the next
                // play creates a new one. The UI is reset and the ticks stop.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        //播放完成，释放当前播放资源
                        mediaPlayer.release();
                        mediaPlayer = null;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                playerDialog.setRecordingEnabled(true);
                                playerDialog.updatePlayImg(R.mipmap.voice_play);
                                playerDialog.updateTime("00:00");
                                if (mTimer != null) {
                                    mTimer.cancel();
                                }
                            }
                        });
                    }
                });
            }
        } else {
            showToast("还没有语音回答。");
        }
    }

    /**
     * Set by recordVoice and cleared by it or by mTimerTask when the limit is reached. The
     * dialog's OK and Cancel buttons read it to end a running take.
     */
    boolean isRecording = false;
    /**
     * The recording limit in seconds. tempRecorderTime counts down from it, and the elapsed time
     * shown is the difference between the two.
     */
    private int recorderTime = 300;
    /**
     * 录制语音的临时时间
     */
    private int tempRecorderTime = recorderTime;

    /**
     * Drives the playback display once a second. Timer tasks run on the Timer's own thread, so
     * every view update is posted to the UI thread.
     */
    public class mTimerTaskPlay extends TimerTask {

        public mTimerTaskPlay() {
            // Runs on the thread that creates the task and disables recording while playback runs.
            playerDialog.setRecordingEnabled(false);
        }

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    playerDialog.updatePlayImg(R.mipmap.voice_play_on);
                    if (mediaPlayer != null) {
                        // The player reports milliseconds, and both the bar and the label work in
                        // whole seconds. For example, a position of 125400 ms gives 125 s, shown
                        // as "02:05".
                        playerDialog.updateProgressMax(mediaPlayer.getDuration() / 1000); //设置最大长度
                        playerDialog.updateProgress(mediaPlayer.getCurrentPosition() / 1000);
                        //毫秒换算为分、秒
                        int minute = (mediaPlayer.getCurrentPosition() / 1000) / 60;
                        int second = (mediaPlayer.getCurrentPosition() / 1000) % 60;
                        playerDialog.updateTime((minute >= 10 ? "" + minute : ("0" + minute)) + ":" + (second >= 10 ? "" + second : ("0" + second)));
                    }
                }
            });
        }
    }

    /**
     * One Timer shared by recording and playback. Whichever stops last cancels it, and onDestroy
     * cancels it too.
     */
    Timer mTimer = new Timer();

    /**
     * Counts the recording down one second per tick and ends the take at the limit.
     */
    public class mTimerTask extends TimerTask {

        public mTimerTask() {
            // The countdown is reset for each take, and Play stays disabled until the take ends.
            tempRecorderTime = recorderTime;
            playerDialog.setPlayEnabled(false);
        }

        @Override
        public void run() {
            tempRecorderTime--;
            // Starting from 300, the value drops below zero on the 301st tick. The recorder and
            // timer are stopped here, on the Timer thread.
            if (tempRecorderTime < 0) {
                mRecorder.stop();
                mTimer.cancel();
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e("" + tempRecorderTime);
                    if (tempRecorderTime < 0) {
                        // Clearing the flag here means the next tap on record starts a new take
                        // instead of trying to stop this one.
                        isRecording = false;
                        playerDialog.updateTitle("录制完成,最多5分钟");
                        playerDialog.updateRecordingImg(R.mipmap.voice_recore);
                        playerDialog.setPlayEnabled(true);
                    } else {
                        // The elapsed time is the limit minus the time left. For example, with
                        // tempRecorderTime at 225, 75 seconds have passed, which is shown as
                        // "01:15".
                        int minute = (recorderTime - tempRecorderTime) / 60;
                        int second = (recorderTime - tempRecorderTime) % 60;
                        playerDialog.updateTime((minute >= 10 ? "" + minute : ("0" + minute)) + ":" + (second >= 10 ? "" + second : ("0" + second)));
                    }
                    // The bar counts the time left as a percentage with integer division: 150 s
                    // left gives 150 * 100 / 300 = 50.
                    playerDialog.updateProgressMax(100);
                    playerDialog.updateProgress(tempRecorderTime * 100 / recorderTime);
                }
            });
        }
    }

    /**
     * 收起底部键盘
     */
    public void hideKeyboard() {
        // peekDecorView returns null before the window has a decor view, and then there is nothing
        // to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A take still running, the recording or playback timer and the player end with the screen.
        if (mRecorder != null) {
            mRecorder.stop();
        }
        mTimer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 关闭当前页面
     */
    public void back() {
        // Closes the screen through the app's activity stack rather than calling finish()
        // directly.
        AppStackUtils.getInstance().killActivity(this);
    }
}
