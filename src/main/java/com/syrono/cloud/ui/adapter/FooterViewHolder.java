/*
 * Holds the text view and progress bar of a list footer row, found by id once at construction so
 * later binding can reuse them without further lookups.
 */
package com.syrono.cloud.ui.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrono.cloud.R;

class FooterViewHolder extends RecyclerView.ViewHolder {

    TextView load;
    ProgressBar progressBar;

    public FooterViewHolder(View itemView) {
        super(itemView);

        load = itemView.findViewById(R.id.load_text);
        progressBar = itemView.findViewById(R.id.load_progress);

    }
}
