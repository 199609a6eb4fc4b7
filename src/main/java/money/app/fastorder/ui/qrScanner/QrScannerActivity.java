package money.app.fastorder.ui.qrScanner;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.List;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.ui.base.BaseActivity;

/**
 * Scans a table's QR code with the camera (zxing-android-embedded decodes it) and hands its text
 * back to the starter under "qrData" with result code 0, as FragmentVenuesMap.onActivityResult
 * reads it. Back finishes with no data.
 */
public class QrScannerActivity extends BaseActivity {

    // FragmentVenuesMap.onActivityResult waits for this request code.
    private static final int REQUEST_CODE_SCAN_QR = 4582;
    private static final int REQUEST_CODE_CAMERA_PERMISSION = 4583;

    private DecoratedBarcodeView mBarcodeView;

    public static void startActivityForResult(Activity activity) {
        activity.startActivityForResult(new Intent(activity, QrScannerActivity.class), REQUEST_CODE_SCAN_QR);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_scanner);
        mBarcodeView = findViewById(R.id.barcode_scanner);
        mBarcodeView.decodeSingle(mBarcodeCallback);

        // The camera needs the runtime permission; onResume starts it once granted.
        if (!isCameraPermitted()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA_PERMISSION);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isCameraPermitted()) {
            mBarcodeView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBarcodeView.pause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without the camera there is nothing to scan.
        if (requestCode == REQUEST_CODE_CAMERA_PERMISSION
                && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            finish();
        }
    }

    private boolean isCameraPermitted() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private BarcodeCallback mBarcodeCallback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            Intent data = new Intent();
            data.putExtra("qrData", result.getText());
            // 0 is the result code FragmentVenuesMap checks, together with non-null data.
            setResult(0, data);
            finish();
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };
}
