/*
 * Lets Unity game code reach Android services through one lazily created instance that holds a
 * Context. It sends the network country code to a Unity object by message and shows a one-button
 * alert. setContext must run before the other two methods, since both read the stored context.
 */
package com.dalritra.psbsplugin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.unity3d.player.UnityPlayer;

public class AndroidPlugin {
    private static AndroidPlugin m_instance = null;
    private Context context;

    /**
     * Each call after the first returns the same object.
     */
    public static AndroidPlugin instance() {
        if (m_instance == null) {
            m_instance = new AndroidPlugin();
        }
        return m_instance;
    }

    private void setContext(Context context) {
        this.context = context;
    }

    private void GetUserCountryCode() {
        TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        String networkCountryIso = telephonyManager.getNetworkCountryIso();
        // The country code goes to Unity when there is one; with no network or SIM it is empty.
        if (!TextUtils.isEmpty(networkCountryIso)) {
            UnityPlayer.UnitySendMessage("PluginManager", "AndroidToUnityCountryCode", networkCountryIso);
        } else {
            // With no code, Unity gets a separate method name and the fixed text No Sim.
            UnityPlayer.UnitySendMessage("PluginManager", "AndroidToUnityNotFoundCountryCode", "No Sim");
        }
    }

    private void ShowAlertDialog(String title, String message, String buttonText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle(title);
        builder.setMessage(message);
        // The listener does nothing; pressing the button still dismisses the dialog.
        builder.setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
            }
        });
        builder.show();
    }
}
