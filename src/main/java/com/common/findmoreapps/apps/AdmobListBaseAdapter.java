package com.common.findmoreapps.apps;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list of rows mixed with native ad slots. It follows the hosting screen's lifecycle, so a
 * subclass can release its ads when the screen goes.
 */
public abstract class AdmobListBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements LifecycleObserver {

    public final List<Object> items = new ArrayList<>();
    public final Context context;
    public final LayoutInflater layoutInflater;
    /** Whether the ad slot at a position shows its ad. */
    public final Map<Integer, Boolean> adVisibility = new HashMap<>();

    /**
     * Only a context that is a LifecycleOwner, such as an AppCompatActivity, is observed. Any
     * other context leaves the adapter without lifecycle events.
     */
    public AdmobListBaseAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
    }
}
