/*
 * Stand-in for kankan.wheel.widget.adapters.AbstractWheelTextAdapter (android-wheel), which no registry serves.
 * A text adapter for a wheel: inflates itemResource for each index and puts getItemText(index) into its text view
 * (itemTextResource, or the item view itself when 0). Only the members the app calls.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter {
    protected final Context context;
    protected final int itemResource;
    protected final int itemTextResource;
    private final LayoutInflater inflater;

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
        this.inflater = LayoutInflater.from(context);
    }

    // number of items on the wheel
    public abstract int getItemsCount();

    // text of the item at index
    protected abstract CharSequence getItemText(int index);

    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = convertView != null ? convertView : inflater.inflate(itemResource, parent, false);
        View textView = itemTextResource == 0 ? view : view.findViewById(itemTextResource);
        if (textView instanceof TextView) {
            ((TextView) textView).setText(getItemText(index));
        }
        return view;
    }

    // tells the wheel that the items changed (no wheel is attached in the app; nothing to redraw)
    protected void notifyDataChangedEvent() {
    }
}
