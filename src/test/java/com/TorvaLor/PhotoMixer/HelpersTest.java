/*
 * Checks that an unlock request follows the store's paid flag. While unpaid, the callback gets
 * onError and the lock stays. Once paid, it gets onSuccess and the lock manager reports unlocked.
 * Each assert follows its call directly, so both replies must arrive synchronously.
 */
package com.TorvaLor.PhotoMixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.TorvaLor.PhotoMixer.utils.AppHelper;
import com.TorvaLor.PhotoMixer.utils.LoadCallback;
import com.TorvaLor.PhotoMixer.utils.LockManager;
import com.android.vending.billing.AppStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The paid flag is static and outlives a test, so it is reset for tests that expect an unpaid
     * store.
     */
    @After
    public void unpaid() {
        AppStore.setPaid(false);
    }

    @Test
    public void unlockStaysLockedWhileTheStoreAnswersUnpaid() {
        // A one-slot array lets the anonymous callback write the outcome that the test then reads.
        final String[] outcome = new String[1];
        LoadCallback callback = new LoadCallback() {
            @Override
            public void onSuccess(Object result) {
                outcome[0] = "paid";
            }

            @Override
            public void onError(String errorMessage) {
                outcome[0] = "unpaid";
            }
        };
        AppHelper.getInstance().requestUnlock(context, callback);
        assertEquals("unpaid", outcome[0]);
        assertFalse(LockManager.getInstance().isUnlocked(context));

        AppStore.setPaid(true);
        AppHelper.getInstance().requestUnlock(context, callback);
        assertEquals("paid", outcome[0]);
        assertTrue(LockManager.getInstance().isUnlocked(context));
    }
}
