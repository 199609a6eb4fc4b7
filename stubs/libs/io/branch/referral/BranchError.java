// Stand-in for the Branch SDK's BranchError (io.branch.referral); the stand-in Branch has no
// server to fail, so it never makes one.
package io.branch.referral;

public class BranchError {

    private final String mMessage;

    public BranchError(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
