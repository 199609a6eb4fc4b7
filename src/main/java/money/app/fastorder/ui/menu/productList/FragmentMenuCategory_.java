/*
 * Subclasses FragmentMenuCategory to inflate R.layout.fragment_menu_category and bind
 * mRVMenuProducts through the AndroidAnnotations runtime API. onCreate makes this instance's
 * notifier current while init_ registers the fragment as a listener. onViewCreated then triggers
 * onViewChanged, which finds the RecyclerView in the stored content view and calls setupViews.
 * onDestroyView drops the view references so the next view creation binds again. Both newInstance
 * in the base class and the nested builder create this subclass.
 */
package money.app.fastorder.ui.menu.productList;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import money.app.fastorder.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentMenuCategory_
    extends FragmentMenuCategory
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier only around init_ and super.onCreate, so the
        // registration targets onViewChangedNotifier_, then restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * You should check that self is not null and self.getActivity() is not null before calling this method
     */
    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups depend on the view stored by onCreateView; with no view they return null.
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // FragmentMenuCategory does not override onCreateView and passes no layout id to Fragment,
        // so the superclass returns null and the layout is inflated here.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_menu_category, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both references lets the old view hierarchy be released while the fragment
        // object survives.
        contentView_ = null;
        mRVMenuProducts = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires for each new view, so a recreated view gets its RecyclerView rebound and a new
        // adapter from setupViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * A static helper to build the FragmentMenuCategory_ instance with the appropriated arguments.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Beans are keyed by exact class; an unknown class yields null.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The RecyclerView must be bound before setupViews, which sets its layout manager and
        // adapter.
        mRVMenuProducts = hasViews.internalFindViewById(R.id.lst_products);
        setupViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FragmentMenuCategory>
    {


        @Override
        public FragmentMenuCategory build() {
            // This path sets no listener field, so such a fragment gets one only in onAttach, when
            // its activity implements OnMenuProductSelected.
            FragmentMenuCategory_ fragment_ = new FragmentMenuCategory_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
