package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the appcompat AlertDialog under its shortened name (appcompat is not part of this
 * build): a thin wrapper over the platform android.app.AlertDialog with only the members the app
 * calls.
 */
public class c {

    private final android.app.AlertDialog dialog;

    c(android.app.AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    /**
     * The Builder: a(title), b(message), a(text, l) / a(l) positive, b(text, l) / b(l) negative,
     * a() create; a.s is the cancel listener.
     */
    public static class a {

        public static class Params {
            public DialogInterface.OnCancelListener s;
        }

        public final Params a = new Params();
        private final android.app.AlertDialog.Builder builder;

        public a(Context context) {
            builder = new android.app.AlertDialog.Builder(context);
        }

        public a a(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        public a b(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        public a a(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public a b(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        public a a(DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(android.R.string.ok, listener);
            return this;
        }

        public a b(DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(android.R.string.cancel, listener);
            return this;
        }

        public c a() {
            builder.setOnCancelListener(a.s);
            return new c(builder.create());
        }
    }
}
