/*
 * Hosts a refrigeration load input form of 120 numbered fields plus many helper fields, and sends
 * the calculation to a remote server rather than doing it locally. onCreate must inflate the
 * layout before any findViewById call, then wires font-size buttons, reference-image links, tip
 * dialogs, a brochure menu, a back confirmation and the calculate button. The calculate button
 * starts a background thread that picks a server address, reads every numbered field, adds flags,
 * network and device identifiers, uploads the file, downloads the result and checks its MD5. Only
 * on a match does it fill the numbered fields back through splitIntoFields. fontSize, attemptCount
 * and calcButton are activity state shared between these handlers.
 */
package com.bririfen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.bririfen.zoomimageview.sample.ViewPagerSampleActivity;

/**
 * All view lookups in this class cast by id, so the layout must give each id in the arrays below
 * the widget type the code casts it to.
 */
public class xll2js extends Activity {
    /**
     * Holds the 120 numbered inputs in ascending order, so index i is field i+1. The upload loop
     * and splitIntoFields both walk this order, so reordering it changes which value the server
     * receives and where results land.
     */
    private static int[] inputFieldIds = {
            R.id.cs1, R.id.cs2, R.id.cs3, R.id.cs4, R.id.cs5, R.id.cs6, R.id.cs7, R.id.cs8,
            R.id.cs9, R.id.cs10, R.id.cs11, R.id.cs12, R.id.cs13, R.id.cs14, R.id.cs15, R.id.cs16,
            R.id.cs17, R.id.cs18, R.id.cs19, R.id.cs20, R.id.cs21, R.id.cs22, R.id.cs23, R.id.cs24,
            R.id.cs25, R.id.cs26, R.id.cs27, R.id.cs28, R.id.cs29, R.id.cs30, R.id.cs31, R.id.cs32,
            R.id.cs33, R.id.cs34, R.id.cs35, R.id.cs36, R.id.cs37, R.id.cs38, R.id.cs39, R.id.cs40,
            R.id.cs41, R.id.cs42, R.id.cs43, R.id.cs44, R.id.cs45, R.id.cs46, R.id.cs47, R.id.cs48,
            R.id.cs49, R.id.cs50, R.id.cs51, R.id.cs52, R.id.cs53, R.id.cs54, R.id.cs55, R.id.cs56,
            R.id.cs57, R.id.cs58, R.id.cs59, R.id.cs60, R.id.cs61, R.id.cs62, R.id.cs63, R.id.cs64,
            R.id.cs65, R.id.cs66, R.id.cs67, R.id.cs68, R.id.cs69, R.id.cs70, R.id.cs71, R.id.cs72,
            R.id.cs73, R.id.cs74, R.id.cs75, R.id.cs76, R.id.cs77, R.id.cs78, R.id.cs79, R.id.cs80,
            R.id.cs81, R.id.cs82, R.id.cs83, R.id.cs84, R.id.cs85, R.id.cs86, R.id.cs87, R.id.cs88,
            R.id.cs89, R.id.cs90, R.id.cs91, R.id.cs92, R.id.cs93, R.id.cs94, R.id.cs95, R.id.cs96,
            R.id.cs97, R.id.cs98, R.id.cs99, R.id.cs100, R.id.cs101, R.id.cs102, R.id.cs103, R.id.cs104,
            R.id.cs105, R.id.cs106, R.id.cs107, R.id.cs108, R.id.cs109, R.id.cs110, R.id.cs111, R.id.cs112,
            R.id.cs113, R.id.cs114, R.id.cs115, R.id.cs116, R.id.cs117, R.id.cs118, R.id.cs119, R.id.cs120
    };

