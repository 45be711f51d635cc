/*
 * Lets a translator edit their profile: languages, labels, question price, message price, a text
 * intro and a recorded voice intro. initAfter fills the screen from the
 * SelfTranslatorInfo.DataBean passed in the intent and starts getAllLableLanguage, whose lists
 * feed the multi-choice dialogs. Edits only change the TextViews and the languageIds, labelIds and
 * voicefile fields until btn_next_tip sends everything through updateSelfTranslatorInfo. Voice
 * work runs through showVoiceDialog: recordVoice and playVoice both drive the shared mTimer, whose
 * TimerTask subclasses count down the recording or track playback and post dialog updates back to
 * the UI thread.
 */
package com.alrenix.niaoyutong.ui.activity;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.czt.mp3recorder.MP3Recorder;
import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.base.BaseActivity;
import com.alrenix.niaoyutong.base.BaseApplication;
import com.alrenix.niaoyutong.model.InterpreterTag;
import com.alrenix.niaoyutong.model.SelfTranslatorInfo;
import com.alrenix.niaoyutong.model.callback.InterpreterTagCallback;
import com.alrenix.niaoyutong.ui.view.CustomProgress;
import com.alrenix.niaoyutong.ui.view.PlayerDialog;
import com.alrenix.niaoyutong.ui.view.Titlebulder;
import com.alrenix.niaoyutong.utils.AppStackUtils;
import com.alrenix.niaoyutong.utils.LogUtils;
import com.alrenix.niaoyutong.utils.SPUtil;
import com.alrenix.niaoyutong.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * des:修改译员信息
 */
