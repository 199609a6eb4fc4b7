/*
 * Collects a voucher code in a dialog, checks it against the venue and account off the main
 * thread, and reports a valid voucher back to the caller. A click disables the button and shows
 * the spinner. validateCode then calls PromotionManager on a new Thread, and one of
 * onVoucherValidated, onInvalidVoucher or onErrorOccurred posts the outcome to the main looper.
 * Success hands the Voucher to the listener and closes the dialog. A failure restores the button
 * and shows the invalid-code text, so the user can edit the code and retry.
 */
package money.app.fastorder.ui.cart;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.bll.PromotionManager;
import money.app.fastorder.data.exceptions.domain.GenericException;
import money.app.fastorder.data.exceptions.domain.NoInternetException;
import money.app.fastorder.data.exceptions.domain.NotFoundException;
import money.app.fastorder.data.model.Account;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.Voucher;

public class VoucherDialog extends Dialog {
    @Inject
    PromotionManager mPromotionManager;

    @Inject
    FOAnalytics mFOAnalytics;

    private View mRootView;
    private EditText mEdtVoucherCode;
    private Button mBtnValidateVoucher;
    private TextView mTxtInvalidVoucher;
    private ProgressBar mProgressBar;

    private Venue mVenue;
    private Account mAccount;
    /**
     * Kept to reach the main looper from the worker thread; the venue and account are passed
     * unchanged to every validation request.
     */
    private Context mContext;

    private VoucherCodeListener mVoucherCodeListener;

    public VoucherDialog(Context context,
                         Venue venue,
                         Account account,
                         VoucherCodeListener noticeDialogListener) {
        super(context, R.style.FOCustomDialog);
        mContext = context;
        mVenue = venue;
        mAccount = account;
        mVoucherCodeListener = noticeDialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen here, before any click can reach validateCode, because
        // mPromotionManager is null until then.
        FastOrderApp.component().inject(this);

        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_voucher_code, null);
        setContentView(mRootView);

        setupViews();
    }

    private void setupViews() {
        mEdtVoucherCode = (EditText) mRootView.findViewById(R.id.edt_voucher_code);
        mBtnValidateVoucher = (Button) mRootView.findViewById(R.id.btn_validate_voucher);
        mTxtInvalidVoucher = (TextView) mRootView.findViewById(R.id.txt_invalid_voucher);
        mProgressBar = (ProgressBar) mRootView.findViewById(R.id.loading_spinner);

        mEdtVoucherCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit hides the previous error, so a message about an earlier code does not
                // stay under a changed one.
                mTxtInvalidVoucher.setVisibility(View.INVISIBLE);
            }
        });


        mBtnValidateVoucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button stays disabled until a failure handler re-enables it or success
                // dismisses the dialog, which keeps one validation request in flight from this
                // dialog at a time.
                mBtnValidateVoucher.setEnabled(false);
                mProgressBar.setVisibility(View.VISIBLE);
                mTxtInvalidVoucher.setVisibility(View.INVISIBLE);

                // The text is sent exactly as typed, without trimming, and an empty field is still
                // submitted.
                validateCode(mEdtVoucherCode.getText().toString());
            }
        });
    }

    private void validateCode(final String code) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This is a blocking network call, so it runs on this worker thread rather
                    // than freezing the UI. NotFoundException means the code itself was rejected;
                    // every other listed failure goes to onErrorOccurred.
                    Voucher voucher = mPromotionManager.validateVoucherCode(code, mVenue, mAccount);
                    onVoucherValidated(voucher);
                } catch (NoInternetException e) {
                    FOCrashlytics.logException(e);
                    onErrorOccurred();
                } catch (NotFoundException e) {
                    FOCrashlytics.logException(e);
                    onInvalidVoucher();
                } catch (TimeoutException e) {
                    FOCrashlytics.logException(e);
                    onErrorOccurred();
                } catch (GenericException e) {
                    FOCrashlytics.logException(e);
                    onErrorOccurred();
                } catch (IOException e) {
                    FOCrashlytics.logException(e);
                    onErrorOccurred();
                }
            }
        }).start();
    }

    private void onVoucherValidated(final Voucher voucher) {
        // The callbacks arrive on the worker thread, so each handler builds a Handler on the main
        // looper and posts its view changes there, because Android views may only be touched on
        // the UI thread.
        Handler mainHandler = new Handler(mContext.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is called before dismiss, both on the main thread; with no
                // listener, neither happens.
                if (mVoucherCodeListener != null) {
                    mVoucherCodeListener.onVoucherCodeValidated(voucher);
                    VoucherDialog.this.dismiss();
                }
            }
        });
    }

    private void onInvalidVoucher() {
        Handler mainHandler = new Handler(mContext.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                mProgressBar.setVisibility(View.INVISIBLE);
                mTxtInvalidVoucher.setVisibility(View.VISIBLE);
                mBtnValidateVoucher.setEnabled(true);
            }
        });
    }

    private void onErrorOccurred() {
        Handler mainHandler = new Handler(mContext.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                mProgressBar.setVisibility(View.INVISIBLE);
                // Resets the controls exactly as onInvalidVoucher does, letting the user resend
                // the same code after a network, timeout or server failure.
                mTxtInvalidVoucher.setVisibility(View.VISIBLE);
                mBtnValidateVoucher.setEnabled(true);
            }
        });
    }

    /**
     * Implemented by the caller to receive the validated Voucher; it is called on the main thread
     * just before the dialog closes.
     */
    public interface VoucherCodeListener {
        void onVoucherCodeValidated(Voucher voucher);
    }
}
