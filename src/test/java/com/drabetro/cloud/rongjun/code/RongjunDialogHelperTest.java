/*
 * Shows RongjunDialogHelper's alert, confirm and veteran-select dialogs in a host activity. Each
 * test builds a log string from the callbacks and from isShowing, so one equality check proves
 * both which callback ran and whether the dialog was dismissed after it.
 */
package com.drabetro.cloud.rongjun.code;

import static com.cj.yun.jiayu.R.id.*;
import static com.drabetro.cloud.views.ViewHost.*;
import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.*;
import android.view.*;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.cmstopcloud.librarys.utils.DialogUtils;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RongjunDialogHelperTest {
    Activity a = host();
    String log = "";

    // title, content, button one, divider, button two: text when shown, - when gone
    static String shown(Dialog d) {
        String s = "";
        for (int id : new int[]{titleTV, contentTV, oneBtn, lineView, twoBtn}) {
            View v = d.findViewById(id);
            s += (v.getVisibility() != View.VISIBLE ? "-" : v instanceof TextView ? ((TextView) v).getText() : "|") + " ";
        }
        return s;
    }

    @Test
    public void alertAndConfirm() {
        // Records which button fired and whether the dialog was still showing inside the callback.
        DialogUtils.OnAlertDialogListener l = new DialogUtils.OnAlertDialogListener() {
            public void onNegativeClick(Dialog d, View v) { log += "no" + d.isShowing(); }
            public void onPositiveClick(Dialog d, View v) { log += "yes" + d.isShowing(); }
        };
        // Null content and an empty first-button text hide those views; the divider shows only
        // with the second button.
        Dialog d = RongjunDialogHelper.showAlertDialog(a, "T", null, "", "OK", l);
        assertEquals("T - - | OK ", shown(d));
        // twoBtn is the positive button; the callback sees the dialog open, and it is dismissed
        // just after.
        d.findViewById(twoBtn).performClick();
        log += d.isShowing();

        // Empty title and empty second button: only the content and "No" remain.
        d = RongjunDialogHelper.showConfirmDialog(a, "", "C", "No", "", l);
        assertEquals("- C No - - ", shown(d));
        // 80 % of Robolectric's 320 px
        assertEquals((Gravity.LEFT | Gravity.TOP) + " 256", ((TextView) d.findViewById(contentTV)).getGravity() + " " + d.getWindow().getAttributes().width);
        // oneBtn maps to the negative callback.
        d.findViewById(oneBtn).performClick();
        assertEquals("yestruefalsenotruefalse", log + d.isShowing());
    }

    @Test
    public void veteranSelect() {
        List<PersonAttr> people = Arrays.asList(new PersonAttr("A"), new PersonAttr("B"));
        // The callback logs whether the second person ends up selected.
        Dialog d = RongjunDialogHelper.Companion.createVeteranSelectDialog(a, people, p -> { log += p.get(1).isSelected(); return null; });
        idleMainLooper();
        RecyclerView list = d.findViewById(recyclerView);
        // Tapping row 1 selects it, and its name text gets a check mark appended.
        list.getChildAt(1).performClick();
        idleMainLooper();
        assertEquals("2 B  \u2713", list.getChildCount() + " " + text(list.getChildAt(1), nameTV));
        // Confirming calls back with the list, then dismisses.
        d.findViewById(certainTV).performClick();
        log += d.isShowing();
        d = RongjunDialogHelper.Companion.createVeteranSelectDialog(a, people, p -> { log += "x"; return null; });
        // Cancel dismisses without calling back, so no "x" reaches the log.
        d.findViewById(cancelTV).performClick();
        assertEquals("truefalsefalse", log + d.isShowing());
    }
}
