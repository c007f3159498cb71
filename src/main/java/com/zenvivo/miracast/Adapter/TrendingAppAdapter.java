/*
 * Binds TrendingApp entries to cards inflated from a layout the caller chooses. Each bind sets the
 * name at once, clears the icon, queues a Volley ImageRequest whose response sets the bitmap, and
 * attaches a click that opens the entry's link with ACTION_VIEW. The list is held by reference and
 * its size is read on every getItemCount call. All icon requests share the one queue created in
 * the constructor.
 */
package com.zenvivo.miracast.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.zenvivo.miracast.Model.TrendingApp;
import com.zenvivo.miracast.R;

import java.util.ArrayList;

/**
 * Trending app cards: the icon loaded from its URL and the name. Tapping a card opens its link.
 */
public class TrendingAppAdapter extends RecyclerView.Adapter<TrendingAppAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<TrendingApp> mApplist;
    private int mLayout;
    private RequestQueue requestQueue;

    public TrendingAppAdapter(Context context, ArrayList<TrendingApp> applist, int layout) {
        mContext = context;
        mApplist = applist;
        mLayout = layout;
        requestQueue = Volley.newRequestQueue(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(mLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final TrendingApp app = mApplist.get(position);
        holder.name.setText(app.getName());
        // The icon is cleared first so that a recycled holder shows no icon from its previous
        // entry while the new one downloads.
        holder.icon.setImageDrawable(null);
        // A max width and height of zero ask Volley for the image at full size. The null error
        // listener means a failed download leaves the icon empty.
        requestQueue.add(new ImageRequest(app.getIcon(), new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                holder.icon.setImageBitmap(bitmap);
            }
        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, null));
        // The click captures this bind's app, so a recycled card opens the entry it was last bound
        // to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getLink())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mApplist.size();
    }

    /**
     * Looks up the icon and name views once per inflated card, so binds reuse them instead of
     * searching the layout each time. Any layout passed to the adapter must contain app_icon and
     * app_name.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.app_icon);
            name = itemView.findViewById(R.id.app_name);
        }
    }
}
