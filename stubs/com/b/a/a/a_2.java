package com.b.a.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Button;

/**
 * Stand-in for the dialog library: its builder a_3 shows a plain AlertDialog with a title, a
 * message, an icon, a positive button and, when given, a negative one, each in its own text
 * colour. a(...) sets the title, b the message, c and d the positive text and colour, e and f the
 * negative text and colour, a(b_2) and b(b_2) what each button does; a() shows the dialog.
 */
public class a_2 {

    public static class a_3 {
        private final Activity activity;
        private String title;
        private String message;
        private String positiveText;
        private String positiveColor;
        private String negativeText;
        private String negativeColor;
        private int icon;
        private boolean cancelable = true;
        private b_2 onPositive;
        private b_2 onNegative;

        public a_3(Activity activity) {
            this.activity = activity;
        }

        public a_3 a(String title) {
            this.title = title;
            return this;
        }

        public a_3 b(String message) {
            this.message = message;
            return this;
        }

        public a_3 c(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public a_3 d(String positiveColor) {
            this.positiveColor = positiveColor;
            return this;
        }

        public a_3 e(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public a_3 f(String negativeColor) {
            this.negativeColor = negativeColor;
            return this;
        }

        public a_3 a(int icon) {
            this.icon = icon;
            return this;
        }

        public a_3 a(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public a_3 a(b_2 onPositive) {
            this.onPositive = onPositive;
            return this;
        }

        public a_3 b(b_2 onNegative) {
            this.onNegative = onNegative;
            return this;
        }

        public AlertDialog a() {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setIcon(icon)
                    .setCancelable(cancelable)
                    .setPositiveButton(positiveText, listener(onPositive));
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, listener(onNegative));
            }
            AlertDialog dialog = builder.show();
            color(dialog.getButton(DialogInterface.BUTTON_POSITIVE), positiveColor);
            color(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), negativeColor);
            return dialog;
        }

        private static DialogInterface.OnClickListener listener(final b_2 action) {
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (action != null) {
                        action.a();
                    }
                }
            };
        }

        private static void color(Button button, String color) {
            if (button != null && color != null) {
                button.setTextColor(Color.parseColor(color));
            }
        }
    }
}
