/*
 * The notification travels in the arguments Bundle and is read back in onCreate. The close
 * listener is held in a plain field that only newInstance sets. onCreate injects, reads the
 * notification and sends the opened event on its own thread. onViewCreated then fills the photo,
 * title and long description from that same object and wires the close button to the listener.
 */
package money.app.fastorder.ui.promo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.bll.PromotionManager;
import money.app.fastorder.data.model.PromoPushNotification;
import money.app.fastorder.ui.base.BaseFragment;
import money.app.fastorder.ui.utils.ImageUtils;

/**
 * Shows the promotion a push notification opened: title, long description and photo. The opening
 * is logged with the backend; closing is left to the host through the listener.
 */
public class FragmentPromoPush extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the notification and onCreate reads it back.
     */
    private static final String EXTRA_PROMO_PUSH = "extraPromoPush";

    @Inject
    PromotionManager mPromotionManager;

    /**
     * Read from the arguments in onCreate; onViewCreated relies on it being set by then.
     */
    private PromoPushNotification mPromoPushNotification;
    /**
     * Not part of the arguments; only newInstance assigns it.
     */
    private PromoPushNotificationCloseListener mPromoPushNotificationCloseListener;

    public interface PromoPushNotificationCloseListener {
        void onClosePromoDetails();
    }

    /**
     * The fragment must be built here: onCreate expects arguments holding the notification, and
     * the close button calls the listener.
     */
    public static FragmentPromoPush newInstance(PromoPushNotification promoPushNotification,
                                                PromoPushNotificationCloseListener closeListener) {
        FragmentPromoPush fragmentPromoPush = new FragmentPromoPush();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_PROMO_PUSH, promoPushNotification);
        fragmentPromoPush.setArguments(bundle);
        fragmentPromoPush.mPromoPushNotificationCloseListener = closeListener;
        return fragmentPromoPush;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);
        // getArguments holds the notification only when the fragment was built by newInstance.
        mPromoPushNotification = (PromoPushNotification) getArguments().getSerializable(EXTRA_PROMO_PUSH);

        // A network call, so off the main thread; PromotionManager logs its own failures.
        new Thread(() -> mPromotionManager.logEventPromoPushOpened(mPromoPushNotification)).start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_promo_push, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView imgPromoPhoto = view.findViewById(R.id.img_promo_photo);
        TextView txtPromoTitle = view.findViewById(R.id.txt_promo_title);
        TextView txtPromoDescription = view.findViewById(R.id.txt_promo_description);

        // The placeholder drawable is handed to ImageUtils alongside the notification's photo
        // address.
        ImageUtils.displayImageFromUrl(getContext(), mPromoPushNotification.getPhotoUrl(), imgPromoPhoto,
                R.drawable.placeholder_generic_photo);
        txtPromoTitle.setText(mPromoPushNotification.getTitle());
        txtPromoDescription.setText(mPromoPushNotification.getDescriptionLong());

        // The fragment does not remove itself; the host decides what closing means.
        view.findViewById(R.id.btn_close_promo).setOnClickListener((View v) ->
                mPromoPushNotificationCloseListener.onClosePromoDetails());
    }
}
