package moreapps;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The card that a list's native ad view is put into when bound.
 */
public class NativeAdViewHolder extends RecyclerView.ViewHolder {

    /**
     * No views are looked up; the ad view is put into this card when it is bound.
     */
    public NativeAdViewHolder(View itemView) {
        super(itemView);
    }
}
