/*
 * Shows the float view on each resume and removes it on stop; both steps are skipped until
 * setEnterSence(true).
 */
package com.lorrerix.rok.zlyx;

import com.unity3d.player.UnityPlayerActivity;

public class WancmsUnityPlayerActivity extends UnityPlayerActivity {


    @Override protected void onResume() {
        WancmsNativeLib.showFloatView1();
        super.onResume();
    }
    @Override protected void onStop() {
        WancmsNativeLib.removeFloatView1();
        super.onStop();
    }
}
