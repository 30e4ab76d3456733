/*
 * Runs AndroidPlugin as Unity would: methods are called by name on the shared instance through
 * reflection, and what reaches Unity is read back from UnityPlayer.SentMessages. Each test first
 * passes a resumed Activity to setContext.
 */
package com.dalritra.psbsplugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class AndroidPluginTest {
    private Activity activity;

    @Before
    public void setUp() {
        // SentMessages is static and outlives each test, so it is emptied here; otherwise earlier
        // messages would break the single-message count below.
        UnityPlayer.SentMessages.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    // Calls a method the way Unity does through JNI: on AndroidPlugin.instance(), private or not.
    private void callFromUnity(String pMethod, Object... pArgs) throws Exception {
        // Every declared method with a matching name is invoked with the same arguments, so all
        // overloads must accept them; a name that matches nothing invokes nothing.
        for (Method method : AndroidPlugin.class.getDeclaredMethods()) {
            if (method.getName().equals(pMethod)) {
                method.setAccessible(true);
                method.invoke(AndroidPlugin.instance(), pArgs);
            }
        }
    }

    private String[] countryCodeSentToUnity() throws Exception {
        callFromUnity("setContext", activity);
        callFromUnity("GetUserCountryCode");
        // GetUserCountryCode must send exactly one message, returned as { game object, method,
        // message }.
        assertEquals(1, UnityPlayer.SentMessages.size());
        return UnityPlayer.SentMessages.get(0);
    }

    @Test
    public void networkCountryCodeGoesToUnity() throws Exception {
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("kr");
        assertArrayEquals(new String[]{"PluginManager", "AndroidToUnityCountryCode", "kr"}, countryCodeSentToUnity());
    }

    @Test
    public void noNetworkCountryCodeTellsUnityNoSim() throws Exception {
        // No network country ISO is set here, so the plugin is expected to report the not-found
        // case with "No Sim".
        assertArrayEquals(new String[]{"PluginManager", "AndroidToUnityNotFoundCountryCode", "No Sim"}, countryCodeSentToUnity());
    }

    @Test
    public void alertDialogShowsTextAndItsButtonDismissesIt() throws Exception {
        callFromUnity("setContext", activity);
        callFromUnity("ShowAlertDialog", "Title", "Message", "OK");

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Title", shadowOf(dialog).getTitle().toString());
        assertEquals("Message", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the click queued on the main looper before the dialog's state is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
