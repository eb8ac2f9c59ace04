/*
 * Finds a more-apps row's icon, title and inner item layout once, so later binds reuse the views;
 * an id missing from the row layout leaves that field null.
 */
package moreapps;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.arumcomm.playservicesinfo.R;

public class AppViewHolder extends RecyclerView.ViewHolder {

    public final ImageView iconView;
    public final TextView titleView;
    public final View itemLayout;

    public AppViewHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.more_app_icon);
        titleView = itemView.findViewById(R.id.more_app_title);
        itemLayout = itemView.findViewById(R.id.more_app_item_layout);
    }
}
