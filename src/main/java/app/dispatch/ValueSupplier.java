/*
 * invoke switches on kind: 0 asks the WatchBtnListener for loadCrumbKey, 1 passes the adapter to
 * SearchGridViewAdapter.create, and every other kind fetches an
 * ExhibitionCompleteFragmentViewModel for the fragment's activity.
 */
package app.dispatch;

import androidx.lifecycle.ViewModelProvider;

import com.solleria.app.adapters.SearchGridViewAdapter;
import com.solleria.app.fragment.ExhibitionCompleteFragment;
import com.solleria.app.model.ExhibitionCompleteFragmentViewModel;
import com.solleria.app.utils.WatchBtnListener;

import kotlin.jvm.functions.Function0;

// Supplies a lazily created value; kind selects the owner that creates it.
public final class ValueSupplier implements Function0 {
    public final int kind;
    /**
     * Must be the type matching kind, otherwise the cast in invoke throws ClassCastException.
     */
    public final Object source;

    public ValueSupplier(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        Object source = this.source;
        switch (this.kind) {
            case 0:
                return ((WatchBtnListener) source).loadCrumbKey();
            case 1:
                return SearchGridViewAdapter.create((SearchGridViewAdapter) source);
            default:
                ExhibitionCompleteFragment.Companion companion = ExhibitionCompleteFragment.Companion;
                ExhibitionCompleteFragment exhibitionCompleteFragment = (ExhibitionCompleteFragment) source;
                // The provider is scoped to the activity, so fragments of that activity share one
                // view model; requireActivity throws IllegalStateException when the fragment is
                // detached.
                return (ExhibitionCompleteFragmentViewModel) new ViewModelProvider(exhibitionCompleteFragment.requireActivity()).get(ExhibitionCompleteFragmentViewModel.class);
        }
    }
}
