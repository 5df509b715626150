/*
 * A RecyclerView adapter base where subclasses choose an item layout per view type and bind the
 * data. The base inflates each holder and routes item taps to one optional listener.
 */
package com.elretra.manager.commonmodule.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Read at tap time, so a listener set after holders exist still gets taps; while it is null,
     * taps are ignored.
     */
    private OnItemClickListener onItemClickListener;

    protected abstract void bindView(BaseViewHolder holder, int position);

    protected abstract int getItemLayout(int viewType);

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(getItemLayout(viewType), parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is looked up at tap time, so it follows moves since binding;
                    // during layout changes it can be RecyclerView.NO_POSITION (-1).
                    onItemClickListener.OnItemClickListener(holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindView(holder, position);
    }
}
