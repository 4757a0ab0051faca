/*
 * Holds only a callback contract for two-button dialogs, handing back the dialog and the clicked
 * view.
 */
package com.cmstopcloud.librarys.utils;

import android.app.Dialog;
import android.view.View;

public class DialogUtils {

    public interface OnAlertDialogListener {
        void onNegativeClick(Dialog dialog, View view);

        void onPositiveClick(Dialog dialog, View view);
    }
}
