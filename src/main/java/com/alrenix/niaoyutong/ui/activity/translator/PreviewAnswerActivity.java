/*
 * Shows a read-only preview of an answer to a question, built entirely from Intent extras. These
 * are the serialized question bean under "data", the answerer's profile as a JSON string under
 * "answer_info", an answer type of 1 (voice, with a file path) or 2 (text), and at most one answer
 * image. initAfter binds the views with ButterKnife and then fills them in that order. Taps on the
 * voice controls reach playAnswerVoice, which toggles a MediaPlayer and a Timer that writes the
 * elapsed time into the play label once a second. mediaPlayer and timer are shared by
 * playAnswerVoice, its player callbacks and onDestroy, which stop or release them when playback
 * ends or the screen closes.
 */
package com.alrenix.niaoyutong.ui.activity.translator;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.base.BaseActivity;
import com.alrenix.niaoyutong.model.YYWDList;
import com.alrenix.niaoyutong.ui.activity.ShowPhotoActivity;
import com.alrenix.niaoyutong.ui.adapter.PreviewAnswerLodImagAdapter;
import com.alrenix.niaoyutong.ui.view.GlideRoundTransform;
import com.alrenix.niaoyutong.ui.view.NoScrollGridView;
import com.alrenix.niaoyutong.ui.view.Titlebulder;
import com.alrenix.niaoyutong.utils.AppStackUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreviewAnswerActivity extends BaseActivity {

	@BindView(R.id.tv_title_tag)
	TextView                               tvTitleTag;
	@BindView(R.id.tv_title_content)
	TextView                               tvTitleContent;
	@BindView(R.id.iv_img)
	ImageView                              ivImg;
	@BindView(R.id.tv_question_details)
	TextView                               tvQuestionDetails;
	@BindView(R.id.iv_header)
	ImageView                              ivHeader;
	@BindView(R.id.tv_name)
	TextView                               tvName;
	@BindView(R.id.tv_level)
	TextView                               tvLevel;
	@BindView(R.id.flowlayout_tag)
	TagFlowLayout                          flowlayoutTag;
	@BindView(R.id.tv_answer_content)
	TextView                               tvAnswerContent;
	@BindView(R.id.tv_btn_play)
	TextView                               tvBtnPlay;
	@BindView(R.id.btn_answer_voice)
	RelativeLayout                         btnAnswerVoice;
	@BindView(R.id.gridview)
	NoScrollGridView                       gridview;
	/**
	 * 语音播放器
	 */
	private       MediaPlayer              mediaPlayer;
	/**
	 * 问答列表数据对象
	 */
	private       YYWDList.DataBean.QuestionListBean questionBean;
	private       Intent                   intent;
	/**
	 * The progress timer is created in onPrepared; it is null before the first playback and after
	 * a stop or a completion.
	 */
	Timer timer;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The progress timer stops and the player is released in any state, so a pending prepare
		// cannot start playback after the screen is gone.
		if (timer != null) {
			timer.cancel();
		}
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public int getLayoutResource() {
		return R.layout.activity_preview_answer;
	}

	@Override
	public void initAfter(Bundle savedInstanceState) {
		// Binding must come first, because every later step writes into the @BindView fields,
		// which stay null until this call.
		ButterKnife.bind(this);

		Titlebulder bulder = new Titlebulder(this);
		bulder.setTitleName("预览")
				.setLeftImage(R.mipmap.icon_back)
				.setLeftOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						back();
					}
				});

		//获取问题数据
		intent = getIntent();
		// The caller must supply the question under "data"; if it is missing, the cast yields null
		// and the next line throws.
		questionBean = (YYWDList.DataBean.QuestionListBean) intent.getSerializableExtra("data");

		tvTitleContent.setText(questionBean.getQuestion_content());
		tvQuestionDetails.setText(questionBean.getQuestion_detail());

		// Only the first question picture is shown: its thumbnail gets rounded corners, and a tap
		// opens the full-size attachment URL alone in ShowPhotoActivity. With no pictures, the
		// image view is removed from the layout.
		if (questionBean.getQuestion_pic() != null && questionBean.getQuestion_pic().size() > 0) {
			//加载并配置图片
			Glide.with(this).load(questionBean.getQuestion_pic().get(0).getThumb()).
					transform(new GlideRoundTransform(this)).into(ivImg);

			ivImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ArrayList<String> imgList = new ArrayList<String>();
					imgList.add(questionBean.getQuestion_pic().get(0).getAttachment());
					Bundle bundle = new Bundle();
					bundle.putStringArrayList("imgList", imgList);
					openActivity(ShowPhotoActivity.class, bundle);
				}
			});
		} else {
			ivImg.setVisibility(View.GONE);
		}

		//加载回答数据
		try {
			// Everything about the answerer comes from the "answer_info" JSON. A missing key or a
			// wrong type throws JSONException, which skips the rest of this block (for example, no
			// tags if "group_name" is absent) but still lets the answer content below be set up.
			answerInfo = new JSONObject(intent.getStringExtra("answer_info"));
			Glide.with(this).load(answerInfo.getString("avatar_file")).into(ivHeader);
			tvName.setText(answerInfo.getString("nick_name"));
			//性别
			Drawable drawableRight = getResources().getDrawable(
					answerInfo.getInt("sex") == 0 ?
							R.mipmap.icon_female :
							R.mipmap.icon_male);
			// Bounds are set by hand because setCompoundDrawables draws the drawable at its
			// current bounds. A sex value of 0 picks the female icon, and any other value picks
			// the male one.
			drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
			tvName.setCompoundDrawables(null, null, drawableRight, null);

			tvLevel.setText(answerInfo.getString("group_name"));

			JSONArray ja = answerInfo.getJSONArray("label_translator_list");

			//加载标签
			final List<String> languageTags = new ArrayList<>();
			// At most three labels are shown: with 5 entries the loop bound is 3, with 2 entries
			// it is 2, and an empty array gives an empty tag list.
			for (int i = 0; i < (ja.length() > 3 ? 3 : ja.length()); i++) {
				languageTags.add(ja.getJSONObject(i).getString("label_name"));
			}
			flowlayoutTag.setAdapter(new TagAdapter<String>(languageTags) {
				@Override
				public View getView(FlowLayout parent, int position, String s) {
					TextView tv = (TextView) LayoutInflater.from(PreviewAnswerActivity.this).
							inflate(R.layout.tag_tv, flowlayoutTag, false);
					tv.setText(s);
					// Backgrounds rotate by position modulo 3 (0, 1 and 2 map to the plain, _b and
					// _c drawables), so with the three-tag limit each tag gets a different one.
					switch (position % 3) {
						case 0:
							tv.setBackgroundResource(R.drawable.tag_tv_bg);
							break;
						case 1:
							tv.setBackgroundResource(R.drawable.tag_tv_bg_b);
							break;
						case 2:
							tv.setBackgroundResource(R.drawable.tag_tv_bg_c);
							break;
					}
					return tv;
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// A missing "answer_type" reads as -1, which matches neither case, so voice_path and
		// answer_txt stay null and both answer views keep their layout visibility. For type 1, a
		// play tap later passes voice_path to setDataSource.
		answer_type = intent.getIntExtra("answer_type", -1);
		switch (answer_type) {
			case 1:
				voice_path = intent.getStringExtra("answer_voice_path");
				tvAnswerContent.setVisibility(View.GONE);
				btnAnswerVoice.setVisibility(View.VISIBLE);
				break;
			case 2:
				answer_txt = intent.getStringExtra("answer_text");
				tvAnswerContent.setVisibility(View.VISIBLE);
				tvAnswerContent.setText(answer_txt);
				btnAnswerVoice.setVisibility(View.GONE);
				break;
		}

		//回答图片
		ArrayList<String> sourceList = new ArrayList<String>();
		// Only one answer image is carried, so the list holds zero or one entry, and the grid is
		// set up only when it has one.
		if (getIntent().hasExtra("answer_img")) {
			sourceList.add(getIntent().getStringExtra("answer_img"));
		}
		if (sourceList.size() > 0) {
			PreviewAnswerLodImagAdapter adapter = new PreviewAnswerLodImagAdapter(this, sourceList);
			gridview.setAdapter(adapter);
			gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
					Bundle bundle = new Bundle();
					// A tap on any grid item opens the whole list, not just the item that was
					// tapped.
					bundle.putStringArrayList("imgList", sourceList);
					openActivity(ShowPhotoActivity.class, bundle);
				}
			});
		}

	}

	/**
	 * 回答语音路径
	 */
	private String voice_path;
	/**
	 * 回答类型 1语音 2文本
	 */
	private int    answer_type;
	/**
	 * 回答文本
	 */
	private String answer_txt;

	/**
	 * 回答者的信息
	 */
	private JSONObject answerInfo;

	/**
	 * 播放回答语音
	 */
	@OnClick(value = {R.id.tv_btn_play, R.id.btn_answer_voice})
	public void clickView(View v) {
		// The play label and the layout around it both toggle playback the same way.
		switch (v.getId()) {
			case R.id.btn_answer_voice:
			case R.id.tv_btn_play:
				playAnswerVoice();
				break;
		}
	}

	/**
	 * 播放或停止-回答语音
	 */
	public void playAnswerVoice() {
		// The player is created lazily; after a completion has released and nulled it, the next
		// tap creates a fresh one here.
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
		}
		// The icon is chosen before the state changes: a playing player (about to stop) gets
		// ic_voice_play, and an idle one (about to start) gets ic_voice_stop.
		Drawable drawable = getResources().getDrawable(mediaPlayer.isPlaying() ? R.mipmap.ic_voice_play : R.mipmap.ic_voice_stop);

		// 这一步必须要做,否则不会显示.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tvBtnPlay.setCompoundDrawables(drawable, null, null, null);
		// Stopping cancels the progress timer, restores the label and releases the player, then
		// replaces it with a new idle one so that the next tap can set a data source again.
		if (mediaPlayer.isPlaying()) {
			timer.cancel();
			timer = null;
			tvBtnPlay.setText("播放");
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			mediaPlayer = new MediaPlayer();
		} else {
			try {
				// Playback starts asynchronously: prepareAsync returns at once and start happens
				// only in onPrepared, so the label keeps its text until the first timer tick.
				mediaPlayer.setDataSource(voice_path);
				mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						mp.start();
						timer = new Timer();
						// The first tick comes 200 ms after start and then one comes every second;
						// the task runs on the timer thread, so the label update is posted to the
						// UI thread.
						timer.schedule(new TimerTask() {
							@Override
							public void run() {
								PreviewAnswerActivity.this.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// The null check covers a tick that runs after completion
										// has released and nulled the player.
										if (mediaPlayer != null) {
											// 播放进度为毫秒, 显示为 分:秒
											int minute = mediaPlayer.getCurrentPosition() / 1000 / 60;
											// For example, a position of 75,300 ms gives 75 s, so
											// minute 1 and second 15, shown as "01:15"; values of
											// 10 or more get no leading zero, so 600,000 ms shows
											// "10:00".
											int second = mediaPlayer.getCurrentPosition() / 1000 % 60;
											tvBtnPlay.setText((minute >= 10 ? "" + minute : "0" + minute) + ":" + (second >= 10 ? "" + second : "0" + second));
										}
									}
								});
							}
						}, 200, 1000);
					}
				});
				mediaPlayer.prepareAsync();
			} catch (IllegalArgumentException e) {
				// Setup failures are only printed: no playback starts, and the label text stays as
				// it was.
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// On completion the player is released and set to null, and the progress timer is
			// cancelled.
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mediaPlayer.release();
					mediaPlayer = null;
					if (timer != null) {
						timer.cancel();
						timer = null;
					}
					tvBtnPlay.setText("播放");
				}
			});
		}
	}

	@Override
	public void onBackPressed() {
		// Back goes through back() without calling super, so the system's default handling is not
		// used.
		back();
	}

	public void back() {
		// The screen is closed through the app's activity stack helper, the same path the title
		// bar's back arrow takes.
		AppStackUtils.getInstance().killActivity(this);
	}
}
