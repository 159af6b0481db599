/*
 * Checks that a launched WancmsUnityPlayerActivity is the very instance, not an equal one, that
 * UnityPlayer.currentActivity holds afterwards.
 */
package com.lorrerix.rok.zlyx;

import static org.junit.Assert.assertSame;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WancmsUnityPlayerActivityTest {
	@Test
	public void launchedActivityBecomesCurrent() {
		WancmsUnityPlayerActivity activity =
				Robolectric.buildActivity(WancmsUnityPlayerActivity.class).setup().get();
		assertSame(activity, UnityPlayer.currentActivity);
	}
}