public class InterpreterUpdateActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_yz)
    TextView tvYz;
    @BindView(R.id.tv_bq)
    TextView tvBq;
    @BindView(R.id.tv_wd_price)
    TextView tvWdPrice;
    @BindView(R.id.tv_msg_price)
    TextView tvMsgPrice;
    @BindView(R.id.tv_jj)
    TextView tvJj;
    /**
     * Profile as read from the "data" intent extra; it supplies the first texts and the
     * preselection in the choice dialogs until the user confirms a choice of their own.
     */
    SelfTranslatorInfo.DataBean data;
    @BindView(R.id.speech_js)
    TextView speechJs;
    @BindView(R.id.btn_next_tip)
    Button btnNextTip;

    /**
     * Voice intro already on the server, played only when there is no local recording.
     */
    String descVoiceUrl;


    /**
     * Created lazily in playVoice, and released and set to null on completion, on a stop tap and
     * in onPause, so a null value means "create a new one before playing".
     */
    MediaPlayer mediaPlayer;
    /**
     * A new recorder is built for every recording start, always writing to voicefile.
     */
    MP3Recorder mRecorder;


    /**
     * True only between a successful mRecorder.start() and a stop, whether manual (recordVoice) or
     * automatic (mTimerTask's UI runnable).
     */
    boolean isRecording = false;
    /**
     * Longest recording in seconds; it also sets the countdown start and the progress scale.
     */
    private int recorderTime = 30;
    /**
     * Seconds left in the current recording, reset to recorderTime when a mTimerTask is built and
     * lowered once per tick.
     */
    private int tempRecorderTime=30;
    /**
     * One Timer shared by the recording countdown and the playback progress. A cancelled Timer
     * cannot take new tasks, so a fresh one is built before each schedule call.
     */
    Timer mTimer = new Timer();
    /**
     * Non-null only after a recording has started in this screen; it is uploaded on submit and
     * deleted and cleared when the voice dialog is cancelled.
     */
    File voicefile;

    /**
     * Ids chosen in a confirmed choice dialog. While empty, the dialogs preselect from data
     * instead; on submit each set is sent as its toString(), e.g. {3, 7} becomes "[3, 7]".
     */
    Set<Integer> languageIds;
    Set<Integer> labelIds;

    public PlayerDialog playerDialog;

    /**
     * Both lists stay null until getAllLableLanguage gets a response with code 200.
     */
    List<InterpreterTag.DataBean.LanguageListBean> tag_language;
    List<InterpreterTag.DataBean.LabelListBean> tag_label;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_interpreter_update;
    }

    @Override
    public void initAfter(Bundle savedInstanceState) {
        // Views must be bound before any setText below, and the tag request is asynchronous, so
        // the lists are usually still null while the fields are filled.
        ButterKnife.bind(this);
        Titlebulder titlebulder = new Titlebulder(this);
        titlebulder.setTitleName(getString(R.string.yiyuan_update)).setLeftImage(R.mipmap.icon_back).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getAllLableLanguage();

        data = (SelfTranslatorInfo.DataBean) getIntent().getSerializableExtra("data");
        tvName.setText(data.getNick_name());
        tvSex.setText(data.getSex() == 1 ? "男" : "女");
        // Names are joined with "、": languages A and B give "A、B", and an empty list leaves the
        // text "".
        String yz = "";
        String bq = "";
        for (int i = 0; i < data.getLanguage_translator_list().size(); i++) {
            if (i == 0) {
                yz = data.getLanguage_translator_list().get(i).getLanguage_name();
            } else {
                yz += "、" + data.getLanguage_translator_list().get(i).getLanguage_name();
            }

        }
        tvYz.setText(yz);
        for (int i = 0; i < data.getLabel_translator_list().size(); i++) {
            if (i == 0) {
                bq = data.getLabel_translator_list().get(i).getLabel_name();
            } else {
                bq += "、" + data.getLabel_translator_list().get(i).getLabel_name();
            }

        }
        tvBq.setText(bq);
        tvWdPrice.setText(data.getAsk_price());
        tvMsgPrice.setText(data.getMessage_price());
        tvJj.setText(data.getDesc());
        descVoiceUrl = data.getVoice();
        languageIds = new HashSet<>();
        labelIds = new HashSet<>();
    }

    /**
     * Each id handled by the switch below has to be in this list, or its click never arrives here.
     */
    @OnClick({R.id.tv_name, R.id.tv_sex, R.id.tv_yz, R.id.tv_bq, R.id.ll_wd_price, R.id.ll_msg_price, R.id.tv_jj,
            R.id.speech_js, R.id.btn_next_tip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_yz:

                // tag_language is filled only when getAllLableLanguage succeeds. A tap before that
                // response arrives, or after a failed request, asks for the lists again.
                if (tag_language == null) {
                    getAllLableLanguage();
                    break;
                }
                // Three parallel arrays share one index per tag: display name, checked flag and
                // id. Example: tag ids [1, 2, 3] with the profile holding language 2 and
                // languageIds empty gives isSelected [false, true, false].
                String[] tagl = new String[tag_language.size()];
                boolean[] isSelected = new boolean[tag_language.size()];
                int[] ids = new int[tag_language.size()];
                for (int i = 0; i < tag_language.size(); i++) {
                    tagl[i] = tag_language.get(i).getLanguage();

                    ids[i] = tag_language.get(i).getId();
                    isSelected[i] = false;
                    // Once the user has confirmed a choice, that choice wins over the profile as
                    // loaded.
                    if (languageIds.size() > 0) {
                        for (int index : languageIds) {
                            if (index == tag_language.get(i).getId()) {
                                isSelected[i] = true;
                                break;
                            }
                        }
                    } else {
                        for (int j = 0; j < data.getLanguage_translator_list().size(); j++) {
                            if (data.getLanguage_translator_list().get(j).getLanguageId() == tag_language.get(i).getId()) {
                                isSelected[i] = true;
                                break;
                            }
                        }
                    }

                }
                showChooiceDialog("选择语种", tagl, isSelected, ids);

                break;
            case R.id.tv_bq:
                if (tag_label == null) {
                    getAllLableLanguage();
                    break;
                }
                String[] tagb = new String[tag_label.size()];
                boolean[] isSelectedb = new boolean[tag_label.size()];
                int[] idsb = new int[tag_label.size()];
                for (int i = 0; i < tag_label.size(); i++) {
                    tagb[i] = tag_label.get(i).getLabel();
                    idsb[i] = tag_label.get(i).getId();
                    isSelectedb[i] = false;
                    if (labelIds.size() > 0) {
                        for (int index : labelIds) {
                            if (index == tag_label.get(i).getId()) {
                                isSelectedb[i] = true;
                                break;
                            }
                        }
                    } else {
                        for (int j = 0; j < data.getLabel_translator_list().size(); j++) {
                            // For labels the profile entry's getLabel() value is what gets
                            // compared with the tag id.
                            if (data.getLabel_translator_list().get(j).getLabel() == tag_label.get(i).getId()) {
                                isSelectedb[i] = true;
                                break;
                            }
                        }
                    }

                }
                showChooiceDialog("选择标签", tagb, isSelectedb, idsb);

                break;
            case R.id.ll_wd_price:
                showInputDialog("输入问答价格", 1);
                break;
            case R.id.ll_msg_price:
                showInputDialog("输入私信价格", 2);
                break;
            case R.id.tv_jj:
                showInputDialog("输入达人简介", 3);
                break;
            case R.id.speech_js:
                // From Android M on, storage and audio permissions must be granted at run time;
                // below that they come with install, so the dialog opens at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int write_permission_check = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
                    int paudio_permission_check = ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO");
                    // Either permission missing is enough to stop here. If the system says a
                    // rationale should be shown, the user is sent to the app's settings; otherwise
                    // the request goes out with code 102 and onRequestPermissionsResult picks it
                    // up.
                    if (write_permission_check != PackageManager.PERMISSION_GRANTED | paudio_permission_check != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE") || ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.RECORD_AUDIO")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle("提示");
                            builder.setMessage("这里需要获取使用录音,读写的权限,之前被您拒绝,建议修改授权?");
                            builder.setNegativeButton("取消", null);
                            builder.setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    InterpreterUpdateActivity.this.startActivity(BaseApplication.getInstance().getAppDetailSettingIntent());
                                }
                            });
                            builder.show();
                        } else {
                            ActivityCompat.requestPermissions(this, new String[]{"android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 102);
                        }
                    } else {
                        showVoiceDialog();
                    }
                } else {
                    showVoiceDialog();
                }

                break;
            case R.id.btn_next_tip:
                // Both prices must be non-empty and parse above zero, checked in this order; "0"
                // for the question price shows the first toast and nothing is sent. voicefile is
                // passed as it is, so null means no voice part.
                if (tvWdPrice.getText().toString().length() > 0 && Double.parseDouble(tvWdPrice.getText().toString()) > 0) {
                    if (tvMsgPrice.getText().toString().length() > 0 && Double.parseDouble(tvMsgPrice.getText().toString()) > 0) {
                        updateSelfTranslatorInfo(languageIds, labelIds, tvWdPrice.getText().toString(), tvMsgPrice.getText().toString(), tvJj.getText().toString(), voicefile != null ? voicefile : null);
                    } else {
                        showToast("在线咨询价格不小于0元／分");
                    }
                } else {
                    showToast("问答价格不小于0元／问");
                }

                break;
        }
    }

    //请求权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only code 102 is handled here; other codes go to the superclass.
        switch (requestCode) {
            case 102: {
                // grantResults 数组与权限列表对应
                boolean isOk = true;
                // The dialog opens only if every requested permission was granted; an empty result
                // array leaves isOk true.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        isOk = false;
                        break;
                    }
                }
                if (isOk) {
                    showVoiceDialog();
                } else {
                    showToast("Permission Denied");
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }


    /**
     * tag selects the target field: 1 question price, 2 message price, 3 intro text. The confirm
     * button only changes the TextView; nothing is sent until btn_next_tip.
     */
    private void showInputDialog(String title, int tag) {

        EditText editText = (EditText) getLayoutInflater().inflate(R.layout.dialog_input_bean, null)
                .findViewById(R.id.editText);
        // The intro takes plain text, while prices get a single line and the price input rules
        // from StringUtils.setPricePoint.
        if (tag == 3) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            editText.setMaxEms(4);
        } else {
            editText.setLines(1);
            StringUtils.setPricePoint(editText);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(InterpreterUpdateActivity.this);
        builder.setTitle(title);
        builder.setView(editText, 48, 10, 48, 10);
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("修改", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String etS = editText.getText().toString().trim();
                switch (tag) {
                    case 1:
                        // One trailing dot is dropped so "12." is shown as "12" before the submit
                        // check parses it.
                        if (etS.endsWith(".")) {
                            etS = etS.substring(0, etS.length() - 1);
                        }
                        tvWdPrice.setText(etS);
                        break;
                    case 2:
                        if (etS.endsWith(".")) {
                            etS = etS.substring(0, etS.length() - 1);
                        }
                        tvMsgPrice.setText(etS);
                        break;
                    case 3:
                        tvJj.setText(etS);
                        break;
                }
            }
        });

        builder.show();
    }

    /**
     * set holds the checked names and setIds the matching ids, both seeded from isSelects and kept
     * in step by the item listener below.
     */
    private void showChooiceDialog(String title, String[] tag, boolean[] isSelects, int[] ids) {
        Set<String> set = new HashSet<>();
        Set<Integer> setIds = new HashSet<>();
        for (int i = 0; isSelects.length > i; i++) {
            if (isSelects[i]) {
                set.add(tag[i]);
                setIds.add(ids[i]);
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMultiChoiceItems(tag,
                isSelects, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        LogUtils.e(tag[which] + "选中：" + isChecked);
                        if (isChecked) {
                            set.add(tag[which]);
                            setIds.add(ids[which]);
                        } else {
                            set.remove(tag[which]);
                            setIds.remove(ids[which]);
                        }

                    }
                });
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("修改", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The names set's toString() minus brackets becomes the shown text, e.g. {"A",
                // "B"} gives "A, B" in HashSet order. With nothing checked the field and its id
                // set stay unchanged and a toast asks for one item.
                String tv = set.toString().replace("[", "").replace("]", "").toString().trim();
                LogUtils.e("选中：" + tv);
                if (tv.length() > 0) {
                    // The title string is what tells the language dialog from the label dialog, so
                    // it must match the one passed in onClick.
                    if (title.equals("选择语种")) {
                        tvYz.setText(tv);
                        languageIds.clear();
                        languageIds.addAll(setIds);
                    } else {
                        tvBq.setText(tv);
                        labelIds.clear();
                        labelIds.addAll(setIds);
                    }
                } else {
                    showToast("必须选择一项");
                }

            }
        });
        // Not cancelable, so only the two buttons close the dialog.
        builder.setCancelable(false);
        builder.show();
    }


    /**
     * Builds a new PlayerDialog on each call and wires its four buttons to the recording and
     * playback state held in the fields.
     */
    private void showVoiceDialog() {
        playerDialog = new PlayerDialog(this);
        playerDialog.setOnPlayOnclickListener(new PlayerDialog.onPlayOnclickListener() {
            @Override
            public void onPlayClick() {
                // A local recording is preferred over the server voice, so a fresh take can be
                // heard before saving.
                if (voicefile != null && voicefile.exists()) {
                    playVoice(voicefile.getAbsolutePath());
                } else {
                    if (StringUtils.isNotEmpty(descVoiceUrl)) {
                        playVoice(descVoiceUrl);
                    } else {
                        showToast("您还没有语言自我介绍喔，点击录制吧。");
                    }

                }
            }
        });
        playerDialog.setOnRecordingOnclickListener(new PlayerDialog.onRecordingOnclickListener() {
            @Override
            public void onRecordingClick() {
                recordVoice();
            }
        });
        playerDialog.setOnOkOnclickListener(new PlayerDialog.onOkOnclickListener() {
            @Override
            public void onOkClick() {
                // OK keeps voicefile for the submit, and the dialog closes only when such a file
                // exists.
                if (isRecording) {  //先停止正在进行的录制
                    recordVoice();
                }
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mTimer.cancel();
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }

                if (voicefile != null && voicefile.exists()) {
                    playerDialog.dismiss();
                } else {
                    showToast("未重新录制，不修改自我介绍，请点击取消");
                }
            }
        });
        playerDialog.setOnCancelOnclickListener(new PlayerDialog.onCancelOnclickListener() {
            @Override
            public void onCancelClick() {
                if (isRecording) {
                    recordVoice();
                }
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mTimer.cancel();
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }

                // Cancel drops the local take and clears voicefile, so the submit sends no voice
                // part and the server voice stays in place.
                if (voicefile != null && voicefile.exists() && voicefile.isFile()) {
                    voicefile.delete();
                    voicefile = null;
                }
                showToast("取消录制");
                playerDialog.dismiss();
            }
        });
        playerDialog.show();
        playerDialog.updateTitle("点击录制");

    }

    /**
     * Toggles recording. Stopping shows the elapsed time: 30 - 22 = 8 left gives "00:08", 30 - 5 =
     * 25 gives "00:25".
     */
    public void recordVoice() {
        if (isRecording) {
            mTimer.cancel();
            if (mRecorder != null)//判断录音是否为空 及时中途停止 避免崩溃
            {
                mRecorder.stop();
            }
            playerDialog.updateTitle("录制完成");
            playerDialog.updateRecordingImg(R.mipmap.voice_recore);
            LogUtils.e("录制完成" + voicefile.length());
            LogUtils.e("录制完成" + voicefile.getAbsolutePath());
            isRecording = false;
            playerDialog.setPlayEnabled(true);
            playerDialog.updateRecordingImg(R.mipmap.voice_recore);
            playerDialog.updateTime("00:" + (recorderTime-tempRecorderTime >= 10 ? recorderTime-tempRecorderTime : "0"+(recorderTime-tempRecorderTime)));
            playerDialog.updateProgress(0);
        } else {

            playerDialog.updateTitle("录制中...");
            playerDialog.updateRecordingImg(R.mipmap.voice_recore_on);
            // Every recording goes to the same self.mp3 under external storage, replacing the one
            // before.
            String fileurl = Environment.getExternalStorageDirectory()
                    + "/NiaoYuTong/voice";
            LogUtils.e("路径" + fileurl);
            File filedir = new File(fileurl);
            if (!filedir.exists()) {
                LogUtils.e("文件夹创建：" + filedir.mkdirs());
            }
            voicefile = new File(fileurl + "/self.mp3");
            // A new Timer is needed because the last stop or auto-stop cancelled the old one.
            mTimer = new Timer();
            mRecorder = new MP3Recorder(voicefile);
            try {
                // If start fails the method returns with isRecording still false and no task
                // scheduled, so the next tap tries to start again.
                mRecorder.start();
            } catch (IOException e) {
                e.printStackTrace();
                mTimer.cancel();
                playerDialog.updateTitle("录制失败");
                playerDialog.updateRecordingImg(R.mipmap.voice_recore);
                return;
            }
            isRecording = true;
            // The first tick comes after one second, then one per second; building mTimerTask
            // resets the countdown and disables play.
            mTimer.schedule(new mTimerTask(), 1000, 1000);
        }
    }


    /**
     * Acts as a toggle: while playing, a tap stops playback, puts in a fresh unprepared player and
     * resets the dialog; otherwise it loads mp3url (file path or URL) and plays it once prepared.
     */
    public void playVoice(final String mp3url) {
        if (mp3url != null) {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            if (mediaPlayer.isPlaying()) {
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
                    mediaPlayer.setDataSource(mp3url);
                    // Playback and its progress task start only after asynchronous preparation;
                    // any running timer is cancelled and replaced because a cancelled Timer cannot
                    // be reused.
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            if (mTimer != null) {
                                mTimer.cancel();
                            }

                            mTimer = new Timer();

                            mediaPlayer.start();
                            // First progress update after 200 ms, then every second.
                            mTimer.schedule(new mTimerTaskPlay(), 200, 1000);
                        }
                    });
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                        @Override
                        public void onBufferingUpdate(MediaPlayer mp, int percent) {
                            LogUtils.e("缓冲进度:" + percent);

                        }
                    });

                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // After completion the player is released and set to null, so the next play
                // creates a new one; dialog changes run on the UI thread.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CustomProgress.dissmiss();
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
            // A null source is caught here before any player is touched.
            showToast("还没有语音自我介绍。");
        }

    }

    /**
     * Shows a non-cancelable progress dialog and asks the server for all languages and labels. A
     * non-200 code closes the screen through back(); a network error only logs, leaving the lists
     * null so the next tap on tv_yz or tv_bq asks again.
     */
    public void getAllLableLanguage() {

        CustomProgress.showProgress(this, getString(R.string.loding), false, null);
        OkHttpUtils
                .post()
                .url(StringUtils.getUrl(this, R.string.url_get_all_lable_language))
                .build()
                .execute(new InterpreterTagCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgress.dissmiss();
                        LogUtils.e("错误：" + e.getMessage());
                    }

                    @Override
                    public void onResponse(InterpreterTag response, int id) {
                        CustomProgress.dissmiss();
                        if (response.getCode() == 200) {
                            tag_language = response.getData().getLanguage_list();
                            tag_label = response.getData().getLabel_list();
                        } else {
                            showToast(response.getMessage());
                            back();
                        }

                    }
                });
    }


    /**
     * Sends the whole profile as one form post, with the stored token ("" if none). The voice file
     * goes as part "voice" named voice.mp3 only when non-null.
     */
    public void updateSelfTranslatorInfo(Set<Integer> language,
                                         Set<Integer> label,
                                         String ask_price,
                                         String message_price,
                                         String desc,
                                         File voice
    ) {

        CustomProgress.showProgress(this, getString(R.string.update_loding), false, null);
        PostFormBuilder builder = OkHttpUtils
                .post()
                .url(StringUtils.getUrl(getApplicationContext(), R.string.url_save_translator_info))
                .addParams("token", SPUtil.get(this, getString(R.string.db_token), "").toString())
                .addParams("language", language.toString())
                .addParams("label", label.toString())
                .addParams("ask_price", ask_price)
                .addParams("message_price", message_price)
                .addParams("desc", desc);

        if (voice != null) {
            builder.addFile("voice", "voice.mp3", voice);
            LogUtils.e("包含 语音");
        }

        builder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgress.dissmiss();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CustomProgress.dissmiss();
                        LogUtils.e("修改译员信息：" + response);
                        try {
                            JSONObject jo = new JSONObject(response);
                            // Code 200 closes the screen; the server's message is shown for every
                            // parsed answer, success or not.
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
     * Counts down a recording on the Timer thread and posts every dialog change to the UI thread.
     */
    public class mTimerTask extends TimerTask {
        /**
         * Runs on the thread that builds it, so the countdown restarts at recorderTime and play is
         * disabled before the first tick.
         */
        public mTimerTask() {
            tempRecorderTime=recorderTime;
            playerDialog.setPlayEnabled(false);
        }

        @Override
        public void run() {
            // Recording stops once the count drops below zero: after 31 ticks, about 31 seconds,
            // the value is -1. The recorder and timer are stopped here on the Timer thread, while
            // isRecording is cleared in the UI runnable.
            tempRecorderTime = tempRecorderTime - 1;
            if (tempRecorderTime < 0) {
                mRecorder.stop();
                mTimer.cancel();
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e(tempRecorderTime + "");
                    if (tempRecorderTime < 0) {
                        isRecording = false;
                        playerDialog.updateTitle("录制完成");
                        playerDialog.updateRecordingImg(R.mipmap.voice_recore);
                        playerDialog.setPlayEnabled(true);
                    } else {
                        playerDialog.updateTime("00:" + (tempRecorderTime >= 10 ? ""+tempRecorderTime : "0"+tempRecorderTime));
                    }
                    playerDialog.updateProgressMax(100);
                    // 100 / recorderTime is integer division, 100 / 30 = 3, so 30 seconds left
                    // gives 90 and 10 left gives 30 on a bar of 100.
                    playerDialog.updateProgress(100 / recorderTime * tempRecorderTime);

                }
            });
        }
    }

    /**
     * Shows playback progress once per tick; building it disables the record button while playing.
     */
    public class mTimerTaskPlay extends TimerTask {
        public mTimerTaskPlay() {

            playerDialog.setRecordingEnabled(false);
        }

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    playerDialog.updatePlayImg(R.mipmap.voice_play_on);
                    // The completion listener may have released and cleared the player between
                    // ticks, hence the check. Example: position 75000 ms is 75 s, shown as
                    // "01:15".
                    if (mediaPlayer != null) {
                        playerDialog.updateProgressMax(mediaPlayer.getDuration() / 1000);
                        playerDialog.updateProgress(mediaPlayer.getCurrentPosition() / 1000);
                        int minute = ((mediaPlayer.getCurrentPosition() / 1000) / 60);
                        int second = ((mediaPlayer.getCurrentPosition() / 1000) % 60);
                        playerDialog.updateTime((minute >= 10 ? ""+minute : "0"+minute) + ":" + (second >= 10 ? ""+second : "0"+second));
                    }


                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is released whenever the screen leaves the foreground, so a later play tap
        // starts from a new player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTimer.cancel();  //离开页面时停下计时和还在进行的录制
        // isRecording is true only after the recorder started, so stop() is never called on a
        // recorder that never ran.
        if (isRecording) {
            mRecorder.stop();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }

    }

    /**
     * The screen is closed through AppStackUtils, which the back key, the server errors and the
     * successful save all use.
     */
    public void back() {
        AppStackUtils.getInstance().killActivity(this);
    }

    @Override
    public void onBackPressed() {
        back();
    }


}
