/*
 * Implements IAd without loading any ad. Banner, interstitial and splash calls only show a long
 * toast naming the ad kind. showVideo opens a dialog that lets a tester report a reward-video
 * success or failure back to ASCAdManager. isSupportMethod returns false for every name.
 */
package com.sollaza.adsdk.impl;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.sollaza.adsdk.ASCAdCode;
import com.sollaza.adsdk.ASCAdManager;
import com.sollaza.adsdk.IAd;

public class SimpleDefaultAd implements IAd {

    /**
     * The toast is built inside a runnable handed to ASCAdManager.runOnMainThread, and it uses the
     * manager's context.
     */
    private void tip(final String str) {
        ASCAdManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ASCAdManager.getInstance().getContext(), str, Toast.LENGTH_LONG).show();
            }
        });
    }


    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    @Override
    public void showBanner() {
        tip("调用[横幅]接口成功，还需要经过打包工具来打出最终的渠道包");
    }

    @Override
    public void hideBanner() {
        tip("调用[横幅]接口成功，还需要经过打包工具来打出最终的渠道包");
    }

    @Override
    public void showInters() {
        tip("调用[插屏]接口成功，还需要经过打包工具来打出最终的渠道包");
    }

    /**
     * Flag getters show the same toast as the matching show call. The interstitial and splash
     * getters report not ready.
     */
    @Override
    public boolean getIntersFlag() {
        tip("调用[插屏]接口成功，还需要经过打包工具来打出最终的渠道包");
        return false;
    }

    @Override
    public void showSplash() {
        tip("调用[开屏]接口成功，还需要经过打包工具来打出最终的渠道包");
    }

    @Override
    public boolean getSplashFlag() {
        tip("调用[开屏]接口成功，还需要经过打包工具来打出最终的渠道包");
        return false;
    }

    @Override
    public void showVideo() {
        defaultVideoBack();
    }

    /**
     * Unlike the other getters, this one reports true, so a caller can go on to showVideo and its
     * dialog.
     */
    @Override
    public boolean getVideoFlag() {
        tip("调用[视频]接口成功，还需要经过打包工具来打出最终的渠道包");
        return true;
    }


    public void defaultVideoBack() {
        ASCAdManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(ASCAdManager.getInstance().getContext());
                builder.setTitle("模拟视频回调(Analog video callback)");
                builder.setMessage("模拟视频回调会根据选择调用视频回调成功或者失败."
                + "(The simulation video will be successful or failed according to the callback of the call.)");

                // Cancelling the dialog calls neither button listener, so no video result is sent.
                builder.setCancelable(true);

                builder.setPositiveButton("看视频成功(video play success)", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The success button reports "1" under CODE_REWARD_VIDEO, and the fail
                        // button reports "0".
                        ASCAdManager.getInstance().onBackResult(ASCAdCode.CODE_REWARD_VIDEO, "1");
                    }
                });

                builder.setNeutralButton("看视频失败(video play fail)", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        ASCAdManager.getInstance().onBackResult(ASCAdCode.CODE_REWARD_VIDEO, "0");
                    }
                });

                builder.show();
            }
        });
    }
}
