/*
 * Feeds a horizontal list of filter choices, each a thumbnail with a name and a selection
 * highlight. Names and images come from the FiltersNames arrays by position, while the row count
 * comes from the filters_attributes list, so both must have matching lengths. A tap reports the
 * position to FiltersAdapterListener, then marks that row selected. A full-view flag switches the
 * label color, and both setters rebind every row.
 */
package com.galnovik.Black;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galnovik.Black.Utils.FiltersNames;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class Filters_Adapter extends RecyclerView.Adapter<Filters_Adapter.FilterHolder> {

    List<Filters_attributes> filters_attributes;
    Typeface typeface;


    private boolean FULL = false;
    private Context mContext;
    public FiltersAdapterListener onClickListener;
    private GPUImage gpuImage;
    private Bitmap bm;

    List<Bitmap> bitmaps = new ArrayList<>();

    private int selected_item = 0;

    public Filters_Adapter(List<Filters_attributes> filters_attributes, FiltersAdapterListener listener, Context context) {
        this.filters_attributes = filters_attributes;
        this.onClickListener = listener;
        this.mContext = context;

        // The font is loaded once from assets and shared by all rows.
        typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/Uni Sans Thin.otf");

        // The decode uses RGB_565 to halve the memory of ARGB_8888. If the stream fails to open,
        // the IOException is caught and bm and gpuImage stay null.
        Uri uri = Uri.parse("android.resource://com.galnovik.PixCam/drawable/model_1");
        try {
            InputStream is = mContext.getContentResolver().openInputStream(uri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;

            bm = BitmapFactory.decodeStream(is, null, options);
            is.close();

            gpuImage = new GPUImage(mContext);


        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    @Override
    public FilterHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {


        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filters_list_row, parent, false);


        return new FilterHolder(view);
    }

    @Override
    public void onBindViewHolder(final FilterHolder holder, int position) {

        // White labels in full view, black otherwise.
        if (FULL) {
            holder.filter_txt.setTextColor(Color.WHITE);
        } else {
            holder.filter_txt.setTextColor(Color.BLACK);
        }


        holder.filter_txt.setTypeface(typeface);
        holder.filter_txt.setText(FiltersNames.Names[position]);

        if (position > -1) {
            Glide.with(mContext).load(FiltersNames.Imgs[position]).into(holder.filter_btn);
        }


        // Only the row equal to selected_item shows the highlight. Rows are recycled, so the else
        // branch must clear highlights left over from reuse.
        if (selected_item == position) {
            holder.select_effect.setVisibility(View.VISIBLE);
        } else {
            holder.select_effect.setVisibility(View.INVISIBLE);

        }


    }


    @Override
    public int getItemCount() {
        return filters_attributes.size();
    }


    public class FilterHolder extends RecyclerView.ViewHolder {
        public ImageView filter_btn;
        public TextView filter_txt;
        public LinearLayout select_effect;

        public FilterHolder(View itemView) {
            super(itemView);
            filter_btn = (ImageView) itemView.findViewById(R.id.filter_btn);
            filter_txt = (TextView) itemView.findViewById(R.id.filterTxt);
            select_effect = (LinearLayout) itemView.findViewById(R.id.select_effect);


            filter_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before the selection changes. getAdapterPosition can be
                    // RecyclerView.NO_POSITION (−1) during layout changes, and then no row stays
                    // highlighted.
                    onClickListener.FilterOnClick(v, getAdapterPosition());
                    setSelecteditem(getAdapterPosition());
                }
            });

        }
    }

    public void setSelecteditem(int selecteditem) {
        this.selected_item = selecteditem;
        // Rebinds every row, so the old highlight is cleared along with the new one drawn.
        notifyDataSetChanged();
    }

    public void setFullAspect(boolean v) {
        this.FULL = v;
        notifyDataSetChanged();
    }


    public interface FiltersAdapterListener {
        void FilterOnClick(View v, int position);
    }
}
