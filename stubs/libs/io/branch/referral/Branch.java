// Stand-in for the Branch SDK (io.branch.referral.Branch), a deep-link service these machines
// lack: a session hands the opening link's query parameters, as strings, to the callback on the
// next main-loop turn, as the real one answers after a network round trip. No link gives {}.
package io.branch.referral;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Branch {

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public static InitSessionBuilder sessionBuilder(Activity activity) {
        return new InitSessionBuilder(activity);
    }

    public static class InitSessionBuilder {

        private final Activity mActivity;
        private BranchReferralInitListener mCallback;
        private Uri mData;

        InitSessionBuilder(Activity activity) {
            mActivity = activity;
        }

        public InitSessionBuilder withCallback(BranchReferralInitListener callback) {
            mCallback = callback;
            return this;
        }

        public InitSessionBuilder withData(Uri data) {
            mData = data;
            return this;
        }

        public void init() {
            answer(mData);
        }

        // A new intent carries the new link.
        public void reInit() {
            answer(mActivity.getIntent() != null ? mActivity.getIntent().getData() : null);
        }

        private void answer(Uri link) {
            JSONObject params = new JSONObject();
            if (link != null && link.isHierarchical()) {
                try {
                    for (String name : link.getQueryParameterNames()) {
                        params.put(name, link.getQueryParameter(name));
                    }
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
            BranchReferralInitListener callback = mCallback;
            new Handler(Looper.getMainLooper()).post(() -> callback.onInitFinished(params, null));
        }
    }
}
