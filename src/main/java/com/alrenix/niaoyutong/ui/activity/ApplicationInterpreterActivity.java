/*
 * Collects an interpreter application, made of two certificate photos and three contact strings,
 * and uploads it as one multipart POST. Tapping a photo panel sets chooiceTag and opens a popup
 * whose buttons check runtime permissions before they launch the camera or the gallery. The result
 * comes back through onActivityResult to doPhoto, which stores the file path for that slot, clears
 * its cached compressed file and shows a downsampled preview. Contact strings are typed into
 * dialogs that write into three TextViews, which are read when the form is submitted. Submitting
 * first validates all five inputs, then handler steps 1, 2 and 3 compress each missing file in
 * turn with Luban and finally post both files.
 */
package com.alrenix.niaoyutong.ui.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.base.BaseActivity;
import com.alrenix.niaoyutong.base.BaseApplication;
import com.alrenix.niaoyutong.ui.view.CustomProgress;
import com.alrenix.niaoyutong.ui.view.SelectPicPopupWindow;
import com.alrenix.niaoyutong.ui.view.Titlebulder;
import com.alrenix.niaoyutong.utils.AppStackUtils;
import com.alrenix.niaoyutong.utils.ImageUtile;
import com.alrenix.niaoyutong.utils.LogUtils;
import com.alrenix.niaoyutong.utils.SPUtil;
import com.alrenix.niaoyutong.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ApplicationInterpreterActivity extends BaseActivity {

    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.iv_idcard)
    ImageView ivIdcard;
    @BindView(R.id.iv_xuelicard)
    ImageView ivXuelicard;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.tv_wx)
    TextView tvWx;
    /**
     * Recreated on each tap of either photo panel, and the shared itemsOnClick dismisses it before
     * acting on a button.
     */
    SelectPicPopupWindow menuWindow;

    /**
     * Request codes for startActivityForResult; onActivityResult dispatches on them, and doPhoto
     * uses them to tell a camera result from a gallery result.
     */
    public final static int SELECT_PIC_BY_TACK_PHOTO = 1;
    public final static int SELECT_PIC_BY_PICK_PHOTO = 2;

    /**
     * For a camera capture this holds the MediaStore row created before the camera launches,
     * because that is where the camera writes the photo; for a gallery pick it is replaced by the
     * Uri returned in the result.
     */
    private Uri photoUri;
    /**
     * A null file means that slot's picture has not been compressed yet, which makes handler step
     * 1 or 2 run Luban instead of skipping ahead; doPhoto resets it to null whenever a new picture
     * is chosen for that slot.
     */
    private File picIDCardFile;
    private File picXueLiFile;
    /**
     * An empty path means no picture has been chosen for that slot, which blocks submission.
     */
    private String picIDCardPath = "";
    private String picXueLiPath = "";
    private String picPath = "";
    /**
     * Slot that the next chosen picture fills: 0 for the ID card, any other value (set to 1) for
     * the certificate. It is set before the popup opens and read when the result arrives, so it
     * must not change in between.
     */
    private int chooiceTag = 0;

    /**
     * On Android 6.0 and later each button checks its permission first. If the permission is
     * missing, it either requests it with code 100 or 101 (onRequestPermissionsResult then resumes
     * the action) or, for the camera when a rationale is due, offers a dialog that opens the app's
     * settings page.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo://拍照获取图片

                    //申请相机权限
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        int hasCameraPermission = ContextCompat.checkSelfPermission(ApplicationInterpreterActivity.this,
                                Manifest.permission.CAMERA);
                        if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {

                            // The rationale check is false both on the first request and after the
                            // user chose not to be asked again, so in both cases the system
                            // request is issued; only a plain earlier refusal reaches the settings
                            // dialog.
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(ApplicationInterpreterActivity.this, Manifest.permission.CAMERA)) {

                                ActivityCompat.requestPermissions(ApplicationInterpreterActivity.this,
                                        new String[]{Manifest.permission.CAMERA},
                                        100);
                                return;
                            }
                            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(ApplicationInterpreterActivity.this);
                            builder.setTitle("提示");
                            builder.setMessage("这里需要获取使用照相机的权限,之前被您拒绝,建议修改授权?");
                            builder.setNegativeButton("取消", null);
                            builder.setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivity(BaseApplication.getInstance().getAppDetailSettingIntent());
                                }
                            });
                            builder.show();
                            return;
                        } else {
                            //已获取到授权
                            takePhoto();
                        }
                    }else {
                        takePhoto();
                    }


                    break;
                case R.id.btn_pick_photo://选择图片

                    //申请读取内存权限
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        int hasWriteStoragePermission = ContextCompat.checkSelfPermission(ApplicationInterpreterActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        int hasReadStoragePermission = ContextCompat.checkSelfPermission(ApplicationInterpreterActivity.this,
                                Manifest.permission.READ_EXTERNAL_STORAGE);

                        LogUtils.e("A:" + hasWriteStoragePermission + ",B:" + hasReadStoragePermission);

                        // If either storage permission is missing, both are requested together,
                        // and the result handler reads them at index 0 and 1 in this order.
                        if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED || hasReadStoragePermission != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(ApplicationInterpreterActivity.this,
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    101);
                            return;
                        } else {
                            //已获取到授权
                            pickPhoto();
                        }
                    }else {
                        pickPhoto();
                    }

                    break;
                default:
                    break;
            }

        }

    };

    @Override
    public int getLayoutResource() {
        return R.layout.activity_application_interpreter;
    }

    /**
     * Binds the annotated views and builds the title bar, whose back arrow goes through back(),
     * the same exit used by the system back key and by a successful upload.
     */
    @Override
    public void initAfter(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        //设置自定义样式titlebar
        Titlebulder titleBuilder = new Titlebulder(this);
        titleBuilder.setTitleName(getString(R.string.translator_apply))
                .setLeftImage(R.mipmap.icon_back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        back();
                    }
                });
    }

    /**
     * Resumes the action that raised the request once permission is granted, so the user need not
     * tap the popup button again; unknown request codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {


        switch (requestCode) {

            case 100://打开CAMERA

                // Only grantResults[0] is read. An empty array, which can occur when the request
                // is interrupted, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//成功

                    takePhoto();

                } else {//失败
                    showToast("CAMERA Denied");
                }
                break;
            case 101://打开 WRITE_EXTERNAL_STORAGE

                // Both entries must be granted: index 0 is READ and index 1 is WRITE, matching the
                // order of the request array.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {//成功

                    pickPhoto();

                } else {//失败
                    showToast("STORAGE Denied");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }

    }

    @OnClick({R.id.btn_ok, R.id.ll_idcard, R.id.ll_xuelicard, R.id.tv_phone, R.id.tv_qq, R.id.tv_wx})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                if (StringUtils.isEmpty(picIDCardPath)) {
                    CustomProgress.dissmiss();
                    showToast("请上传身份证照片");
                    return;
                }
                if (StringUtils.isEmpty(picXueLiPath)) {
                    CustomProgress.dissmiss();
                    showToast("请上传学历证书或语言学习证书");
                    return;
                }
                // The trimmed values are kept in fields because handler step 3 posts them later,
                // after any compression has finished.
                phone = tvPhone.getText().toString().trim();
                qq = tvQq.getText().toString().trim();
                wx = tvWx.getText().toString().trim();
                if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(qq) || StringUtils.isEmpty(wx)) {
                    CustomProgress.dissmiss();
                    showToast("请输入联系方式");
                    return;
                }
                // Starts the handler chain at step 1 instead of uploading directly, so any missing
                // compressed file is produced first.
                handler.sendEmptyMessage(1);
                break;
            case R.id.ll_idcard:
                chooiceTag = 0;
                menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
                menuWindow.showAtLocation(findViewById(R.id.ll_application_interpreter), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.ll_xuelicard:
                chooiceTag = 1;
                menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
                menuWindow.showAtLocation(findViewById(R.id.ll_application_interpreter), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_phone:
                showInputDialog("请输入手机号", 1);
                break;
            case R.id.tv_qq:
                showInputDialog("请输入QQ号", 2);
                break;
            case R.id.tv_wx:
                showInputDialog("请输入微信号", 3);
                break;
            default:
                break;
        }
    }

    /**
     * Runs the upload as a chain of messages: 1 makes sure the ID file is compressed, 2 the
     * certificate file, and 3 uploads. A step whose file already exists sends the next message at
     * once; otherwise imageToSmall sends it from Luban's success callback. Example: on a second
     * submit where only the certificate was replaced, step 1 skips straight to 2, step 2
     * compresses, and its success sends 3.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (picIDCardFile == null) {
                        CustomProgress.showProgress(ApplicationInterpreterActivity.this, "图片处理中...", false, null);
                        imageToSmall(picIDCardPath, 1);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                    break;

                case 2:
                    if (picXueLiFile == null) {
                        CustomProgress.showProgress(ApplicationInterpreterActivity.this, "图片处理中...", false, null);
                        imageToSmall(picXueLiPath, 2);
                    } else {
                        handler.sendEmptyMessage(3);
                    }
                    break;
                case 3:
                    postApplyCertification(phone, qq, wx, picIDCardFile, picXueLiFile);
                    break;
            }
        }
    };

    /**
     * Compresses one picture with Luban at gear 3. On success it stores the result in the slot
     * chosen by type (1 for the ID card, 2 for the certificate) and sends the next handler
     * message; any other type stores and sends nothing. On error it dismisses the progress, shows
     * a toast and sends no message, so the chain stops until the user submits again.
     */
    public void imageToSmall(String picPath, final int type) {
        Luban.get(this)
                .load(new File(picPath))
                .putGear(3)
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        CustomProgress.dissmiss();
                        if (type == 1) {
                            picIDCardFile = file;
                            handler.sendEmptyMessage(2);
                        } else if (type == 2) {
                            picXueLiFile = file;
                            handler.sendEmptyMessage(3);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CustomProgress.dissmiss();
                        LogUtils.e("Luban:" + e.getMessage());
                        LogUtils.showToast(getApplicationContext(), "压缩失败");
                    }
                }).launch();    //启动压缩
    }


    /**
     * 拍照
     */

    private void takePhoto() {
        //调用系统相机
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // An empty image row is inserted first and its Uri is passed as EXTRA_OUTPUT; the
            // camera writes the full-size photo there, and doPhoto later queries that same Uri
            // from photoUri.
            ContentValues values = new ContentValues();
            photoUri = getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // 指定调用相机拍照后照片的储存路径
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);

        } else {
            showToast("内存卡不存在");
        }

    }

    /**
     * 从相册中取图片
     */
    private void pickPhoto() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture or pick changes no slot, path or preview, and the superclass is
        // called only for results that were not cancelled.
        if (resultCode != RESULT_CANCELED) {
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
    }

    /**
     * For camera results the Intent is not consulted, because the photo location is already in
     * photoUri. A path ending in .png, .PNG, .jpg or .JPG is accepted; mixed-case endings and
     * other types are rejected with a toast.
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
        String[] pojo = {MediaStore.Images.Media.DATA};

        Cursor cursor = getContentResolver().query(photoUri, pojo, null, null, null);
        if (cursor != null) {
            int colunm_index = cursor.getColumnIndexOrThrow(pojo[0]);
            cursor.moveToFirst();
            picPath = cursor.getString(colunm_index);
            if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                cursor.close();
            }
        }
        // From here on picPath comes from ImageUtile.getPath for photoUri, and a null result falls
        // through to the rejection toast below.
        picPath = ImageUtile.getPath(this, photoUri);
        // 只接受 png / jpg 图片
        if (picPath != null && (picPath.endsWith(".png") || picPath.endsWith(".PNG") || picPath.endsWith(".jpg") || picPath.endsWith(".JPG"))) {
            // 新选的图片需重新压缩
            if (chooiceTag == 0) {
                picIDCardPath = picPath;
                picIDCardFile = null;
            } else {
                picXueLiPath = picPath;
                picXueLiFile = null;
            }
            BitmapFactory.Options option = new BitmapFactory.Options();
            // The preview is decoded at the power-of-two sample size that keeps its shorter side at
            // least 400 px, enough for the 120x90 dp preview; a camera photo at full resolution may
            // exhaust memory.
            option.inJustDecodeBounds = true;
            // This first pass reads only the dimensions into outWidth and outHeight and allocates
            // no pixels.
            BitmapFactory.decodeFile(picPath, option);
            option.inJustDecodeBounds = false;
            option.inSampleSize = 1;
            // Example: for a 3000x4000 photo, 3000/2=1500 and 3000/4=750 both reach 400, but
            // 3000/8=375 does not, so inSampleSize ends at 4 and the preview decodes at 750x1000.
            // If the bounds pass fails, both sizes are -1 and the loop leaves inSampleSize at 1.
            while (Math.min(option.outWidth, option.outHeight) / (option.inSampleSize * 2) >= 400) {
                option.inSampleSize *= 2;
            }

            // A second decode with the chosen sample size produces the preview, which goes to the
            // ImageView of the current slot.
            Bitmap bm = BitmapFactory.decodeFile(picPath, option);
            if (chooiceTag == 0) {
                ivIdcard.setImageBitmap(bm);
            } else {
                ivXuelicard.setImageBitmap(bm);
            }
        } else {
            showToast("选择图片文件不正确");
        }
    }

    // 普通Dialog
    private void showInputDialog(String title, int tag) {
/**@setView 装入一个EditView
 */
        final EditText editText = (EditText) getLayoutInflater().inflate(R.layout.dialog_input_bean, null).findViewById(R.id.editText);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setLines(1);
        final int dialogTag=tag;
        final AlertDialog.Builder inputDialog = new AlertDialog.Builder(ApplicationInterpreterActivity.this);
        inputDialog.setTitle(title);
        // The four ints are the left, top, right and bottom spacing in pixels around the field.
        inputDialog.setView(editText, 48, 10, 48, 10);
        inputDialog.setNegativeButton("取消", null);
        inputDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        switch (dialogTag) {
                            case 1:
                                tvPhone.setText(editText.getText().toString());
                                break;
                            case 2:
                                tvQq.setText(editText.getText().toString());
                                break;
                            case 3:
                                tvWx.setText(editText.getText().toString());
                                break;
                        }
                    }
                }).show();
    }

    /**
     * 申请译员
     */
    public void postApplyCertification(String tel, String qq, String weixin, File idcard, File qualcart) {
        CustomProgress.showProgress(this, getString(R.string.loding), false, null);
        OkHttpUtils
                .post()
                .url(StringUtils.getUrl(getApplicationContext(), R.string.url_apply_certification))
                .addParams("token", SPUtil.get(this, getString(R.string.db_token), "").toString())
                .addParams("tel", tel)
                .addParams("qq", qq)
                .addParams("weixin", weixin)
                .addFile("qualification_pic", "qualification_pic.jpg", qualcart)
                .addFile("id_pic", "id_pic.jpg", idcard)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgress.dissmiss();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CustomProgress.dissmiss();
                        LogUtils.e("申请译员：" + response);

                        JSONObject jo = null;
                        try {
                            jo = new JSONObject(response);
                            if (jo.getInt("code") == 200) {
                                back();
                            }
                            showToast(jo.getString("message"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast(e.getMessage());
                        }

                    }
                });
    }

    /**
     * Contact values captured on submit and read by handler step 3.
     */
    String phone, qq, wx;

    /**
     * Closes the screen through AppStackUtils; the title arrow, the back key and a successful
     * upload all exit here.
     */
    public void back() {
        AppStackUtils.getInstance().killActivity(this);
    }

    /**
     * Sends the system back key through back() instead of the default handling.
     */
    @Override
    public void onBackPressed() {
        back();
    }
}
