/*
 * Binds a fixed list of asset font file names to rows. Each row's Typeface is loaded from the app
 * assets every time the row is bound, and the tapped name is reported to FontAdapterClicked.
 */
package com.prisaren.photoeffect.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisaren.photoeffect.R;

/**
 * The fonts under assets/fonts, each shown in its own face. A tap passes the bare file name to
 * the listener.
 */
public class AdapterFont extends RecyclerView.Adapter<AdapterFont.ViewHolder> {

    /**
     * Names must match files in the assets fonts folder exactly, including case. A missing file
     * makes Typeface.createFromAsset throw when that row is bound.
     */
    private static final String[] FONTS = {
            "Lato-Medium.ttf", "lato_light.ttf", "DejaVuSerif.ttf", "DejaVuSansMono.ttf"};

    private Context context;
    private FontAdapterClicked listener;

    public AdapterFont(Context context, FontAdapterClicked listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_adapter_font, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final String font = FONTS[position];
        // A new Typeface is created on each bind, including rebinds of recycled rows. The path is
        // built as "fonts/" plus the name, for example "fonts/lato_light.ttf".
        holder.txtFont.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + font));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name is sent without the "fonts/" prefix, so a receiver that loads it from
                // assets must add the folder again.
                listener.itemFontClicked(font);
            }
        });
    }

    @Override
    public int getItemCount() {
        return FONTS.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Only the typeface is set on this view; the text it shows comes from the item layout.
         */
        private TextView txtFont;

        public ViewHolder(View itemView) {
            super(itemView);
            txtFont = itemView.findViewById(R.id.txtFontItem);
        }
    }

    public interface FontAdapterClicked {
        void itemFontClicked(String fontName);
    }
}
