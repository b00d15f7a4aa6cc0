/*
 * Runs the launch sequence on a Huawei device: the base class's startInit first, then a remote
 * config download, then, 1500 ms after the config arrives, init of the Huawei game services SDK. A
 * successful init shows the floating buoy and tries a silent sign-in. A signed-in account leads to
 * getGamePlayer and then to the splash ad request. A failed silent sign-in opens the account
 * authorization page, and its result comes back through onActivityResult. The ad loads into
 * mSplashView with a 10 s timeout on timeoutHandler; an ad failure, dismissal or timeout calls
 * jump, and an ad click makes the next onResume leave instead. The flags hasPaused,
 * isHwAccountSignAuto and hwAccountSignSuccess are shared across these callbacks; checkUpdate is
 * started alongside init.
 */
package com.cc.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.cc.common.R;
import com.cc.common.help.DownloadConfigImp;
import com.cc.common.help.HelperManager;
import com.cc.common.util.TaskExecutor;
import com.cc.common.util.Util;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AccountAuthResult;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import org.json.JSONException;

/**
 * The base onCreate sets the layout and calls startInit only once the privacy dialog has been
 * accepted; this class overrides startInit so that the config download, SDK init, sign-in and ad
 * run in that order.
 */
public class SplashAdActivity extends SplashBaseActivity {
    /**
     * Splash ad slot ID.
     */
    private static final String AD_ID = "testq6zq98hecj";
    /**
     * Value for the message that is displayed when the ad display countdown times out.
     */
    private static final int MSG_AD_TIMEOUT = 1001;
    /**
     * Not private, so the static nested HWCheckUpdateCallback can also use it for its log lines.
     */
    public static String TAG = "SplashActivity";
    /**
     * Ad bar container
     */
    private SplashView mSplashView;
    public boolean canJump = false;
    /**
     * Ad display timeout duration in milliseconds.
     */
    private static final int AD_TIMEOUT = 10 * 1000;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 0X7f;
    public Dialog perDialog;
    private long lastCheckPer = 0;
    private StringBuilder mustGrantedPer = new StringBuilder();

