/*
 * Builds and shows an AlertDialog with up to three buttons, each given as a plain string.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

public class MessageDialog {

    public interface ConfirmListener {
        void onConfirm();
    }

    /**
     * A button whose text is empty is not shown. Only the positive button calls the listener.
     */
    public static void show(Context context, String title, String message, String positive, String negative,
                            String neutral, ConfirmListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
        if (!TextUtils.isEmpty(positive)) {
            // The listener is invoked only here, so it may be null when positive is empty but not
            // otherwise.
            builder.setPositiveButton(positive, (dialog, which) -> listener.onConfirm());
        }
        if (!TextUtils.isEmpty(negative)) {
            // A null click handler just dismisses the dialog.
            builder.setNegativeButton(negative, null);
        }
        if (!TextUtils.isEmpty(neutral)) {
            builder.setNeutralButton(neutral, null);
        }
        builder.show();
    }
}
