/*
 * Subclass of FragmentAISBOrderInfo that supplies its layout and binds its views through
 * AndroidAnnotations. onCreate registers this fragment on its own view-change notifier.
 * onCreateView inflates fragment_aisb_order_info when the parent gives no view, and onViewCreated
 * fires the notifier. onViewChanged then looks up the three inputs and calls setupViews.
 * onDestroyView drops the view references so a later view is bound fresh.
 */
package money.app.fastorder.ui.checkout.stradale;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;
import java.util.Map;

import money.app.fastorder.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentAISBOrderInfo_
        extends FragmentAISBOrderInfo
        implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The private notifier is swapped in around init_ and super.onCreate so the registration
        // lands on it; the previous notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings({
            "unchecked",
            "TypeParameterUnusedInFormals"
    })
    public <T extends View> T internalFindViewById(int id) {
        // contentView_ is null before onCreateView and after onDestroyView, so lookups at those
        // times return null.
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is used if it supplies one; otherwise the layout is inflated without
        // attaching, because the framework attaches the returned view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_aisb_order_info, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these after super.onDestroyView releases the old view; the next onViewCreated
        // binds them again.
        contentView_ = null;
        mEdtStudentName = null;
        mEdtStudentGrade = null;
        mEdtPickupPoint = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists, so onViewChanged can find the inputs and setupViews can use
        // them.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentAISBOrderInfo_.FragmentBuilder_ builder() {
        return new FragmentAISBOrderInfo_.FragmentBuilder_();
    }

    /**
     * Per-fragment store keyed by class; getBean returns null for a class that was never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    @SuppressWarnings({
            "unchecked",
            "TypeParameterUnusedInFormals"
    })
    public <T> T getBean(final Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(final Class<T> beanClass, final T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each view is cast to the type of its field, and setupViews runs only after all three are
        // assigned.
        mEdtStudentName = ((TextInputEditText) hasViews.internalFindViewById(R.id.edt_aisb_student_name));
        mEdtStudentGrade = ((TextInputEditText) hasViews.internalFindViewById(R.id.edt_aisb_grade));
        mEdtPickupPoint = ((AutoCompleteTextView) hasViews.internalFindViewById(R.id.edt_aisb_pickup_point));
        setupViews();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentAISBOrderInfo_.FragmentBuilder_, FragmentAISBOrderInfo> {
        @Override
        public FragmentAISBOrderInfo build() {
            // Creates a bare fragment and attaches the builder's argument bundle.
            FragmentAISBOrderInfo_ fragment_ = new FragmentAISBOrderInfo_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
