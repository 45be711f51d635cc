/*
 * Runs the "mine" tab, filling the avatar, nickname and identity-switch label from values stored
 * through SPUtil, and routing taps to other screens. Most taps first check the stored login flag;
 * when it is false they show a dialog that offers the login screen instead. The identity switch
 * posts the stored token and a status code to a certification endpoint. It then saves the returned
 * verification level and, depending on that level, swaps the host activity's main page or shows an
 * explanatory dialog. The stored login flag, nickname, avatar path, token and page flags are state
 * shared with the rest of the app.
 */
package com.alrenix.niaoyutong.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.alrenix.niaoyutong.R;
import com.alrenix.niaoyutong.base.BaseFragment;
import com.alrenix.niaoyutong.ui.activity.AboutUsActivity;
import com.alrenix.niaoyutong.ui.activity.FundsManagementActivity;
import com.alrenix.niaoyutong.ui.activity.LoginActivity;
import com.alrenix.niaoyutong.ui.activity.MainUserActivity;
import com.alrenix.niaoyutong.ui.activity.MineSetActivity;
import com.alrenix.niaoyutong.ui.activity.MyQAActivity;
import com.alrenix.niaoyutong.ui.activity.PersonInfoActivity;
import com.alrenix.niaoyutong.ui.activity.TranslatorCenteredActivity;
import com.alrenix.niaoyutong.ui.activity.WebViewActivity;
import com.alrenix.niaoyutong.ui.activity.translator.MainTranslatorActivity;
import com.alrenix.niaoyutong.ui.view.CustomProgress;
import com.alrenix.niaoyutong.ui.view.GlideCircleTransform;
import com.alrenix.niaoyutong.utils.SPUtil;
import com.alrenix.niaoyutong.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MainMineFragment extends BaseFragment {
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.identity_switch)
    TextView identitySwitch;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_main_mine;
    }

    @Override
    public void initAfter(Bundle savedInstanceState) {
        ButterKnife.bind(this, getContentView());
        // A missing login flag defaults to false, so a fresh install takes the logged-out branch.
        // When logged in, the avatar is the stored file path, cropped to a circle, and a missing
        // nickname shows "未设置".
        if ((boolean) SPUtil.get(getApplicationContext(), getString(R.string.db_isloging), false)) {
            Glide.with(getContext()).load(SPUtil.get(getApplicationContext(), getString(R.string.db_avatar_file), ""))
                    .transform(new GlideCircleTransform(getContext()))
                    .into(ivHeader);
            tvName.setText((String) SPUtil.get(getApplicationContext(), getString(R.string.db_nick_name), "未设置"));

        } else {
            // Logged out: the launcher icon stands in for the avatar, and the stored nickname is
            // still shown if present, with "请登录" as the fallback.
            Glide.with(getContext()).load(R.mipmap.ic_launcher)
                    .transform(new GlideCircleTransform(getContext()))
                    .into(ivHeader);
            tvName.setText((String) SPUtil.get(getApplicationContext(), getString(R.string.db_nick_name), "请登录"));

        }
        // The label depends on which main page the stored flag says is active.
        if ((boolean) SPUtil.get(getApplicationContext(), getString(R.string.db_isyypage), false)) {
            identitySwitch.setText(R.string.change_apage);

        } else {
            identitySwitch.setText(R.string.change_bpage);

        }

    }

    /**
     * While logged in, the header is redrawn only when the login-change flag is set. Skipping
     * Glide's disk cache makes a new avatar written to the same path get read again rather than
     * served from cache.
     */
    @Override
    public void onResume() {
        super.onResume();
        if ((boolean) SPUtil.get(getApplicationContext(), getString(R.string.db_isloging), false)) {
            if ((boolean) SPUtil.get(getApplicationContext(), getString(R.string.db_logingchange), false)) {
                Glide.with(getContext())
                        .load((String) SPUtil.get(getApplicationContext(), getString(R.string.db_avatar_file), ""))
                        .transform(new GlideCircleTransform(getContext()))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(ivHeader);
                tvName.setText((String) SPUtil.get(getApplicationContext(), getString(R.string.db_nick_name), "未设置"));
            }
        } else {
            // Logged out always resets the header, so a logout made elsewhere shows here on
            // return.
            Glide.with(getContext()).load(R.mipmap.ic_launcher)
                    .transform(new GlideCircleTransform(getContext()))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(ivHeader);
            tvName.setText((String) SPUtil.get(getApplicationContext(), getString(R.string.db_nick_name), "请登录"));
        }

    }

    /**
     * ButterKnife attaches this one handler to every listed view, and the switch below tells them
     * apart by id.
     */
    @OnClick({R.id.iv_header, R.id.tv_name, R.id.btn_set, R.id.identity_switch, R.id.funds_management, R.id.my_q_a, R.id.translator_centered, R.id.disclaimer, R.id.about_us})

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header:
                if ((boolean) SPUtil.get(getApplicationContext(), getString(R.string.db_isloging), false)) {
                    openActivity(PersonInfoActivity.class);
                } else {
                    showDialog();
                }
                break;
            // The name only acts as a login shortcut; when already logged in the tap does nothing.
            case R.id.tv_name:
                if (!(boolean) SPUtil.get(getApplicationContext(), getString(R.string.db_isloging), false)) {
                    openActivity(LoginActivity.class);

                }
                break;
            case R.id.btn_set:
                if ((boolean) SPUtil.get(getApplicationContext(), getString(R.string.db_isloging), false)) {
                    openActivity(MineSetActivity.class);
                } else {
                    showDialog();
                }
                break;
            case R.id.identity_switch:
                if ((boolean) SPUtil.get(getApplicationContext(), getString(R.string.db_isloging), false)) {
                    // This reads the page flag under the literal key "isyypage", and the same key
                    // is flipped after a successful switch. Flag true sends "1", otherwise "2".
                    if ((boolean) SPUtil.get(getApplicationContext(), "isyypage", false)) {
                        getCertificationStatus("1");
                    } else {
                        getCertificationStatus("2");

                    }
                } else {
                    // A logged-out tap wipes every stored preference before prompting, not only
                    // the page flags.
                    SPUtil.clear(getApplicationContext());
                    showDialog();
                }
                break;
            case R.id.funds_management:
                if ((boolean) SPUtil.get(getApplicationContext(), getString(R.string.db_isloging), false)) {
                    openActivity(FundsManagementActivity.class);
                } else {
                    showDialog();
                }
                break;
            case R.id.my_q_a:
                if ((boolean) SPUtil.get(getApplicationContext(), getString(R.string.db_isloging), false)) {
                    openActivity(MyQAActivity.class);
                } else {
                    showDialog();
                }
                break;
            case R.id.translator_centered:
                if ((boolean) SPUtil.get(getApplicationContext(), getString(R.string.db_isloging), false)) {
                    openActivity(TranslatorCenteredActivity.class);
                } else {
                    showDialog();
                }
                break;
            // The disclaimer and about screens open without a login check.
            case R.id.disclaimer:
                openActivity(WebViewActivity.class);
                break;

            case R.id.about_us:
                openActivity(AboutUsActivity.class);
                break;

        }
    }

    /**
     * The negative button has no listener, so it only closes the dialog, and the positive one
     * opens the login screen.
     */
    private void showDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle("提示");
        alertDialog.setMessage("用户未登录");
        alertDialog.setNegativeButton("暂不登录", null);
        alertDialog.setPositiveButton("登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openActivity(LoginActivity.class);
            }
        });
        alertDialog.show();
    }

    /**
     * Both buttons only close the dialog; it carries no action.
     */
    private void showNotYYDialog(String title_sub) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle("提示");
        alertDialog.setMessage(title_sub);
        alertDialog.setNegativeButton("取消", null);
        alertDialog.setPositiveButton("确定", null);
        alertDialog.show();
    }

    /**
     * The progress overlay shown here is dismissed first in both the error and the response
     * callback, so it never outlives the request. The status sent is "1" or "2", as chosen by the
     * identity-switch tap.
     */
    public void getCertificationStatus(final String translator_status) {
        CustomProgress.showProgress(getActivity(), getString(R.string.loding), false, null);
        OkHttpUtils
                .post()
                .url(StringUtils.getUrl(getApplicationContext(), R.string.url_certification_status))
                .addParams("token", (String) SPUtil.get(getApplicationContext(), getString(R.string.db_token), ""))
                .addParams("translator_status", translator_status)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        CustomProgress.dissmiss();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        CustomProgress.dissmiss();
                        try {
                            JSONObject jo = new JSONObject(s);
                            // Only code 200 is handled further; any other code shows the server's
                            // message as a toast.
                            if (jo.getInt("code") == 200) {
                                JSONObject data = jo.getJSONObject("data");
                                int verified = data.getInt("verified");

                                // Levels 0, 1 and 2 are stored as strings. Any other value leaves
                                // the previously stored level untouched. For example, verified 5
                                // with nothing stored yet reads back the default "-1" and falls
                                // through to the login dialog.
                                switch (verified) {
                                    case 0:
                                        SPUtil.put(getApplicationContext(), getString(R.string.db_yy_type), "0");
                                        break;
                                    case 1:
                                        SPUtil.put(getApplicationContext(), getString(R.string.db_yy_type), "1");
                                        break;
                                    case 2:
                                        SPUtil.put(getApplicationContext(), getString(R.string.db_yy_type), "2");
                                        break;
                                }
                                if (SPUtil.get(getApplicationContext(),
                                        getString(R.string.db_yy_type), "-1").equals("2")) {
                                    // Level 2 is a verified translator. With the flag true the
                                    // host must be MainTranslatorActivity, otherwise
                                    // MainUserActivity, because the cast fails for any other host.
                                    // The flag is flipped after the jump so the next tap goes the
                                    // other way.
                                    if ((boolean) SPUtil.get(getApplicationContext(), "isyypage", false)) {
                                        ((MainTranslatorActivity) getActivity()).jumpToMainUser();
                                        SPUtil.put(getApplicationContext(), "isyypage", false);
                                        showToast(getString(R.string.change_apage));

                                    } else {
                                        ((MainUserActivity) getActivity()).jumpToMainYy();
                                        SPUtil.put(getApplicationContext(), "isyypage", true);
                                        showToast(getString(R.string.change_bpage));

                                    }
                                } else if (SPUtil.get(getApplicationContext(),
                                        getString(R.string.db_yy_type), "-1").equals("1")) {
                                    // Level 1 means the application is still under review. Level 0
                                    // means the user is not a translator at all.
                                    showNotYYDialog("您的达人申请还在审核中，请耐心等候");
                                } else if (((String) SPUtil.get(getApplicationContext(),
                                        getString(R.string.db_yy_type), "-1")).equals("0")) {
                                    showNotYYDialog("您还不是达人喔。");
                                } else {
                                    showDialog();

                                }
                            } else {
                                showToast(jo.getString("message"));
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only logged; the progress overlay was already
                            // dismissed above.
                            e.printStackTrace();
                        }


                    }
                });
    }
}
