/*
 * Implements IAd without any ad network. Each banner, interstitial and splash call shows a long
 * Toast saying the interface call worked but the final channel package still has to be built with
 * the packaging tool. A video call opens a dialog in which the tester reports success or failure
 * through ASCAdManager.onBackResult. Toasts and the dialog are both built inside
 * ASCAdManager.runOnMainThread and use ASCAdManager's context.
 */
package com.sollaza.adsdk.adsdk.impl;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.sollaza.adsdk.ASCAdCode;
import com.sollaza.adsdk.ASCAdManager;
import com.sollaza.adsdk.IAd;

public class SimpleDefaultAd implements IAd {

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
        // Video skips the tip and goes straight to the simulated result dialog.
        this.defaultVideoBack();
    }

    @Override
    public boolean getVideoFlag() {
        tip("调用[视频]接口成功，还需要经过打包工具来打出最终的渠道包");
        // Reports the video as ready, so a caller can go on to showVideo and reach the result
        // dialog.
        return true;
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Claims no optional method, whatever name is passed.
        return false;
    }

    /**
     * msg is final so that the anonymous Runnable can capture it.
     */
    private void tip(final String msg){
        ASCAdManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ASCAdManager.getInstance().getContext(), msg,Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The tester picks the outcome. The positive button reports "1" and the neutral button reports
     * "0", both under CODE_REWARD_VIDEO. Dismissing the dialog, which is cancelable, reports
     * nothing.
     */
    public void defaultVideoBack(){
        ASCAdManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(ASCAdManager.getInstance().getContext());
                builder.setTitle("模拟视频回调(Analog video callback)");
                builder.setMessage("模拟视频回调会根据选择调用视频回调成功或者失败.(The simulation video will be successful or failed according to the callback of the call.)");
                builder.setCancelable(true);

                builder.setPositiveButton( "看视频成功(video play success)", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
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