    /**
     * Stays true until signIn first runs, so checkSign shows no login dialog before any sign-in
     * attempt has been made.
     */
    private boolean isHwAccountSignAuto = true;//DEFAULT_AUTH_REQUEST_PARAM_GAME 自动登录
    /**
     * Request code that onActivityResult matches to recognise the return from the authorization
     * page.
     */
    private int SIGN_IN_INTENT = 1008;
    /**
     * Set by a successful silent sign-in or by an authorization result with status 0; cleared on a
     * silent sign-in failure.
     */
    private boolean hwAccountSignSuccess = false;//是否存在华为ID
    /**
     * Set by onStop and by jump, and cleared by onRestart; while it is true, jump does nothing.
     */
    private boolean hasPaused = false;
    /**
     * Set only by onAdClick; onResume checks it and leaves for the next screen.
     */
    private boolean isClick = false;//是否点击
    /**
     * Ad countdown display timeout time
     */
    private Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // When the 10 s timeout fires while the window has no focus, the message is dropped
            // and no jump happens.
            if (!SplashAdActivity.this.hasWindowFocus()) {
                return false;
            }
            jump();
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, because setContentView runs there and the view does not
        // exist before it.
        mSplashView = findViewById(R.id.splash_container);
    }

    @Override
    protected String getUserUrl() {
        return "";
    }

    @Override
    protected String gePrivateUrl() {
        return "";
    }

    @Override
    protected void startInit() {
        // Runs BaseApp's init before this class downloads its config.
        super.startInit();
        //刷新配置
        HelperManager.getInstance(this).downloadConfig(this, null, null, new DownloadConfigImp() {
            @Override
            public void downloadSucess() {
                // Waits 1500 ms after the config arrives before it starts the SDK init chain.
                TaskExecutor.scheduleTask(1500, new Runnable() {
                    @Override
                    public void run() {
                        init();
                    }
                });
            }

            @Override
            public void downloadFaild() {
                // A failed config download skips SDK init, sign-in and the ad, and goes straight
                // to startMainActivity after 1000 ms.
                startMainActivity(1000);
            }
        });
    }

    /**
     * 华为sdk是否初始化成功
     */
    boolean hasInit = false;

    /**
     * splash ad request  splash开屏广告请求
     */
    private void splashADRequest() {
        String umengChannel = Util.getMetaDataValue(this, "UMENG_CHANNEL", "");
        String hwId = HelperManager.getInstance(this).getCurrentConfig().hwId;
        // The slot ID comes from the downloaded config field hwKp; an empty value means no ad is
        // shown.
        final String adId = HelperManager.getInstance(this).getCurrentConfig().hwKp;
        HwAds.init(this);
        HiAd.getInstance(this).enableUserInfo(true);//对用户登录状态和虚拟币信息进行获取
        HiAd.getInstance(this).initLog(true, Log.INFO);//开启华为广告的日志
        // The ad loads only when the config turns ads on and also gives a slot ID; otherwise the
        // next screen follows after 2000 ms.
        if (HelperManager.getInstance(this).isAdOpen() && !TextUtils.isEmpty(adId)) {
            // loadAd works on views, so it is posted to the UI thread.
            TaskExecutor.runTaskOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadAd(adId);
                }
            });
        } else {
            startMainActivity(2000);
        }
    }

    @Override
    protected void onStop() {
        // Removes the pending timeout and marks the screen as paused, so neither the timeout nor a
        // late ad callback can call jump while the activity is stopped.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        hasPaused = true;
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Lets jump run again after the user comes back, for example on a later ad dismissal.
        hasPaused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
        // The buoy is hidden while the activity is paused; onResume shows it again.
        Games.getBuoyClient(this).hideFloatWindow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the mandatory login dialog keeps coming back until a sign-in
        // succeeds.
        checkSign();
        Games.getBuoyClient(this).showFloatWindow();
        // After an ad click, returning to this screen schedules the next screen after 100 ms and
        // finishes this one at once.
        if (isClick) {
            startMainActivity(100);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private void jump() {
        // The first caller (timeout, load failure or dismissal) sets hasPaused and leaves for the
        // next screen. Any later caller, or any call made after onStop, does nothing.
        if (!hasPaused) {
            hasPaused = true;
            startMainActivity(100);
            finish();
        }
    }

    /**
     * Load the ad.
     */
    private void loadAd(final String adId) {
        AdParam adParam = new AdParam.Builder().build();
        SplashView.SplashAdLoadListener splashAdLoadListener = new SplashView.SplashAdLoadListener() {
            @Override
            public void onAdLoaded() {
                // Called when ad loading is successful.
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Called when ad loading fails.
                jump();
            }

            @Override
            public void onAdDismissed() {
                // Called when the ad display ends.
                jump();
            }
        };
        // Portrait is requested first, then the orientation read from the current configuration is
        // passed to load.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        int orientation = getScreenOrientation();
        mSplashView.setAudioFocusType(1);
        // The ad load reports to the listener above; a failure or dismissal goes through jump.
        mSplashView.load(adId, orientation, adParam, splashAdLoadListener);

        SplashAdDisplayListener splashAdDisplayListener = new SplashAdDisplayListener() {
            @Override
            public void onAdShowed() {
                // Called when an ad is displayed.
            }

            @Override
            public void onAdClick() {
                // Only records the click; the actual leave happens in onResume when the user
                // returns.
                isClick = true;
            }
        };
        mSplashView.setAdDisplayListener(splashAdDisplayListener);
        mSplashView.setSloganResId(R.drawable.splash_bg_color);
        mSplashView.setLogo(findViewById(R.id.logo));

        //AD timeout messages
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        // Any earlier timeout is cleared first, so only one 10 s timeout is pending at a time. If
        // neither a dismissal nor a failure arrives first, timeoutHandler calls jump.
        timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT);
    }

    /**
     * Obtain the orientation of the current screen.
     *
     * @return Screen orientation (vertical or horizontal)
     */
    private int getScreenOrientation() {
        int orientation = getResources().getConfiguration().orientation;
        // For example, a landscape configuration maps to SCREEN_ORIENTATION_LANDSCAPE; portrait or
        // any other value maps to SCREEN_ORIENTATION_PORTRAIT.
        return (orientation == Configuration.ORIENTATION_LANDSCAPE) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * 初始化华为sdk
     */
    public void init() {
        // 创建AccountAuthParams，设置 使用华为帐号登录游戏和华为支付服务时用到的认证授权信息。
        // Create AccountAuthParams and set the authentication and authorization information used when logging in the game and Huawei Pay with a Huawei ID.
        AccountAuthParams params = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
        // 创建JosAppsClient，用以调用JOSAPPS接口
        //Create JosAppsClient to call the JOSAPPS interface.
        JosAppsClient josAppsClient = JosApps.getJosAppsClient(this);
        // Gives the resource loader this activity as its context before init is called.
        ResourceLoaderUtil.setmContext(this);
        // 调用init接口完成初始化
        //Call the init API for initialization.
        josAppsClient.init(new AppParams(params, new AntiAddictionCallback() {
            // 响应防沉迷回调，退出游戏进程
            //Respond to the anti-addiction callback by exiting the game.
            @Override
            public void onExit() {
                // The anti-addiction exit ends the whole process, not just this activity.
                System.exit(0);
            }
        })).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void v) {
                Log.e(TAG, "init success");
                hasInit = true;

                // init成功后显示浮标
                //After the init API is successfully called, display the floating ball.
                Games.getBuoyClient(SplashAdActivity.this).showFloatWindow();
                // Sign-in is attempted only after a successful init.
                signIn();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                exception.printStackTrace();
                if (exception instanceof ApiException) {
                    ApiException apiException = (ApiException) exception;
                    int rtnCode = apiException.getStatusCode();
                    // Code 907135003 retries init with no limit on attempts; any other failure goes
                    // on to the next screen without sign-in or ad, as a failed config download does.
                    if (rtnCode == 7401) {
                        Log.i(TAG, "has reject the protocol");
                    } else if(7002 == rtnCode) {
                        Log.i(TAG, "Network error");
                    } else if(907135003 == rtnCode) {
                        // 重新init
                        //Call the init API again.
                        Log.e(TAG, "init statusCode=" + apiException.getStatusCode());
                        init();
                        return;
                    }
                }
                startMainActivity(1000);
            }
        });
        // Runs as soon as init has been requested, without waiting for its result, so the update
        // check and the SDK init proceed side by side.
        checkUpdate();

    }

    /**
     * 获取华ID验证参数
     */
    public AccountAuthParams getHuaweiIdParams() {
        AccountAuthParamsHelper paramsHelper = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME);
        return paramsHelper.createParams();
    }

    /**
     * 登录华为帐号
     */
    public void signIn() {
        showLog("signIn checkSign start");
        // From here on checkSign treats the user as needing a login until hwAccountSignSuccess
        // becomes true.
        isHwAccountSignAuto = false;
        // The silent sign-in shows no UI; only its failure path opens the authorization page.
        Task<AuthAccount> authAccountTask = AccountAuthManager.getService(SplashAdActivity.this, getHuaweiIdParams()).silentSignIn();
        authAccountTask.addOnSuccessListener(new OnSuccessListener<AuthAccount>() {
            @Override
            public void onSuccess(AuthAccount authAccount) {
                // 登录成功
                //Sign-in successful.
                hwAccountSignSuccess = true;
                // 获取帐号信息
                //Obtain the account information.
                getGamePlayer();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                hwAccountSignSuccess = false;
                // 登录失败
                //Sign-in failed.
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    showLog("signIn failed:" + apiException.getStatusCode());
                    // 获取intent，拉起华为帐号SDK提供的授权页面
                    //Obtain the intent and launch the authorization page provided by the Huawei ID SDK.
                    showLog("start getSignInIntent");
                    Intent intent = AccountAuthManager.getService(SplashAdActivity.this, getHuaweiIdParams()).getSignInIntent();
                    // The result comes back to onActivityResult with SIGN_IN_INTENT.
                    startActivityForResult(intent, SIGN_IN_INTENT);
                }
            }
        });
    }

    /**
     * 调出用户登录提示
     */
    private void checkSign() {
        showLog("checkSign start");
        // The dialog appears only after a sign-in attempt has been made (isHwAccountSignAuto is
        // false) and none has succeeded.
        if (!hwAccountSignSuccess && !isHwAccountSignAuto) {
            ShowDialogTips("根据相关规定，您必须登陆后才可以使用本应用。", "退出", "登陆", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Refusing to log in ends the process.
                    System.exit(0);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Games.getBuoyClient(SplashAdActivity.this).showFloatWindow();
                    dialog.dismiss();
                    // Retries the silent sign-in, which can open the authorization page again if
                    // it fails.
                    signIn();
                }
            });
            showLog("checkSign start1");
        } else {
            showLog("checkSign start2");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Android delivers onActivityResult before onResume, so a success set here is already seen
        // by the checkSign call that follows.
        if (SIGN_IN_INTENT == requestCode) {
            // A missing or empty result leaves hwAccountSignSuccess false, so the next resume
            // shows the login dialog again.
            if (null == data) {
                showLog("signIn intent is null");
                return;
            }
            String jsonSignInResult = data.getStringExtra("HUAWEIID_SIGNIN_RESULT");
            if (TextUtils.isEmpty(jsonSignInResult)) {
                showLog("SignIn result is empty");
                return;
            }
            try {
                // A parse failure is only logged; the login dialog covers it on the next resume.
                AccountAuthResult signInResult = new AccountAuthResult().fromJson(jsonSignInResult);
                // Status code 0 means success; getGamePlayer continues the chain.
                if (0 == signInResult.getStatus().getStatusCode()) {
                    // 登录成功
                    //Sign-in successful.
                    hwAccountSignSuccess = true;
                    showLog("Sign in success.");
                    showLog("Sign in result: " + signInResult.getStatus().getStatusCode());
                    // 获取帐号信息
                    //After signing in, obtain the account information.
                    getGamePlayer();
                } else {
                    // 登录失败
                    //Sign-in failed.
                    showLog("Sign in failed: " + signInResult.getStatus().getStatusCode());
                }
            } catch (JSONException e) {
                showLog("Failed to convert json from signInResult.");
            }
        } else {
            showLog("unknown requestCode in onActivityResult");
        }

    }

    private void showLog(String strLog) {
        // Logs at error level with a fixed prefix, so these lines appear in the filtered log.
        Log.e(TAG, "de string=" + strLog);
    }

    /**
     * 获取用户信息
     */
    public void getGamePlayer() {
        PlayersClient client = Games.getPlayersClient(this);
        Task<Player> task = client.getGamePlayer();
        task.addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                // 获取玩家信息onSuccess
                // Obtain the player information in onSuccess.
                String token = player.getAccessToken();
                String name = player.getDisplayName();
                String unionId = player.getUnionId();
                String openId = player.getOpenId();
                // The splash ad is requested once player info loads, or once the lookup fails with a
                // code that does not re-initialise.
                splashADRequest();
                showLog("getGamePlayer Success");
            }
        })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        showLog("getGamePlayer onFailure");
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            String str = "22rtnCode:" + apiException.getStatusCode();
                            showLog(str);

                            // 这些错误码时重新初始化
                            //Re-initialize on these error codes.
                            if (7400 == apiException.getStatusCode() || 7018 == apiException.getStatusCode()) {
                                init();
                                return;
                            }
                        }
                        // Any other failure still requests the ad, which then opens the next screen.
                        splashADRequest();
                    }
                });

        // Logged right after the listeners are attached, before either result arrives.
        showLog("getGamePlayer Succes22s");
    }

    /**
     * 检测并更新
     * CheckUpdateCallBack
     */
    public void checkUpdate() {
        AppUpdateClient client = JosApps.getAppUpdateClient(this);
        // The callback holds this activity only weakly.
        client.checkAppUpdate(this, new HWCheckUpdateCallback(this));
    }

    @Override
    protected Class FinishAndStartActivity() {
        return null;
    }

    /**
     * Static, and holds the activity only through a WeakReference, so a callback that arrives
     * after the activity is gone finds null and skips the dialog.
     */
    private static class HWCheckUpdateCallback implements CheckUpdateCallBack {
        private WeakReference<Context> mContextWeakReference;

        public HWCheckUpdateCallback(Context context) {
            this.mContextWeakReference = new WeakReference<Context>(context);
        }

        @Override
        public void onUpdateInfo(Intent intent) {
            if (intent != null) {
                //  获取升级状态
                //  Obtain the upgrade status.
                int status = intent.getIntExtra("status", -99);
                Log.i(TAG, "check update status is:" + status);
                //  获取错误码
                //  Obtain the error code.
                int rtnCode = intent.getIntExtra("failcause", -99);
                //  获取升级失败信息
                //  Obtain the failure information.
                String rtnMessage = intent.getStringExtra("failreason");
                //是否取消了强制升级
                boolean isExit = intent.getBooleanExtra("compulsoryUpdateCancel", false);
                Log.i(TAG, "rtnCode = " + rtnCode + ",rtnMessage = " + rtnMessage);
                Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                // An update dialog appears only when the intent carries an ApkUpgradeInfo and the
                // activity is still reachable.
                if (info instanceof ApkUpgradeInfo) {
                    Context context = this.mContextWeakReference.get();
                    if (context != null) {
                        JosApps.getAppUpdateClient(context).showUpdateDialog(context, (ApkUpgradeInfo) info, false);
                    }
                    Log.i(TAG, "check update success and there is a new update");
                }
                Log.i(TAG, "check update isExit=" + isExit);
                // Cancelling a compulsory update ends the process.
                if (isExit) {
                    System.exit(0);
                }
            }
        }

        /**
         * Market and store errors are ignored, so they do not stop init or the ad flow.
         */
        @Override
        public void onMarketInstallInfo(Intent intent) {
        }

        @Override
        public void onMarketStoreError(int responseCode) {
        }

        @Override
        public void onUpdateStoreError(int responseCode) {
        }
    }
}
