/*
 * Stand-in for the cocos2d-x engine's dialog handler: what = 1 shows a message dialog, what = 2 a
 * dialog with an edit box holding the content, its length limited to maxLength.
 */
package org.cocos2dx.lib;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.widget.EditText;

public class Cocos2dxHandler extends Handler {

    public static final int HANDLER_SHOW_DIALOG = 1;
    public static final int HANDLER_SHOW_EDITBOX_DIALOG = 2;

    private final Context mContext;

    public Cocos2dxHandler(Context context) {
        super(Looper.getMainLooper());
        mContext = context;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case HANDLER_SHOW_DIALOG: {
                DialogMessage dialogMessage = (DialogMessage) msg.obj;
                new AlertDialog.Builder(mContext).setTitle(dialogMessage.title)
                        .setMessage(dialogMessage.message)
                        .setPositiveButton(android.R.string.ok, null).show();
                break;
            }
            // Unlike the cocos2d-x handler, which opens its own edit box dialog applying
            // inputMode, inputFlag and returnType and passes the entered text back to the engine,
            // this stub shows a plain AlertDialog, uses only title, content and maxLength, and its
            // OK button returns nothing.
            case HANDLER_SHOW_EDITBOX_DIALOG: {
                EditBoxMessage editBoxMessage = (EditBoxMessage) msg.obj;
                EditText editText = new EditText(mContext);
                if (editBoxMessage.maxLength > 0) {
                    editText.setFilters(new InputFilter[] {
                            new InputFilter.LengthFilter(editBoxMessage.maxLength) });
                }
                editText.setText(editBoxMessage.content);
                new AlertDialog.Builder(mContext).setTitle(editBoxMessage.title)
                        .setView(editText)
                        .setPositiveButton(android.R.string.ok, null).show();
                break;
            }
        }
    }

    public static class DialogMessage {
        public final String message;
        public final String title;

        public DialogMessage(String message, String title) {
            this.message = message;
            this.title = title;
        }
    }

    public static class EditBoxMessage {
        public final String title;
        public final String content;
        public final int inputMode;
        public final int inputFlag;
        public final int returnType;
        public final int maxLength;

        public EditBoxMessage(String title, String content, int inputMode, int inputFlag,
                int returnType, int maxLength) {
            this.title = title;
            this.content = content;
            this.inputMode = inputMode;
            this.inputFlag = inputFlag;
            this.returnType = returnType;
            this.maxLength = maxLength;
        }
    }
}
