/*
 * Declares the account-channel plugin contract that AkUser loads by class name. It covers
 * application hooks, channel setup, login and role events, floating-view control, payment entry
 * points, and Facebook invite, share and reward. Its twelve Activity lifecycle methods match those
 * in IActivityListener.
 */
package cc.sylerel.framework.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import cc.sylerel.framework.global.FacebookInterface;

public abstract interface IUserPlugin
{
    public abstract void attachBaseContext(Context paramContext);

    public abstract void applicationOnCreate(Context paramContext);

    /**
     * AkUser calls this from a main-thread Runnable, as it does for login through roleUpLevel.
     */
    public abstract void initChannelSDK();

    public abstract void login();

    public abstract void logout();

    public abstract void createRole();

    public abstract void enterGame();

    public abstract void roleUpLevel();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent paramIntent);

    public abstract void onCreate(Bundle paramBundle);

    public abstract void onStart();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onNewIntent(Intent paramIntent);

    public abstract void onStop();

    public abstract void onDestroy();

    public abstract void onRestart();

    /**
     * AkUser.onBackPressed returns this result unchanged.
     */
    public abstract boolean onBackPressed();

    public abstract void onSaveInstanceState(Bundle paramBundle);

    public abstract void onConfigurationChanged(Configuration paramConfiguration);

    public abstract void showFloat();

    public abstract void closeFloat();
    /**
     * googlePay and wapPay take an explicit Activity rather than a Context.
     */
    public abstract void googlePay(Activity activity, String paramString);
    public abstract void wapPay(Activity activity, String paramString);
    
    /*下面是跟FaceBook绑定的函数*/
    public abstract void FBGameInvite(String ApplinkUrl,String PreviewImageUrl,FacebookInterface.OnFacebookGameInviteListener listener);
    /**
     * AkUser invokes the three Facebook methods from a main-thread Runnable, passing the listeners
     * through unchanged.
     */
    public abstract void FBGameShare(String Title,String Description,String Url,String ImageUrl,FacebookInterface.OnFacebookGameShareListener listener);
    public abstract void FBGameReward();
}
