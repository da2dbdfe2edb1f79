// Stand-in for the support library's AlertDialog (obfuscated builder method names kept):
// collects the parts and builds a platform AlertDialog from them.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    // The parts a Builder collects.
    public static class Params {
        public CharSequence title;
        public CharSequence message;
        public CharSequence positiveText;
        public DialogInterface.OnClickListener positiveListener;
        public CharSequence negativeText;
        public DialogInterface.OnClickListener negativeListener;
        public DialogInterface.OnCancelListener s;
    }

    public static class Builder {
        public final Params a = new Params();
        private final Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        // Title.
        public Builder a(CharSequence title) {
            a.title = title;
            return this;
        }

        // Message.
        public Builder b(CharSequence message) {
            a.message = message;
            return this;
        }

        // Positive button labelled OK.
        public Builder a(DialogInterface.OnClickListener listener) {
            return a(mContext.getText(android.R.string.ok), listener);
        }

        // Negative button labelled Cancel.
        public Builder b(DialogInterface.OnClickListener listener) {
            return b(mContext.getText(android.R.string.cancel), listener);
        }

        // Positive button.
        public Builder a(CharSequence text, DialogInterface.OnClickListener listener) {
            a.positiveText = text;
            a.positiveListener = listener;
            return this;
        }

        // Negative button.
        public Builder b(CharSequence text, DialogInterface.OnClickListener listener) {
            a.negativeText = text;
            a.negativeListener = listener;
            return this;
        }

        // Creates the dialog without showing it.
        public AlertDialog a() {
            AlertDialog dialog = new AlertDialog(mContext);
            if (a.title != null) {
                dialog.setTitle(a.title);
            }
            if (a.message != null) {
                dialog.setMessage(a.message);
            }
            if (a.positiveText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, a.positiveText, a.positiveListener);
            }
            if (a.negativeText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, a.negativeText, a.negativeListener);
            }
            dialog.setOnCancelListener(a.s);
            return dialog;
        }
    }
}
