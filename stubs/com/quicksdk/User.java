// Stand-in for the aggregator SDK's sign-in service: a local guest signs in, with a uid and token made
// anew each time. logout, switchAccount and failNextLogin stand in for the SDK's own screens.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quickgamesdk.QGManager;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {
    private static final String TAG = "quicksdk";
    private static final User instance = new User();
    private boolean failNextLogin;
    private GameRoleInfo gameRoleInfo;
    private boolean newRole;

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        if (failNextLogin) {
            failNextLogin = false;
            QuickSDK.getInstance().loginNotifier.onFailed("sign-in failed", "");
            return;
        }
        QuickSDK.getInstance().loginNotifier.onSuccess(signIn());
    }

    /** The player's next sign-in fails. */
    public void failNextLogin() {
        failNextLogin = true;
    }

    /** The SDK's logout button. */
    public void logout(Activity activity) {
        QGManager.setUID(null);
        QuickSDK.getInstance().logoutNotifier.onSuccess();
    }

    /** The SDK's account switch: another guest signs in. */
    public void switchAccount(Activity activity) {
        QuickSDK.getInstance().switchAccountNotifier.onSuccess(signIn());
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean isNew) {
        this.gameRoleInfo = gameRoleInfo;
        this.newRole = isNew;
        Log.i(TAG, (isNew ? "new role " : "role ") + gameRoleInfo);
    }

    public GameRoleInfo getGameRoleInfo() {
        return gameRoleInfo;
    }

    public boolean isNewRole() {
        return newRole;
    }

    private UserInfo signIn() {
        String uid = UUID.randomUUID().toString().substring(0, 8);
        QGManager.setUID(uid);
        return new UserInfo(uid, "guest_" + uid, UUID.randomUUID().toString());
    }
}
