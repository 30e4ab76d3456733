/*
 * Stand-in for the Unity engine's UnityPlayer, which the Unity host supplies at run time. It does
 * not rebuild Unity: UnitySendMessage keeps each message in SentMessages, so that a caller sees
 * what Unity's game object would receive.
 */
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    // Each entry is { game object, method, message }, in the order sent.
    public static final List<String[]> SentMessages = new ArrayList<>();

    public static void UnitySendMessage(String pGameObject, String pMethod, String pMessage) {
        SentMessages.add(new String[]{pGameObject, pMethod, pMessage});
    }
}
