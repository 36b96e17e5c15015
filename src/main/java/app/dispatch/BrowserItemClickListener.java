package app.dispatch;

import android.view.View;

import com.solleria.app.fragment.SearchResultFragment;

// Click on a row of the search result's rival section; kind selects the action (6: save the search condition).
public final class BrowserItemClickListener implements View.OnClickListener {
    public final int kind;
    public final SearchResultFragment.OnItemClickedListener listener;
    public final Object viewHolder;

    public BrowserItemClickListener(int kind, SearchResultFragment.OnItemClickedListener listener, Object viewHolder) {
        this.kind = kind;
        this.listener = listener;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 6:
            default:
                this.listener.onSaveSearchClick();
                return;
        }
    }
}
