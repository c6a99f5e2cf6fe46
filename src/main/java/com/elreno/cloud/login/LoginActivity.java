/*
 * Runs the entry login screen, which tries a one-click carrier login and otherwise hands over to
 * LoginNormalActivity. onResume makes sure the auth library is initialised, and preLogin then runs
 * at most once per activity instance. On success, startOneClickAuth builds the auth page with a
 * custom view whose icons open LoginPopup in password or code mode. A token from that page goes
 * through loginWithToken; loadUserInfo then fetches the user and show status together, and
 * onLoginSuccess opens MainActivity. A failure in init, pre-login or token retrieval reports a log
 * and falls back to the normal login screen.
 */
package com.elreno.cloud.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.binding.EmptyBinding;
import app.binding.IncludedHolderBinding;

import com.elreno.cloud.BaseActivity;
import com.elreno.cloud.CloudApplication;
import com.elreno.cloud.MainActivity;
import com.elreno.cloud.R;
import com.elreno.cloud.model.ShowStatus;
import com.elreno.cloud.model.UserModel;
import com.elreno.cloud.model.event.LoginEvent;
import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.callback.TokenCallback;
import com.rich.oauth.core.RichAuth;
import com.rich.oauth.core.UIConfigBuild;

import login.LoginPopup;

import app.session.AgreementConfig;
import app.session.UserStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import di.ApiClient;
import di.EventBus;

import net.sydalor.ApiObserver;
import api.ApiService;

import io.reactivex.rxjava3.disposables.Disposable;

import app.util2.LoadingHelper;
import app.util2.RxSchedulers;
import app.util2.ToastNotifier;