    /**
     * Lists every field whose text size the + and - buttons change, index-parallel to
     * allFieldLabels. Index 0 (wcs1) is the field whose size seeds fontSize. Some numbered ids sit
     * out of numeric order (cs38 before cs37, cs120 and cs119 inside the later groups), so an
     * insertion here needs the same index in allFieldLabels.
     */
    private static int[] allFieldIds = {
            R.id.wcs1, R.id.cs1, R.id.wcs2, R.id.cs2, R.id.wcs3, R.id.cs3, R.id.j1wcs4, R.id.j2wcs4, R.id.j3wcs4, R.id.j4wcs4,
            R.id.j5wcs4, R.id.j6wcs4, R.id.j7wcs4, R.id.j8wcs4, R.id.je1cs4, R.id.je2cs4, R.id.cs4, R.id.cs5, R.id.cs6, R.id.cs7,
            R.id.cs8, R.id.cs9, R.id.je1cs10, R.id.je2cs10, R.id.je3cs10, R.id.cs10, R.id.je1cs11, R.id.cs11, R.id.je1cs12, R.id.je2cs12,
            R.id.je3cs12, R.id.je4cs12, R.id.je5cs12, R.id.je6cs12, R.id.je7cs12, R.id.cs12, R.id.cs13, R.id.cs14, R.id.je1cs15, R.id.je2cs15, R.id.je3cs15,
            R.id.cs15, R.id.je1cs16, R.id.je2cs16, R.id.je3cs16, R.id.je4cs16, R.id.je5cs16, R.id.je6cs16, R.id.je7cs16, R.id.je8cs16, R.id.je9cs16, R.id.je10cs16,
            R.id.cs16, R.id.cs17, R.id.cs18, R.id.cs19, R.id.cs20, R.id.cs21, R.id.je1cs22, R.id.je2cs22, R.id.je3cs22, R.id.je4cs22, R.id.je5cs22, R.id.je6cs22, R.id.je7cs22,
            R.id.je8cs22, R.id.je9cs22, R.id.cs22, R.id.cs23, R.id.cs24, R.id.cs25, R.id.cs26, R.id.cs27, R.id.je1cs28, R.id.je2cs28, R.id.je3cs28,
            R.id.je4cs28, R.id.je5cs28, R.id.je6cs28, R.id.je7cs28, R.id.je8cs28, R.id.cs28, R.id.cs29, R.id.cs30, R.id.cs31, R.id.je9cs28, R.id.je10cs28,
            R.id.cs32, R.id.cs33, R.id.cs34, R.id.je1cs34, R.id.je11cs28, R.id.je12cs28, R.id.je13cs28, R.id.je14cs28, R.id.je16cs28, R.id.je15cs28, R.id.je17cs28,
            R.id.je18cs28, R.id.cs35, R.id.cs36, R.id.cs38, R.id.cs37, R.id.je19cs28, R.id.je20cs28, R.id.je21cs28, R.id.cs39, R.id.je1cs40, R.id.je2cs40, R.id.je3cs40, R.id.je4cs40,
            R.id.je5cs40, R.id.je6cs40, R.id.je7cs40, R.id.je8cs40, R.id.cs40, R.id.cs41, R.id.cs42, R.id.cs43, R.id.je9cs40, R.id.je10cs40,
            R.id.cs44, R.id.cs45, R.id.cs46, R.id.je1cs46, R.id.je11cs40, R.id.je12cs40, R.id.je13cs40, R.id.je14cs40, R.id.je16cs40, R.id.je15cs40, R.id.je17cs40,
            R.id.je18cs40, R.id.cs47, R.id.cs48, R.id.cs50, R.id.cs49, R.id.je19cs40, R.id.je20cs40, R.id.je21cs40, R.id.cs51, R.id.je1cs52, R.id.je2cs52, R.id.je3cs52, R.id.je4cs52, R.id.je5cs52, R.id.je6cs52, R.id.je7cs52,
            R.id.je8cs52, R.id.cs52, R.id.cs53, R.id.cs54, R.id.cs55, R.id.je9cs52, R.id.je10cs52, R.id.cs56, R.id.cs57, R.id.cs58, R.id.je1cs58, R.id.je11cs52, R.id.je12cs52,
            R.id.je13cs52, R.id.je14cs52, R.id.je16cs52, R.id.je15cs52, R.id.je17cs52, R.id.je18cs52, R.id.cs59, R.id.cs60, R.id.cs62, R.id.cs61, R.id.je19cs52, R.id.je20cs52,
            R.id.je21cs52, R.id.cs63, R.id.je1cs64, R.id.je2cs64, R.id.cs64, R.id.je1cs65, R.id.je2cs65, R.id.je3cs65, R.id.je4cs65, R.id.je5cs65, R.id.je6cs65, R.id.cs65, R.id.cs66, R.id.je7cs65, R.id.je8cs65, R.id.je9cs65, R.id.cs67,
            R.id.je10cs65, R.id.je11cs65, R.id.je12cs65, R.id.je13cs65, R.id.je14cs65, R.id.je15cs65, R.id.je16cs65, R.id.cs68, R.id.cs69, R.id.cs70, R.id.je17cs65, R.id.je18cs65, R.id.je19cs65, R.id.cs71, R.id.je20cs65, R.id.je21cs65, R.id.je22cs65, R.id.je23cs65, R.id.je24cs65, R.id.je25cs65, R.id.je26cs65,
            R.id.cs120, R.id.cs72, R.id.cs73, R.id.je27cs65, R.id.je28cs65, R.id.je29cs65, R.id.cs74, R.id.je30cs65, R.id.je31cs65, R.id.je32cs65, R.id.cs75, R.id.je33cs65, R.id.je34cs65, R.id.je35cs65, R.id.cs76, R.id.je1cs77, R.id.je2cs77, R.id.cs77, R.id.je1cs78, R.id.je2cs78, R.id.je3cs78, R.id.je4cs78, R.id.je5cs78, R.id.je6cs78, R.id.je7cs78, R.id.je8cs78, R.id.je9cs78, R.id.cs78, R.id.cs79,
            R.id.cs80, R.id.cs81, R.id.cs82, R.id.je10cs78, R.id.je11cs78, R.id.je12cs78, R.id.cs83, R.id.je13cs78, R.id.je14cs78, R.id.je15cs78, R.id.cs84, R.id.je16cs78, R.id.je17cs78, R.id.cs85, R.id.je1cs86, R.id.je2cs86, R.id.je3cs86, R.id.je4cs86, R.id.je5cs86, R.id.je6cs86, R.id.je7cs86, R.id.je8cs86, R.id.je9cs86, R.id.cs86, R.id.cs119, R.id.cs87, R.id.cs88, R.id.cs89,
            R.id.je10cs86, R.id.je11cs86, R.id.je12cs86, R.id.je13cs86, R.id.je14cs86, R.id.je15cs86, R.id.je16cs86, R.id.cs90, R.id.cs91, R.id.cs92, R.id.je17cs86, R.id.je18cs86, R.id.cs93, R.id.je1cs94, R.id.je2cs94, R.id.je3cs94, R.id.je4cs94, R.id.je5cs94, R.id.je6cs94, R.id.je7cs94, R.id.je8cs94, R.id.je9cs94, R.id.je10cs94, R.id.cs94, R.id.cs95, R.id.cs96,
            R.id.cs97, R.id.cs98, R.id.cs99, R.id.je11cs94, R.id.je12cs94, R.id.je13cs94, R.id.cs100, R.id.je14cs94, R.id.je15cs94, R.id.je16cs94, R.id.je17cs94, R.id.je18cs94, R.id.je19cs94, R.id.je20cs94, R.id.cs101, R.id.cs102, R.id.cs103, R.id.je21cs94, R.id.je22cs94, R.id.je23cs94,
            R.id.cs104, R.id.je24cs94, R.id.je25cs94, R.id.je26cs94, R.id.je27cs94, R.id.je28cs94, R.id.je29cs94, R.id.cs105, R.id.cs106, R.id.je30cs94, R.id.je31cs94, R.id.je32cs94,
            R.id.cs107, R.id.je33cs94, R.id.je34cs94, R.id.cs108, R.id.je1cs109, R.id.je2cs109, R.id.cs109, R.id.je3cs109, R.id.je4cs109, R.id.cs110, R.id.je1cs111, R.id.je2cs111,
            R.id.cs111, R.id.je1cs112, R.id.je2cs112, R.id.je3cs112, R.id.je4cs112, R.id.je5cs112, R.id.je6cs112, R.id.je7cs112, R.id.je8cs112, R.id.cs112,
            R.id.cs113, R.id.cs114, R.id.cs115, R.id.cs116, R.id.cs117, R.id.je9cs112, R.id.je10cs112, R.id.cs118, R.id.jssm0, R.id.sysm
    };
    /**
     * Parallel to allFieldIds: numbered fields carry their number and every other field carries a
     * string beginning with R.id, which setFieldLabels skips. For example, index 0 "R.id.wcs1" is
     * skipped and index 1 "1" is written into cs1.
     */
    private static String allFieldLabels[] = {
            "R.id.wcs1", "1", "R.id.wcs2", "2", "R.id.wcs3", "3", "R.id.j1wcs4", "R.id.j2wcs4", "R.id.j3wcs4", "R.id.j4wcs4", "R.id.j5wcs4", "R.id.j6wcs4", "R.id.j7wcs4", "R.id.j8wcs4",
            "R.id.je1cs4", "R.id.je2cs4", "4", "5", "6", "7", "8", "9", "R.id.je1cs10", "R.id.je2cs10", "R.id.je3cs10", "10", "R.id.je1cs11", "11", "R.id.je1cs12", "R.id.je2cs12",
            "R.id.je3cs12", "R.id.je4cs12", "R.id.je5cs12", "R.id.je6cs12", "R.id.je7cs12", "12", "13", "14", "R.id.je1cs15", "R.id.je2cs15", "R.id.je3cs15", "15", "R.id.je1cs16", "R.id.je2cs16",
            "R.id.je3cs16", "R.id.je4cs16", "R.id.je5cs16", "R.id.je6cs16", "R.id.je7cs16", "R.id.je8cs16", "R.id.je9cs16", "R.id.je10cs16", "16", "17", "18", "19", "20", "21", "R.id.je1cs22", "R.id.je2cs22",
            "R.id.je3cs22", "R.id.je4cs22", "R.id.je5cs22", "R.id.je6cs22", "R.id.je7cs22", "R.id.je8cs22", "R.id.je9cs22", "22", "23", "24", "25", "26", "27", "R.id.je1cs28", "R.id.je2cs28", "R.id.je3cs28",
            "R.id.je4cs28", "R.id.je5cs28", "R.id.je6cs28", "R.id.je7cs28", "R.id.je8cs28", "28", "29", "30", "31", "R.id.je9cs28", "R.id.je10cs28", "32", "33", "34", "R.id.je1cs34",
            "R.id.je11cs28", "R.id.je12cs28", "R.id.je13cs28", "R.id.je14cs28", "R.id.je16cs28", "R.id.je15cs28", "R.id.je17cs28", "R.id.je18cs28", "35", "36", "38", "37", "R.id.je19cs28", "R.id.je20cs28", "R.id.je21cs28", "39",
            "R.id.je1cs40", "R.id.je2cs40", "R.id.je3cs40", "R.id.je4cs40", "R.id.je5cs40", "R.id.je6cs40", "R.id.je7cs40", "R.id.je8cs40", "40", "41", "42", "43", "R.id.je9cs40", "R.id.je10cs40", "44", "45", "46",
            "R.id.je1cs46", "R.id.je11cs40", "R.id.je12cs40", "R.id.je13cs40", "R.id.je14cs40", "R.id.je16cs40", "R.id.je15cs40", "R.id.je17cs40", "R.id.je18cs40", "47", "48", "50", "49", "R.id.je19cs40",
            "R.id.je20cs40", "R.id.je21cs40", "51", "R.id.je1cs52", "R.id.je2cs52", "R.id.je3cs52", "R.id.je4cs52", "R.id.je5cs52", "R.id.je6cs52", "R.id.je7cs52", "R.id.je8cs52", "52",
            "53", "54", "55", "R.id.je9cs52", "R.id.je10cs52", "56", "57", "58", "R.id.je1cs58", "R.id.je11cs52", "R.id.je12cs52", "R.id.je13cs52", "R.id.je14cs52", "R.id.je16cs52", "R.id.je15cs52",
            "R.id.je17cs52", "R.id.je18cs52", "59", "60", "62", "61", "R.id.je19cs52", "R.id.je20cs52", "R.id.je21cs52", "63", "R.id.je1cs64", "R.id.je2cs64", "64", "R.id.je1cs65", "R.id.je2cs65", "R.id.je3cs65",
            "R.id.je4cs65", "R.id.je5cs65", "R.id.je6cs65", "65", "66", "R.id.je7cs65", "R.id.je8cs65", "R.id.je9cs65", "67", "R.id.je10cs65", "R.id.je11cs65", "R.id.je12cs65", "R.id.je13cs65",
            "R.id.je14cs65", "R.id.je15cs65", "R.id.je16cs65", "68", "69", "70", "R.id.je17cs65", "R.id.je18cs65", "R.id.je19cs65", "71", "R.id.je20cs65", "R.id.je21cs65",
            "R.id.je22cs65", "R.id.je23cs65", "R.id.je24cs65", "R.id.je25cs65", "R.id.je26cs65", "120", "72", "73", "R.id.je27cs65", "R.id.je28cs65", "R.id.je29cs65", "74",
            "R.id.je30cs65", "R.id.je31cs65", "R.id.je32cs65", "75", "R.id.je33cs65", "R.id.je34cs65", "R.id.je35cs65", "76", "R.id.je1cs77", "R.id.je2cs77", "77",
            "R.id.je1cs78", "R.id.je2cs78", "R.id.je3cs78", "R.id.je4cs78", "R.id.je5cs78", "R.id.je6cs78", "R.id.je7cs78", "R.id.je8cs78", "R.id.je9cs78", "78", "79", "80",
            "81", "82", "R.id.je10cs78", "R.id.je11cs78", "R.id.je12cs78", "83", "R.id.je13cs78", "R.id.je14cs78", "R.id.je15cs78", "84", "R.id.je16cs78", "R.id.je17cs78",
            "85", "R.id.je1cs86", "R.id.je2cs86", "R.id.je3cs86", "R.id.je4cs86", "R.id.je5cs86", "R.id.je6cs86", "R.id.je7cs86", "R.id.je8cs86", "R.id.je9cs86", "86",
            "119", "87", "88", "89", "R.id.je10cs86", "R.id.je11cs86", "R.id.je12cs86", "R.id.je13cs86", "R.id.je14cs86", "R.id.je15cs86", "R.id.je16cs86", "90",
            "91", "92", "R.id.je17cs86", "R.id.je18cs86", "93", "R.id.je1cs94", "R.id.je2cs94", "R.id.je3cs94", "R.id.je4cs94", "R.id.je5cs94", "R.id.je6cs94", "R.id.je7cs94",
            "R.id.je8cs94", "R.id.je9cs94", "R.id.je10cs94", "94", "95", "96", "97", "98", "99", "R.id.je11cs94", "R.id.je12cs94", "R.id.je13cs94", "100",
            "R.id.je14cs94", "R.id.je15cs94", "R.id.je16cs94", "R.id.je17cs94", "R.id.je18cs94", "R.id.je19cs94", "R.id.je20cs94", "101", "102", "103", "R.id.je21cs94", "R.id.je22cs94",
            "R.id.je23cs94", "104", "R.id.je24cs94", "R.id.je25cs94", "R.id.je26cs94", "R.id.je27cs94", "R.id.je28cs94", "R.id.je29cs94", "105", "106", "R.id.je30cs94",
            "R.id.je31cs94", "R.id.je32cs94", "107", "R.id.je33cs94", "R.id.je34cs94", "108", "R.id.je1cs109", "R.id.je2cs109", "109", "R.id.je3cs109", "R.id.je4cs109", "110",
            "R.id.je1cs111", "R.id.je2cs111", "111", "R.id.je1cs112", "R.id.je2cs112", "R.id.je3cs112", "R.id.je4cs112", "R.id.je5cs112", "R.id.je6cs112",
            "R.id.je7cs112", "R.id.je8cs112", "112", "113", "114", "115", "116", "117", "R.id.je9cs112", "R.id.je10cs112", "118", "R.id.jssm0", "R.id.sysm"
    };
    /**
     * Measured in pixels; -1 means not yet read from a field, so the first + or - click samples
     * the real size before changing it.
     */
    private float fontSize = -1; //文字大小
    /**
     * Counts displayed outcomes, not clicks: it rises once for a failed upload and once for a
     * checked result, always on the UI thread, and prefixes the status text as NO:n.
     */
    private int attemptCount = 0; //试算的次数
    /**
     * Kept as a field so the runnable posted at the end of the background thread can re-enable the
     * same button that onClick disabled.
     */
    private Button calcButton = null;//试算按钮

