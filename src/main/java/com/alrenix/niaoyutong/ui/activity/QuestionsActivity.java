/*
 * Lets a user write a paid question to another user, with an optional picture, then submits it and
 * pays for it over HTTP. On start it fetches an attachment access key, and a picture taken or
 * picked is checked by its extension and previewed. Pressing pay checks the title and content; if
 * a picture is set, it is compressed and uploaded with that key before the question is published.
 * Publishing returns an order id, which is then paid. A payment answer of code 201 sets postStatus
 * to 3, so later presses only pay the stored order again, and the progress dialog is shown and
 * dismissed across these asynchronous callbacks.
 */
package com.alrenix.niaoyutong.ui.activity;

import android.Manifest.permission;
import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.base.BaseActivity;
import com.alrenix.niaoyutong.base.BaseApplication;
import com.alrenix.niaoyutong.model.PostQuestion;
import com.alrenix.niaoyutong.model.callback.PostQuestionCallback;
import com.alrenix.niaoyutong.ui.view.CustomProgress;
import com.alrenix.niaoyutong.ui.view.GlideRoundTransform;
import com.alrenix.niaoyutong.ui.view.SelectPicPopupWindow;
import com.alrenix.niaoyutong.ui.view.Titlebulder;
import com.alrenix.niaoyutong.utils.AppStackUtils;
import com.alrenix.niaoyutong.utils.ImageFactory;
import com.alrenix.niaoyutong.utils.ImageUtile;
import com.alrenix.niaoyutong.utils.LogUtils;
import com.alrenix.niaoyutong.utils.SPUtil;
import com.alrenix.niaoyutong.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class QuestionsActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in initAfter through QuestionsActivity_ViewBinding and set back
     * to null by its unbind, so the views are usable only between those calls.
     */
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_max)
    TextView tvMax;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.btn_question_pay)
    Button btnQuestionPay;

    /**
     * Order id from the publish response; it is kept so a retry after a 201 payment answer pays
     * the same order instead of publishing a new question.
     */
    private String orderId;
    /**
     * Id of the user being asked, read from the "uid" extra and sent as answer_uid.
     */
    private String answerUid;
    private String price_ask;
    /**
     * qTitle and qContent are copied from the inputs when pay is pressed and read later by
     * askQuestion when it builds its request.
     */
    private String qTitle;
    private String qContent;
    /**
     * Local path of the chosen picture; an empty value means no picture, which makes pay skip
     * compression and upload.
     */
    private String picPath = "";
    /**
     * Key returned by getFiletoken and sent both with the upload and with the question; it stays
     * empty until that request answers with code 200.
     */
    private String attach_access_key = "";
    /**
     * Holds "1" while the checkbox is checked and "0" otherwise, and is sent as the anonymous
     * parameter.
     */
    private String isPublic;
    SelectPicPopupWindow menuWindow; //自定义弹出框类
    /**
     * Uri of the current capture or pick; doPhoto reads it back from here for the camera case,
     * where it uses nothing from the result Intent.
     */
    private Uri photoUri;
    /**
     * Request codes for startActivityForResult, matched again in onActivityResult and doPhoto.
     */
    public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_questions;
    }

    @Override
    public void initAfter(Bundle savedInstanceState) {
        // Binding must come first, because every line below uses the bound views.
        ButterKnife.bind(this);
        new Titlebulder(this)
                .setTitleName(getString(R.string.ask))
                .setLeftImage(R.mipmap.icon_back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        back();
                    }
                });
        etContent.addTextChangedListener(tw);
        answerUid = getIntent().getStringExtra("uid");
        price_ask = getIntent().getStringExtra("price_ask");
        // Replaces every lowercase n in the button label with the price; for example, a label "pay
        // n" with price "5" becomes "pay 5".
        btnQuestionPay.setText(btnQuestionPay.getText().toString().replace("n", price_ask));
        // The box is checked before the listener is attached, so no callback fires and isPublic
        // has to be set to "1" by hand to match.
        checkbox.setChecked(true);
        isPublic = "1";
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked)
                    isPublic = "1";
                else
                    isPublic = "0";
            }
        });

        // Fetched once at start; the upload in onClick relies on attach_access_key holding this
        // result, and any failure closes the screen.
        getFiletoken();
    }


    /**
     * Only updates the counter label; for example, 42 characters show "42/300".
     */
    TextWatcher tw = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            tvMax.setText(charSequence.length() + "/300");
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };


    /**
     * Handles the add-image view and the pay button, both wired up by the view binding.
     */
    @OnClick({R.id.iv_add, R.id.btn_question_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                // Hides the keyboard, then opens the picture popup at the bottom of
                // rl_question_main; the three-argument constructor is used only when a picture is
                // already chosen.
                hideKeyboard();
                //实例化SelectPicPopupWindow
                if (StringUtils.isEmpty(picPath))
                    menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
                else
                    menuWindow = new SelectPicPopupWindow(this, itemsOnClick, true);
                //显示窗口
                menuWindow.showAtLocation(this.findViewById(R.id.rl_question_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
                break;
            case R.id.btn_question_pay:
                // Title and content must both be non-empty by StringUtils.isEmpty; if either is
                // missing, a toast is shown and nothing is sent.
                if (StringUtils.isEmpty(etTitle.getText().toString())) {
                    showToast("请输入标题");
                    return;
                }
                qTitle = etTitle.getText().toString();
                if (StringUtils.isEmpty(etContent.getText().toString())) {
                    showToast("请输入问题内容");
                    return;
                }
                qContent = etContent.getText().toString();
                // After a 201 answer the order already exists, so only the payment of the stored
                // orderId is retried and nothing is published again.
                if (postStatus == 3) {
                    PayAskQestion(orderId);
                    return;
                }
                // With a picture, it is compressed by Luban at THIRD_GEAR and uploaded, and the
                // upload's success calls askQuestion; without one, the question is published
                // directly.
                if (StringUtils.isNotEmpty(picPath)) {
                    Luban.get(this)
                            .load(new File(picPath))
                            .putGear(Luban.THIRD_GEAR)
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                    CustomProgress.showProgress(QuestionsActivity.this, "加载中...", false, null);
                                }

                                @Override
                                public void onSuccess(File file) {
                                    LogUtils.e("压缩图片大小:" + file.length());
                                    // The progress dialog shown in onStart stays up here;
                                    // uploadFile or askQuestion dismisses it later.
                                    uploadFile(attach_access_key, file);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A compression failure ends the chain here and nothing is
                                    // sent.
                                    CustomProgress.dissmiss();
                                    LogUtils.e("Luban:" + e.getMessage());
                                    showToast("压缩失败");
                                }
                            })
                            .launch();
                } else {
                    CustomProgress.showProgress(this, getString(R.string.loding), false, null);
                    askQuestion();
                }

                break;
        }
    }

    //为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        // Dismisses the popup first, then acts on the button pressed: camera, gallery or delete.
        public void onClick(View v) {
            //隐藏弹出窗口
            menuWindow.dismiss();
            //权限判断
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    //拍照
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int hasCameraPermission = ContextCompat.checkSelfPermission(QuestionsActivity.this, permission.CAMERA);
                        if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                            // When the system gives no rationale flag, the camera permission is
                            // requested with code 100; when it does, a dialog offers the app's
                            // settings page instead of asking again.
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(QuestionsActivity.this, permission.CAMERA)) {
                                ActivityCompat.requestPermissions(QuestionsActivity.this, new String[]{permission.CAMERA}, 100);
                                return ;
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(QuestionsActivity.this);
                            builder.setTitle("提示");
                            builder.setMessage("这里需要获取使用照相机的权限,之前被您拒绝,建议修改授权?");
                            builder.setNegativeButton("取消", null);
                            builder.setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    startActivity(BaseApplication.getInstance().getAppDetailSettingIntent());
                                }
                            });
                            builder.show();
                            return;
                        }
                        // Do something, when permissions granted
                        takePhoto();
                        // Returning here keeps the pre-M call below from running takePhoto a
                        // second time.
                        return;
                    }
                    // Do something, when permissions not need to be checked
                    takePhoto();
                    break;
                case R.id.btn_pick_photo:
                    //选择图片
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        //判断之前是否有权限
                        int hasWriteStoragePermission = ContextCompat.checkSelfPermission(QuestionsActivity.this, permission.WRITE_EXTERNAL_STORAGE);
                        // Both read and write storage must be granted; the single | evaluates both
                        // sides but gives the same result as ||.
                        int hasReadStoragePermission = ContextCompat.checkSelfPermission(QuestionsActivity.this, permission.READ_EXTERNAL_STORAGE);
                        LogUtils.e("A:" + hasWriteStoragePermission +",B:" + hasReadStoragePermission);
                        //如果之前没有才去申请权限
                        if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED | hasReadStoragePermission != PackageManager.PERMISSION_GRANTED){
                            //申请存储权限
                            ActivityCompat.requestPermissions(QuestionsActivity.this, new String[]{permission.READ_EXTERNAL_STORAGE, permission.WRITE_EXTERNAL_STORAGE}, 101);
                            // Requested with code 101; onRequestPermissionsResult calls pickPhoto
                            // once both are granted.
                            return;
                        }
                        // Do something, when permissions granted
                        pickPhoto();
                        return;
                    }
                    // Do something, when permissions not need to be checked
                    pickPhoto();
                    break;
                case R.id.btn_delete:
                    // Delete only asks for confirmation, and showXDialog clears the picture if the
                    // user confirms.
                    showXDialog();
                    break;
                default:break;
            }
        }

    };


    /**
     * 权限请求回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Codes 100 and 101 are the ones requested in itemsOnClick; any other code goes to the
        // superclass.
        switch (requestCode){
            case 100://照相
                // An empty grantResults counts as denied, and the length check keeps it from being
                // indexed.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    // Permission Granted
                    takePhoto();
                }else{
                    // Permission Denied
                    showToast("CAMERA Denied");
                    if (grantResults.length > 0) {
                        LogUtils.e("Permission code:"+grantResults[0]);
                    }
                }
                break;
            case 101://相册
                // Results come in request order, READ then WRITE, so both of the first two must be
                // granted.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED){
                    // Permission Granted
                    pickPhoto();
                }else{
                    // Permission Denied
                    showToast("STORAGE Denied");
                }
                break;
            default:super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }


    /**
     * 照相获取图片
     */
    private void takePhoto() {
        //执行拍照前，应该先判断SD卡是否存在
        String sdState = Environment.getExternalStorageState();
        // The camera is started only while external storage is mounted.
        if (sdState.equals(Environment.MEDIA_MOUNTED)) {

            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            //下面这句指定调用相机拍照后的照片存储的路径
            ContentValues values = new ContentValues();
            // Inserting empty ContentValues creates a new image entry, and its Uri is given to the
            // camera as EXTRA_OUTPUT so the photo is written there.
            photoUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
        } else {
            showToast("内存卡不存在");
        }
    }

    /**
     * 选择图片库图片
     */
    private void pickPhoto() {
        // 如果朋友们要限制上传到服务器的图片类型时可以直接写如：image/jpeg 、 image/png等的类型都可以
        Intent intent = new Intent();
        // Any image type can be picked here; doPhoto decides later by the path's extension.
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
    }


    /**
     * 结果处理
     */
    private void doPhoto(int requestCode, Intent data) {
        // For a pick, the Uri comes from the result Intent; for the camera, photoUri already holds
        // the Uri set in takePhoto.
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
        // A file the check below refuses leaves the picture chosen before, if any; a non-empty
        // picPath later triggers an upload.
        String chosen = picPath;
        // ImageUtile.getPath turns the Uri into a file path, which can be null; null fails the
        // check below.
        picPath = ImageUtile.getPath(this, photoUri);

        LogUtils.e("路径：" + picPath);
        // Only .png, .jpg and .jpeg in all lowercase or all uppercase pass; for example, "a.JPG"
        // is accepted, while "a.Jpg" or "a.gif" goes to the else branch.
        if (picPath != null && (picPath.endsWith(".png") || picPath.endsWith(".PNG")
                || picPath.endsWith(".jpg") || picPath.endsWith(".JPG")
                || picPath.endsWith(".jpeg") || picPath.endsWith(".JPEG"))) {

            // The preview is a centred square scaled with 200, encoded as PNG bytes and loaded by
            // Glide with a rounded transform; the upload still uses the file at picPath.
            Bitmap bm = ImageFactory.centerSquareScaleBitmap(picPath, 200);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] bytes = baos.toByteArray();
            Glide.with(this)
                    .load(bytes)
                    .transform(new GlideRoundTransform(this, 6))
                    .into(ivAdd);
        } else {
            picPath = chosen;
            showToast("选择图片文件不正确");
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results, such as backing out of the camera, are ignored and leave picPath
        // unchanged.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case SELECT_PIC_BY_TACK_PHOTO:
                case SELECT_PIC_BY_PICK_PHOTO:
                    doPhoto(requestCode, data);
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sends the compressed file as multipart field "attach", named attach.jpg, together with the
     * access key and type "question".
     */
    public void uploadFile(String filetoken, File file) {
        OkHttpUtils
                .post()
                .url(StringUtils.getUrl(getApplicationContext(), R.string.url_attach_upload))
                .addFile("attach", "attach.jpg", file)
                .addParams("attach_access_key", filetoken)
                .addParams("type", "question")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        CustomProgress.dissmiss();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.e("上传文件:" + response);
                        try {
                            JSONObject jo = new JSONObject(response);
                            // Only code 200 moves on to publishing, with the progress dialog still
                            // showing; other codes, transport errors or bad JSON dismiss it and
                            // show a message, and the form keeps its content.
                            if (jo.getInt("code") == 200) {
                                askQuestion();
                            } else {
                                CustomProgress.dissmiss();
                                showToast(jo.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            CustomProgress.dissmiss();
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Asks for the attachment access key, using the login token stored under db_token.
     */
    public void getFiletoken() {
        OkHttpUtils
                .post()
                .url(StringUtils.getUrl(getApplicationContext(), R.string.url_get_create_attach_accees_key))
                .addParams("token", SPUtil.get(this, getString(R.string.db_token), "").toString())
                .build()
                .execute(new StringCallback() {
                    // Every failure path in this request, including a non-200 code or bad JSON,
                    // closes the screen through back().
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

    /**
     * Starts at 0 and is set to 3 only by a 201 payment answer; nothing sets it back, so every
     * later pay press goes straight to PayAskQestion.
     */
    private int postStatus = 0;

    /**
     * Publishes the question with the captured title and content, isPublic as anonymous, the
     * access key and the asked user's id.
     */
    public void askQuestion() {
        OkHttpUtils
                .post()
                .url(StringUtils.getUrl(getApplicationContext(), R.string.url_publish_question))
                .addParams("token", SPUtil.get(this, getString(R.string.db_token), "").toString())
                .addParams("question_content", qTitle)
                .addParams("anonymous", isPublic)
                .addParams("question_detail", qContent)
                .addParams("attach_access_key", attach_access_key)
                .addParams("type", "question")
                .addParams("answer_uid", answerUid)
                .build()
                .execute(new PostQuestionCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        CustomProgress.dissmiss();
                        LogUtils.e(e.getMessage());
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(PostQuestion response, int i) {
                        CustomProgress.dissmiss();
                        // On code 200 the order id is stored and paid at once; any other code only
                        // shows the server's message.
                        if (response.getCode() == 200) {
                            orderId = response.getData().getOrder_id();
                            PayAskQestion(orderId);
                        } else {
                            showToast(response.getMessage());
                        }
                    }
                });
    }


    /**
     * Shows its own progress dialog, because askQuestion dismisses the previous one just before
     * calling this.
     */
    public void PayAskQestion(String orderId) {
        CustomProgress.showProgress(this, getString(R.string.loding), false, null);
        OkHttpUtils
                .post()
                .url(StringUtils.getUrl(getApplicationContext(), R.string.url_question_pay))
                .addParams("token", SPUtil.get(this, getString(R.string.db_token), "").toString())
                .addParams("order_id", orderId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        CustomProgress.dissmiss();
                        showToast(e.getMessage());
                        back();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        CustomProgress.dissmiss();
                        try {
                            JSONObject jo = new JSONObject(response);
                            // On 200 it opens MyQAActivity with tag "un" and closes this screen;
                            // on 201 it sets postStatus to 3 and shows the balance dialog, leaving
                            // the screen open; on anything else it shows a message or fails to
                            // parse, then closes.
                            if (jo.getInt("code") == 200) {
                                showToast("问题已提交，可在我的问答中查看");
                                Bundle b = new Bundle();
                                b.putString("tag", "un");
                                openActivity(MyQAActivity.class, b);
                                back();
                            } else if (jo.getInt("code") == 201){
                                postStatus = 3;
                                showDialog();
                            }else {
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


    /**
     * Offers the funds screen; because this activity stays open, coming back and pressing pay
     * again retries payment of orderId.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("用户余额不足");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("去充值", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                openActivity(FundsManagementActivity.class);
            }
        });
        builder.show();
    }

    /**
     * Confirming clears picPath and restores the placeholder image, so the next pay press skips
     * the upload.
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
     * Back goes through back(), so it closes the screen the same way as every other exit here.
     */
    @Override
    public void onBackPressed() {
        back();
    }

    public void hideKeyboard(){
        // peekDecorView returns null before the window's decor view exists; in that case there is
        // no window token to pass.
        View view =  getWindow().peekDecorView();
        if(view != null){
            InputMethodManager inputmanger = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(),0);
        }
    }

    /**
     * Every exit from this screen, including error paths, hands this activity to AppStackUtils'
     * killActivity.
     */
    public void back() {
        AppStackUtils.getInstance().killActivity(this);
    }
}