import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    /**
     * Collects every request subscription. It is created in onCreate, so no request may start
     * before that.
     */
    private List<Disposable> disposables;
    /**
     * Shown when the token login starts. It is dismissed by the error of that request, or by the
     * success or error of the follow-up user-info request.
     */
    private LoadingHelper loadingDialog;
    LoginPopup loginPopup;

    /**
     * Non-null once the one-click page view has been built; switchAuthView anchors the popup on it
     * when present.
     */
    IncludedHolderBinding authViewBinding;
    EmptyBinding loginBinding;
    /**
     * Markers for preLoginState: an empty string means pre-login has never started, stateLoading
     * means the call is running, and stateLoaded means it succeeded.
     */
    String stateLoading = "ket_loading";
    String stateLoaded = "key_loaded";
    String preLoginState = "";

    private void fallbackToNormalLogin(String message) {
        // The failure message is posted to the log endpoint before leaving. loginBinding is
        // inflated here so that switchAuthView has an anchor view when no auth page was built.
        reportLoginLog(message);
        loginBinding = EmptyBinding.inflate(getLayoutInflater());
        LoginNormalActivity.Companion.start(this);
        finish();
    }

    /**
     * Builds the custom content view for the one-click page and keeps its binding in
     * authViewBinding for later popup anchoring.
     */
    private View createAuthView(Context context, int layoutResId) {
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        authViewBinding = IncludedHolderBinding.inflate(getLayoutInflater(),frameLayout,false);
        authViewBinding.contentBinding.backIcon.setImageResource(R.mipmap.ic_login_type_pwd);
        authViewBinding.contentBinding.switchIcon.setImageResource(R.mipmap.ic_login_type_sms);
        authViewBinding.contentBinding.oneClickText.setText("账号登录");
        authViewBinding.contentBinding.switchText.setText("验证码登录");

        // The back icon opens the popup in password mode, and the switch icon opens it in code
        // mode.
        authViewBinding.contentBinding.backIcon.setOnClickListener(this::onPasswordLoginClick);
        authViewBinding.contentBinding.switchIcon.setOnClickListener(this::onCodeLoginClick);
        return authViewBinding.getRoot();
    }

    private void startOneClickAuth() {
        UIConfigBuild.Builder builder = new UIConfigBuild.Builder();

        builder.setAuthContentView(createAuthView(this, R.layout.include_holder));
        builder.setStatusBar(0, false);
        builder.setFitsSystemWindows(false);
        builder.setNumberColor(0xFF323233);
        builder.setNumberSize(30, true);
        builder.setNumberOffsetX(0);
        // The vertical offsets stack the page from top to bottom: number at 317, login button at
        // 400 and privacy text at 455.
        builder.setNumFieldOffsetY(317);
        builder.setLoginBtnBg(R.drawable.btn_cloud);
        builder.setLoginBtnText("本机号码一键登录");
        builder.setLoginBtnTextSize(17);
        builder.setLoginBtnTextBold(false);
        builder.setLoginBtnWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        builder.setLoginBtnHight(45);
        builder.setLoginBtnTextColor(Color.WHITE);
        builder.setLogBtnOffsetY(400);
        builder.setLogBtnMarginLeft(30);
        builder.setLogBtnMarginRight(30);
        builder.setProtocolSelected(false);
        builder.setCheckTipText("登录注册即代表同意");
        // Both URLs come from static fields that onCreate fills, so onCreate must run before this
        // builder does.
        builder.setProtocol("用户协议", agreementUrl);
        builder.setSecondProtocol("隐私政策", privacyUrl);
        builder.setPrivacyContentText("登录注册即代同意用户协议、隐私政策和$$运营商条款$$");//自定义协议弹窗内容
        builder.setPrivacyBookSymbol(false);//协议是否最外层添加书名号
        builder.setPrivacyAnimationBoolean(true);//协议弹窗是否开启动画效果
        builder.setPrivacyColor(0xFF8773F5, 0xFF727993);//设置协议文字颜色 baseColor与clauseColor
        builder.setPrivacyOffsetY(455);//设置隐私协议 OffsetY
        builder.setPrivacyMarginLeft(60);//设置隐私协议框左边距
        builder.setPrivacyMarginRight(60);//设置隐私协议框右边距
        builder.setPrivacyTextSize(12);//隐私协议字体大小
        builder.setClauseBaseColor(0xFF666666);//协议条款基础颜色
        builder.setClauseColor(0xFF8773F5);//协议条款内容颜色
        builder.setIsGravityCenter(false);//设置协议文字是否居中显示
        builder.setCheckBoxLocation(0);
        builder.setCheckBoxImageWidth(13);//图标宽高
        builder.setCheckBoxImageheight(13);//图标宽高
        builder.setPrivacyNavBgColor(Color.WHITE);
        builder.setPrivacyNavTextColor(0xFF27314A);//设置协议WebView的toolbar字体颜色
        builder.setPrivacyNavTextSize(15);//设置协议WebView的toolbar字号
        builder.setPrivacyNavReturnBackClauseLayoutResID(R.layout.privacy_back_bar);
        builder.setBackButton(true);//设置是否显示返回按钮
        builder.setAutoClosAuthPage(false);
        builder.setAppLanguageType(0);//国际化

        UIConfigBuild uiConfig = builder.build();
        // Only the token success, token failure and back-press callbacks act; the others are left
        // empty.
        RichAuth.getInstance().login(this, new TokenCallback() {
            @Override
            public void onOtherLoginWayResult() {
                //点击其它方式登录触发的回调
            }

            @Override
            public void onTokenSuccessResult(String token, String operator) {
                //SDK获取秘钥成功的回调
                loginWithToken(token, operator);
            }

            @Override
            public void onTokenFailureResult(String message) {
                //SDK获取秘钥失败的回调
                fallbackToNormalLogin(message);
                Log.d("onTokenFailureResult", "onTokenFailureResult");
            }

            @Override
            public void onBackPressedListener() {
                // Routes the auth page's back press to this activity's onBackPressed, which sends
                // the app to the home screen.
                LoginActivity.this.onBackPressed();
                //点击系统返回键，触发的回调
            }

            @Override
            public void onCheckboxCheckedChange(boolean checked) {
                //当前协议框选中状态的监听回调 true代表选中，false 代表取消
            }

            @Override
            public void onCheckboxChecked(Context context, JSONObject object) {
                //当隐私协议为非选中状态下点击一键登录按钮响应的回调
            }

            @Override
            public void onLoginClickStart(Context context, JSONObject object) {
                //当前协议选中框选中，点击登录后的回调
            }

            @Override
            public void onLoginClickComplete(Context context, JSONObject object) {
                //当登录按钮被点击后并且自动注册被勾选时调用
            }
        }, uiConfig);
    }

    private void loadUserInfo() {
        ApiClient apiClient = ApiClient.instance;
        // zipWith waits for both getUserInfo and getShowStatus and pairs their results. If either
        // request fails, onError runs and nothing is saved.
        apiClient.create(ApiService.class).getUserInfo()
                .zipWith(apiClient.create(ApiService.class).getShowStatus(), Pair::new)
                .compose(RxSchedulers.ioToMain()).subscribe(new ApiObserver<Pair<UserModel, ShowStatus>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                disposables.add(disposable);
            }

            @Override
            public void onNext(Pair<UserModel, ShowStatus> resp) {
                loadingDialog.dismiss();

                UserModel userModel = resp.first;
                // The group id is set here and again in onLoginSuccess, both times from the same
                // user model.
                CloudApplication.getInstance().setGroupId(userModel.getGId());
                UserStorage.getInstance().saveUser(userModel);
                CloudApplication.getInstance().setShowStatus(resp.second);
                onLoginSuccess(userModel);
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                // Closes the dialog first, then keeps ApiObserver's default error handling.
                super.onError(e);
            }
        });
    }


    private void onPasswordLoginClick(View view) {
        switchAuthView(false, false);
    }

    private void onCodeLoginClick(View view) {
        switchAuthView(true, false);
    }

    private void loginWithToken(String token, String operator) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("carrier", operator);
        // onCreate starts push init when this id is empty, but this line sends whatever id is
        // stored at the moment of the call.
        params.put("registration_id", CloudApplication.getInstance().getRegistrationId());

        // The dialog stays up across the follow-up user-info request and closes only when the
        // whole chain ends.
        loadingDialog.show(null);
        ApiClient.instance.create(ApiService.class).oneClickLogin(params).compose(RxSchedulers.ioToMain()).subscribe(new ApiObserver<UserModel>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                disposables.add(disposable);
            }

            @Override
            public void onNext(UserModel userModel) {

                userModel.getToken();

                // The token is saved before loadUserInfo starts, so the follow-up requests run
                // after it is stored.
                CloudApplication.getInstance().saveToken(userModel.getToken());
                loadUserInfo();

            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                super.onError(e);
            }
        });

    }


    public static void launchLogin(Context context) {
        // Only a BaseActivity caller shows its loading indicator; any other context just starts
        // LoginNormalActivity.
        if (context instanceof BaseActivity) {
            ((BaseActivity<?>) context).showLoading();
        }
        Intent intent = new Intent(context, LoginNormalActivity.class);
        context.startActivity(intent);
    }

    private void onLoginSuccess(UserModel user) {
        ToastNotifier.instance.show(this, getString(R.string.success_login));
        CloudApplication.getInstance().setMobile(user.getMobile());
        CloudApplication.getInstance().setGroupId(user.getGId());
        // LoginEvent is posted before MainActivity starts and before this screen finishes.
        EventBus.Companion.getDefault().post(new LoginEvent());

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    void preLogin() {

        // Any non-empty state, loading or loaded, blocks another attempt, so every onResume after
        // the first leaves pre-login alone.
        if (!TextUtils.isEmpty(preLoginState)) {
            return;
        }

        preLoginState = stateLoading;

        // On failure, preLoginState stays at stateLoading, and fallbackToNormalLogin finishes the
        // activity.
        RichAuth.getInstance().preLogin(this, new PreLoginCallback() {
            @Override
            public void onPreLoginFailure(String message) {
                fallbackToNormalLogin(message);
            }

            @Override
            public void onPreLoginSuccess() {
                preLoginState = stateLoaded;
                startOneClickAuth();
            }
        });

    }

    public void reportLoginLog(String log) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("log", log);
        params.put("source_type", "1");
        params.put("registration_id", CloudApplication.getInstance().getRegistrationId());

        // Both result callbacks are empty, so the outcome of the report has no effect on the login
        // flow.
        ApiClient.instance.create(ApiService.class).postLog("https://stats.example/api/reportOneClickLoginLog", params).compose(RxSchedulers.ioToMain()).subscribe(new ApiObserver<Object>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                disposables.add(disposable);
            }

            @Override
            public void onNext(Object o) {

            }

            @Override
            public void onError(Throwable e) {

            }
        });

    }

    /**
     * Filled in onCreate from AgreementConfig's base URL and read by startOneClickAuth. Because
     * they are static, the most recently created instance decides their value.
     */
    static String privacyUrl = "";
    static String agreementUrl = "";

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        disposables = new ArrayList<>();
        loadingDialog = new LoadingHelper(this);
        // Push init starts only when no registration id is stored yet.
        if (CloudApplication.getInstance().getRegistrationId().isEmpty()){
            CloudApplication.getInstance().initJPush();
        }
        privacyUrl = AgreementConfig.getBaseUrl() + "/unTitlePrivacy";
        agreementUrl = AgreementConfig.getBaseUrl() + "/unTitleagreement";

    }


    /**
     * The popup is created once and then reused; later calls only change its mode before showing
     * it again.
     */
    void switchAuthView(boolean smsMode, boolean hideOneClick) {

        if (loginPopup == null) {
            loginPopup = new LoginPopup(this, smsMode, hideOneClick);
            loginPopup.initPopup();
        } else {
            loginPopup.setMode(smsMode, hideOneClick);
        }

        // Anchors on the auth page view when it exists, and otherwise on loginBinding, which is
        // set only in fallbackToNormalLogin.
        loginPopup.showAt(authViewBinding == null ? loginBinding.getRoot() : authViewBinding.getRoot());
    }

    @Override
    public void onBackPressed() {
        // Back does not finish this screen. It marks the app as backgrounded and launches the home
        // screen, so this activity stays in its task.
        CloudApplication.getInstance().onEnterBackground();

        Intent home = new Intent(Intent.ACTION_MAIN);//主页面
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onEnterBackground call in onBackPressed.
        CloudApplication.getInstance().onEnterForeground();

        // Pre-login runs at once if the auth library is ready, and otherwise after initRichAuth
        // reports success; an init failure falls back to the normal login screen.
        if (CloudApplication.getInstance().isRichAuthInitialized()) {
            preLogin();
        } else {
            CloudApplication.getInstance().initRichAuth(new CloudApplication.InitListener() {
                @Override
                public void onSuccess() {
                    preLogin();
                }

                @Override
                public void onFailure() {
                    fallbackToNormalLogin("预登陆失败");
                }
            });
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
