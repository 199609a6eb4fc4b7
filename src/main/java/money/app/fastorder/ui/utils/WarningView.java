/*
 * A full-screen warning panel that inflates its own layout and shows a message, an optional
 * picture and an action button inside a given host container. show adds the panel to the host and
 * hide removes it. Pressing the button first hides the panel and then calls the retry listener.
 * The setters return the view, so they can be chained between create and show.
 */
package money.app.fastorder.ui.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import money.app.fastorder.R;

public class WarningView extends LinearLayout {

    private Context mContext;
    private String mMessage;
    private ViewGroup mViewToAttachTo;
    private OnRetryListener mOnRetryListener;

    public interface OnRetryListener {
        void onRetryPressed ();
    }

    public static WarningView create (Context context, int messageRes, ViewGroup viewToAttachTo,
                                      OnRetryListener onRetryListener) {
        return create(context, context.getResources().getString(messageRes), viewToAttachTo,
                onRetryListener);
    }

    public static WarningView create (Context context, String message, ViewGroup viewToAttachTo,
                                      OnRetryListener onRetryListener) {
        return new WarningView(context, message, viewToAttachTo, onRetryListener);
    }

    /**
     * The fields are stored before init runs because init reads the message.
     */
    public WarningView(Context context, String message, ViewGroup viewToAttachTo,
                       OnRetryListener onRetryListener) {
        super(context);
        mContext = context;
        mMessage = message;
        mViewToAttachTo = viewToAttachTo;
        mOnRetryListener = onRetryListener;

        init();
    }

    private void init () {

        inflate(mContext, R.layout.view_warning_fullscreen, this);
        // The listener is called without a null check, so one must always be supplied. Hiding
        // first lets the listener show a new warning straight away.
        findViewById(R.id.btn_action).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
                mOnRetryListener.onRetryPressed();
            }
        });

        ((TextView) findViewById(R.id.txt_error_message)).setText(mMessage);

        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public WarningView setDrawable (Drawable drawable) {
        ((ImageView) findViewById(R.id.img_warning_graphic)).setImageDrawable(drawable);
        return this;
    }

    public WarningView setActionText (int actionTextRes) {
        ((Button) findViewById(R.id.btn_action)).
                setText(mContext.getResources().getString(actionTextRes));
        return this;
    }

    public void show () {
        // In a LinearLayout the panel goes in at index 0, so it comes before the existing
        // children; other containers get it appended as the last child. A view can have only one
        // parent, so show must not be called twice without hide in between.
        if (mViewToAttachTo instanceof LinearLayout) {
            mViewToAttachTo.addView(this, 0);
        } else {
            mViewToAttachTo.addView(this);
        }
        mViewToAttachTo.invalidate();
    }

    public void hide () {
        mViewToAttachTo.removeView(this);
        mViewToAttachTo.invalidate();
    }
}