    /**
     * Returns null when the permission is refused; because the value is concatenated into the
     * upload text, a null shows up there as the text null.
     */
    private String getImei() { //获取IMEI
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return tm.getDeviceId();
        } catch (SecurityException e) { // Android 10 起普通应用无权读取, 与无电话功能的设备一样为 null
            return null;
        }
    }

    /**
     * Read anew each time it is called, and the calculate thread calls it twice: once for the
     * parameter file and once for the wrapped upload body.
     */
    private String getAndroidId() { //获取AndroidId
        return Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * numFields must not exceed allFieldIds.length; each index pairs allFieldIds[i] with
     * allFieldLabels[i], so a count of 3 writes only "1" into cs1 and skips wcs1, wcs2.
     */
    private void setFieldLabels(int numFields) { // 用allFieldLabels初始化allFields值
        for (int i = 0; i < numFields; i++) {
            String label = allFieldLabels[i];
            // Labels beginning with R.id belong to helper fields that get no default text.
            if (label.startsWith("R.id")) continue;// 跳过以R.id开头的标签
            final EditText editText = (EditText) findViewById(allFieldIds[i]);
            editText.setText(label);
        }
    }

    /**
     * Writes 1 to numFields into cs1 upward; numFields must not exceed 120. For example, 3 sets
     * cs1 "1", cs2 "2", cs3 "3".
     */
    private void setFieldNumbers(int numFields) { // 用字段号码设置输入值
        for (int i = 0; i < numFields; i++) {
            final EditText editText = (EditText) findViewById(inputFieldIds[i]);
            editText.setText("" + (i + 1));
        }
    }

    // 拆分长字符串并依次填入输入框，返回剩余部分
    private String splitIntoFields(String longString, String delimiter, int numberOfFields) {
        // A negative count means fill all 120 fields.
        if (numberOfFields < 0) numberOfFields = inputFieldIds.length;
        // Concatenating "" turns a null argument into the text "null" so indexOf below never meets
        // a null reference.
        String str = longString + "";
        // Everything up to and including the first delimiter is discarded as a leading item. With
        // no delimiter at all, nothing is discarded and the loop below stops at once, returning
        // the whole input.
        int index = str.indexOf(delimiter);
        // 处理可能的前导分隔符
        if (index != -1) {
            str = str.substring(index + 1, str.length());
        }
        // 拆分字段
        for (int i = 0; i < numberOfFields; i++) {
            // Each pass writes the text before the next delimiter into field i and keeps the rest.
            // For "hdr,12.5,3,x": hdr is dropped, cs1 gets 12.5, cs2 gets 3, no delimiter follows
            // x, so the loop breaks and x is returned.
            index = str.indexOf(delimiter);
            if (index != -1) {
                final EditText editText = (EditText) findViewById(inputFieldIds[i]);
                editText.setText(str.substring(0, index));
                // Skipping index+1 assumes the delimiter is one character long.
                str = str.substring(index + 1, str.length());
            } else break;
        }
        // Returns the text after the last delimiter used, or the unsplit rest when numberOfFields
        // was reached first.
        return str;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated before any lookup; every findViewById below depends on it.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_xll2js);

        // 设置选择值 0 表示不选，1表示选中
        final CheckBox checkBox = (CheckBox) findViewById(R.id.je10cs22);
        // Starts checked, so the second flag in the uploaded parameters is 1 unless the user
        // clears this box.
        checkBox.setChecked(true);

        //查找天气连接按钮资料
        EditText editText3 = (EditText) findViewById(R.id.wcs2);
        // Each helper field below gets the shared listener, which picks an image link or a tip by
        // view id; an id with no case there does nothing when clicked.
        editText3.setOnClickListener(listener);
        //城市气象资料新.jpg
        EditText editText4 = (EditText) findViewById(R.id.je3cs12);
        editText4.setOnClickListener(listener);
        //查食品焓值表
        editText4 = (EditText) findViewById(R.id.je3cs15);
        editText4.setOnClickListener(listener);
        //进货温度.jpg
        editText4 = (EditText) findViewById(R.id.je6cs22);
        editText4.setOnClickListener(listener);
        //包装材料运载工具.jpg
        editText4 = (EditText) findViewById(R.id.je8cs22);
        editText4.setOnClickListener(listener);
        //热导率.jpg
        editText4 = (EditText) findViewById(R.id.je5cs28);
        editText4.setOnClickListener(listener);
        //内外放热系数.jpg
        editText4 = (EditText) findViewById(R.id.je13cs28);
        editText4.setOnClickListener(listener);
        //内外放热系数.jpg
        editText4 = (EditText) findViewById(R.id.je14cs28);
        editText4.setOnClickListener(listener);
        //温差修正系数.jpg
        editText4 = (EditText) findViewById(R.id.je16cs28);
        editText4.setOnClickListener(listener);
        //热导率.jpg
        editText4 = (EditText) findViewById(R.id.je5cs40);
        editText4.setOnClickListener(listener);
        //内外放热系数.jpg
        editText4 = (EditText) findViewById(R.id.je13cs40);
        editText4.setOnClickListener(listener);
        //内外放热系数.jpg
        editText4 = (EditText) findViewById(R.id.je14cs40);
        editText4.setOnClickListener(listener);
        //温差修正系数.jpg
        editText4 = (EditText) findViewById(R.id.je16cs40);
        editText4.setOnClickListener(listener);
        //热导率.jpg
        editText4 = (EditText) findViewById(R.id.je5cs52);
        editText4.setOnClickListener(listener);
        //内外放热系数.jpg
        editText4 = (EditText) findViewById(R.id.je13cs52);
        editText4.setOnClickListener(listener);
        //内外放热系数.jpg
        editText4 = (EditText) findViewById(R.id.je14cs52);
        editText4.setOnClickListener(listener);
        //温差修正系数.jpg
        editText4 = (EditText) findViewById(R.id.je16cs52);
        editText4.setOnClickListener(listener);
        //食品焓值表.jpg
        editText4 = (EditText) findViewById(R.id.je3cs65);
        editText4.setOnClickListener(listener);
        //食品焓值表.jpg
        editText4 = (EditText) findViewById(R.id.je4cs65);
        editText4.setOnClickListener(listener);
        //包装材料运载工具.jpg
        editText4 = (EditText) findViewById(R.id.je12cs65);
        editText4.setOnClickListener(listener);
        //包装材料运载工具.jpg
        editText4 = (EditText) findViewById(R.id.je13cs65);
        editText4.setOnClickListener(listener);
        //包装材料运载工具.jpg
        editText4 = (EditText) findViewById(R.id.je14cs65);
        editText4.setOnClickListener(listener);
        //通风换气电机操作热.jpg
        editText4 = (EditText) findViewById(R.id.je6cs86);
        editText4.setOnClickListener(listener);
        //通风换气电机操作热.jpg
        editText4 = (EditText) findViewById(R.id.je7cs86);
        editText4.setOnClickListener(listener);
        //通风换气电机操作热.jpg
        editText4 = (EditText) findViewById(R.id.je13cs86);
        editText4.setOnClickListener(listener);
        //通风换气电机操作热.jpg
        editText4 = (EditText) findViewById(R.id.je14cs86);
        editText4.setOnClickListener(listener);
        //负荷系数.jpg
        editText4 = (EditText) findViewById(R.id.je2cs109);
        editText4.setOnClickListener(listener);
        //制冷机组
        editText4 = (EditText) findViewById(R.id.je2cs111);
        editText4.setOnClickListener(listener);
        //冷间机械负荷.jpg
        editText4 = (EditText) findViewById(R.id.je2cs112);
        editText4.setOnClickListener(listener);
        //冷间机械负荷.jpg
        editText4 = (EditText) findViewById(R.id.je3cs112);
        editText4.setOnClickListener(listener);
        //冷间机械负荷.jpg
        editText4 = (EditText) findViewById(R.id.je4cs112);
        editText4.setOnClickListener(listener);
        //冷间机械负荷.jpg
        editText4 = (EditText) findViewById(R.id.je5cs112);
        editText4.setOnClickListener(listener);
        //冷间机械负荷.jpg
        editText4 = (EditText) findViewById(R.id.je6cs112);
        editText4.setOnClickListener(listener);
        //冷间机械负荷.jpg
        editText4 = (EditText) findViewById(R.id.je7cs112);
        editText4.setOnClickListener(listener);
        //flfjyb1.jpg
        editText4 = (EditText) findViewById(R.id.je5cs86);
        editText4.setOnClickListener(listener);

        //图片浏览
        editText4 = (EditText) findViewById(R.id.je12cs86);
        // This id opens the image gallery activity instead of a single image link.
        editText4.setOnClickListener(listener);
        //帮助
        editText4 = (EditText) findViewById(R.id.sysm);
        // This field shows the font-size tip instead of opening a link.
        editText4.setOnClickListener(listener);
        //食品密度容积系数.jpg
        editText4 = (EditText) findViewById(R.id.je3cs16);
        editText4.setOnClickListener(listener);
        //食品密度容积系数.jpg
        editText4 = (EditText) findViewById(R.id.je4cs16);
        editText4.setOnClickListener(listener);
        //作业人数提示
        editText4 = (EditText) findViewById(R.id.je3cs22);
        // Shows a tip text that also carries an image address, unlike the plain tip dialogs.
        editText4.setOnClickListener(listener);
        //通风换气电机操作热.jpg
        editText4 = (EditText) findViewById(R.id.je4cs22);
        editText4.setOnClickListener(listener);
        //水果蔬菜呼吸热.jpg
        editText4 = (EditText) findViewById(R.id.je22cs65);
        editText4.setOnClickListener(listener);
        //水果蔬菜呼吸热.jpg
        editText4 = (EditText) findViewById(R.id.je23cs65);
        editText4.setOnClickListener(listener);
        //水果蔬菜呼吸热.jpg
        editText4 = (EditText) findViewById(R.id.je24cs65);
        editText4.setOnClickListener(listener);
        //操作人员新鲜空气热量提示
        editText4 = (EditText) findViewById(R.id.je14cs78);
        editText4.setOnClickListener(listener);
        //通风换气电机操作热.jpg
        editText4 = (EditText) findViewById(R.id.je6cs78);
        editText4.setOnClickListener(listener);
        //室外空气焓值提示
        editText4 = (EditText) findViewById(R.id.je3cs78);
        editText4.setOnClickListener(listener);
        //室内空气焓值提示
        editText4 = (EditText) findViewById(R.id.je4cs78);
        editText4.setOnClickListener(listener);
        //冷间空气密度提示
        editText4 = (EditText) findViewById(R.id.je7cs78);
        editText4.setOnClickListener(listener);
        //空气物理参数.jpg
        editText4 = (EditText) findViewById(R.id.je3cs94);
        editText4.setOnClickListener(listener);
        //空气物理参数.jpg
        editText4 = (EditText) findViewById(R.id.je4cs94);
        editText4.setOnClickListener(listener);
        //通风换气电机操作热.jpg
        editText4 = (EditText) findViewById(R.id.je6cs94);
        editText4.setOnClickListener(listener);
        //空气物理参数.jpg
        editText4 = (EditText) findViewById(R.id.je7cs94);
        editText4.setOnClickListener(listener);

        //通风换气电机操作热.jpg
        editText4 = (EditText) findViewById(R.id.je8cs94);
        editText4.setOnClickListener(listener);
        //通风换气电机操作热.jpg
        editText4 = (EditText) findViewById(R.id.je17cs94);
        editText4.setOnClickListener(listener);
        //通风换气电机操作热.jpg
        editText4 = (EditText) findViewById(R.id.je26cs94);
        editText4.setOnClickListener(listener);

        // 增大字体
        final Button enlargeButton = (Button) findViewById(R.id.input0);
        // Both size buttons resize every field in allFieldIds plus one check box, sharing fontSize
        // so repeated clicks build on each other.
        enlargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lazy first read: getTextSize returns pixels, which matches the pixel unit used
                // when applying the size.
                if (fontSize < 0) {
                    final EditText editText = (EditText) findViewById(allFieldIds[0]);
                    fontSize = editText.getTextSize();
                }
                fontSize++;
                // Keeps the size at 1 px or more.
                if (fontSize <= 0) {
                    fontSize = 1;
                }
                for (int i = 0; i < allFieldIds.length; i++) {
                    final EditText editText = (EditText) findViewById(allFieldIds[i]);
                    // Using COMPLEX_UNIT_PX keeps the sampled pixel value unchanged; a scaled unit
                    // would enlarge the text again on each click.
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                }
                // This check box is not in allFieldIds, so it is resized separately to match.
                final CheckBox checkBox1 = (CheckBox) findViewById(R.id.je15cs108);
                checkBox1.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
            }
        });

        // 缩小字体
        final Button shrinkButton = (Button) findViewById(R.id.input_1);
        // Mirrors the enlarge handler with a step of -1 px.
        shrinkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fontSize < 0) {
                    final EditText editText = (EditText) findViewById(allFieldIds[0]);
                    fontSize = editText.getTextSize();
                }
                fontSize--;
                // Floor case: at 1 px a click gives 0, which resets to 1, so repeated shrinking
                // stops at 1 px.
                if (fontSize <= 0) {
                    fontSize = 1;
                }
                for (int i = 0; i < allFieldIds.length; i++) {
                    final EditText editText = (EditText) findViewById(allFieldIds[i]);
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                }
                final CheckBox checkBox1 = (CheckBox) findViewById(R.id.je15cs108);
                checkBox1.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
            }
        });

        //资料集合
        final Button bbsjBtn = (Button) findViewById(R.id.bbsj);
        bbsjBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the brochure menu with a fresh styled Dialog each click; the title, the
                // cancel text and the label strings are passed in order as they stand.
                MainActivity.YANGBENAlertDlg01("铝排冷风机", xll2js.this,
                        new Dialog(xll2js.this, R.style.dialogTM), R.layout.alert_dialog_wj, 3, -9, "取消",
                        "示例公司产品", "铝合金铝排管", "常用计算资料", "SZL双效蒸发冷", "双出风氟里昂冷风机",
                        "双向乙二醇冷风机", "双出风热浸锌冷风机", "LFE冷库专用风机", "ISB冰蓄冷水箱",
                        "FD氟里昂冷风机", "DF系列吊顶式冷风机", "乙二醇吊顶冷风机", "BDF热浸锌冷风机",
                        "冷风机蒸发冷样本64页", "保温厚度查询", "16", "17", "18", "19", "20", "21", "22", "23", "24");
            }
        });

        // Stored in the field so the background thread's last runnable can reach it.
        calcButton = (Button) findViewById(R.id.sjjs);
        // 试算
        calcButton.setOnClickListener(new View.OnClickListener() {
            // 后台线程与界面线程共用
            private String host1, host2, host3;

            // Disabling first stops a second tap from starting another thread while one is still
            // uploading or waiting.
            @Override
            public void onClick(View v) {
                // 按下按钮后禁用
                calcButton.setEnabled(false);
                final EditText jssm = (EditText) findViewById(R.id.jssm0);
                // This status text stays until one of the UI runnables below replaces it.
                jssm.setText("计算中...");
                // 下载、等待与上传在后台线程进行, 界面只在主线程更新
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // 查找服务器ip
                        FileUtil.downWJ("http://server1.example/sjip.txt", getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "sj8137.txt");
                        FileUtil.dxcwait(500, 10);
                        host1 = FileUtil.X2GBKgetFile(MainActivity.getfilename(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), ""), "sj8137.txt", 0);
                        // Fewer than 10 characters counts as no usable address; an empty or
                        // missing file reads as length 0 and moves on to the next source.
                        if (host1.length() < 10) {
                            FileUtil.downWJ("http://server2.example/sjip.txt", getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "sj8137.txt");
                            FileUtil.dxcwait(500, 10);
                            host1 = FileUtil.X2GBKgetFile(MainActivity.getfilename(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), ""), "sj8137.txt", 0);
                            if (host1.length() < 10) {
                                FileUtil.downWJ("http://server3.example/sjip.txt", getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "sj8137.txt");
                                FileUtil.dxcwait(500, 10);
                                host1 = FileUtil.X2GBKgetFile(MainActivity.getfilename(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), ""), "sj8137.txt", 0);
                            }
                        }
                        // If all three sources fail, the built-in default host is used.
                        if (host1.length() < 10) host1 = "203.0.113.1"; //默认服务器
                        // Deleting the address file stops a later click from reading a stale
                        // address from it.
                        FileUtil.X2deletefile(MainActivity.getfilename(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), ""), "sj8137.txt");
                        // 取外部ip
                        FileUtil.downWJ("http://www.ip138.com", getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "138.txt");
                        FileUtil.dxcwait(500, 10);
                        host2 = FileUtil.X2GBKgetFile(MainActivity.getfilename(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), ""), "138.txt", 0);
                        // The narrowing order matters: host3 is cut from host2 before host2 is
                        // narrowed further past the closing bracket.
                        host2 = xlljs.finds1(host2, "您的IP地址是：[", 1, "h", 1);
                        host3 = xlljs.finds1(host2, "]", 1, "Q", 1);//外部IP
                        host2 = xlljs.finds1(host2, "]", 1, "h", 1);
                        host2 = xlljs.finds1(host2, "<", 1, "Q", 1);//']'与'<'之间的内容
                        // 删除外部IP页面文件
                        FileUtil.X2deletefile(MainActivity.getfilename(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), ""), "138.txt");
                        // 保存数据
                        String inputs = "冷却冷藏参数,";
                        for (int i = 0; i < inputFieldIds.length; i++) {
                            final EditText editText = (EditText) findViewById(inputFieldIds[i]);
                            // An empty field still adds its comma, so an empty value becomes ",,"
                            // and later values keep their positions.
                            inputs += editText.getText() + ",";
                        }
                        // Check boxes are sent as 1 for checked and 0 for cleared.
                        if (((CheckBox) findViewById(R.id.je15cs108)).isChecked()) {
                            inputs += "1,";
                        } else inputs += "0,";
                        if (((CheckBox) findViewById(R.id.je10cs22)).isChecked()) {
                            inputs += "1,";
                        } else inputs += "0,";
                        // These last two items are sent as fixed values.
                        inputs += "0,";
                        inputs += "1,";

                        //上传数据
                        FileUtil.writeTxtToFile(inputs, MainActivity.getfilename(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), ""), "cstext.txt", "del");
                        FileUtil.writeTxtToFile(host3 + ",", MainActivity.getfilename(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), ""), "cstext.txt", "ndel");
                        FileUtil.writeTxtToFile(host2 + "," + getAndroidId() + "," + getImei() + ",", MainActivity.getfilename(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), ""), "cstext.txt", "ndel");
                        // 计算cstext.txt的md5，用作上传和结果文件名
                        String md5 = FileUtil.jFileMD5(MainActivity.getfilename(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), ""), "cstext.txt", "no", "", "");
                        // dxc is the upload file name wrapped between the two MainActivity prefix
                        // strings.
                        String dxc = MainActivity.Httpsc1f1 + "jscs" + md5 + ".txt" + MainActivity.Httpsc1f2;
                        // The MD5 has to be computed before this rebuild because it is embedded
                        // near the end of the body; the rewrite with del follows.
                        inputs = dxc + inputs + host3 + "," + host2 + "," + getAndroidId() + "," + getImei() + "," + md5 + MainActivity.Httpsc2;
                        FileUtil.writeTxtToFile(inputs, MainActivity.getfilename(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), ""), "cstext.txt", "del");
                        SystemClock.sleep(200);//0.2秒后
                        // Full path of the parameter file handed to the HTTP upload.
                        String paramFile = MainActivity.getfilename(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "cstext.txt");
                        // Posts the parameter file to the chosen server address.
                        FTPActivity.HttpuploadLogFile(xll2js.this, "http://" + host1 + "/CAPI3/uploadj1.asp", paramFile);//上传参数文件
                        FTPActivity.dxcwait_err(300, 40);
                        // The upload outcome is read from the status text MainActivity.wjdj3err
                        // holds after the wait.
                        String wjdj3errx = MainActivity.wjdj3err;
                        //上传失败时报错
                        if (wjdj3errx == "新上传文件成功" || wjdj3errx == "该文件已存在") ;
                        else {
                            // On any other status only the failure message is shown; the result
                            // download below is skipped and the button is still re-enabled at the
                            // end.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The counter is changed only inside UI runnables.
                                    attemptCount++;
                                    jssm.setText("NO:" + attemptCount + "网络连接失败，无法计算，请更换网络重试！");
                                }
                            });
                        }
                        //等待计算完成
                        if (wjdj3errx == "新上传文件成功" || wjdj3errx == "该文件已存在") {
                            // 删除本地jsjg.txt
                            FileUtil.X2deletefile(MainActivity.getfilename(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), ""), "jsjg.txt");
                            // The old jsjg.txt is deleted before the pause so a failed download
                            // cannot leave a previous result to be read and verified. The pause
                            // gives the server time to write TOjscs<md5>.txt.
                            SystemClock.sleep(2500);
                            // 等待2.5秒后下载计算结果
                            FileUtil.downWJ2("http://" + host1 + "/zltp15_2/", "TOjscs" + md5 + ".txt", getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "jsjg.txt");
                            FileUtil.dxcwait(500, 10);
                            // host1 is no longer needed as an address after the download, so it
                            // now holds the result text. host2 holds the expected checksum read
                            // from jsjg.txt2.
                            host1 = FileUtil.X2GBKgetFile(MainActivity.getfilename(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), ""), "jsjg.txt", 0);
                            // 校验码MD5
                            host2 = FileUtil.X2GBKgetFile(MainActivity.getfilename(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), ""), "jsjg.txt2", 0);
                            // host3 is the MD5 actually computed over the downloaded jsjg.txt,
                            // compared with host2 on the UI thread.
                            host3 = FileUtil.getFileMD5(MainActivity.getfilename(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "jsjg.txt"));
                            // These host fields belong to the listener rather than the thread, so
                            // the UI runnable can read values assigned here without needing final
                            // locals.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //显示结果
                                    attemptCount++;
                                    // The result is shown and written into the fields only when
                                    // the two checksums match exactly.
                                    if (host2.equals(host3)) {
                                        // Shows only the first eight characters of the matching
                                        // checksum.
                                        jssm.setText("NO:" + attemptCount + "计算完成,MD5相同:" + host3.substring(0, 8));
                                    } else {
                                        jssm.setText("NO:" + attemptCount + "计算失败,MD5不相同:" + host3);
                                    }
                                    //显示输出
                                    if (host2.equals(host3)) {
                                        // The result's first item is dropped and the rest fill cs1
                                        // onward. For example, "hdr,12.5,3," sets cs1 to 12.5 and
                                        // cs2 to 3 and leaves the other fields as they were.
                                        splitIntoFields(host1, ",", inputFieldIds.length);
                                    }
                                }
                            });
                        }
                        // The parameter file is removed whether the upload succeeded or not.
                        FileUtil.X2deletefile(MainActivity.getfilename(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), ""), "cstext.txt");
                        // Posted last, so it runs after the status and result runnables queued
                        // above, and the button comes back only when the whole pass is over.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                calcButton.setEnabled(true);
                            }
                        });
                    }
                }).start();
            }
        });

        // 返回
       final Button jwwxBtn = (Button) findViewById(R.id.jwwx);
       // Leaving the screen asks for confirmation first.
       jwwxBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not cancelable, so the back key or an outside tap cannot close it; only the two
                // buttons can.
                new AlertDialog.Builder(xll2js.this).setTitle(R.string.report_menu_press_title)
                        .setMessage(R.string.report_menu_press_content).setCancelable(false)
                        .setPositiveButton(R.string.dialog_btn_ok, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming closes this activity.
                                xll2js.this.finish();
                            }
                        }).setNegativeButton(R.string.dialog_btn_cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling only closes the dialog and keeps the form and its values.
                        dialog.dismiss();
                    }
                }).create().show();
            }
        });

        //演示录像
        final Button yslxBtn = (Button) findViewById(R.id.yslx);
        // Shows a tip naming the related demo recording, then opens its page.
        yslxBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.TsDlg2(xll2js.this, "提示", "可参照:冻结间(速冻库)负荷计算演示录像");
                // The address string is passed as it stands, including its leading character.
                MainActivity.Xopen_gohttp(xll2js.this, "*http://m.server1.example/col.jsp?id=195");
            }
        });
    }

    //url连接
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches by view id: ids that share a reference image are grouped under one case,
            // and getwz("1", name) builds each image address. Tip ids show a dialog instead.
            switch (v.getId()) {
                //内外放热系数.jpg
                case R.id.je13cs28:
                case R.id.je13cs40:
                case R.id.je13cs52:
                case R.id.je14cs28:
                case R.id.je14cs40:
                case R.id.je14cs52: {
                    // The same image serves the matching ids in the 28, 40 and 52 groups.
                    MainActivity.Xopenhttp(xll2js.this, MainActivity.getwz("1","内外放热系数.jpg"));
                }
                break;
                //
                case R.id.sysm: {
                    // Tells the user where the font-size buttons are.
                    MainActivity.TsDlg2(xll2js.this, "提示", "按右上角 +  - 放大和缩小字体");
                }
                break;
                //
                case R.id.je16cs28:
                case R.id.je16cs40:
                case R.id.je16cs52: {
                    // The 28, 40 and 52 groups share this image.
                    MainActivity.Xopenhttp(xll2js.this,  MainActivity.getwz("1","温差修正系数.jpg"));
                }
                break;
                //包装材料运载工具.jpg
                case R.id.je8cs22:
                case R.id.je12cs65:
                case R.id.je13cs65:
                case R.id.je14cs65: {
                    // The same image serves ids in both the 22 and 65 groups.
                    MainActivity.Xopenhttp(xll2js.this, MainActivity.getwz("1","包装材料运载工具.jpg"));
                }
                break;
                //通风换气电机操作热
                case R.id.je6cs78:
                case R.id.je6cs86:
                case R.id.je7cs86:
                case R.id.je13cs86:
                case R.id.je14cs86:
                case R.id.je4cs22:
                case R.id.je6cs94:
                case R.id.je8cs94:
                case R.id.je17cs94:
                case R.id.je26cs94: {
                    // The widest group: ten ids across the 22, 78, 86 and 94 groups share this
                    // image.
                    MainActivity.Xopenhttp(xll2js.this, MainActivity.getwz("1","通风换气电机操作热.jpg"));
                }
                break;
                //图片浏览
                case R.id.je12cs86: {
                    // 打开图片浏览页面
                    Intent intent = new Intent(xll2js.this, ViewPagerSampleActivity.class);
                    // Opens the image gallery as a separate activity; the break sits inside this
                    // block.
                    startActivity(intent);
                    break;
                }
                case R.id.je14cs78: {
                    // Pure text tips like this one open no image.
                    MainActivity.TsDlg2(xll2js.this, "提示", "有操作人员长期停留的冷间如加工间、包装间等，应计算操作人员需要新鲜空气的热量Q3b，其余冷间可不计。");
                }
                break;
                case R.id.je2cs111: {
                    // Text tip only, with no image.
                    MainActivity.TsDlg2(xll2js.this, "提示", "公称容积500立方以下时，制冷机组每日工作时间，宜取12h-16h。");
                }
                break;
                //查城市气象资料
                case R.id.wcs2:
                case R.id.je3cs12:
                {
                    // The weather field wcs2 and je3cs12 open the same city data image.
                    MainActivity.Xopenhttp(xll2js.this, MainActivity.getwz("1","城市气象资料新.jpg"));
                }
                break;
                //热导率.jpg
                case R.id.je5cs28:
                case R.id.je5cs40:
                case R.id.je5cs52: {
                    // Shared by the three groups, like the other per-group images above.
                    MainActivity.Xopenhttp(xll2js.this, MainActivity .getwz("1","热导率.jpg"));
                }
                break;
                case R.id.je5cs86: {
                    // This single id opens its own image.
                    MainActivity.Xopenhttp(xll2js.this, MainActivity.getwz("1","flfjyb1.jpg"));
                }
                break;
                //空气物理参数.jpg
                case R.id.je3cs94:
                case R.id.je4cs94:
                case R.id.je7cs94: {
                    // The 94-group ids share one image.
                    MainActivity.Xopenhttp(xll2js.this,  MainActivity.getwz("1","空气物理参数.jpg"));
                }
                break;
                //食品焓值表.jpg
                case R.id.je3cs15:
                case R.id.je3cs65:
                case R.id.je4cs65: {
                    // The same image serves the 15 and 65 groups.
                    MainActivity.Xopenhttp(xll2js.this,  MainActivity.getwz("1","食品焓值表.jpg"));
                }
                break;
                //食品密度容积系数.jpg
                case R.id.je3cs16:
                case R.id.je4cs16: {
                    // Both 16-group ids open this image.
                    MainActivity.Xopenhttp(xll2js.this,  MainActivity.getwz("1","食品密度容积系数.jpg"));
                }
                break;
                //作业人数提示
                case R.id.je3cs22: {
                    // XTsDlg2 takes an image address as well as the tip text, so this one tip can
                    // also lead to an image.
                    MainActivity.XTsDlg2(xll2js.this, "提示", "自动作业人数参考：冷库制冷设计手册 商业部设计院编著(197页<计算时按每250立方增加1人>)\n取消自动作业人数后请先手动输入作业人数再计算。",
                            MainActivity.getwz("1","通风换气电机操作热.jpg"));
                }
                break;
                //进货温度.jpg
                case R.id.je6cs22: {
                    // Single id mapped to one image.
                    MainActivity.Xopenhttp(xll2js.this,  MainActivity.getwz("1","进货温度.jpg"));
                }
                break;
                //负荷系数.jpg
                case R.id.je2cs109: {
                    // Single id mapped to one image.
                    MainActivity.Xopenhttp(xll2js.this,  MainActivity.getwz("1","负荷系数.jpg"));
                }
                break;
                //冷间机械负荷
                case R.id.je2cs112:
                case R.id.je3cs112:
                case R.id.je4cs112:
                case R.id.je5cs112:
                case R.id.je6cs112:
                case R.id.je7cs112: {
                    // Six ids of the 112 group share this image.
                    MainActivity.Xopenhttp(xll2js.this,  MainActivity.getwz("1","冷间机械负荷.jpg"));
                }
                break;
                // 点击跳转到图片
                case R.id.je22cs65:
                case R.id.je23cs65:
                case R.id.je24cs65: {
                    // Three ids of the 65 group share this image.
                    MainActivity.Xopenhttp(xll2js.this,  MainActivity.getwz("1","水果蔬菜呼吸热.jpg"));
                }
                break;
                case R.id.je7cs78: {
                    // The 78-group tips point back to values already entered in the door heat
                    // section.
                    MainActivity.TsDlg2(xll2js.this, "提示", "同开门热流量的：\n冷间空气密度ρn");
                }
                break;
                case R.id.je4cs78: {
                    MainActivity.TsDlg2(xll2js.this, "提示", "同开门热流量的：\n室内空气焓值hn");
                }
                break;
                case R.id.je3cs78: {
                    MainActivity.TsDlg2(xll2js.this, "提示", "同开门热流量的：\n室外空气焓值hw");
                }
                break;
                // Any other id reaching this listener does nothing.
                default:
                    break;
            }
        }
    };
}
