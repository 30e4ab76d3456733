/*
 * Pulls the fields a push needs out of the data map. Missing keys leave empty strings. For
 * "fttstyle" it parses comma-separated type:color pairs.
 */
package com.dalritra.psbspushservice;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.Map;

public class PSBSPushInfo {
    private String imageSrc = "";
    private String msg = "";
    private String title = "";

    public PSBSPushInfo(Map<String, String> pPushData ) {
        if (pPushData.containsKey("message")) {
            msg = pPushData.get("message");
        }
        if (pPushData.containsKey("fttbar")) {
            title = pPushData.get("fttbar");
        }
        // "alert" is read after "message", so {message:"A", alert:"B"} yields body "B".
        if (pPushData.containsKey("alert")) {
            msg = pPushData.get("alert");
        }
        if (pPushData.containsKey("sound")) {
            String sound = pPushData.get("sound");
        }
        if (pPushData.containsKey("fttimagesrc")) {
            imageSrc = pPushData.get("fttimagesrc");
        }

        String tempColor = "";
        if (pPushData.containsKey("fttstyle")) {
            tempColor = pPushData.get("fttstyle");
        }

        if(TextUtils.isEmpty(tempColor) == false) {
            String[] colorList = tempColor.split(",");
            if(colorList != null) {
                for (String colorTemp : colorList) {
                    // An entry such as "bc:#FF0000" splits into two parts; any entry without
                    // exactly one colon, or with a color that Color.parseColor does not
                    // recognise, is skipped.
                    String[] colorInfo = colorTemp.split(":");
                    if(colorInfo != null && colorInfo.length == 2) {
                        String itemType = colorInfo[0];
                        String itemColor = colorInfo[1];
                        try {
                            if (itemType.equalsIgnoreCase("bc")) {
                                int color = Color.parseColor(itemColor);
                            }else if (itemType.equalsIgnoreCase("tc")) {
                                int color = Color.parseColor(itemColor);
                            }
                        } catch(IllegalArgumentException e) {
                        }
                    }
                }
            }
        }
    }

    public String GetImageSrc() {
        return imageSrc;
    }

    public String GetPushMessageTitle() {
        return title;
    }

    public String GetPushMessageBody() {
        return msg;
    }
}
