/*
 * Bridges a game page running in the Egret engine with QuickSDK account and payment services and
 * an AnyThink rewarded-video ad. onCreate configures the engine, registers QuickSDK notifiers,
 * starts SDK init and begins loading the ad. When init reports success, loadGame registers the JS
 * interfaces and opens the game URL. Messages from JS arrive on "sendToNative" and are routed to
 * the ad, login, payment or role-info calls. Results come back asynchronously through the ad
 * listener and SDK notifiers, which push strings or JSON to JS on "sendToJS" or "callJS". All of
 * these share the two fields below.
 */
package com.sylalia.zzqk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

    private final String TAG = MainActivity.class.getSimpleName();

    /**
     * Created in onCreate and used by the lifecycle methods, the JS bridge and every SDK and ad
     * callback to push messages to JS.
     */
    private EgretNativeAndroid nativeAndroid;
    /**
     * Created by initRewardVideoAd and loaded again after each close, and on a "play" request when
     * no ad is ready.
     */
    private ATRewardVideoAd mRewardVideoAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // QuickSDK gets its onCreate before the engine is built, so it runs even when the GL check
        // below fails.
        Sdk.getInstance().onCreate(this);

        nativeAndroid = new EgretNativeAndroid(this);

        // On failure the method returns early, so the notifiers, SDK init and ad are never set up
        // and no content view is ever set.
        if (!nativeAndroid.checkGlEsVersion()) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }

        /**
         * Screen display FPS.
         * 显示FPS。
         */
        nativeAndroid.config.showFPS = false;
        /**
         * Set the FPS display format.
         * FPS显示的刷新间隔，30表示每30帧刷新一次FPS。
         */
        nativeAndroid.config.fpsLogTime = 30;
        /**
         * Whether to disable the native graphics engine native library.
         * 是否禁用原生图形引擎。如果禁用原生图形引擎，将会使用H5方式实现图形渲染。
         */
        nativeAndroid.config.disableNativeRender = true;

        nativeAndroid.config.clearCache = false;        //是否清除游戏缓存
        nativeAndroid.config.loadingTimeout = 0;
        nativeAndroid.config.immersiveMode = true;      //设置游戏浸入式全屏
        nativeAndroid.config.useCutout = true;          //设置游戏刘海屏支持


        QuickSDK.getInstance().setIsLandScape(false);
        // Notifiers are set before init is called, so the init notifier is already in place when
        // init reports. Its onSuccess is the only caller of loadGame.
        initQkNotifiers();
        Sdk.getInstance().init(MainActivity.this,"YOUR_PRODUCT_CODE","YOUR_PRODUCT_KEY");

        // The ad's first load starts here whatever the SDK init result, so it can be loading while
        // init is still pending.
        initRewardVideoAd(); //初始化激励视频广告

    }

    /**
     * QuickSDK初始化成功后，加载游戏
     */
    private void loadGame(){

        // Interfaces are registered before initialize so that handlers exist before the game page
        // can send its first message.
        this.setExternalInterfaces();

        String loaderUrl = "https://game.example/client/index.html";	//游戏网址

        // A new random query each launch makes the URL unique, for example
        // "…/index.html?v=0.4182…", so an HTTP cache keyed on the URL can't return an earlier
        // copy.
        loaderUrl = loaderUrl + "?v=" + Math.random();
        if (!nativeAndroid.initialize(loaderUrl)) {
            Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
            return;
        }


        // The engine view only replaces the screen when initialize succeeds. On failure a toast is
        // shown and the activity keeps no content.
        this.setContentView(nativeAndroid.getRootFrameLayout());
    }

    private void initRewardVideoAd(){
        //初始化激励视频广告
        String unitId ="YOUR_AD_UNIT_ID";    //激励视频广告位ID
        mRewardVideoAd = new ATRewardVideoAd(this, unitId);
        // Each ad event is sent to JS on "sendToJS" as a plain string. Failure error info is
        // appended after a space for a load failure but with no separator for a play failure, and
        // JS matching on these strings sees both forms.
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                nativeAndroid.callExternalInterface("sendToJS", "onRewardedVideoAdFailed " + adError.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                nativeAndroid.callExternalInterface("sendToJS", "onRewardedVideoAdPlayStart");
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                nativeAndroid.callExternalInterface("sendToJS", "onRewardedVideoAdPlayEnd");
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                nativeAndroid.callExternalInterface("sendToJS", "onRewardedVideoAdPlayFailed" + adError.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                // The next ad is requested before JS hears about the close, so a later "play" has
                // a chance of finding one ready.
                mRewardVideoAd.load();
                nativeAndroid.callExternalInterface("sendToJS", "onRewardedVideoAdClosed");
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                nativeAndroid.callExternalInterface("sendToJS", "onRewardedVideoAdPlayClicked");
            }

            @Override
            public void onReward(ATAdInfo entity) {
                nativeAndroid.callExternalInterface("sendToJS", "onReward");
            }
        });
        // First load of the ad. Later loads come from the close callback and from a "play" request
        // when no ad is ready.
        mRewardVideoAd.load();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The engine is paused before QuickSDK and resumed before it in onResume, so both follow
        // the same order.
        nativeAndroid.pause();
        Sdk.getInstance().onPause(MainActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        nativeAndroid.resume();
        Sdk.getInstance().onResume(MainActivity.this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Sdk.getInstance().onStart(MainActivity.this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back asks the SDK to exit, whose exit notifier closes the activity and stops the
            // engine, and the key still goes to the default handling afterwards.
            Sdk.getInstance().exit(MainActivity.this);
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setExternalInterfaces() {

        // Single entry point for JS. The exact strings "play", "enterMain", "login" and "apk" are
        // checked first, and any other message is parsed as JSON and dispatched on its "type"
        // field.
        nativeAndroid.setExternalInterface("sendToNative", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                if(message.equals("play")){

                    // When no ad is ready, only a reload is started and JS gets no reply, so the
                    // game has to send "play" again later.
                    ATAdStatusInfo atAdStatusInfo = mRewardVideoAd.checkAdStatus();
                    boolean isReady = atAdStatusInfo.isReady();
                    if(isReady){
                        mRewardVideoAd.show(MainActivity.this);
                    }else{
                        mRewardVideoAd.load();//未准备好，再次加载视频广告
                    }
                }else if(message.equals("enterMain")){ //进入正常游戏
                }else if(message.equals("login")){
                    // The result comes back through the LoginNotifier as an SDKLogin JSON on
                    // "callJS", not as a return value.
                    User.getInstance().login(MainActivity.this);
                }else if(message.equals("apk")){

                    // The "apk" message is echoed back to JS unchanged.
                    nativeAndroid.callExternalInterface("sendToJS", message);
                }else{

                    try {
                        // A body that is not valid JSON or lacks "type" throws and the message is
                        // dropped silently. Unknown types fall through with no effect, e.g.
                        // {"type":"share"}.
                        JSONObject data = new JSONObject(message);
                        String type = data.getString("type");
                        if(type.equals("pay")){
                            pay(data);
                        }else if(type.equals("roleInfo")){
                            setUserInfo(data);
                        }
                    } catch (JSONException e) {
                        return;
                    }

                }
            }
        });

        // Engine status and error hooks. They only log, at error level, and nothing is forwarded
        // to JS.
        nativeAndroid.setExternalInterface("@onState", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e(TAG, "Get @onState: " + message);
            }
        });

        nativeAndroid.setExternalInterface("@onError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e(TAG, "Get @onError: " + message);
            }
        });

        nativeAndroid.setExternalInterface("@onJSError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e(TAG, "Get @onJSError: " + message);
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // QuickSDK's onDestroy runs after the activity's own, which is also the step reached after
        // the exit notifier calls finish.
        Sdk.getInstance().onDestroy(MainActivity.this);
    }


    /**
     * Every key read below must be present, and amount must be readable by getInt. If any key is
     * missing, a JSONException aborts before Payment.pay and JS gets no SDKPay reply.
     */
    private void pay(JSONObject data){
        try {

            GameRoleInfo gameRoleInfo = new GameRoleInfo();
            gameRoleInfo.setServerID(data.getString("serverId"));
            gameRoleInfo.setServerName(data.getString("userServer"));
            gameRoleInfo.setGameRoleName(data.getString("userRoleName"));
            gameRoleInfo.setGameRoleID(data.getString("userRoleId"));
            gameRoleInfo.setGameUserLevel(data.getString("userLevel"));
            gameRoleInfo.setVipLevel(data.getString("vipLevel"));
            gameRoleInfo.setGameBalance(data.getString("gold")); //游戏中虚拟货币
            gameRoleInfo.setPartyName(data.getString("guild"));
            gameRoleInfo.setRoleCreateTime(data.getString("createTime"));

            OrderInfo orderInfo = new OrderInfo();
            orderInfo.setCpOrderID(data.getString("cpOrderNo"));
            orderInfo.setGoodsName(data.getString("subject"));
            orderInfo.setCount(1); //商品数量
            orderInfo.setAmount(data.getInt("amount"));
            orderInfo.setGoodsID(data.getString("goodsId"));
            orderInfo.setExtrasParams(data.getString("extrasParams"));
            orderInfo.setGoodsDesc(data.getString("desc"));

            // The outcome arrives later through the PayNotifier as an SDKPay JSON with code 0, 1
            // or 2.
            Payment.getInstance().pay(this, orderInfo, gameRoleInfo);
        } catch (JSONException e) {
            return;
        }

    }

    /**
     * Takes the same nine role keys as pay plus guildId, sex, fight, guildzhiwei, professionId,
     * career and newRole. Any missing key aborts the whole update silently.
     */
    public void setUserInfo(JSONObject data){
        try {

            GameRoleInfo gameRoleInfo = new GameRoleInfo();
            gameRoleInfo.setServerID(data.getString("serverId"));
            gameRoleInfo.setServerName(data.getString("userServer"));
            gameRoleInfo.setGameRoleName(data.getString("userRoleName"));
            gameRoleInfo.setGameRoleID(data.getString("userRoleId"));
            gameRoleInfo.setGameUserLevel(data.getString("userLevel"));
            gameRoleInfo.setVipLevel(data.getString("vipLevel"));
            gameRoleInfo.setGameBalance(data.getString("gold")); //游戏中虚拟货币
            gameRoleInfo.setPartyName(data.getString("guild"));
            gameRoleInfo.setRoleCreateTime(data.getString("createTime"));
            gameRoleInfo.setPartyId(data.getString("guildId"));
            gameRoleInfo.setGameRoleGender(data.getString("sex"));
            gameRoleInfo.setGameRolePower(data.getString("fight"));
            gameRoleInfo.setPartyRoleId("11");
            gameRoleInfo.setPartyRoleName(data.getString("guildzhiwei"));
            gameRoleInfo.setProfessionId(data.getString("professionId"));
            gameRoleInfo.setProfession(data.getString("career"));
            gameRoleInfo.setFriendlist("无");

            // Only the exact string "1" marks a newly created role. "0", "2" or "" all pass false
            // to setGameRoleInfo.
            if(data.getString("newRole").equals("1")){
                User.getInstance().setGameRoleInfo(this, gameRoleInfo, true);
            }else{
                User.getInstance().setGameRoleInfo(this, gameRoleInfo, false);
            }

        } catch (JSONException e) {
            return;
        }

    }

    /**
     * Each set call returns the QuickSDK instance, so all notifiers are chained onto one object.
     * Every success, cancel or failure that reaches JS is encoded as JSON on "callJS".
     */
    private void initQkNotifiers() {
        //使用setXXXNotifier方法设置监听器回调
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() { //设置初始化回调
            // Only path to loadGame. If init fails, nothing is loaded and the activity stays
            // without content.
            public void onSuccess() {
                loadGame();
            }

            public void onFailed(String message, String trace) {
            }
        }).setLoginNotifier(new LoginNotifier() { //设置登录回调
            public void onCancel() {
            }

            public void onFailed(String message, String trace) {
                // A failed login immediately starts another login, so failures repeat until one
                // succeeds or the user cancels. Cancel sends nothing.
                User.getInstance().login(MainActivity.this);
            }

            public void onSuccess(UserInfo userInfo) {

                // A null UserInfo produces no message. Otherwise JS gets, for example,
                // {"type":"SDKLogin","uid":…,"username":…,"token":…}.
                if (userInfo != null) {
                    JSONObject jsonmsg = new JSONObject();
                    try {
                        jsonmsg.put("type", "SDKLogin");
                        jsonmsg.put("uid", userInfo.getUID());
                        jsonmsg.put("username", userInfo.getUserName());
                        jsonmsg.put("token", userInfo.getToken());
                    } catch (JSONException e) {

                    }
                    // A JSONException above is ignored, so whatever keys were already added are
                    // still sent.
                    nativeAndroid.callExternalInterface("callJS", jsonmsg.toString());
                }
            }
        }).setLogoutNotifier(new LogoutNotifier() { //设置登出回调
            public void onFailed(String message, String trace) {
            }

            public void onSuccess() {
                JSONObject jsonmsg = new JSONObject();
                try {
                    jsonmsg.put("type", "SDKLogoff");
                    // For SDKLogoff, code 1 means success, while for SDKPay code 1 means failure,
                    // so JS has to read code per type.
                    jsonmsg.put("code", 1);
                } catch (JSONException e) {

                }
                nativeAndroid.callExternalInterface("callJS", jsonmsg.toString());
            }


        }).setSwitchAccountNotifier(new SwitchAccountNotifier() { //设置切换账号回调
            public void onFailed(String message, String trace) {
            }

            public void onSuccess(UserInfo userInfo) {
                if (userInfo != null) {
                    JSONObject jsonmsg = new JSONObject();
                    try {
                        // A switch uses the same SDKLogin shape as a login, so JS handles a
                        // switched account as a fresh login.
                        jsonmsg.put("type", "SDKLogin");
                        jsonmsg.put("uid", userInfo.getUID());
                        jsonmsg.put("username", userInfo.getUserName());
                        jsonmsg.put("token", userInfo.getToken());
                    } catch (JSONException e) {

                    }

                    nativeAndroid.callExternalInterface("callJS", jsonmsg.toString());
                }
            }

            public void onCancel() {
            }
        }).setPayNotifier(new PayNotifier() { //设置支付回调
            // SDKPay codes are 0 for success with order ids, 1 for failure with msg, and 2 for
            // cancel with no ids at all.
            public void onCancel(String cpOrderID) {
                JSONObject jsonmsg = new JSONObject();
                try {
                    jsonmsg.put("type", "SDKPay");
                    jsonmsg.put("code", 2);
                } catch (JSONException e) {

                }

                nativeAndroid.callExternalInterface("callJS", jsonmsg.toString());

            }

            public void onFailed(String cpOrderID, String message, String trace) {
                JSONObject jsonmsg = new JSONObject();
                try {
                    jsonmsg.put("type", "SDKPay");
                    jsonmsg.put("code", 1);
                    jsonmsg.put("msg", message);
                } catch (JSONException e) {

                }
                nativeAndroid.callExternalInterface("callJS", jsonmsg.toString());

            }

            // org.json's put drops a key whose value is null, so a null extrasParams simply leaves
            // that key out of the message.
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                JSONObject jsonmsg = new JSONObject();
                try {
                    jsonmsg.put("type", "SDKPay");
                    jsonmsg.put("code", 0);
                    jsonmsg.put("cpOrderID", cpOrderID);
                    jsonmsg.put("sdkOrderID", sdkOrderID);
                    jsonmsg.put("extrasParams", extrasParams);
                } catch (JSONException e) {

                }

                nativeAndroid.callExternalInterface("callJS", jsonmsg.toString());

            }
        }).setExitNotifier(new ExitNotifier() { //设置退出回调
            //退出SDK, 游戏需要在该回调中销毁游戏
            public void onSuccess() {
                // The activity is finished before the engine is told to exit. finish leads to
                // onDestroy, which forwards to QuickSDK.
                finish();
                nativeAndroid.exitGame();
            }

            // When exit fails, nothing is closed here and the game keeps running.
            public void onFailed(String message, String trace) {
            }

        });
    }
}
